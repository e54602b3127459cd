/*
 * Starts story level 0, checks its goal message and makes one move that breaks the ice. It then
 * follows the win through the saved stars into level 1.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;

import com.cylenor.losttreasure.scenes.Scene;
import com.cylenor.losttreasure.scenes.SceneGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 13, Story levels: the goal first; ice cracks under collected gems; the win saves stars and loads the next level. */
@RunWith(RobolectricTestRunner.class)
public class StoryLevelTest {
	@Test
	public void breakingTheIceOfLevelOneWinsItAndLoadsLevelTwo() {
		Phone phone = Game.menu();
		Game.play(phone, Game.STORY, Game.level(0));
		assertEquals("Destroy the barriers!", Game.window());
		Game.tap(phone, Game.OK);
		phone.frames(60);

		Scene levelOne = Game.scene();
		// Swapping (5,3) and (5,2) gives 5s at columns 3 to 5 of row 2 and 0s at the same columns
		// of row 3, two lines at once.
		Game.fire(phone, 5, 3, 5, 2, "", "", "40155001", "12300523");
		Game.until(phone, () -> "Level Completed!".equals(Game.window()));
		// One turn is well under 30, hence three stars.
		assertEquals(3, Game.save().getInt("Level0", 0));

		Game.tap(phone, Game.OK);
		// Waits for a new game scene, since level 0's scene is also a SceneGame.
		Game.until(phone, () -> Game.scene() instanceof SceneGame && Game.scene() != levelOne);
		assertEquals(1, GameSettings.SelectedLevel);
		assertEquals("Destroy the barriers!", Game.window());
	}
}
