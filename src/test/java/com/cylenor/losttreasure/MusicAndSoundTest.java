/*
 * Toggles music from the main menu and again from the game-type screen, where the icon sits in the
 * same place, then toggles sounds twice. Each time it checks the player state and the icon
 * texture. Last it turns music off, asks for the game track and turns music on again.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 5, Music and sound: the icons toggle music and sounds and show the new state; music resumes the last track. */
@RunWith(RobolectricTestRunner.class)
public class MusicAndSoundTest {
	@Test
	public void iconsTurnMusicAndSoundOffAndOn() {
		Phone phone = Game.menu();
		Game.tap(phone, Game.MUSIC);
		assertFalse(GameSound.MUSIC_MENU.isPlaying());
		// Icons are compared by the texture behind each button's region, so the identical texture
		// object has to be used.
		assertSame(Textures.TextureMusicOff, icon("_ButtonMusic"));

		Game.tap(phone, Game.START);
		Game.tap(phone, Game.MUSIC);
		assertTrue(GameSound.MUSIC_MENU.isPlaying());
		assertSame(Textures.TextureMusicOn, icon("_ButtonMusic"));
		Game.tap(phone, Game.SOUND);
		assertFalse(GameSound.IsSoundOn());
		assertSame(Textures.TextureSoundOff, icon("_ButtonSound"));
		Game.tap(phone, Game.SOUND);
		assertTrue(GameSound.IsSoundOn());

		GameSound.TurnMusic();
		GameSound.PlayMusic(GameSound.MUSIC_GAME);
		// Asking for a track while music is off doesn't start it; turning music on then plays that
		// track, not the menu one.
		assertFalse(GameSound.MUSIC_GAME.isPlaying());
		GameSound.TurnMusic();
		assertTrue(GameSound.MUSIC_GAME.isPlaying());
		assertFalse(GameSound.MUSIC_MENU.isPlaying());
	}

	private static Texture icon(String button) {
		return ((TextureRegion) Game.get(Game.get(Game.scene(), button), "_TextureButton")).getTexture();
	}
}
