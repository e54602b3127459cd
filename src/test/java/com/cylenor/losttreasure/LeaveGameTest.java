/*
 * Enters a Relax game twice and leaves it once by the on-screen Back button and once by the Back
 * key, each time waiting up to 5000 frames for the menu scene.
 */
package com.cylenor.losttreasure;

import com.cylenor.losttreasure.scenes.SceneMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 14, Leave a game: the Back button or the Back key in a game returns to the menu. */
@RunWith(RobolectricTestRunner.class)
public class LeaveGameTest {
	@Test
	public void backButtonAndBackKeyLeaveTheGame() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);
		Game.tap(phone, Game.GAME_BACK);
		Game.until(phone, () -> Game.scene() instanceof SceneMenu);

		phone.frames(60);
		Game.play(phone, Game.RELAX);
		phone.back();
		Game.until(phone, () -> Game.scene() instanceof SceneMenu);
	}
}
