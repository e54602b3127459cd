/*
 * Drives Player straight against the save file. The first load fills in defaults and enables
 * saving; saving writes the records and level states; a later load reads values changed in the
 * file.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Saving and loading progress: defaults on the first load, values read back, states never lowered. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	@Test
	public void firstLoadWritesDefaultsLaterLoadsReadTheFile() {
		SharedPreferences file = RuntimeEnvironment.getApplication().getSharedPreferences("Treasure2Save", 0);
		Player player = Player.Get();
		player.LoadData(file);
		assertTrue(file.getBoolean("SaveEnabled", false));
		assertEquals(0, file.getInt("RecordArcade", -1));
		assertEquals(-1, player.LastCompletedLevel());

		player.SetRecordArcade(900);
		player.SetLevelState(0, 3);
		// A lower state for the same level is ignored, so Level0 is still saved as 3.
		player.SetLevelState(0, 1);
		player.SaveData();
		assertEquals(900, file.getInt("RecordArcade", 0));
		assertEquals(3, file.getInt("Level0", 0));

		file.edit().putInt("RecordTime", 4200).putInt("Level1", 2).commit();
		player.LoadData(file);
		assertEquals(4200, player.GetRecordTime());
		assertEquals(2, player.GetLevelState(1));
		// Level 1 now has stars in the file, so it counts as the last completed.
		assertEquals(1, player.LastCompletedLevel());
	}
}
