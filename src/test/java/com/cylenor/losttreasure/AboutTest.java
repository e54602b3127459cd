/*
 * Opens the About window from the menu and queues a second text window behind it. It then closes
 * both with OK, checking that the front of the queue moves on and at last empties.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cylenor.losttreasure.objects.gui.WindowText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 3, About: the authors' window until OK; windows queue, only the first is shown and takes touches. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	@Test
	public void aboutWindowClosesOnOkAndTheNextQueuedWindowFollows() {
		Phone phone = Game.menu();
		Game.tap(phone, Game.ABOUT);
		assertTrue(Game.window().startsWith("Authors\n"));
		// Added while the About window is still in front, so it waits in the list instead of
		// showing.
		WinGui.GetInstance().AddWindow(new WindowText("second"));

		Game.tap(phone, Game.OK);
		phone.frames(60);
		assertEquals("second", Game.window());
		Game.tap(phone, Game.OK);
		phone.frames(60);
		assertNull(Game.window());
	}
}
