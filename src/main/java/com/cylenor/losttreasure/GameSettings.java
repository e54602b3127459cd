/*
 * Holds the game's shared, mutable layout and mode settings as static fields that other code reads
 * directly. The grid geometry is set from the screen size. The two Recalculate methods rebuild it
 * after Textures are loaded. RandomizeAvailableTypes fills the gem types used for a round.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class GameSettings {
	//Grid settings
	public static int GemSize = 64;
	public static int GridWidth = 8;
	public static int GridHeight = 7;
	
	/**
	 * These initializers read Gdx.graphics when the class first loads, so the libGDX graphics
	 * backend must already exist; offsets point at the centre of the first gem cell, hence the
	 * added half gem.
	 */
	public static int GemOffsetX = ((Gdx.graphics.getWidth() - GemSize*GridWidth) / 2) + GemSize / 2;
	public static int GemOffsetY = ((Gdx.graphics.getHeight() - GemSize*GridHeight)/2) + GemSize / 2;
	
	//Gems colors
	public static final int NUM_GEM_TYPES_AVAILABLE = 6;	//Total available
	public static int NumGemTypesInGame = 5;
	public static ArrayList<Integer> AvailableTypes;		//Types selected to be used in game
	
	//Game types
	public static final int GAME_TYPE_ARCADE = 0;
	public static final int GAME_TYPE_TIME = 1;
	public static final int GAME_TYPE_STORY = 2;
	public static int GameType = GAME_TYPE_ARCADE;
	
	public static final int LEVELS_NUM = 10;
	public static int SelectedLevel = 0;
	
	public static final int TIME_MODE_LENGTH = 3600;
	
	/**
	 * Draws NumGemTypesInGame distinct ids in 0..NUM_GEM_TYPES_AVAILABLE-1 by rejection; it can
	 * only finish while NumGemTypesInGame does not exceed NUM_GEM_TYPES_AVAILABLE.
	 */
	public static void RandomizeAvailableTypes()
	{
		AvailableTypes = new ArrayList<Integer>();
		for (int i = 0; i < NumGemTypesInGame; i++)
		{
			int typeToPush = (int)Math.floor(Math.random()*NUM_GEM_TYPES_AVAILABLE);
			for (int u = 0; u < AvailableTypes.size(); u++)
			{
				if (typeToPush == AvailableTypes.get(u)){
					typeToPush = (int)Math.floor(Math.random()*NUM_GEM_TYPES_AVAILABLE);
					// Setting u to -1 restarts the scan at index 0 after a redraw, so the new
					// value is checked against every type already taken.
					u = -1;
				}
			}
			AvailableTypes.add(typeToPush);
		}
	}
	
	public static void RecalculateGemSize(){
		// Gems share 65% of the screen width, e.g. 1024 px wide gives 1024*0.65/8 = 83; the cap
		// keeps gems no larger than the gem texture's height.
		GemSize = (int)(Gdx.graphics.getWidth() * 0.65 / GridWidth);
		if (GemSize > Textures.TextureGemSet.getHeight()) GemSize = Textures.TextureGemSet.getHeight();
	}
	
	public static void RecalculateGemOffset(){
		// Pushes the grid toward the right edge, e.g. width 1024 and GemSize 83: 1024 - 664*1.05 +
		// 41 = 367.8, truncated to 367.
		GemOffsetX = (int)(Gdx.graphics.getWidth() - (GemSize*GridWidth)* 1.05 + GemSize / 2);
		GemOffsetY = ((Gdx.graphics.getHeight() - GemSize*GridHeight)/2) + GemSize / 2;
	}
}
