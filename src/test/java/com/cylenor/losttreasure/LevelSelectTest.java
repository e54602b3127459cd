/*
 * Saves two stars for level 0, opens the story level list and checks each button's star count. It
 * then taps a locked level and an open one.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylenor.losttreasure.scenes.ScenePreloader;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 8, Level select: stars per level, locked levels answer, an open level starts, Back returns. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {
	@Test
	public void levelsShowTheirStarsAndOnlyOpenOnesStart() {
		Game.save().edit().putBoolean("SaveEnabled", true).putInt("Level0", 2).commit();
		Phone phone = Game.menu();
		Game.tap(phone, Game.START);
		Game.tap(phone, Game.STORY);
		List<?> buttons = (List<?>) Game.get(Game.scene(), "_ButtonLevel");
		assertEquals(10, buttons.size());
		for (int i = 0; i < 10; i++) assertEquals(i == 0 ? 2 : 0, Game.get(buttons.get(i), "_NumStars"));

		// level(2) is at x = 2048 / 5 + 102 = 511, y = 200; level 1 is not done, so a message
		// window answers instead.
		Game.tap(phone, Game.level(2));
		assertEquals("You must complete \nthe previous levels!", Game.window());
		Game.tap(phone, Game.OK);
		phone.frames(60);
		Game.tap(phone, Game.BACK);
		assertEquals((byte) 1, Game.get(Game.scene(), "_State"));

		Game.tap(phone, Game.STORY);
		// Level 1 opens because level 0 has stars, and the tap goes straight to the loading scene
		// with story mode and level 1 set.
		Game.tap(phone, Game.level(1));
		assertTrue(Game.scene() instanceof ScenePreloader);
		assertEquals(GameSettings.GAME_TYPE_STORY, GameSettings.GameType);
		assertEquals(1, GameSettings.SelectedLevel);
	}
}
