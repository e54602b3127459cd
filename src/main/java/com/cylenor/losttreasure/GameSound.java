/*
 * Loads the game's sound effects and two music tracks, and gates playback behind separate music
 * and sound switches. PlayMusic remembers the last requested track even while music is off.
 * TurnMusic can then resume that track when music is switched back on. InitSound must run before
 * any play call.
 */
package com.cylenor.losttreasure;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class GameSound {
	
	public static Sound SOUND_COLLECT_GEM_1;
	public static Sound SOUND_COLLECT_GEM_2;
	public static Sound SOUND_COLLECT_GEM_3;
	public static Sound SOUND_COLLECT_GEM_4;
	public static Sound SOUND_SET_BONUS_GEM;
	
	public static Music MUSIC_GAME;
	public static Music MUSIC_MENU;
	
	/**
	 * CurrentMusic is the track actually playing, LastMusicRequest the one the game most recently
	 * asked for; they differ while music is off.
	 */
	private static Music CurrentMusic = null;
	private static Music LastMusicRequest = null;
	
	private static boolean _IsMusicOn = true;
	private static boolean _IsSoundOn = true;
	
	private static boolean _IsMusicPlaying = false;
	
	public static void InitSound(){
		SOUND_COLLECT_GEM_1 = Gdx.audio.newSound(Gdx.files.internal("sound/CollectGem1.mp3"));
		SOUND_COLLECT_GEM_2 = Gdx.audio.newSound(Gdx.files.internal("sound/CollectGem2.mp3"));
		SOUND_COLLECT_GEM_3 = Gdx.audio.newSound(Gdx.files.internal("sound/CollectGem3.mp3"));
		SOUND_COLLECT_GEM_4 = Gdx.audio.newSound(Gdx.files.internal("sound/CollectGem4.mp3"));
		SOUND_SET_BONUS_GEM = Gdx.audio.newSound(Gdx.files.internal("sound/SetBonusGem.mp3"));
		
		MUSIC_GAME = Gdx.audio.newMusic(Gdx.files.internal("music/Groove Grove.mp3"));
		MUSIC_MENU = Gdx.audio.newMusic(Gdx.files.internal("music/Home Base Groove.mp3"));
	}
	
	public static void PlaySound(Sound snd){
		if (_IsSoundOn) snd.play();
	}
	
	public static void PlayMusic(Music music){
		LastMusicRequest = music;
		// Re-requesting the playing track does nothing, so it is not restarted from the beginning.
		if (CurrentMusic == LastMusicRequest) return;
		if (_IsMusicOn){
			// Only one track plays at a time: the previous one is stopped before switching.
			if (_IsMusicPlaying) CurrentMusic.stop();
			CurrentMusic = music;
			CurrentMusic.setLooping(true);
			CurrentMusic.play();
			_IsMusicPlaying = true;
		}
	}
	
	public static void TurnMusic(){
		_IsMusicOn = !_IsMusicOn;
		if (!_IsMusicOn && _IsMusicPlaying){
			_IsMusicPlaying = false;
			CurrentMusic.stop();
			// Clearing CurrentMusic lets a later PlayMusic of the same track get past the equality
			// check and start again.
			CurrentMusic = null;
		}
		if (_IsMusicOn && !_IsMusicPlaying && LastMusicRequest != null){
			PlayMusic(LastMusicRequest);
		}
	}
	
	public static void TurnSound(){
		_IsSoundOn = !_IsSoundOn;
	}
	
	public static boolean IsMusicOn(){
		return _IsMusicOn;
	}
	
	public static boolean IsSoundOn(){
		return _IsSoundOn;
	}
}
