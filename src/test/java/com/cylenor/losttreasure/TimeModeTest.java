/*
 * Scores 900 with one swap in Time mode and checks that it went to the time record only. It then
 * runs the timer down and checks that the game lasts until its last frames and that the menu
 * follows.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylenor.losttreasure.scenes.SceneMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 12, Time mode: a new time record is saved; the 3600-frame timer runs out and the menu returns. */
@RunWith(RobolectricTestRunner.class)
public class TimeModeTest {
	@Test
	public void timerRunsOutIntoTheMenuAndTheRecordIsSaved() {
		Phone phone = Game.menu();
		Game.play(phone, Game.TIME);
		Game.fire(phone, 4, 3, 5, 3, "", "", "", "12550523");
		assertEquals(900, Game.save().getInt("RecordTime", 0));
		assertEquals(0, Game.save().getInt("RecordArcade", 0));

		int left = (Integer) Game.get(Game.get(Game.scene(), "_Timer"), "_CurrentTime");
		assertTrue(left > 3000);
		// Five frames before the end the game is still running; 60 more frames cover the end and
		// the return to the menu.
		phone.frames(left - 5);
		assertTrue(Game.scene() instanceof com.cylenor.losttreasure.scenes.SceneGame);
		phone.frames(60);
		assertTrue(Game.scene() instanceof SceneMenu);
	}
}
