/*
 * Taps six places on the menu in order and compares the list of pages the phone was asked to open
 * with six expected addresses, in the same order.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Job 6, Links: each icon, the banner, the studio logo, Rate and More open the browser at their address. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
	@Test
	public void eachLinkOpensItsPage() {
		Phone phone = Game.menu();
		int[][] places = { { 804, 33 }, { 744, 33 }, { 162, 72 }, { 932, 36 }, { 928, 120 }, { 932, 216 } };
		// The list is compared whole, so each tap has to open exactly one page.
		for (int[] place : places) Game.tap(phone, place);
		assertEquals(Arrays.asList("https://www.facebook.com/examplestudio", "https://twitter.com/examplestudio",
				"http://studio.example/androidstatic/adv_01.html", "http://www.studio.example/android.html",
				"https://play.google.com/store/apps/details?id=com.examplestudio.treasuregame",
				"http://studio.example/android/moregames.html"), phone.pages);
	}
}
