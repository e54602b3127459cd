/*
 * Shows the splash image full screen with its alpha driven by Update, then hands over to the menu
 * scene once it has faded back out.
 */
package com.cylenor.losttreasure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.Treasure;

/**
 * Fades in by 0.01 per update (100 updates), holds for 120 updates, fades out over 100, then
 * switches to the menu.
 */
public class SceneSplash extends Scene {

	private final float ALPHA_SPEED = 0.01f;
	private float _Alpha = 0;
	private int _Timer = 0; 
	private float _AlphaSpeed = ALPHA_SPEED;
	
	private SpriteBatch _Sprite = new SpriteBatch();
	@Override
	public void Update() {
		// Alpha stays frozen while the hold timer runs; the timer is set to 120 on reaching full
		// opacity.
		if (_Timer>0)
		{
			_Timer--;
		}
		else
		{	
		_Alpha+=_AlphaSpeed;
		if (_Alpha>=1&&_AlphaSpeed>0)
		{
			_Alpha=1;
			_Timer = 60*2;
			_AlphaSpeed = -ALPHA_SPEED;
		}
		if (_Alpha<=0&&_AlphaSpeed<0)
		{
			_Alpha=0;
			Treasure.SetCurrentScene(Treasure.SCENE_MENU);
		}
		}
	}
	@Override
	public void Render() {
	_Sprite.begin();
	// The batch tint alpha fades the whole image.
	_Sprite.setColor(1, 1, 1, _Alpha);
	_Sprite.draw(Textures.TextureSplash, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	_Sprite.end();
	}

}
