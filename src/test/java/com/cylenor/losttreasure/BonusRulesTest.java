/*
 * Creates each bonus by rewriting row types and making one swap, then fires it with a second line
 * through it and checks which gems are being destroyed. The last two cases set the modifiers on
 * two neighbouring gems directly instead of building them.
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

/** Bonus creation and firing: five in a line, colour; an L, splash (cells within two); row with splash, three rows; colour with splash, both. */
@RunWith(RobolectricTestRunner.class)
public class BonusRulesTest {
	@Test
	public void colourSplashAndTheRowWithSplashCombination() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);

		Gem colour = Game.gem(3, 4);
		// The 5 from (3,4) fills row 3 with 5s from column 1 to 5, five in a line, which makes a
		// colour bonus.
		Game.fire(phone, 3, 4, 3, 3, "", "", "", "15545523", "34052340");
		Game.until(phone, Game::settled);
		assertEquals(Gem.BONUS_MOD_COLOR, colour.GetBonusModifier());
		// The new line of 5s at columns 3 to 5 of row 3 takes in the colour bonus, which takes
		// every 5, here the ones planted at (0,0) and (7,6).
		Game.fire(phone, 5, 2, 5, 3, "51234012", "", "40123501", "12355123", "", "", "23401235");
		assertTrue(Game.gem(0, 0).IsDestroying() && Game.gem(7, 6).IsDestroying());
		Game.until(phone, Game::settled);

		Gem splash = Game.gem(2, 3);
		// Row 3 becomes 1 2 4 5 5 5 2 3 while column 3 already holds 5 in rows 1 and 2, so the
		// swapped gem, now at (3,3), sits at the corner of an L.
		Game.fire(phone, 2, 3, 3, 3, "", "23451234", "40153401", "12545523");
		Game.until(phone, Game::settled);
		assertEquals(Gem.BONUS_MOD_SPLASH, splash.GetBonusModifier());
		Game.fire(phone, 2, 5, 3, 5, "", "", "", "12350123", "34052340", "01534012");
		// Cells two away along the row or column and diagonal neighbours are destroyed; cells
		// three away are not.
		for (int[] near : new int[][] { { 1, 3 }, { 5, 3 }, { 3, 1 }, { 2, 2 }, { 4, 4 } })
			assertTrue(Game.gem(near[0], near[1]).IsDestroying());
		assertFalse(Game.gem(0, 3).IsDestroying() || Game.gem(6, 3).IsDestroying() || Game.gem(3, 0).IsDestroying());
		Game.until(phone, Game::settled);

		Game.gem(2, 3).SetBonusModifier(Gem.BONUS_MOD_ROW);
		Game.gem(3, 3).SetBonusModifier(Gem.BONUS_MOD_SPLASH);
		// 5s at columns 2 to 4 of row 3 take in both bonuses, so rows 2 to 4 clear across all 8
		// columns.
		Game.fire(phone, 4, 4, 4, 3, "", "", "", "12550123", "34015340");
		for (int col = 0; col < 8; col++)
			for (int row = 2; row < 5; row++) assertTrue(Game.gem(col, row).IsDestroying());
		Game.until(phone, Game::settled);

		Game.gem(2, 3).SetBonusModifier(Gem.BONUS_MOD_COLOR);
		Game.gem(3, 3).SetBonusModifier(Gem.BONUS_MOD_SPLASH);
		// Same swap with a 5 planted at (0,0): the colour part reaches it, the splash part reaches
		// (3,1) and (5,3).
		Game.fire(phone, 4, 4, 4, 3, "51234012", "", "", "12550123", "34015340");
		assertTrue(Game.gem(0, 0).IsDestroying() && Game.gem(3, 1).IsDestroying() && Game.gem(5, 3).IsDestroying());
	}
}
