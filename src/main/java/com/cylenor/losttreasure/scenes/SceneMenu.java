/*
 * Menu scene with three screens: main menu, game type choice and story level grid, tracked by
 * _State. Each Update first checks taps on the fixed link and banner areas, then passes input to
 * the handler for the current screen. That handler may change _State, open text windows through
 * WinGui, set GameSettings fields and start the preloader scene. Render draws the background and
 * link images every frame, then only the current screen's buttons. The main menu and level grid
 * ignore their buttons while any WinGui window is open.
 */
package com.cylenor.losttreasure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.cylenor.losttreasure.GameSettings;
import com.cylenor.losttreasure.GameSound;
import com.cylenor.losttreasure.Helper;
import com.cylenor.losttreasure.Player;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.Treasure;
import com.cylenor.losttreasure.WinGui;
import com.cylenor.losttreasure.objects.gui.Button;
import com.cylenor.losttreasure.objects.gui.ButtonLevel;
import com.cylenor.losttreasure.objects.gui.WindowText;

import java.util.ArrayList;

public class SceneMenu extends Scene {

	/**
	 * The screens form a chain from main menu to game type to level select; back moves one step
	 * toward the main menu, and back on the main menu exits the app.
	 */
	private final static byte STATE_MAIN_MENU = 0;
	private final static byte STATE_SELECT_GAME_TYPE = 1;
	private final static byte STATE_LEVEL_SELECT = 2;
	
	/**
	 * Batch owned by this scene and disposed in Delete.
	 */
	private SpriteBatch _Sprite = new SpriteBatch();

	private byte _State;

	private Button _ButtonStartGame, _ButtonRecords, _ButtonAbout, _ButtonExit;
	private Button _ButtonClassic, _ButtonStory, _ButtonTime;
	private Button _ButtonBack, _ButtonMusic, _ButtonSound;

	/**
	 * Number of level buttons in each row of the level grid.
	 */
	private final static int LEVEL_BUTTONS_COLS = 5;

	private ArrayList<ButtonLevel> _ButtonLevel;

	// banners
	private Rectangle _RectFb, _RectTw;
	/**
	 * Loaded from a randomly picked file in the constructor and disposed in Delete.
	 */
	private Texture _TextureBanner;
	private Rectangle _RectBanner, _RectPJW, _RectRate, _RectMore;
	/**
	 * Kept so a tap on the banner opens the page that matches the image that was loaded.
	 */
	private int _BannerId;

	public SceneMenu() {
		GameSound.PlayMusic(GameSound.MUSIC_MENU);
		_State = STATE_MAIN_MENU;
		// Main menu and game type buttons share the same three slots at a third of screen height
		// (W/6, W/2, 5W/6), and Exit and Back share the bottom slot; only one set is drawn and
		// updated at a time.
		_ButtonStartGame = new Button(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "Start Game");
		_ButtonRecords = new Button(Gdx.graphics.getWidth() / 6,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "Records");
		_ButtonAbout = new Button(Gdx.graphics.getWidth() * 5 / 6,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "About");	
		_ButtonExit = new Button(Gdx.graphics.getWidth()/2,
				(float)(Gdx.graphics.getHeight()*0.125), Button.SIZE_MEDIUM, "Exit");

		_ButtonClassic = new Button(Gdx.graphics.getWidth() / 6,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "Relax");
		_ButtonStory = new Button(Gdx.graphics.getWidth() / 2,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "Story");
		_ButtonTime = new Button(Gdx.graphics.getWidth() * 5 / 6,
				Gdx.graphics.getHeight() / 3, Button.SIZE_LARGE, "Time");
		_ButtonBack = new Button(Gdx.graphics.getWidth()/2,
				(float)(Gdx.graphics.getHeight()*0.125), Button.SIZE_MEDIUM,
				"Back");
		// Icon is chosen from the current setting so the button starts in the right state;
		// UpdateMusicAndSoundButtons swaps it after each toggle.
		_ButtonMusic = new Button(0.1f*Gdx.graphics.getWidth(),0.6f*Gdx.graphics.getHeight(),
				(GameSound.IsMusicOn() ? Textures.TextureMusicOn : Textures.TextureMusicOff),0.1f);
		_ButtonSound = new Button(0.205f*Gdx.graphics.getWidth(),0.6f*Gdx.graphics.getHeight(),
				(GameSound.IsSoundOn() ? Textures.TextureSoundOn : Textures.TextureSoundOff),0.1f);
		_ButtonLevel = new ArrayList<ButtonLevel>();
		for (int i = 0; i < GameSettings.LEVELS_NUM; i++) {
			// Column from i % 5, computed in int arithmetic before the float store; with width 800
			// and i = 7, 2*800/5 = 320, plus 80 gives x = 400.
			float x = i % LEVEL_BUTTONS_COLS * Gdx.graphics.getWidth() / LEVEL_BUTTONS_COLS
					+ Gdx.graphics.getWidth() / 10;
			// Row from i / 5, which is already integer division so floor changes nothing, and each
			// row sits a quarter of screen height lower; with height 480 and i = 7, 480 - 160 -
			// 1*120 = 200.
			float y = (float) (Gdx.graphics.getHeight()
					- Gdx.graphics.getHeight() / 3
					- Math.floor(i / LEVEL_BUTTONS_COLS)
					* Gdx.graphics.getHeight() / 4.0);
			// Label is 1-based, while the list index and the level state lookup stay 0-based.
			_ButtonLevel.add(new ButtonLevel(x, y, Integer.toString(i + 1),Player.Get().GetLevelState(i)));
		}
		
		// Width and height both come from screen height, so these icons are square; this one sits
		// a tenth of screen height to the right of the other.
		_RectFb  = new Rectangle(Gdx.graphics.getWidth()*0.7f+Gdx.graphics.getHeight()*0.1f,
				Gdx.graphics.getHeight()*0.9f, Gdx.graphics.getHeight()*0.09f,Gdx.graphics.getHeight()*0.09f);
		
		_RectTw  = new Rectangle(Gdx.graphics.getWidth()*0.7f,
				Gdx.graphics.getHeight()*0.9f,Gdx.graphics.getHeight()*0.09f,Gdx.graphics.getHeight()*0.09f);

		// pick a random banner until one that exists is found
		_TextureBanner = null;
		while (_TextureBanner == null) {
			// ceil of random()*22 gives 1 to 22, or 0 only if random returns exactly 0; ids below
			// 10 get a leading zero, so 7 becomes adv/adv_07.png.
			_BannerId = (int)Math.ceil(Math.random()*22);
			String path = "adv/adv_";
			if (_BannerId < 10) {
				path += "0";
			}

			path += Integer.toString(_BannerId);
			path += ".png";
			// An id with no matching file simply draws again, and the loop repeats until a present
			// file is found.
			if (Gdx.files.internal(path).exists())
				_TextureBanner = new Texture(
						Gdx.files.internal(path));
		}
		_RectBanner = new Rectangle(Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getHeight()*0.78f,
				Gdx.graphics.getHeight()*0.20f,	Gdx.graphics.getHeight()*0.20f);
		_RectPJW = new Rectangle(Gdx.graphics.getWidth()*0.85f,
				Gdx.graphics.getHeight() - Gdx.graphics.getHeight()*0.12f,
				Gdx.graphics.getWidth()*0.12f,
				Gdx.graphics.getHeight()*0.12f);
		_RectRate = new Rectangle(Gdx.graphics.getWidth()*0.86f,
				Gdx.graphics.getHeight()*0.72f,
				Gdx.graphics.getHeight()*0.16f,
				Gdx.graphics.getHeight()*0.16f);
		_RectMore = new Rectangle(Gdx.graphics.getWidth()*0.84f,
				Gdx.graphics.getHeight()*0.57f,
				Gdx.graphics.getWidth()*0.14f,
				Gdx.graphics.getHeight()*0.14f);
	
		
	}

	@Override
	public void Update() {
		// Runs before the state dispatch, so the link areas respond on every screen, even while a
		// WinGui window is open.
		UpdateBanners();
		switch (_State) {
		case STATE_MAIN_MENU:
			UpdateMenu();
			break;
		case STATE_SELECT_GAME_TYPE:
			UpdateGameTypeScreen();
			break;
		case STATE_LEVEL_SELECT:
			UpdateLevelSelectScreen();
			break;
		}
	}

	private void UpdateBanners()
	{
		// justTouched holds only on the first frame of a touch, so a held finger opens each link
		// once; input Y counts from the top while the rectangles use a bottom-left origin, hence
		// height minus getY().
		if (Gdx.input.isTouched()&&Gdx.input.justTouched()) {
			if (_RectFb.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				Gdx.net.openURI("https://www.facebook.com/examplestudio");
			}	
			if (_RectTw.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				Gdx.net.openURI("https://twitter.com/examplestudio");				
			}
			if (_RectBanner.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				// Page name uses the same zero padding as the image path, so both refer to the
				// same banner id.
				String url = "http://studio.example/androidstatic/adv_";
				if (_BannerId<10) url+="0";
				url+=Integer.toString(_BannerId);
				url+=".html";
				Gdx.net.openURI(url);
			}	
			if (_RectPJW.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				Gdx.net.openURI("http://www.studio.example/android.html");
			}
			if (_RectRate.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.examplestudio.treasuregame");
			}
			if (_RectMore.contains(Gdx.input.getX(),Gdx.graphics.getHeight()-Gdx.input.getY()))
			{
				Gdx.net.openURI("http://studio.example/android/moregames.html");
			}
		}
	}
	
	@Override
	public void Render() {
		_Sprite.begin();

		// Drawn first so that everything later in the batch lands on top of it.
		_Sprite.draw(Textures.TextureMenuBackground, 0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		_Sprite.draw(Textures.TextureTW, _RectTw.x, _RectTw.y,_RectTw.width,
				_RectTw.height);
		_Sprite.draw(Textures.TextureFB, _RectFb.x, _RectFb.y,_RectFb.width,
				_RectFb.height);
		_Sprite.draw(_TextureBanner, _RectBanner.x, _RectBanner.y,_RectBanner.width,
				_RectBanner.height);
		_Sprite.draw(Textures.TexturePJW, _RectPJW.x, _RectPJW.y,_RectPJW.width,
				_RectPJW.height);
		_Sprite.draw(Textures.TextureRate, _RectRate.x, _RectRate.y,_RectRate.width,
				_RectRate.height);
		_Sprite.draw(Textures.TextureMore, _RectMore.x, _RectMore.y,_RectMore.width,
				_RectMore.height);
		// Only the current screen's buttons are drawn; the level grid has no music or sound
		// toggles.
		if (_State == STATE_SELECT_GAME_TYPE) {
			_ButtonSound.Draw(_Sprite);
			_ButtonMusic.Draw(_Sprite);
			_ButtonClassic.Draw(_Sprite);
			_ButtonStory.Draw(_Sprite);		
			_ButtonTime.Draw(_Sprite);
			_ButtonBack.Draw(_Sprite);
		}else if (_State == STATE_MAIN_MENU) {
			_ButtonSound.Draw(_Sprite);
			_ButtonMusic.Draw(_Sprite);
			_ButtonStartGame.Draw(_Sprite);
			_ButtonRecords.Draw(_Sprite);
			_ButtonAbout.Draw(_Sprite);
			_ButtonExit.Draw(_Sprite);
		} else if (_State == STATE_LEVEL_SELECT) {
			for (Button b : _ButtonLevel) {
				b.Draw(_Sprite);
			}
			_ButtonBack.Draw(_Sprite);
		}
		
		_Sprite.end();

	}

	/**
	 * Called only from the game type and level screens, where back goes one screen up; on the main
	 * menu, back exits instead.
	 */
	private void UpdateBackButton()
	{
		_ButtonBack.Update();
		// The device back key counts the same as the on-screen Back button.
		if (_ButtonBack.IsPressed()||Helper.IsBackPressed()) {
			if (_State==STATE_SELECT_GAME_TYPE)
			{
				_State = STATE_MAIN_MENU;
			}
			else if (_State==STATE_LEVEL_SELECT)
			{
				_State = STATE_SELECT_GAME_TYPE;
			}
		}
	}
	
	private void UpdateGameTypeScreen() {
		
		_ButtonClassic.Update();
		_ButtonStory.Update();
		_ButtonTime.Update();
		UpdateBackButton();
		if (_ButtonClassic.IsPressed()) {
			// Arcade is set by the button labelled "Relax", time by "Time", and story by a story
			// level below.
			GameSettings.GameType = GameSettings.GAME_TYPE_ARCADE;
			Treasure.SetPreloaderScene();
			
		}
		if (_ButtonTime.IsPressed()) {
			GameSettings.GameType = GameSettings.GAME_TYPE_TIME;
			Treasure.SetPreloaderScene();

		}
		// Story does not start a game here; it opens the level grid, where picking a level sets
		// GAME_TYPE_STORY.
		if (_ButtonStory.IsPressed()) {
			_State = STATE_LEVEL_SELECT;		
		}

		UpdateMusicAndSoundButtons();
	}

	private void UpdateMenu() {
		// While a WinGui window is open none of these buttons are updated, so taps and the back
		// key do nothing here.
		if (WinGui.GetInstance().IsEmpty()) {
			_ButtonStartGame.Update();
			_ButtonRecords.Update();
			_ButtonAbout.Update();
			_ButtonExit.Update();
			if (_ButtonStartGame.IsPressed()) {
				_State = STATE_SELECT_GAME_TYPE;
			}
			
			// On the main menu, back quits the app instead of changing state.
			if (_ButtonExit.IsPressed()||Helper.IsBackPressed())
			{
				Gdx.app.exit();
			}
			if (_ButtonAbout.IsPressed()) {
				WinGui.GetInstance().AddWindow(new WindowText("Authors\nExample Studio\nArtist - Jane Doe\nProgrammer - John Roe\nMusic by Kevin MacLeod"));
			}
			if (_ButtonRecords.IsPressed()) {
				// Text is built from the player's stored arcade and time records at the moment of
				// pressing.
				WinGui.GetInstance().AddWindow(new WindowText("Records:\nClassic Mode - "+Integer.toString(Player.Get().GetRecordArcade())+
						"\nTime Mode - "+Integer.toString(Player.Get().GetRecordTime())));
			}
			UpdateMusicAndSoundButtons();
		}
	}

	private void UpdateMusicAndSoundButtons()
	{
		
			_ButtonMusic.Update();
			_ButtonSound.Update();
			
			// Toggle first, then read the new setting back to choose the icon, so the image
			// matches the new state.
			if (_ButtonMusic.IsPressed()) {
				GameSound.TurnMusic();
				_ButtonMusic.SetImage(new TextureRegion(GameSound.IsMusicOn() ? Textures.TextureMusicOn : Textures.TextureMusicOff));
			}
			
			if (_ButtonSound.IsPressed()) {
				GameSound.TurnSound();
				_ButtonSound.SetImage(new TextureRegion(GameSound.IsSoundOn() ? Textures.TextureSoundOn : Textures.TextureSoundOff));
			}
	}
	private void UpdateLevelSelectScreen() {
		if (WinGui.GetInstance().IsEmpty()) {
		
			// Buttons are updated in index order; the first one found pressed decides the outcome
			// and the method returns.
			for (int i = 0; i < _ButtonLevel.size(); i++) {

				_ButtonLevel.get(i).Update();

				if (_ButtonLevel.get(i).IsPressed()) {
					// Level i opens only when LastCompletedLevel() >= i - 1; with 2 as the last
					// completed, index 3 starts and index 4 shows the warning.
					if (Player.Get().LastCompletedLevel()<i-1)
					{
						WinGui.GetInstance().AddWindow(new WindowText(
								"You must complete \nthe previous levels!"));
						// Returning here skips the back button for this frame.
						return;
					}
					else
					{
						GameSettings.GameType = GameSettings.GAME_TYPE_STORY;
						GameSettings.SelectedLevel = i;
						Treasure.SetPreloaderScene();
						return;
					}
				}

			}
			// Reached only when no level button was pressed this frame.
			UpdateBackButton();
		}
	}

	@Override
	public void Delete() {
		_ButtonClassic.Delete();
		_ButtonStory.Delete();
		_ButtonTime.Delete();
		_ButtonStartGame.Delete();
		_ButtonRecords.Delete();
		_ButtonAbout.Delete();
		_Sprite.dispose();
		// The banner texture was created by this scene, so it is released here, while the shared
		// Textures images are not touched.
		_TextureBanner.dispose();
	}

}
