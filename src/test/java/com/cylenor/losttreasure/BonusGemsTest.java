/*
 * Builds four in a row in Relax mode and checks that the swapped gem survives with a row or column
 * bonus. It then collects that gem in a new line and checks that its whole row or column is being
 * destroyed.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cylenor.losttreasure.objects.Gem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 11, Bonus gems: four in a line make the swapped gem a row or column bonus, which clears its line when collected. */
@RunWith(RobolectricTestRunner.class)
public class BonusGemsTest {
	@Test
	public void fourInALineMakeARowOrColumnBonusThatClearsItsLine() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);
		Gem bonus = Game.gem(3, 4);
		// Row 3 is 1 5 5 4 5 1 2 3, so the 5 from (3,4) completes 5s in columns 1 to 4; 900
		// matches three gems at 3² x 100, the fourth staying on the board as the bonus.
		Game.fire(phone, 3, 4, 3, 3, "", "", "", "15545123", "34052340");
		assertEquals(900, Game.score());
		Game.until(phone, Game::settled);
		int mod = bonus.GetBonusModifier();
		assertTrue(mod == Gem.BONUS_MOD_ROW || mod == Gem.BONUS_MOD_COL);
		assertEquals(bonus, Game.gem(3, 3));
		assertFalse(bonus.IsDestroying());

		// Swapping (5,2) and (5,3) makes 5s at columns 3 to 5 of row 3, a line that takes in the
		// bonus, which kept its modifier through the type rewrite.
		Game.fire(phone, 5, 2, 5, 3, "", "", "40123501", "12355123");
		// The board is 8 columns by 7 rows, so a row bonus clears 8 gems and a column bonus 7.
		for (int i = 0; i < (mod == Gem.BONUS_MOD_ROW ? 8 : 7); i++)
			assertTrue(mod == Gem.BONUS_MOD_ROW ? Game.gem(i, 3).IsDestroying() : Game.gem(3, i).IsDestroying());
	}
}
