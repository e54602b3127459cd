/*
 * Takes a count of native buffer bytes and managed textures on the game-type screen and taps
 * Relax. It checks that the loading screen frees one texture and allocates no buffers. It then
 * counts frames until the game scene starts, with the rectangle ad shown on every one.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.BufferUtils;
import com.cylenor.losttreasure.scenes.SceneGame;
import com.cylenor.losttreasure.scenes.ScenePreloader;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 9, Loading screen: the menu releases its batch and banner, 180 frames with the preload ad, then the 50-frame fade into the game. */
@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
	@Test
	public void loadingScreenShowsForThreeSecondsThenTheGame() {
		Phone phone = Game.menu();
		Game.tap(phone, Game.START);
		int bytes = BufferUtils.getAllocatedBytesUnsafe(), textures = Texture.getNumManagedTextures();
		Game.tap(phone, Game.RELAX);
		assertEquals(bytes, BufferUtils.getAllocatedBytesUnsafe());
		assertEquals(textures - 1, Texture.getNumManagedTextures());
		int frames = 0;
		for (; Game.scene() instanceof ScenePreloader; frames++) {
			assertTrue(phone.adShown(AdSize.MEDIUM_RECTANGLE));
			phone.frame();
		}
		assertTrue(Game.scene() instanceof SceneGame);
		// 180 loading frames plus the 50-frame fade make 230, which lies inside the 225 to 232
		// allowed.
		assertTrue("frames: " + frames, frames >= 225 && frames <= 232);
	}
}
