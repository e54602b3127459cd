/*
 * Models one snowflake. It starts above the top of the screen at a random x with a random size and
 * drift, moves a fixed step each Update, and wraps back to the top at a new random x when it
 * passes the bottom.
 */
package com.cylenor.losttreasure.bg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.objects.GameObject;

public class Snow extends GameObject{
	private float _x;
	private float _y;
	private float _ScaleX;
	private float _ScaleY;
	private float _MoveX;
	private float _MoveY;
	private TextureRegion _TextureSnow = new TextureRegion(Textures.TextureSnow,(int)(Math.floor(Math.random() * 6) * 32), (int)(Math.floor(Math.random()) * 32), 32, 32);
	
	public Snow(){
		_x = (int) (Math.random() * Gdx.graphics.getWidth());
		_y = Gdx.graphics.getHeight() + _TextureSnow.getRegionHeight();
		
		// Width is 25–45% of the region width times the global x scale, e.g. 32·0.3·1 = 9.6.
		// Height keeps the region's aspect.
		_ScaleX = (float) (_TextureSnow.getRegionWidth() * (0.25 + Math.random() * 0.2) * Globals.gScaleX);
		_ScaleY = (float) _TextureSnow.getRegionHeight() / _TextureSnow.getRegionWidth() * _ScaleX;
		
		// Drift is in [-0.5, 0.5) and fall in [0.75, 1.75) units per frame, not scaled by frame
		// time.
		_MoveX = (float) (-0.5 + Math.random());
		_MoveY = (float) (0.75 + Math.random());
	}
	
	public boolean IsOutOfScreen(){
		return _y < 0;
	}
	
	public void Update(){
		_x += _MoveX;
		_y -= _MoveY;
		if (_y < 0){
			_y = Gdx.graphics.getHeight();
			_x = (float) (Math.random() * Gdx.graphics.getWidth());
		}
		
	}
	
	public void Draw(SpriteBatch spr){
		spr.draw(_TextureSnow, _x, _y, _ScaleX, _ScaleY);
	}
}
