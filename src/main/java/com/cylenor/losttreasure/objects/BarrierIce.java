/*
 * Represents an ice layer with hardness 1 (normal) or 2 (harder), each with its own image. As
 * hardness is lowered from outside, by Crash or by an owning chain, Update fades out the images
 * that no longer apply. Once hardness is zero and both images have faded away, the ice marks
 * itself for deletion.
 */
package com.cylenor.losttreasure.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.cylenor.losttreasure.GameSettings;
import com.cylenor.losttreasure.Textures;

public class BarrierIce extends Barrier{
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_HARDER = 2;
	
	private TextureRegion _TextureIceNormal = null;
	private TextureRegion _TextureIceHarder = null;
	
	private float _IceNormalAlpha = 1;
	private float _IceHarderAlpha = 1;
	
	public BarrierIce(int iceType){
		SetHardness(iceType);
		InitIceImages();
	}
		
	public void Update(){
		// Hardness 2 leaves the images alone, 1 fades the harder image, and 0 fades both and
		// checks for deletion. Each fade runs at 0.04 per frame, so it takes 25 frames.
		switch(GetHardness()){
		   case TYPE_NORMAL: DisappearImage(_TextureIceHarder); break;
		   case 0:			 DisappearImage(_TextureIceHarder); DisappearImage(_TextureIceNormal); CheckShouldBeDeleted(); break;
		}
	}
	
	public void Draw(SpriteBatch spr){
		spr.setColor(1,1,1,_IceNormalAlpha);
		// The normal image is hidden under an opaque harder image and appears once the harder one
		// starts fading or is gone.
		if (_TextureIceNormal != null && (_TextureIceHarder == null || (_IceHarderAlpha < 1))) spr.draw(_TextureIceNormal, _x - GameSettings.GemSize / 2, Gdx.graphics.getHeight() - _y- GameSettings.GemSize / 2, GameSettings.GemSize, GameSettings.GemSize);
		spr.setColor(1,1,1,_IceHarderAlpha);
		if (_TextureIceHarder != null) spr.draw(_TextureIceHarder, _x - GameSettings.GemSize / 2, Gdx.graphics.getHeight() - _y- GameSettings.GemSize / 2, GameSettings.GemSize, GameSettings.GemSize);
		spr.setColor(1,1,1,1);
	}
	
	private void CheckShouldBeDeleted(){
		if (_TextureIceHarder == null && _TextureIceNormal == null){
			_IsToDelete = true;
		}
	}
	
	private void DisappearImage(TextureRegion tex){
		if (tex != null){
			// The comparison is by reference, so the argument must be one of the two fields.
			if (tex == _TextureIceNormal){
				_IceNormalAlpha -= 0.04f;
				if (_IceNormalAlpha <= 0){
					_TextureIceNormal = null;
				}
			}
			if (tex == _TextureIceHarder){
				_IceHarderAlpha -= 0.04f;
				if (_IceHarderAlpha <= 0){
					_TextureIceHarder = null;
				}
			}
		}
	}
	private void InitIceImages(){
		if (GetHardness() >= 1){
			_TextureIceNormal = new TextureRegion(Textures.TextureGemSet, 576, 0, Textures.TEXTURE_GEM_SIZE, Textures.TEXTURE_GEM_SIZE);
		}
		if (GetHardness() == 2){
			_TextureIceHarder = new TextureRegion(Textures.TextureGemSet, 672, 0, Textures.TEXTURE_GEM_SIZE, Textures.TEXTURE_GEM_SIZE);
		}
	}
}
