/*
 * Draws a short sparkle. It shrinks from scale 1 to 0 at a random rate clamped to between 0.01 and
 * 0.1 per frame while drifting down one unit per frame, then reports itself for deletion.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.Textures;

public class Shine extends GameObject{
	private float _x;
	private float _y;
	private float _ScaleSpeed;
	private float _Scale = 1;
	private float _Rotation;
	
	public Shine(float x, float y){
		_ScaleSpeed = (float) (-Math.random() * 0.1f);
		if (_ScaleSpeed > -0.01f){
			_ScaleSpeed = -0.01f;
		}
		_x = x;
		_y = y;
	}
	
	public void Update(){
		_Scale += _ScaleSpeed;
		if (_Scale <= 0){
			_Scale = 0;
			_ScaleSpeed = 0;
		}
		
		_y += 1;
	}
	
	public boolean IsToDelete(){
		return _Scale == 0;
	}
	
	public void Draw(SpriteBatch spr){
		// The sparkle is scaled about its centre, and board y is flipped to screen y.
		spr.draw(Textures.TextureRegShine, _x, Gdx.graphics.getHeight() - _y,
				Textures.TextureRegShine.getRegionWidth() / 2, Textures.TextureRegShine.getRegionHeight() / 2,
				Textures.TextureRegShine.getRegionWidth(), Textures.TextureRegShine.getRegionHeight(),
				_Scale, _Scale, _Rotation, true);
	}
}
