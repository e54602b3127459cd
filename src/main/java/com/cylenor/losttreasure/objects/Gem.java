/*
 * Represents one gem on the board. Its type selects an image column from the gem sheet.
 * SetGridPosition sets a target cell, and UpdateMovement accelerates the gem toward it each frame
 * while the gem is not active; a gem whose target lies below it falls and bounces once. DestroyGem
 * starts a particle effect while the gem fades. When the effect completes, IsToDelete turns true,
 * and Delete frees the effects and the gem's own sprite batch. Gems also sparkle at random and can
 * carry a looping bonus effect.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.GameSettings;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.Treasure;

public class Gem extends GameObject{
	public final static int TYPE_YELLOW = 0;
	public final static int TYPE_GREEN = 1;
	public final static int TYPE_RED = 2;
	public final static int TYPE_BLUE = 3;
	public final static int TYPE_PURPLE = 4;
	public final static int TYPE_ORANGE = 5;
	public final static int LAST_SIMPLE_GEM_TYPE = TYPE_ORANGE;
		
	public static final int BONUS_MOD_COLOR = 1;
	public static final int BONUS_MOD_ROW = 2;
	public static final int BONUS_MOD_COL = 3;
	public static final int BONUS_MOD_SPLASH = 4;
	public static final int BONUS_MOD_ROW_SPLASH= 5;
	public static final int BONUS_MOD_COL_SPLASH= 6;
	public static final int BONUS_MOD_COLOR_SPLASH= 7;
	

	public static final int TYPE_SNOW_GENERATOR = 9;
	public static final int TYPE_SNOW = 10;
	
	private ParticleEffect _Effect = null;
	private ParticleEffect _EffectBonus = null;
	private TextureRegion _TextureGem;
	private float _Alpha = 1;
	private float _MoveSpeedIncrement = 1;
	private float _x;
	private float _y;
	private float _MoveX = 0;
	private float _MoveY = 0;
	private float _DestX = 0;
	private float _DestY = 0;
	private int   _Type;
	private int   _Col;
	private int   _Row;
	private boolean _Falling = false;
	private boolean _Active = false;
	private boolean _NeedToBeDeleted = false;
	private Shine   _Shine = null;
	private int _BonusModifier = 0;
	private SpriteBatch _SpriteGem;
	
	public Gem(){
		// Acceleration per frame scales with screen height: 1 on a 480-pixel screen, 2 on 960.
		_MoveSpeedIncrement = Gdx.graphics.getHeight() / 480.0f;
		
		_SpriteGem = new SpriteBatch();
	}
	
	public static Gem GetRandomGem(){
		Gem gem = new Gem();
		// Picks uniformly among the first NumGemTypesInGame entries of AvailableTypes.
		gem.SetType(GameSettings.AvailableTypes.get((int)Math.floor(Math.random() * GameSettings.NumGemTypesInGame)));
		return gem;
	}
	
	public void Update(){
		if (IsMoving() && !_Active){
			UpdateMovement();
		}
		if (_Effect != null){
			if (_Alpha > 0){
				_Alpha -= 0.04f;
			}
			// ParticleEffect.update takes seconds, so the 60 fps frame count is divided back by
			// 60.
			_Effect.update(Treasure.DeltaTime / 60);
		}
		if (_Effect != null && _Effect.isComplete()){
			_NeedToBeDeleted = true;
		}
		
		if (_EffectBonus != null) _EffectBonus.update(Treasure.DeltaTime / 60);
		
		if (_Shine == null){
		    // There is about one chance in a thousand per frame to start a sparkle at a random
		    // spot near the gem.
		    if (Math.random() < 0.001){
		    	_Shine = new Shine((float)(_x - GameSettings.GemSize * 0.4 + Math.random() * GameSettings.GemSize * 0.7), (float)(_y + Math.random() * GameSettings.GemSize * 0.7));  
		    }	
		}else{
			_Shine.Update();
			if (_Shine.IsToDelete()) _Shine = null;
		}
	}
	
	public void Activate(){
		_Active = true;
	}
	
	public void Deactivate(){
		_Active = false;
	}
	
	public float GetX(){
		return _x;
	}
	
	public float GetY(){
		return _y;
	}
	
	public float GetDestX(){
		return _DestX;
	}
	
	public float GetDestY(){
		return _DestY;
	}
	
	public void SetPositionXY(int x, int y){
		_x = x;
		_y = y;
	}
	
	public int GetBonusModifier(){
		return _BonusModifier;
	}
	
	public void SetBonusModifier(int mod){
		_BonusModifier= mod;
		// Any running bonus effect is disposed and replaced; Draw keeps the new one following the
		// gem.
		if (_EffectBonus != null) _EffectBonus.dispose();
		_EffectBonus = new ParticleEffect();
		_EffectBonus.load(Gdx.files.internal("particles/bonus.p"), Gdx.files.internal("particles/"));
		_EffectBonus.setPosition(_x, Gdx.graphics.getHeight() - _y);
		_EffectBonus.start();
	}
	
	private void UpdateMovement(){
		// Speed accumulates rather than being set: each frame adds _MoveSpeedIncrement·DeltaTime
		// toward the target, and the gem snaps onto the target once the remaining gap is within
		// the step.
		if (_x >_DestX){
			_MoveX -= _MoveSpeedIncrement * Treasure.DeltaTime;
			if (Math.abs(_x - _DestX) <= Math.abs(_MoveX)){
				_x = _DestX;
				_MoveX = 0;
			}
		}
		if (_x <_DestX){
			_MoveX += _MoveSpeedIncrement * Treasure.DeltaTime;
			if (Math.abs(_x - _DestX) <= Math.abs(_MoveX) * Treasure.DeltaTime){
				_x = _DestX;
				_MoveX = 0;
			}
		}
		
		if (_y < _DestY){
			_MoveY += _MoveSpeedIncrement * Treasure.DeltaTime;
			// A falling gem does not snap here; it passes its cell and is caught by the bounce
			// below.
			if (!_Falling){
				if (_DestY - _y < _MoveY * Treasure.DeltaTime){
					_y = _DestY;
					_MoveY = 0;
				}
			}
		}
		// a falling gem that reaches its cell bounces back up slightly
		if (_y >= _DestY){
			if (_Falling){
				_y = _DestY - 1;
				// The gem bounces upward by GemSize/16 per frame, e.g. 4 for a size of 64; the
				// next frames' acceleration turns it back toward the cell, where it now snaps.
				_MoveY = -GameSettings.GemSize / 16;
				_Falling = false;
			}
		}

		// A gem below its cell (board y grows downward) accelerates upward until it is within one
		// step.
		if (_y > _DestY && !_Falling){
			_MoveY -= _MoveSpeedIncrement * Treasure.DeltaTime;
			if (Math.abs(_y - _DestY) <= Math.abs(_MoveY) * Treasure.DeltaTime){
				_MoveY = 0;
				_y = _DestY;
			}
		}
		
		_x += _MoveX;
		_y += _MoveY;
	}
	
	public void Render(){
		_SpriteGem.begin();
		_SpriteGem.setColor(1,1,1,_Alpha);
		// Board y counts from the top, so it is flipped to libGDX's bottom-left origin, and the
		// image is centred on the point.
		_SpriteGem.draw(_TextureGem, _x - GameSettings.GemSize / 2, Gdx.graphics.getHeight() - _y- GameSettings.GemSize / 2, GameSettings.GemSize, GameSettings.GemSize);
		if (_Effect != null) _Effect.draw(_SpriteGem);
		if (_EffectBonus != null) _EffectBonus.draw(_SpriteGem);
		_SpriteGem.end();
	}
	
	public void Draw(SpriteBatch spr){
		spr.setColor(1,1,1,_Alpha);
		spr.draw(_TextureGem, _x - GameSettings.GemSize / 2, Gdx.graphics.getHeight() - _y- GameSettings.GemSize / 2, GameSettings.GemSize, GameSettings.GemSize);
		if (_Effect != null) _Effect.draw(spr);
		if (_EffectBonus != null) {
			_EffectBonus.setPosition(_x, Gdx.graphics.getHeight() - _y);
			_EffectBonus.draw(spr);
		}
		if (_Shine != null) _Shine.Draw(spr);
		spr.setColor(1,1,1,1);
	}
	
	public void SetGridPosition(int col, int row){
		_Col = col;
		_Row = row;
		_DestX = GameSettings.GemOffsetX + _Col * GameSettings.GemSize;
		_DestY = GameSettings.GemOffsetY + _Row * GameSettings.GemSize;
		// A target lower on the board than the current position marks the gem as falling, which
		// enables the bounce.
		if (_DestY > _y){
			_Falling = true;
		}
	}
	
	/**
	 * Places the gem directly in the cell, with no motion and no fall.
	 */
	public void SetPosition(int col, int row){
		_Col = col;
		_Row = row;
		_DestX = GameSettings.GemOffsetX + _Col * GameSettings.GemSize;
		_DestY = GameSettings.GemOffsetY + _Row * GameSettings.GemSize;
		_x = _DestX;
		_y = _DestY;
	}
	
	public boolean IsMoving(){
		// An active gem never reports moving; otherwise a running destroy effect or any gap to the
		// target counts as moving.
		if (!_Active){
			if (_Effect != null && !_Effect.isComplete()){
				return true;
			}
			if (_DestX != _x || _DestY != _y){
				return true;
			}
		}
		return false;
	}
	
	public int GetCol(){
		return _Col;
	}
	
	public int GetRow(){
		return _Row;
	}
	
	private void SetType(int type){
		_Type = type;
		InitImage();
	}
	
	private void InitImage(){
		// Gem images are square columns indexed by type.
		_TextureGem = new TextureRegion(Textures.TextureGemSet, Textures.TEXTURE_GEM_SIZE * _Type, 0, Textures.TEXTURE_GEM_SIZE, Textures.TEXTURE_GEM_SIZE);
	}
	
	public int GetType(){
		return _Type;
	}
	
	public void DestroyGem(){
		// A second call while the effect exists does nothing, so the effect starts at most once.
		if (_Effect == null){
			_Effect = new ParticleEffect();
			_Effect.load(Gdx.files.internal("particles/particle.p"), Gdx.files.internal("particles/"));
			_Effect.setPosition(_x, Gdx.graphics.getHeight() - _y);
			_Effect.start();
		}
	}
	
	public boolean IsDestroying(){
		return _Effect != null;
	}
	
	public boolean IsToDelete(){
		return _NeedToBeDeleted;
	}
	
	public void Delete(){
		if (_Effect != null) _Effect.dispose();
		if (_EffectBonus != null) _EffectBonus.dispose();
		_SpriteGem.dispose();
	}
}
