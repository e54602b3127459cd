/*
 * Checks the first start: the layout holds two hidden ad views, the save file gets defaults, the
 * splash's alpha shows in its batch colour and the menu plays its music. Then a record saved and
 * cleared in memory has to come back after a restart.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.cylenor.losttreasure.scenes.SceneMenu;
import com.cylenor.losttreasure.scenes.SceneSplash;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 1, Start: layout, progress loaded (defaults on the first start), splash fading into the menu and its music. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashFadesIntoTheMenuWithItsMusicAndProgressIsReadBack() {
		Phone phone = Phone.start();
		RelativeLayout layout = (RelativeLayout) ((ViewGroup) phone.activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, layout.getChildCount());
		// Children 1 and 2 have to be ad views, and both are gone at start.
		for (int i = 1; i < 3; i++) assertEquals(View.GONE, ((AdView) layout.getChildAt(i)).getVisibility());
		assertTrue(Game.save().getBoolean("SaveEnabled", false));
		assertTrue(Game.scene() instanceof SceneSplash);
		phone.frames(30);
		assertEquals((Float) Game.get(Game.scene(), "_Alpha"), ((SpriteBatch) Game.get(Game.scene(), "_Sprite")).getColor().a, 0.01f);

		phone.untilMenu();
		assertTrue(Game.scene() instanceof SceneMenu);
		assertTrue(GameSound.MUSIC_MENU.isPlaying());
		assertFalse(GameSound.MUSIC_GAME.isPlaying());

		Player.Get().SetRecordTime(2500);
		Player.Get().SaveData();
		// Cleared in memory, so the value after the restart can only come from the file.
		Player.Get().SetRecordTime(0);
		Phone.start();
		assertEquals(2500, Player.Get().GetRecordTime());
	}
}
