/*
 * Walks from the splash through the menu and the loading screen into a game, reading which ad
 * sizes are shown at each stage: none during the splash, no rectangle on the menu, only the
 * rectangle while loading, and none once the game runs.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 15, Ads: the banner on the menu only, the preload ad on the loading screen only. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	@Test
	public void eachAdShowsOnItsOwnScreenOnly() {
		Phone phone = Phone.start();
		phone.frames(10);
		assertFalse(phone.adShown(AdSize.BANNER) || phone.adShown(AdSize.MEDIUM_RECTANGLE));
		phone.untilMenu();
		assertFalse(phone.adShown(AdSize.MEDIUM_RECTANGLE));

		Game.tap(phone, Game.START);
		Game.tap(phone, Game.RELAX);
		assertFalse(phone.adShown(AdSize.BANNER));
		assertTrue(phone.adShown(AdSize.MEDIUM_RECTANGLE));
		// 240 frames outlast the loading screen, which takes about 230, so the game itself is
		// running when both sizes are checked.
		phone.frames(240);
		assertFalse(phone.adShown(AdSize.BANNER) || phone.adShown(AdSize.MEDIUM_RECTANGLE));

		phone.back();
		phone.untilMenu();
	}
}
