/*
 * Runs the game loop. On create it sets up rendering, sound, font, textures and levels, then opens
 * the splash scene. Each frame it converts frame time to 60 fps units, updates and draws the
 * current scene and the window queue, and draws a full-screen fade overlay. A scene change
 * requested while a scene exists is only stored; the overlay fades in, and once it is opaque the
 * old scene is deleted and the new one built, after which the overlay fades out. CheckBanners
 * dereferences the handler, so the game must be built with the handler constructor.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.scenes.Scene;
import com.cylenor.losttreasure.scenes.SceneGame;
import com.cylenor.losttreasure.scenes.SceneMenu;
import com.cylenor.losttreasure.scenes.ScenePreloader;
import com.cylenor.losttreasure.scenes.SceneSplash;

public class Treasure extends Game {
	private static Scene _CurrentScene = null;
	private static IActivityRequestHandler _ActivityReqH;
	public static float DeltaTime;
	
	/**
	 * Zero means no switch is pending; non-zero freezes updates and makes RenderFade raise the
	 * overlay.
	 */
	private static int _NextSceneId = 0;
	
	public final static int SCENE_MENU     = 1;
	public final static int SCENE_GAME     = 2;
	public final static int SCENE_SPLASH   = 3;
	public final static int SCENE_PRELOADER= 4;

	private static final float FADE_SPEED = 0.02f;
	/**
	 * Overlay opacity starts at 1, so the first scene fades in. At 0.02 per frame, each fade takes
	 * 50 frames.
	 */
	private static float _Alpha = 1;
	private static SpriteBatch _SpriteFade;
	
	// While a scene is active the switch is deferred until the fade-out completes
	public static void SetCurrentScene(int scene){
		if (_CurrentScene != null){
			_NextSceneId = scene;
		}else{
			if (scene == SCENE_MENU  ) _CurrentScene = new SceneMenu();
			if (scene == SCENE_GAME  ) _CurrentScene = new SceneGame();
			if (scene == SCENE_SPLASH) _CurrentScene = new SceneSplash();
			CheckBanners(scene);
		}
	}

	public static void SetPreloaderScene(){
		_CurrentScene.Delete();
		_CurrentScene = new ScenePreloader();
		CheckBanners(Treasure.SCENE_PRELOADER);
	}
	
	private static void CheckBanners(int scene){
		// The small ad shows only on the menu and the preload ad only on the preloader; any other
		// id hides both.
		if (scene == Treasure.SCENE_MENU){
			_ActivityReqH.ShowSmallAd(true);
		}else {
			_ActivityReqH.ShowSmallAd(false);
		}
		if (scene == Treasure.SCENE_PRELOADER){
			_ActivityReqH.ShowPreloadAd(true);
		}else{
			_ActivityReqH.ShowPreloadAd(false);
		}
	}
	@Override
	public void create() {
		Gdx.graphics.setContinuousRendering(true);
		Gdx.graphics.setVSync(true);
		InitSettings();
		LaunchGame();
	}
	
	private void InitSettings(){
		_SpriteFade = new SpriteBatch();
		GameSound.InitSound();
		Gdx.input.setCatchBackKey(true);
		Globals.LoadFont();
		Globals.RecalculateGlobalScale();
		// Each axis is capped at 1, so text shrinks on small screens but is never enlarged.
		Globals.Font.setScale(Globals.gScaleX > 1 ? 1 : Globals.gScaleX,  Globals.gScaleY > 1 ? 1: Globals.gScaleY);
		Textures.LoadTextures();
		Textures.InitTextureFilters();
		Level.InitializeLevels();
	}
	
	 public Treasure(){}
	
	 public Treasure(IActivityRequestHandler ActivityHandler){
		_ActivityReqH = ActivityHandler;
	 }
	 
	@Override
	public void render() {
		// Frame time in 60 fps frames: about 1 at 60 fps, about 2 at 30 fps.
		DeltaTime = Gdx.graphics.getDeltaTime() * 60;
		update();
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		_CurrentScene.Render();
		WinGui.GetInstance().Render();
		RenderFade();
	}
	
	private void RenderFade(){
		if (_NextSceneId != 0){
			_Alpha += FADE_SPEED;
			if (_Alpha >= 1){
				_Alpha = 1;
				_CurrentScene.Delete();
				_CurrentScene = null;
				// _CurrentScene is null by now, so SetCurrentScene builds the scene at once
				// instead of deferring again.
				SetCurrentScene(_NextSceneId);
				_NextSceneId = 0;
			}
		}else{
			if (_Alpha > 0){
				_Alpha -= FADE_SPEED;
				if (_Alpha <= 0){
					_Alpha = 0;
				}
			}
		}
		if (_Alpha != 0){
			_SpriteFade.begin();
			_SpriteFade.setColor(1,1,1,_Alpha);
			_SpriteFade.draw(Textures.TextureFade,0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			_SpriteFade.end();
		}
	}
	
	public void update(){
		// Updates pause while a switch is pending, so the outgoing scene stays still under the
		// fade.
		if (_NextSceneId == 0){
			WinGui.GetInstance().Update();
			_CurrentScene.Update();
		}
		
	}
	@Override
	public void resize(int sizex, int sizey) {
		super.resize(sizex, sizey);
		Globals.RecalculateGlobalScale();
	}
	
	@Override
	public void dispose() {
		_SpriteFade.dispose();
	}
	
	private void LaunchGame(){
		SetCurrentScene(Treasure.SCENE_SPLASH);
	}
	
}
