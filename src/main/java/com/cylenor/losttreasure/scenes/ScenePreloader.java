/*
 * Shows the menu background with a centred LOADING caption while a frame countdown runs, then
 * switches to the game scene.
 */
package com.cylenor.losttreasure.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.Globals;
import com.cylenor.losttreasure.Textures;
import com.cylenor.losttreasure.Treasure;

public class ScenePreloader extends Scene {

	
	/**
	 * Frame countdown of 3*60 updates, about three seconds at 60 updates per second, before
	 * switching to the game scene.
	 */
	private int _Timer = 3*60;
	private SpriteBatch _Sprite = new SpriteBatch();
	
	@Override
	public void Update() {
		_Timer--;
		// Uses <= so the switch fires on the frame the count reaches zero and on any later frame.
		if (_Timer<=0)
		{
			Treasure.SetCurrentScene(Treasure.SCENE_GAME);
		}	
	}

	@Override
	public void Delete() {
		_Sprite.dispose();
	}

	@Override
	public void Render() {
		_Sprite.begin();
		_Sprite.draw(Textures.TextureMenuBackground, 0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// Centred by starting half the text width left of mid-screen, at a quarter of screen
		// height.
		Globals.Font.draw(_Sprite, "LOADING", Gdx.graphics.getWidth()/2-Globals.Font.getBounds("LOADING").width/2,
			Gdx.graphics.getHeight()*0.25f );
		_Sprite.end();
	}
	
	
}
