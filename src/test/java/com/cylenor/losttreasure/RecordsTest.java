/*
 * Writes both records into the save file before the start, opens Records and checks the window
 * text, then checks that OK empties the window list.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 2, Records: the window shows the saved records; OK closes it, and one tap opens it once. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
	@Test
	public void recordsWindowShowsTheSavedRecordsUntilOk() {
		Game.save().edit().putBoolean("SaveEnabled", true).putInt("RecordArcade", 1200).putInt("RecordTime", 3400).commit();
		Phone phone = Game.menu();
		Game.tap(phone, Game.RECORDS);
		assertEquals("Records:\nClassic Mode - 1200\nTime Mode - 3400", Game.window());

		Game.tap(phone, Game.OK);
		phone.frames(60);
		assertNull(Game.window());
	}
}
