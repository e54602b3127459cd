/*
 * Closes the app twice, each time from a fresh start: once with the Exit button, and once with
 * Back on the main menu after leaving the game-type screen.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 4, Exit: the Exit button closes the app; so does Back on the main menu, once per touch. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	@Test
	public void exitButtonAndBackOnTheMainMenuCloseTheApp() {
		Phone phone = Game.menu();
		Game.tap(phone, Game.EXIT);
		assertTrue(phone.activity.isFinishing());

		phone = Game.menu();
		Game.tap(phone, Game.START);
		phone.back();
		// This Back follows the one that left the game types with no touch in between, so the app
		// stays open until the tap below.
		phone.back();
		assertFalse(phone.activity.isFinishing());
		phone.tap(600, 250);
		phone.back();
		assertTrue(phone.activity.isFinishing());
	}
}
