/*
 * Calls the scene's star rating directly with turn counts on each side of the 30 and 50 limits and
 * reads back the stars saved.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Stars by turns: 30 or fewer give 3, up to 50 give 2, more give 1. */
@RunWith(RobolectricTestRunner.class)
public class StarsTest {
	@Test
	public void starsFollowTheTurnsUsed() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);
		int[][] turnsAndStars = { { 30, 3 }, { 31, 2 }, { 50, 2 }, { 51, 1 } };
		// Each case uses its own level slot, since saved states are never lowered and a 2 would
		// not replace an earlier 3.
		for (int level = 0; level < turnsAndStars.length; level++) {
			GameSettings.SelectedLevel = level;
			Game.set(Game.scene(), "_Turns", turnsAndStars[level][0]);
			Game.call(Game.scene(), "SetLevelCompleteRate");
			assertEquals(turnsAndStars[level][1], Game.save().getInt("Level" + level, 0));
		}
	}
}
