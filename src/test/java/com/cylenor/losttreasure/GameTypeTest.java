/*
 * Reads the menu scene's _State, 1 on the game-type screen and 0 on the main menu, after Start
 * Game and after each way back.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 7, Game type: Start Game opens Relax / Story / Time / Back; the Back button or key returns to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class GameTypeTest {
	@Test
	public void startGameOpensTheGameTypesAndBackReturns() {
		Phone phone = Game.menu();
		Game.tap(phone, Game.START);
		assertEquals((byte) 1, Game.get(Game.scene(), "_State"));
		Game.tap(phone, Game.BACK);
		assertEquals((byte) 0, Game.get(Game.scene(), "_State"));

		Game.tap(phone, Game.START);
		// The Back key here steps back one screen only; the activity keeps running.
		phone.back();
		assertEquals((byte) 0, Game.get(Game.scene(), "_State"));
		assertEquals(false, phone.activity.isFinishing());
	}
}
