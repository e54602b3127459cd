/*
 * Small input and geometry helpers.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;

public class Helper {
	
	/**
	 * Latch so a held back key is reported once; only a new touch clears it, not releasing the
	 * key.
	 */
	private static boolean BackPressed = false;
	
	public static void ScaleRectToWidth(Rectangle rect, float width){
		float oldw = rect.width;
		rect.width = width;
		// Keeps the aspect ratio, e.g. 200x100 scaled to width 50 becomes 50x25.
		rect.height *= width / oldw;
	}
	
	public static boolean IsBackPressed(){
		if (Gdx.input.justTouched()) BackPressed = false;
		if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !BackPressed){
			BackPressed = true;
			return true;
		}
		return false;
	}
}
