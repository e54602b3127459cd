/*
 * Runs one round of a match-three game: it builds the gem grid for the chosen game type, lets the
 * player drag a gem onto a neighbour, and resolves matches, bonuses, scoring, falling and
 * refilling. Each frame, Update handles the back button, updates gems, barriers and score popups,
 * and advances the turn state machine only once no gem is moving; then it checks the level's win
 * or lose condition. A turn goes from waiting for input to looking for matches. While matches
 * remain, it alternates between removing them and looking again, so cascades repeat before control
 * returns to the player. Story levels set score, timer or barrier goals that lead to WinGame or
 * LoseGame, and the scene exits once WinGui has no windows left.
 */
package com.cylenor.losttreasure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.cylenor.losttreasure.GameSettings;
import com.cylenor.losttreasure.GameSound;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.Helper;
import com.cylenor.losttreasure.Level;
import com.cylenor.losttreasure.Player;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.Treasure;
import com.cylenor.losttreasure.WinGui;
import com.cylenor.losttreasure.objects.Barrier;
import com.cylenor.losttreasure.objects.BarrierChain;
import com.cylenor.losttreasure.objects.BarrierIce;
import com.cylenor.losttreasure.objects.Gem;
import com.cylenor.losttreasure.objects.Timer;
import com.cylenor.losttreasure.objects.gui.Button;
import com.cylenor.losttreasure.objects.gui.Tooltip;
import com.cylenor.losttreasure.objects.gui.WindowText;

import java.util.ArrayList;

public class SceneGame extends Scene {

	/**
	 * Score popups: each is updated every frame, removed once IsToDelete reports true, and drawn
	 * after gems and barriers.
	 */
	private ArrayList<Tooltip> _ListTooltip;
	
	private Timer _Timer;
	
	
	/**
	 * Gems that CollectMatches and CollectGem skip during the current match pass, used to keep a
	 * newly made bonus gem on the board; emptied right after scoring.
	 */
	private ArrayList<Gem> _ImmuneList;
	
 	/**
 	 * Length handed to Timer: TIME_MODE_LENGTH in time mode, or the level's time on timed story
 	 * levels.
 	 */
 	private int _TimerLevel;
	/**
	 * Set once a win or loss is reached; stops further condition checks, and ExitGame then runs as
	 * soon as WinGui has no windows.
	 */
	private boolean _LevelEnded;
	
	/**
	 * Turn states: waiting for a drag, checking the board for matches, and removing collected gems
	 * and then refilling.
	 */
	private static final int STATE_WAIT_ACTION = 0;
	private static final int STATE_LOOK_MATCHES = 1;
	private static final int STATE_REMOVE_MATCHES = 2;
	
	private SpriteBatch _Sprite;
	
	private Button _ButtonBack;
		
	/**
	 * Indexed [column][row]; null marks an empty cell waiting to be filled by falling or by
	 * refill.
	 */
	private Gem[][] _Gems;
	/**
	 * Same indexing as _Gems, but allocated only on barrier levels, so every use is guarded by
	 * _HaveBarrier.
	 */
	private Barrier[][] _Barrier;
	
	/**
	 * _GemA is the dragged gem and _GemB its swap partner; both are nulled after the first match
	 * check, so bonus creation applies only to the player's own swap.
	 */
	private Gem _GemA;
	private Gem _GemB;
	
	private int _StateTurn;
	
	private float _PanelX,_PanelY,_PanelW,_PanelH;
	private float _GridX,_GridY,_GridW,_GridH;
	
	/**
	 * True between a player swap and the next match check, so that a swap making no match is
	 * undone.
	 */
	private boolean _GemsSwapped;
	private boolean _HaveTimer;
	private boolean _HaveScoreNeeded;
	private boolean _HaveBarrier;
	private boolean _LevelCompleted;
	
	private int _Score;
	private int _ScoreNeeded;
	/**
	 * Cascade step: reset to 0 when the player releases a gem, raised by each scoring pass; it
	 * multiplies the score and picks the collect sound.
	 */
	private int _ComboNum;
	/**
	 * Bonus already fired in this turn, remembered so that a second bonus can merge with it; reset
	 * in EndTurn.
	 */
	private int _PrevBonusModifier;
	/**
	 * Counts ended turns, including swaps that were undone; drives the star rating.
	 */
	private int _Turns;
		
	public SceneGame() 
	{
		super();		
		_Sprite = new SpriteBatch();
		_GemA = null;
		_GemB = null;
		_ComboNum = 0;
		_Turns = 0; 
		_StateTurn = STATE_WAIT_ACTION;
		_GemsSwapped = false;
		_HaveTimer = false;
		_HaveScoreNeeded = false;
		_HaveBarrier = false;
		_LevelCompleted = false;
		
		GameSound.PlayMusic(GameSound.MUSIC_GAME);
		// Must come before InitInterface and InitField, since grid and panel positions use the gem
		// size and offset recalculated here.
		InitGameSettings();		
		InitInterface();		
		InitField();		
	}
	
	@Override
	public void Update() 
	{
		UpdateInterface();
		UpdateGems();
		UpdateBarriers();
		UpdateTooltips();
		// Turn logic pauses while any gem is moving, so swaps, falls and refills finish before the
		// board is read for matches.
		if (!NeedWait()) UpdateTurn();
		UpdateLevelConditions();
	}

	@Override
	public void Delete()
	{
		_Sprite.dispose();
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{
			if (_Gems[i][j]!=null) _Gems[i][j].Delete();
			_Gems[i][j]=null;
		}
	}

	@Override
	public void Render() 
	{
		_Sprite.begin();
		_Sprite.draw(Textures.TextureGameBackground,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());		
		RenderInterface();
		RenderGems();
		RenderBarriers();
		RenderTooltips();
		_Sprite.end();
	}
	
	private void RenderGems()
	{
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{
			// The dragged gem is skipped here and drawn last, so it stays on top of its
			// neighbours.
			if ((_Gems[i][j]!=null)&&(_Gems[i][j]!=_GemA)) _Gems[i][j].Draw(_Sprite);			
		}	
		
		if (_GemA!=null) _GemA.Draw(_Sprite);
	}
	
	private void UpdateTooltips()
	{
		if (_ListTooltip.size()!=0)
		{
			for (int i=0;i<_ListTooltip.size();i++)
			{
				_ListTooltip.get(i).Update();
				// remove(i--) steps the index back, so the element that shifts into slot i is not
				// skipped.
				if (_ListTooltip.get(i).IsToDelete()) _ListTooltip.remove(i--);
			}				
		}
	}
	
	private void RenderTooltips()
	{
		for (Tooltip t:_ListTooltip)
		{
			t.Draw(_Sprite);
		}
	}
	
	private void UpdateInterface()
	{
		_ButtonBack.Update();
		// The on-screen button and the device back key both leave through ExitGame.
		if ((_ButtonBack.IsPressed())||(Helper.IsBackPressed()))
		{
			ExitGame();
		}
	}

	private void InitInterfacePositions()
	{
		
		// Gem centres sit at GemOffset + GemSize*i, so cells start half a gem before the first
		// centre; the background starts a full gem before and is one gem wider, leaving half a gem
		// of margin on each side. With GemSize 60 and 8 columns, the cells span offsetX-30 to
		// offsetX+450 and the background spans offsetX-60 to offsetX+480.
		_GridX = GameSettings.GemOffsetX-GameSettings.GemSize;
		_GridY = GameSettings.GemOffsetY-GameSettings.GemSize;
		_GridW = (GameSettings.GridWidth+1)*GameSettings.GemSize;
		_GridH = (GameSettings.GridHeight+1)*GameSettings.GemSize;
		
		_PanelX = 0;
		_PanelY = GameSettings.GemOffsetY-GameSettings.GemSize;
		// The status panel takes 27.5% of the screen width; the score is centred in it and the
		// back button's x is half this width.
		_PanelW = (float)(0.275*Gdx.graphics.getWidth());
		_PanelH = (GameSettings.GridHeight+1)*GameSettings.GemSize;
	}
	
	private void RenderInterface()
	{
		_Sprite.draw(Textures.TextureGemsGrid,_GridX,_GridY,_GridW,_GridH);
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			// Each tile is offset by half a gem from its gem centre, so tile and gem line up.
			_Sprite.draw(Textures.TextureGridElement,
					GameSettings.GemOffsetX-GameSettings.GemSize/2+GameSettings.GemSize*i,
					GameSettings.GemOffsetY-GameSettings.GemSize/2+GameSettings.GemSize*j,
					GameSettings.GemSize,GameSettings.GemSize);
		}
		_Sprite.draw(Textures.TextureStatusPanel,_PanelX,_PanelY,_PanelW,_PanelH);	
		DrawScore();		
		_ButtonBack.Draw(_Sprite);
		if (_HaveTimer) _Timer.Draw(_Sprite);
		
	}
	
	
	private void UpdateGemControls()
	{
		// With no active gem, a touch picks the gem under the finger; while the touch holds, the
		// gem follows it; on release, a swap is tried, and the cascade step resets even if no swap
		// happens.
		if (_GemA==null)
		{
			if (Gdx.input.isTouched())
				GetTargetGem();
		}
		else
		{
			if (Gdx.input.isTouched())
			{
				MoveActiveGemToTouch();
			}
			else
			{
				TryToSwapActiveGem();
				_ComboNum = 0;		
			}			
		}
	}
	
	private void UpdateTurn()
	{
		switch (_StateTurn)
		{
		case STATE_WAIT_ACTION:
			// Input is ignored while a message window is open.
			if (WinGui.GetInstance().IsEmpty()) UpdateGemControls();
			break;
		case STATE_LOOK_MATCHES:
			// Fewer than three matched gems means no match: an unmatched player swap is undone and
			// the turn ends. During cascades _GemsSwapped is false, so nothing is swapped back.
			if (LookForMatches().size()<3)
			{
				if (_GemsSwapped) SwapGems(_GemA,_GemB);
				EndTurn();
			}
			else
			{
				// Order matters: the bonus gem goes on the immune list before CollectMatches,
				// scoring counts gems marked as destroying, and the immune list is emptied only
				// afterwards.
				CheckCombinations();
				CollectMatches();
				AddScore();
				ClearImmuneList();
				_StateTurn = STATE_REMOVE_MATCHES;				
			}
			// Because the active gems are cleared after the first pass, later cascade passes
			// create no bonus; CheckCombinations returns when both are null.
			ResetActiveGems();
			break;
		case STATE_REMOVE_MATCHES:
			// Drops collected gems, lets the rest fall and refills empty cells; the next look pass
			// finds any new matches, so cascades continue until none remain.
			ClearEmptyGems();
			FallGems();	
			GenerateEmptyGems();
			_StateTurn = STATE_LOOK_MATCHES;
			break;
		}
	}
	
	private void UpdateLevelConditions()
	{
		if (!_LevelEnded)
		{
			if (_HaveScoreNeeded) UpdateScoreCondition();
			if (_HaveTimer) UpdateTimer();
			if (_HaveBarrier) CheckBarriers();
		}
		// A loss adds no window, so exit follows as soon as no other window is open; a win waits
		// for its message to be closed.
		if ((_LevelEnded)&&(WinGui.GetInstance().IsEmpty()))
			ExitGame();
	}
	
	private void WinGame()
	{
		if (!_LevelEnded)
		{
			SetLevelCompleteRate();
			WinGui.GetInstance().AddWindow(new WindowText("Level Completed!"));
			_LevelEnded=true;
			_LevelCompleted=true;
		}
	}
	
	private void SetLevelCompleteRate()
	{
		// Stars come from turns taken: 30 or fewer give 3, 31 to 50 give 2, and more give 1. For
		// example, 42 turns earn 2 stars, and the result is saved at once.
		int stars = 1;
		if (_Turns<=30) stars = 3;
		else 
		if (_Turns<=50) stars = 2;
		Player.Get().SetLevelState(GameSettings.SelectedLevel,stars);
		Player.Get().SaveData();
	}
	
	private void LoseGame()
	{
		if (!_LevelEnded)
		{
			_LevelEnded=true;			
		}
	}
	
	private void ExitGame()
	{
		// A completed level below 9 loads the next level; anything else goes to the menu.
		if ((_LevelCompleted)&&(GameSettings.SelectedLevel<9))
		{
			GameSettings.SelectedLevel++;
			Treasure.SetPreloaderScene();
		}
		else
		{
			Treasure.SetCurrentScene(Treasure.SCENE_MENU);
		}
	}
	
	private void DrawScore()
	{		 
		// The width measured by the font centres the score horizontally in the status panel.
		float scorew = Globals.Font.getBounds(Integer.toString(_Score)).width;
		Globals.Font.draw(_Sprite,Integer.toString(_Score),_PanelW/2-scorew/2,Gdx.graphics.getHeight()/1.2f);
	}
	
	private void ClearImmuneList()
	{
		_ImmuneList.clear();
	}
	
	private void CheckCombinations()
	{
		ArrayList<Gem> matches = LookForMatches();		
		// Only a player swap with at least four matched gems makes a bonus. Each active gem counts
		// the matched gems of its own type; the one with more keeps the bonus and the other is
		// nulled, with ties going to _GemA. Example: dragging a red gem into a line of three reds
		// with no other match gives numA 4 and numB 0, so _GemA gets a row or column bonus.
		if ((matches.size()<4)||((_GemA==null)&&(_GemB==null))) return;
		int numA = 0,numB = 0;
		for (int i=0;i<matches.size();i++)
		{
			if (_GemA!=null)
			if (matches.get(i).GetType()==_GemA.GetType()) numA++;
			if (_GemB!=null)
			if (matches.get(i).GetType()==_GemB.GetType()) numB++;			
		}
		int maxCount;
		if (numA>numB) maxCount = numA;
		else maxCount = numB;
		if (maxCount == numA)
			_GemB = null;
		else
			_GemA = null;
		if (maxCount == 4)
		{
			// four in a match: row or column bonus at random
			if (Math.random()>Math.random())
				SetLastActiveGemAsBonus(Gem.BONUS_MOD_ROW);
			else
				SetLastActiveGemAsBonus(Gem.BONUS_MOD_COL);					
		}
		// atOneLine stays true only when every pair of matched gems shares a row or a column. A
		// straight five gives the colour bonus; an L or T shape gives the splash bonus.
		if (maxCount>=5)
		{
			boolean atOneLine = true;
			for (int i=0;i<matches.size()-1;i++)
				for (int j=i+1;j<matches.size();j++)
					if ((matches.get(i).GetCol()!=matches.get(j).GetCol())&&(matches.get(i).GetRow()!=matches.get(j).GetRow()))
						atOneLine = false;
			if (atOneLine)
				SetLastActiveGemAsBonus(Gem.BONUS_MOD_COLOR);
			else
				SetLastActiveGemAsBonus(Gem.BONUS_MOD_SPLASH);				
		}
		
	}
	
	private void SetLastActiveGemAsBonus(int bonusId)
	{
		// Gives the bonus to whichever active gem survived CheckCombinations; a gem already
		// carrying a bonus keeps its own. Adding it to the immune list keeps it from being
		// collected in this pass, so it stays on the board as a bonus gem.
		Gem gem;
		if (_GemA!=null)
			gem = _GemA;
		else
			gem = _GemB;
		if (gem.GetBonusModifier()==0)
		{
			gem.SetBonusModifier(bonusId);
			_ImmuneList.add(gem);
		}
	}
	
	private void CollectRow(int row)
	{
		for (int i=0;i<GameSettings.GridWidth;i++) 
		if (_Gems[i][row]!=null)
			CollectGem(_Gems[i][row]);
	}
	
	private void CollectCol(int col)
	{
		for (int i=0;i<GameSettings.GridHeight;i++) 
		if (_Gems[col][i]!=null)
			CollectGem(_Gems[col][i]);
	}
	
	private void CollectSplashAroundGem(Gem gem)
	{
		// Collects every gem within Euclidean distance 2, which is 13 cells: offsets (0,0),
		// (±1,0), (0,±1), (±1,±1), (±2,0) and (0,±2). The offset (2,1), at about 2.24, falls
		// outside.
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) 
		{
			if ((_Gems[i][j]!=null)&&(GetDistanceBetweenGems(gem,_Gems[i][j])<=2))
				CollectGem(_Gems[i][j]);
		}
	}
	
	private double GetDistanceBetweenGems(Gem gemA, Gem gemB)
	{
		// Distance in cells, measured from grid column and row rather than screen position.
		return Math.sqrt(Math.pow(gemA.GetCol()-gemB.GetCol(),2)+Math.pow(gemA.GetRow()-gemB.GetRow(),2));
	}
	
	private void CollectGemsOfType(Gem gemA)
	{
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) 
		{
			if ((_Gems[i][j]!=null)&&(_Gems[i][j].GetType()==gemA.GetType()))
				CollectGem(_Gems[i][j]);
		}		
	}
	
	private void ApplyBonusModifier(Gem gem)
	{
		// bonus ids: 1 all of type, 2 row, 3 column, 4 splash, 5 three rows, 6 three columns,
		// 7 all of type and splash
		if (_PrevBonusModifier!=0)
		{
			// A row, column or colour bonus that meets a splash bonus in the same turn, in either
			// order, upgrades this gem to the combined bonus. A second bonus always clears the
			// memory, while a first one is only remembered.
			if ((_PrevBonusModifier==Gem.BONUS_MOD_ROW)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_SPLASH))
				gem.SetBonusModifier(Gem.BONUS_MOD_ROW_SPLASH);
			if ((_PrevBonusModifier==Gem.BONUS_MOD_SPLASH)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_ROW))
				gem.SetBonusModifier(Gem.BONUS_MOD_ROW_SPLASH);		
			if ((_PrevBonusModifier==Gem.BONUS_MOD_COL)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_SPLASH))
				gem.SetBonusModifier(Gem.BONUS_MOD_COL_SPLASH);
			if ((_PrevBonusModifier==Gem.BONUS_MOD_SPLASH)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_COL))
				gem.SetBonusModifier(Gem.BONUS_MOD_COL_SPLASH);
			if ((_PrevBonusModifier==Gem.BONUS_MOD_COLOR)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_SPLASH))
				gem.SetBonusModifier(Gem.BONUS_MOD_COLOR_SPLASH);
			if ((_PrevBonusModifier==Gem.BONUS_MOD_SPLASH)&&(gem.GetBonusModifier()==Gem.BONUS_MOD_COLOR))
				gem.SetBonusModifier(Gem.BONUS_MOD_COLOR_SPLASH);
			_PrevBonusModifier=0;
		}
		else
			{
				_PrevBonusModifier=gem.GetBonusModifier();
			}
		
		// The modifier is cleared before collecting, so the gem carries no bonus afterwards and
		// its effect runs only once.
		int mod = gem.GetBonusModifier();
		gem.SetBonusModifier(0);
				
		switch (mod)
		{
		case 0:break;
		case Gem.BONUS_MOD_COL: CollectCol(gem.GetCol());break;
		case Gem.BONUS_MOD_ROW: CollectRow(gem.GetRow());break;	
		case Gem.BONUS_MOD_COLOR: CollectGemsOfType(gem);break;
		case Gem.BONUS_MOD_SPLASH: CollectSplashAroundGem(gem);break;
		case Gem.BONUS_MOD_ROW_SPLASH: 
			// Collects three rows centred on the gem; the bounds checks drop any row past the
			// edge, so a gem in row 0 clears only rows 0 and 1.
			if (gem.GetRow()>0) CollectRow(gem.GetRow()-1);
			if (gem.GetRow()<GameSettings.GridHeight-1) CollectRow(gem.GetRow()+1);
			CollectRow(gem.GetRow());
			break;
		case Gem.BONUS_MOD_COL_SPLASH:
			// Same as the row case, applied to the gem's column and its two neighbours.
			if (gem.GetCol()>0) CollectCol(gem.GetCol()-1);
			if (gem.GetCol()<GameSettings.GridWidth-1) CollectCol(gem.GetCol()+1);
			CollectCol(gem.GetCol());
			break;
		case Gem.BONUS_MOD_COLOR_SPLASH:
			CollectGemsOfType(gem);
			CollectSplashAroundGem(gem);
			break;
		}		
		
	}
	
	private void CheckBarriers()
	{
		// The level is won once UpdateBarriers has nulled every barrier that finished breaking.
		int barrierCount = 0;		
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) 
			if (_Barrier[i][j]!=null) barrierCount++;
		if (barrierCount == 0) WinGame();
	}
	
	private void UpdateTimer()
	{
		_Timer.Update();
		if (_Timer.IsTimeEnded())
			LoseGame();
	}
	
	private void UpdateScoreCondition()
	{
		// Checked every frame until the level ends.
		if (_Score>=_ScoreNeeded) WinGame();
	}
	
	private void AddScore()
	{
		_ComboNum++;
		SetAndPlayCollectSound();
		// Takes every grid gem whose IsDestroying is set, not only the matched list.
		ArrayList<Gem> gemList = GetListOfDestroyingGems();
		int gemsNum = gemList.size();
		// Score grows with the square of gems destroyed and with the cascade step. Three gems on
		// the first pass give 900; four gems on the second pass give 4*4*100*2 = 3200.
		int scoreToAdd = gemsNum*gemsNum*100*_ComboNum;
		_Score += scoreToAdd;		
		
		// The popup sits at the average position of those gems, moved by half a gem in y; integer
		// division truncates the average.
		int tX=0,tY=0;
		for (int i=0;i<gemList.size();i++)
		{
			tX+=gemList.get(i).GetX();
			tY+=gemList.get(i).GetY();
		}
		tX /= gemList.size();
		tY /= gemList.size();
		tY -= GameSettings.GemSize/2;
		_ListTooltip.add(new Tooltip(tX,tY,Integer.toString(scoreToAdd),-1));
		// Records exist only for arcade and time modes and are saved as soon as the score beats
		// the stored value.
		CheckRecords();
	}
	
	private void CheckRecords()
	{
		if ((GameSettings.GameType==GameSettings.GAME_TYPE_ARCADE)&&(Player.Get().GetRecordArcade()<_Score))
		{
			Player.Get().SetRecordArcade(_Score);
			Player.Get().SaveData();
		}
		if ((GameSettings.GameType==GameSettings.GAME_TYPE_TIME)&&(Player.Get().GetRecordTime()<_Score))
		{
			Player.Get().SetRecordTime(_Score);
			Player.Get().SaveData();
		}
	}
	
	private void RemoveBarrierAt(int i, int j)
	{
		// Only cracks a barrier that has hardness left; the cell itself is cleared later, when
		// UpdateBarriers sees NeedToBeDeleted.
		if ((_HaveBarrier)&&(_Barrier[i][j]!=null))
		{
			Barrier b = _Barrier[i][j];			
			if (b.GetHardness()>0) 
				b.Crash();
		}
	}	
	
	private void UpdateBarriers()
	{
		if (_HaveBarrier)
		{
			for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) 
			{
				if (_Barrier[i][j]!=null)
				{
					Barrier b = _Barrier[i][j];
					b.Update();
					// Nulling the cell here is what CheckBarriers counts toward the win.
					if (b.NeedToBeDeleted()) _Barrier[i][j]=null;
				}
			}
		}
	}
	
	private void RenderBarriers()
	{
		if (_HaveBarrier)
		{
			for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) 
			{
				if (_Barrier[i][j]!=null)
				{
					_Barrier[i][j].Draw(_Sprite);
				}
			}
		}
	}
	
	private void InitBarrier(Level level)
	{
		// Allocated only for barrier levels; in other modes _Barrier stays null.
		_Barrier = new Barrier[GameSettings.GridWidth][GameSettings.GridHeight]; 
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++) _Barrier[i][j]=null;
		String data = level.GetData();
		System.out.print(data);
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{
			// Level data is read row-major at index j*GridWidth+i. With width 8, cell (2,1) reads
			// character 10. Digits 1-2 make normal or harder ice; 3-5 make a chain over no ice,
			// normal or harder ice; any other value leaves the cell empty. The string needs at least
			// GridWidth*GridHeight characters.
			int type = Character.getNumericValue(data.charAt(j*GameSettings.GridWidth+i));				
			switch (type)
			{
			case 0:break;
			case 1: _Barrier[i][j] = new BarrierIce(BarrierIce.TYPE_NORMAL);break;
			case 2: _Barrier[i][j] = new BarrierIce(BarrierIce.TYPE_HARDER);break;
			case 3: _Barrier[i][j] = new BarrierChain(0);break;
			case 4: _Barrier[i][j] = new BarrierChain(BarrierIce.TYPE_NORMAL);break;
			case 5: _Barrier[i][j] = new BarrierChain(BarrierIce.TYPE_HARDER);break;
			}
			// Each created barrier is told its cell so it can place itself.
			if (_Barrier[i][j]!=null) _Barrier[i][j].SetGridPosition(i, j); 
		}
		
	}
	
	private boolean ChainAt(int i, int j)
	{
		// True only on barrier levels where the cell holds a chain barrier that still has its
		// chain. A chained gem cannot be picked or swapped with, cannot fall, and cannot be fallen
		// into; it also stops refills in cells with a higher row index in its column.
		return ((_HaveBarrier)&&(_Barrier[i][j]!=null)&&(_Barrier[i][j].IsChain())&&(((BarrierChain)_Barrier[i][j]).ContainsChain()));		
	}
	
	private void SetAndPlayCollectSound()
	{
		// The cascade step picks the sound; steps 4 and above share the last one.
		switch (_ComboNum)
		{
		case 1: GameSound.PlaySound(GameSound.SOUND_COLLECT_GEM_1);break;
		case 2: GameSound.PlaySound(GameSound.SOUND_COLLECT_GEM_2);break;
		case 3: GameSound.PlaySound(GameSound.SOUND_COLLECT_GEM_3);break;
		default: GameSound.PlaySound(GameSound.SOUND_COLLECT_GEM_4);break;
		}
	}

	private void CollectMatches()
	{
		ArrayList<Gem> matches = LookForMatches();
		
		for (int i=0;i<matches.size();i++)
		{
			// Immune gems, such as a bonus made in this pass, are left whole.
			if (!IsGemInImmuneList(matches.get(i)))
			{
				// The bonus fires before its own gem is collected, so the gems it sweeps in go in
				// the same pass.
				if (matches.get(i).GetBonusModifier()!=0) ApplyBonusModifier(matches.get(i));
				CollectGem(matches.get(i));
			}
		}		
	}
	
	private void CollectGem(Gem gem)
	{
		if (!IsGemInImmuneList(gem))
		{
			// Collecting a gem also cracks the barrier under it, which is how barrier levels get
			// cleared.
			RemoveBarrierAt(gem.GetCol(),gem.GetRow());
			gem.DestroyGem();
		}
	}
	
	
	private void ClearEmptyGems()
	{
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			// Only gems flagged IsToDelete are removed, and this runs only once no gem is moving.
			if ((_Gems[i][j]!=null)&&(_Gems[i][j].IsToDelete()))
			{
				_Gems[i][j].Delete();
				_Gems[i][j]=null;
			}
		}
	}
	
	private void FallGems()
	{
		boolean settled;
		// A gem moves one cell toward a higher row index when the cell there is empty and neither
		// cell is chained. Rows are scanned in rising order, so a gem moved into j+1 is checked
		// again on the next row and can drop several cells in one pass; passes repeat until
		// nothing moves.
		do	{	
				settled = true;				
				for (int j=0;j<GameSettings.GridHeight-1;j++) for (int i=0;i<GameSettings.GridWidth;i++)
				{
					if (    (_Gems[i][j]!=null)&&(_Gems[i][j+1]==null)
						&&(!ChainAt(i,j+1))&&(!ChainAt(i,j)))
					{
						_Gems[i][j+1] = _Gems[i][j];
						_Gems[i][j]=null;
						// Updates the gem's own column and row, so later GetCol and GetRow lookups
						// match the array.
						_Gems[i][j+1].SetGridPosition(i, j+1);
						settled = false;
					}
				}
			}
		while (!settled);
	}
	
	private void GenerateEmptyGems()
	{
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{	
			if (_Gems[i][j]==null)
			{
				boolean skip = false;
				if (_HaveBarrier)
				{
					// A chain anywhere at a lower row index in the same column blocks the refill
					// of this cell.
					for (int k = j-1;k>=0;k--)
						if (ChainAt(i,k)) skip=true;					
				}
				if (!skip)
				{
					_Gems[i][j]=Gem.GetRandomGem();
					// New gems start one gem size above y = 0 at their column's x, then take their
					// grid cell.
					_Gems[i][j].SetPositionXY(GameSettings.GemOffsetX+GameSettings.GemSize*i, -GameSettings.GemSize);
					_Gems[i][j].SetGridPosition(i, j);
				}
			}
		}
	}
	
	private boolean IsGemInImmuneList(Gem gem)
	{
		for (int i=0;i<_ImmuneList.size();i++) 
		{
			// Compares by reference, not equals.
			if (gem == _ImmuneList.get(i)) return true;
		}
		return false;
	}
	
	private void ResetActiveGems()
	{
		_GemA = null;
		_GemB = null;
		_GemsSwapped = false;
	}
	
	private void EndTurn()
	{
		// Clearing the remembered bonus here keeps bonus pairing within a single turn.
		_PrevBonusModifier=0;
		_Turns++;
		_StateTurn=STATE_WAIT_ACTION;
	}
	
	private boolean NeedWait()
	{		
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			if ((_Gems[i][j]!=null)&&(_Gems[i][j].IsMoving()))
				return true;				
		}
		return false;			
	}
	
	
	private void GetTargetGem()
	{		
		// The touch hit box is a gem-sized square centred on each gem's current position, tested
		// against the raw touch coordinates.
		Rectangle rect = new Rectangle(0,0,GameSettings.GemSize,GameSettings.GemSize);
			
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			if (_Gems[i][j]!=null)
			{
				rect.x = _Gems[i][j].GetX()-GameSettings.GemSize/2;
				rect.y = _Gems[i][j].GetY()-GameSettings.GemSize/2;
				if (rect.contains(Gdx.input.getX(),Gdx.input.getY()))
				{
					// A touch on a chained gem selects nothing and ends the search.
					if (!ChainAt(i,j))
					{
						_GemA = _Gems[i][j];					
						_GemA.Activate();
						break;
					}
					return;
				}
			}
		}
	}
	
	private void TryToSwapActiveGem()
	{	
		int gx=0,gy=0;
		// A drag of more than half a gem from the home cell sets a direction on each axis; when
		// both axes qualify, the larger offset wins. With GemSize 60, a drag of +40 in x and -35
		// in y gives gx 1 and gy -1; since 40 > 35, gy is cleared and the target is the next
		// column.
		if (_GemA.GetX()-_GemA.GetDestX()<-GameSettings.GemSize/2) gx=-1;
		if (_GemA.GetX()-_GemA.GetDestX()>GameSettings.GemSize/2) gx=1;
		if (_GemA.GetY()-_GemA.GetDestY()<-GameSettings.GemSize/2) gy=-1;
		if (_GemA.GetY()-_GemA.GetDestY()>GameSettings.GemSize/2) gy=1;
	
		if ((gx!=0)&&(gy!=0))
		if (Math.abs(_GemA.GetX()-_GemA.GetDestX())>Math.abs(_GemA.GetY()-_GemA.GetDestY())) gy=0;else gx=0;	
	
		
		int gemx=_GemA.GetCol()+gx;
		int gemy=_GemA.GetRow()+gy;
	
		// An off-grid, empty, chained or own-cell target drops the active gem.
		if ((gemx>-1)&&(gemx<GameSettings.GridWidth)&&(gemy>-1)&&(gemy<GameSettings.GridHeight)&&(_Gems[gemx][gemy]!=null)&&(_Gems[gemx][gemy]!=_GemA))
		{
			_GemA.Deactivate();
			if (!ChainAt(gemx,gemy))
			{
				// _GemB is recorded before the swap so that the match check can undo it.
				_GemB = _Gems[gemx][gemy];
				SwapGems(_GemA,_Gems[gemx][gemy]);
				_StateTurn = STATE_LOOK_MATCHES;
				_GemsSwapped = true;
			}
			else _GemA = null;
		}
		else
		{
			_GemA.Deactivate();
			_GemA = null;
		}
	}	
	
	private void SwapGems(Gem gemA,Gem gemB)
	{
		// Swaps by the gems' current grid coordinates and updates them, so calling it again with
		// the same pair restores the earlier layout.
		int colA,rowA,colB,rowB;
		colA = gemA.GetCol();
		rowA = gemA.GetRow();
		colB = gemB.GetCol();
		rowB = gemB.GetRow();
		Gem tmp = _Gems[colA][rowA];
		_Gems[colA][rowA] = _Gems[colB][rowB];
		_Gems[colB][rowB] = tmp;
		_Gems[colA][rowA].SetGridPosition(colA,rowA);
		_Gems[colB][rowB].SetGridPosition(colB,rowB);		
	}
	
	private void MoveActiveGemToTouch()
	{
		// Clamps the touch to within one gem size of the gem's home position on each axis, so it
		// can be dragged at most one cell away. With GemSize 60 and home x 200, a touch at 300 is
		// held at 260.
		int x = Gdx.input.getX();
		int y = Gdx.input.getY();
		if (x<_GemA.GetDestX()-GameSettings.GemSize) x=(int)(_GemA.GetDestX()-GameSettings.GemSize);
		if (x>_GemA.GetDestX()+GameSettings.GemSize) x=(int)(_GemA.GetDestX()+GameSettings.GemSize);
		if (y<_GemA.GetDestY()-GameSettings.GemSize) y=(int)(_GemA.GetDestY()-GameSettings.GemSize);
		if (y>_GemA.GetDestY()+GameSettings.GemSize) y=(int)(_GemA.GetDestY()+GameSettings.GemSize);
		_GemA.SetPositionXY(x,y);
	}
			
	private void InitInterface()
	{	
		_ListTooltip = new ArrayList<Tooltip>();
		_ButtonBack = new Button((float)(Gdx.graphics.getWidth()*0.275/2),Gdx.graphics.getHeight()/8,Button.SIZE_SMALL,"Back");
		InitInterfacePositions();
	}
	
	private void InitGameSettings()
	{
		GameSettings.RandomizeAvailableTypes();
		GameSettings.RecalculateGemSize();
		GameSettings.RecalculateGemOffset();
	}
	
	private void InitField()
	{
		_Gems = new Gem[GameSettings.GridWidth][GameSettings.GridHeight];
		_ImmuneList = new ArrayList<Gem>();
		switch (GameSettings.GameType)
		{
		case GameSettings.GAME_TYPE_ARCADE:
			GenerateGemField();
			break;
		case GameSettings.GAME_TYPE_TIME:
			// Time mode uses the fixed length and sets no score goal, so it ends only when the
			// timer runs out or the player leaves.
			_TimerLevel = GameSettings.TIME_MODE_LENGTH;
			_HaveTimer = true;
			InitTimer();
			GenerateGemField();
			break;
		case GameSettings.GAME_TYPE_STORY:
			// Story levels build the field first, then set their goals and show the goal message.
			GenerateGemField();
			InitLevelConditions();
			break;
		}
	}
	
	private void ShowConditionMessage()
	{
		String message = "";
		if (_HaveBarrier) message = "Destroy the barriers!";
		if (_HaveScoreNeeded) message = "Collect "+Integer.toString(_ScoreNeeded)+" points!";
		// Later checks overwrite earlier ones, so a timed level, which has both timer and score,
		// shows the timed message. _TimerLevel / 60 is printed as seconds, so 3600 prints 60.
		if (_HaveTimer) message = "Collect "+Integer.toString(_ScoreNeeded)+" points \nby "+Integer.toString(_TimerLevel/60)+" seconds!";			
		
		WinGui.GetInstance().AddWindow(new WindowText(message));
	}
	
	private void InitLevelConditions()
	{
		Level level = Level.GetLevel(GameSettings.SelectedLevel);
		// The level type picks the goals; a timed level needs the score within the time.
		switch (level.GetType())
		{
		case Level.TYPE_SCORE:
			_HaveScoreNeeded = true;
			_ScoreNeeded = level.GetScore();
			break;
		case Level.TYPE_TIME:
			_HaveTimer = true;
			_HaveScoreNeeded = true;
			_TimerLevel = level.GetTime();
			_ScoreNeeded = level.GetScore();
			InitTimer();
			break;
		case Level.TYPE_BARRIERS:
			_HaveBarrier = true;
			InitBarrier(level);
			break;
		}
		ShowConditionMessage();
	}
	
	private void InitTimer()
	{
		_Timer = new Timer(_TimerLevel);
	}
		
	
	private void UpdateGems()
	{
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{
			if (_Gems[i][j]!=null) _Gems[i][j].Update();
		}	
		
		if (_GemA!=null) _GemA.Update();
		
	}
	
	private void GenerateGemField()
	{
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{
			// Old gems are released before the array is refilled, so a recursive regeneration
			// leaves none behind.
			if (_Gems[i][j]!=null) _Gems[i][j].Delete();
		}	
		for (int i=0;i<GameSettings.GridWidth;i++) for (int j=0;j<GameSettings.GridHeight;j++)
		{			
			_Gems[i][j] = Gem.GetRandomGem();					
		}
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
						
			if (j/2!=0)
			{
				// Each redraw deletes the rejected gem and takes a new random one until its type
				// differs from the gem above.
				while ( _Gems[i][j].GetType()==_Gems[i][j-1].GetType())
				{
					_Gems[i][j].Delete();
					_Gems[i][j]=null;
					_Gems[i][j]=Gem.GetRandomGem();
				}
			
				if (i>0)
				{
					// Redraws until the gem differs from both the gem above and the gem to its
					// left.
					while ( _Gems[i][j].GetType()==_Gems[i][j-1].GetType()
						|| _Gems[i-1][j].GetType()==_Gems[i][j].GetType())
					{
						_Gems[i][j].Delete();
						_Gems[i][j]=null;
						_Gems[i][j]=Gem.GetRandomGem();
					}
				}
			}
			else
			{
				if (i>0)
				{
					while ( _Gems[i][j].GetType()==_Gems[i-1][j].GetType())
					{
						_Gems[i][j].Delete();
						_Gems[i][j]=null;
						_Gems[i][j]=Gem.GetRandomGem();
					}
				}
			}	
			// SetPosition places the gem directly at its cell.
			_Gems[i][j].SetPosition(i, j);
		}	
		// Regeneration recurses with a fresh field until the match check passes.
		if (LookForMatches().size()>3) GenerateGemField();
	}
	
	private ArrayList<Gem> LookForMatches()
	{
		ArrayList<Gem> matches = new ArrayList<Gem>();
		// Every cell starts a scan down its column and along its row; only runs of three or more
		// are kept.
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			ArrayList<Gem> line = LookForVerticalMatches(i,j);
			if (line.size()>2) matches.addAll(line);
		}
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		{
			ArrayList<Gem> line = LookForHorizontalMatches(i,j);
			if (line.size()>2) matches.addAll(line);
		}
		// A run of four found from its first cell also appears as a run of three from its second,
		// and crossing runs share a gem. Removing identical references leaves each gem once: a
		// vertical run of four adds 4 + 3 = 7 entries, reduced to 4.
		for (int j=0;j<matches.size()-1;j++) for (int i=j+1;i<matches.size();i++)
		{
			if (matches.get(j)==matches.get(i)) {matches.remove(i);i--;}
		}			
		if (matches.size()<2) matches.clear();
		return matches;
	}
	
	private ArrayList<Gem> LookForVerticalMatches(int gi,int gj)
	{
		// Holds the start gem whenever the cell is not empty, so a size above 2 means a run of at
		// least three; an empty cell or a different type ends the run.
		ArrayList<Gem> v = new ArrayList<Gem>();
		if (_Gems[gi][gj]!=null)
		{
			v.add(_Gems[gi][gj]);
			for (int j = gj+1;j<GameSettings.GridHeight;j++)
				if ((_Gems[gi][j]!=null)&&(_Gems[gi][j].GetType()==_Gems[gi][gj].GetType()))
					v.add(_Gems[gi][j]);
				else
					return v;
		}		
		return v;
	}
	
	private ArrayList<Gem> LookForHorizontalMatches(int gi,int gj)
	{
		ArrayList<Gem> v = new ArrayList<Gem>();
		if (_Gems[gi][gj]!=null)
		{
			v.add(_Gems[gi][gj]);
			for (int i = gi+1;i<GameSettings.GridWidth;i++)
				if ((_Gems[i][gj]!=null)&&(_Gems[i][gj].GetType()==_Gems[gi][gj].GetType()))
					v.add(_Gems[i][gj]);
				else
					return v;
		}		
		return v;
	}	
	
	private ArrayList<Gem> GetListOfDestroyingGems()
	{
		// Scans the grid rather than the match list, so gems destroyed by a bonus count too.
		ArrayList<Gem> gems = new ArrayList<Gem>();
		for (int j=0;j<GameSettings.GridHeight;j++) for (int i=0;i<GameSettings.GridWidth;i++)
		if (_Gems[i][j]!=null)
		{	
			if (_Gems[i][j].IsDestroying()) gems.add(_Gems[i][j]);
		}		
		return gems;
	}
	
}
