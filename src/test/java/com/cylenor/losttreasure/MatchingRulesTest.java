/*
 * Lines up three in column 0 and checks the first score. It then waits for the cascade the falling
 * gems make and checks its score against the number of destroying gems.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylenor.losttreasure.objects.Gem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Matching and scoring: a column line scores 3² x 100; the cascade it causes scores gems² x 100 x 2. */
@RunWith(RobolectricTestRunner.class)
public class MatchingRulesTest {
	@Test
	public void aColumnLineAndItsCascadeScoreByCountAndStep() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);
		// Column 0 holds 5 at rows 4 and 5; the 5 swapped in from (1,6) completes it for 3² x 100
		// = 900 and leaves 1s at (1,6) and (2,6).
		Game.fire(phone, 1, 6, 0, 6, "", "", "", "", "54012340", "51234012", "15101234");
		assertEquals(900, Game.score());
		for (int row = 4; row < 7; row++) assertTrue(Game.gem(0, row).IsDestroying());

		// The 1 from base row 3 falls three cells to (0,6) and joins them; with 3 gems the total
		// would be 900 + 3² x 100 x 2 = 2700.
		Game.until(phone, () -> Game.score() != 900);
		for (int col = 0; col < 3; col++) assertTrue(Game.gem(col, 6).IsDestroying());
		int gems = ((List<?>) Game.call(Game.scene(), "GetListOfDestroyingGems")).size();
		assertEquals(900 + gems * gems * 100 * 2, Game.score());
	}
}
