/*
 * Loads and owns every texture and atlas region the game draws, as static fields shared across
 * screens. LoadTextures creates the textures from internal files. It gives the menu icons, logos
 * and shine linear filtering and cuts named regions out of the interface and shine images.
 * InitTextureFilters switches the backgrounds, interface, gem and grid textures to nearest
 * filtering. It dereferences those fields, so it must run after LoadTextures, and
 * GameSettings.RecalculateGemSize likewise needs TextureGemSet to be loaded.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Textures {
	public static Texture TextureGameBackground;
	public static Texture TextureMenuBackground;
	
	public static Texture TextureGemSet;
	public static Texture TextureGemsGrid;
	public static Texture TextureGridElement;
	public static Texture TextureStatusPanel;
	
	/**
	 * Private because callers use the regions cut from it rather than the whole image.
	 */
	private static Texture TextureInterface;
	public static TextureRegion TextureButtonSmall;
	public static TextureRegion TextureButtonMedium;
	public static TextureRegion TextureButtonLarge;
	public static TextureRegion TextureTimerBorder;
	public static TextureRegion TextureTimerFill;
	public static TextureRegion TextureTimerFillBack;
	public static TextureRegion TextureFade;
	public static TextureRegion TextureWindow;
	public static TextureRegion TextureButtonLevel;
	public static TextureRegion TextureStarFill;
	public static TextureRegion TextureStarEmpty;
	public static Texture TextureMusicOn;
	public static Texture TextureMusicOff;
	public static Texture TextureSoundOn;
	public static Texture TextureSoundOff;
	public static Texture TextureShine;
	public static TextureRegion TextureRegShine;
	
	public static Texture TextureRate;
	public static Texture TextureMore;
	public static Texture TexturePJW;
	public static Texture TextureSplash;
	
	public static Texture TextureFB;
	public static Texture TextureTW;
	public static Texture TextureSnow;
	
	public static final int TEXTURE_GEM_SIZE = 96;
	
	/**
	 * Divisor applied to every interface region coordinate; at 1 the coordinates are used as-is,
	 * and a larger value scales them down with integer division, e.g. 1599 / 2 gives 799.
	 */
	private static int Mod = 1;
	
	/**
	 * Nearest filtering samples single texels with no blending when these textures are scaled.
	 */
	public static void InitTextureFilters(){
		TextureMenuBackground.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureGameBackground.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureInterface.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureGemSet.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureGemsGrid.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureStatusPanel.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		TextureGridElement.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
	}
	
	public static void LoadTextures(){
		TextureSoundOn = new Texture(Gdx.files.internal("mainmenu/sound_on.png"));
		// Each texture's filter is set right after creation, because later regions and draws use
		// the Texture object's current filter.
		TextureSoundOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureSoundOff = new Texture(Gdx.files.internal("mainmenu/sound_off.png"));
		TextureSoundOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureMusicOn = new Texture(Gdx.files.internal("mainmenu/music_on.png"));
		TextureMusicOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureMusicOff = new Texture(Gdx.files.internal("mainmenu/music_off.png"));
		TextureMusicOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		TextureRate = new Texture(Gdx.files.internal("mainmenu/obv_rate.png"));
		TextureRate.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureMore = new Texture(Gdx.files.internal("mainmenu/obv_more.png"));
		TextureMore.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TexturePJW = new Texture(Gdx.files.internal("mainmenu/obv_pjw.png"));
		TexturePJW.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		TextureSplash = new Texture(Gdx.files.internal("mainmenu/ng_logo.jpg"));
		TextureSplash.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		TextureFB = new Texture(Gdx.files.internal("mainmenu/obv_fb.png"));
		TextureFB.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureTW = new Texture(Gdx.files.internal("mainmenu/obv_tw.png"));
		TextureTW.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// TextureSnow gets no setFilter call here, so it keeps the Texture default filter.
		TextureSnow = new Texture(Gdx.files.internal("graphics/Snow.png"));
		
		TextureShine = new Texture(Gdx.files.internal("graphics/Shine.png"));
		TextureShine.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// The textures from here down are filtered later by InitTextureFilters, not in this
		// method.
		TextureInterface = new Texture(Gdx.files.internal("graphics/Interface.png"));
		TextureGemSet = new Texture(Gdx.files.internal("graphics/GemSetClassic.png"));
		TextureGemsGrid = new Texture(Gdx.files.internal("graphics/GridBg.png"));
		TextureStatusPanel = new Texture(Gdx.files.internal("graphics/Status.png")); 
		TextureGridElement = new Texture(Gdx.files.internal("graphics/GridElement.png"));
		TextureMenuBackground = new Texture(Gdx.files.internal("graphics/MenuBackground.jpg"));
		TextureGameBackground = new Texture(Gdx.files.internal("graphics/GameBackground.jpg"));
		
		// Each region is an x, y, width, height rectangle in pixels of the interface image, with y
		// measured from the image's top edge as TextureRegion expects.
		TextureButtonSmall = new TextureRegion(TextureInterface, 1599 / Mod, 580 / Mod, 285 / Mod, 162 / Mod);
		TextureButtonMedium = new TextureRegion(TextureInterface, 1546 / Mod, 309 / Mod, 383 / Mod, 208 / Mod);
		TextureButtonLarge = new TextureRegion(TextureInterface, 1455 / Mod, 23 / Mod, 569 / Mod, 213 / Mod);
		TextureTimerBorder = new TextureRegion(TextureInterface, 1450 / Mod, 1110 / Mod, 264 / Mod, 423 / Mod);
		TextureTimerFill = new TextureRegion(TextureInterface, 1770 / Mod, 1181 / Mod, 264 / Mod, 294 / Mod);
		TextureTimerFillBack = new TextureRegion(TextureInterface, 1450 / Mod, 1580 / Mod, 264 / Mod, 423 / Mod);
		TextureFade = new TextureRegion(TextureInterface, 1837 / Mod, 1868 / Mod, 100 / Mod, 100 / Mod);
		TextureWindow = new TextureRegion(TextureInterface, 511 / Mod, 1107 / Mod, 921 / Mod, 684 / Mod);
		TextureButtonLevel = new TextureRegion(TextureInterface, 1749 / Mod, 770 / Mod, 286 / Mod, 194 / Mod);
		TextureStarFill = new TextureRegion(TextureInterface, 1790 / Mod, 1000 / Mod, 64 / Mod, 64 / Mod);
		TextureStarEmpty = new TextureRegion(TextureInterface, 1900 / Mod, 1000 / Mod, 64 / Mod, 64 / Mod);
		// Uses the top-left 32x32 pixels of the shine texture, with no Mod scaling.
		TextureRegShine = new TextureRegion(TextureShine, 0, 0, 32, 32);
	}
}
