/*
 * Plays the seventh story level, unlocked by saving one star for each of levels 0 to 5, and checks
 * three barrier rules in turn, rewriting the gem types before each move. A chained gem refuses
 * swaps, keeps its place and leaves the cell below it empty. A line through chained cells breaks
 * those chains. An ice block survives one collection with one layer left and goes on the second.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cylenor.losttreasure.objects.Barrier;
import com.cylenor.losttreasure.objects.BarrierChain;
import com.cylenor.losttreasure.objects.Gem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Barriers (level 7): a chained gem stays put (a gem dragged onto it is let go) and holds up its column until its chain breaks; ice of two layers takes two hits. */
@RunWith(RobolectricTestRunner.class)
public class BarrierRulesTest {
	@Test
	public void chainsHoldTheirGemsUntilBrokenAndDoubleIceTakesTwoHits() {
		SharedPreferences.Editor save = Game.save().edit().putBoolean("SaveEnabled", true);
		for (int i = 0; i < 6; i++) save.putInt("Level" + i, 1);
		save.commit();
		Phone phone = Game.menu();
		// level(6) is x = 1 * 1024 / 5 + 102 = 306 on the lower row, y = 350; the OK after it
		// closes the level's opening window.
		Game.play(phone, Game.STORY, Game.level(6));
		Game.tap(phone, Game.OK);
		phone.frames(60);

		Gem chained = Game.gem(2, 1);
		// The first drag moves the chained gem itself and the second drags its neighbour onto it;
		// neither counts as a turn.
		phone.drag(Game.x(2), Game.y(1), Game.x(2), Game.y(2));
		phone.drag(Game.x(3), Game.y(1), Game.x(2), Game.y(1));
		assertNull(Game.get(Game.scene(), "_GemA"));
		phone.frames(30);
		assertSame(chained, Game.gem(2, 1));
		assertEquals(0, Game.get(Game.scene(), "_Turns"));

		// Row 2 becomes 4 5 5 2 5 4 0 1, and swapping the 5 at column 4 with the 2 at column 3
		// lines up 5s in columns 1 to 3; afterwards (1,2) and (2,2) stay empty while column 3
		// refills.
		Game.fire(phone, 4, 2, 3, 2, "", "", "45525401");
		Game.until(phone, Game::settled);
		assertNull(Game.gem(1, 2));
		assertNull(Game.gem(2, 2));
		assertSame(chained, Game.gem(2, 1));
		assertNotNull(Game.gem(3, 2));

		// Row 1 becomes 2 3 4 0 1 5 5 4, and the 5 swapped down from (7,0) completes 5s in columns
		// 5 to 7 through the chained cells (5,1) and (6,1); the chain goes at once, the barrier
		// only after settling.
		Game.fire(phone, 7, 0, 7, 1, "01234015", "23401554");
		assertFalse(((BarrierChain) barrier(5, 1)).ContainsChain());
		Game.until(phone, Game::settled);
		assertNull(barrier(5, 1));
		assertNull(barrier(6, 1));
		assertTrue(((BarrierChain) barrier(2, 1)).ContainsChain());

		// Column 6 holds 5 in rows 3 and 4 and gets a third from the swap at row 5; the ice at
		// (6,3) drops to hardness 1 and needs the same move again.
		Game.fire(phone, 7, 5, 6, 5, "", "", "", "12340153", "34012350", "01234015");
		assertEquals(1, barrier(6, 3).GetHardness());
		Game.until(phone, Game::settled);
		Game.fire(phone, 7, 5, 6, 5, "", "", "", "12340153", "34012350", "01234015");
		Game.until(phone, Game::settled);
		phone.frames(30);
		assertNull(barrier(6, 3));
	}

	private static Barrier barrier(int col, int row) {
		return ((Barrier[][]) Game.get(Game.scene(), "_Barrier"))[col][row];
	}
}
