/*
 * Plays one swap that makes no line and one that scores in Relax mode, checking turns, score, the
 * saved record and the fall and refill.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.cylenor.losttreasure.objects.Gem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 10, Relax play: a swap that lines up three scores, gems fall and refill; one that doesn't is swapped back. */
@RunWith(RobolectricTestRunner.class)
public class RelaxPlayTest {
	@Test
	public void aLineOfThreeIsCollectedAndScoredAndANoLineSwapGoesBack() {
		Phone phone = Game.menu();
		Game.play(phone, Game.RELAX);
		Game.board(Game.BOARD);
		Gem first = Game.gem(0, 0);
		// The base board has no two neighbours alike, so swapping (0,0) and (1,0) makes no line:
		// the gem comes back, the turn still counts and nothing scores.
		phone.drag(Game.x(0), Game.y(0), Game.x(1), Game.y(0));
		Game.until(phone, Game::settled);
		assertEquals(1, Game.get(Game.scene(), "_Turns"));
		assertSame(first, Game.gem(0, 0));
		assertEquals(0, Game.score());

		Gem above = Game.gem(2, 2);
		// Row 3 becomes 1 2 5 5 0 5 2 3; swapping the 0 and 5 at columns 4 and 5 makes 5s in
		// columns 2 to 4 for 3² x 100 = 900, saved at once as the Relax record.
		Game.fire(phone, 4, 3, 5, 3, "", "", "", "12550523");
		assertEquals(900, Game.score());
		assertEquals(900, Game.save().getInt("RecordArcade", 0));
		Game.until(phone, Game::settled);
		// The gem above the line drops one row, and the top cell of each cleared column refills.
		assertSame(above, Game.gem(2, 3));
		for (int col = 2; col <= 4; col++) assertNotNull(Game.gem(col, 0));
	}
}
