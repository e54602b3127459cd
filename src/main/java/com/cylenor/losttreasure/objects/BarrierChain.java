/*
 * Draws a chain over a cell, optionally with ice beneath it. Hardness starts at the ice type plus
 * one. The first Crash breaks the chain, which then fades out, and later crashes wear down the
 * ice. The barrier asks for deletion only when hardness is zero and any ice has finished fading.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.GameSettings;
import com.cylenor.losttreasure.Textures;

public class BarrierChain extends Barrier{
	private BarrierIce _Ice = null;
	private TextureRegion _TextureChain = null;
	
	private float _ChainAlpha = 1;
	private int _BaseHardness;
	
	public BarrierChain(int iceType){
		if (iceType > 0){
			_Ice = new BarrierIce(iceType);
		}
		
		SetHardness(iceType  + 1);
		_BaseHardness = iceType + 1;
		InitImageChain();
	}
	
	public void SetGridPosition(int col, int row){
		if (_Ice != null)_Ice.SetGridPosition(col, row);
		_x = GameSettings.GemOffsetX + GameSettings.GemSize * col;
		_y = GameSettings.GemOffsetY + GameSettings.GemSize * row;
	}
	
	private void InitImageChain(){
		_TextureChain = new TextureRegion(Textures.TextureGemSet, 768, 0, Textures.TEXTURE_GEM_SIZE, Textures.TEXTURE_GEM_SIZE);
	}
	
	public void Update(){
		if (_Ice != null) {
			_Ice.Update();
			// Ice hardness stays one below the base while the chain is intact, then follows the
			// barrier's hardness. E.g. ice type 2 gives base 3: hardness 3 gives ice 2, then 2
			// gives 2, 1 gives 1 and 0 gives 0.
			_Ice.SetHardness((_BaseHardness == GetHardness()) ? GetHardness() - 1 : GetHardness());
		}
		if (_TextureChain != null){
			if (!ContainsChain()){
				// The chain fades over 20 frames at 0.05 per frame, starting after the first
				// crash.
				_ChainAlpha -= 0.05;
				if (_ChainAlpha <= 0){
					_TextureChain = null;
				}
			}
		}
		if (GetHardness() == 0){
			if (_Ice == null || _Ice.NeedToBeDeleted()){
				_IsToDelete = true;
			}
		}
	}
	
	public void Draw(SpriteBatch spr){
		if (_Ice != null) _Ice.Draw(spr);
		spr.setColor(1,1,1,_ChainAlpha);
		if (_TextureChain != null) spr.draw(_TextureChain, _x - GameSettings.GemSize / 2, Gdx.graphics.getHeight() - _y- GameSettings.GemSize / 2, GameSettings.GemSize, GameSettings.GemSize);
		spr.setColor(1,1,1,1);
	}
	
	public boolean ContainsChain(){
		return (_BaseHardness == GetHardness());
	}
	public boolean IsChain(){
		return true;
	}	
}
