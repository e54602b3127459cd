/*
 * Holds the shared font and the screen-to-layout scale factors, measured against a 1024x600
 * reference size.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class Globals {
	public static BitmapFont Font;
	
	public static float gScaleX = Gdx.graphics.getWidth() / 1024.0f; 
	public static float gScaleY = Gdx.graphics.getHeight() / 600.0f;
	
	public static void RecalculateGlobalScale(){
		gScaleX = Gdx.graphics.getWidth() / 1024.0f; 
		gScaleY = Gdx.graphics.getHeight() / 600.0f;
		// A zero width or height falls back to scale 1.
		if (gScaleX == 0.0f || gScaleY == 0.0f){
			gScaleX = gScaleY = 1.0f;
		}
	}

	public static void LoadFont(){
		Font = new BitmapFont(Gdx.files.internal("fonts/font.fnt"), Gdx.files.internal("fonts/font.png"), false);
	}
}
