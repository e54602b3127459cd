/*
 * Base for grid obstacles. It holds a hardness counter that Crash lowers by one, a position taken
 * from a grid cell, and a deletion flag that subclasses set once they are cleared.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.GameSettings;

public class Barrier extends GameObject{
	protected float _x;
	protected float _y;
	private int _Hardness;
	
	protected boolean _IsToDelete;
	
	public boolean NeedToBeDeleted(){
		return _IsToDelete;
	}
	
	public void Crash(){
		_Hardness --;
	}
	
	public int GetHardness(){
		return _Hardness;
	}
	
	public void SetHardness(int Hardness){
		_Hardness = Hardness;
	}
	
	public void SetGridPosition(int col, int row){
		// Cell centre in board coordinates, where y grows downward; subclasses flip y when
		// drawing.
		_x = GameSettings.GemOffsetX + GameSettings.GemSize * col;
		_y = GameSettings.GemOffsetY + GameSettings.GemSize * row;
	}
	
	public void Draw(SpriteBatch spr){
	}
	
	public boolean IsChain(){
		return false;
	}
}
