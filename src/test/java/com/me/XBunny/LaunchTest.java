/*
 * Checks the window and view layout that MainActivity builds at launch, and its ad and bridge
 * setup.
 */
package com.me.XBunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import game.platform.services.api.PlatformServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Launching MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsTheGameWithTheBannerAndHandsTheBridgeToTheGame() throws Exception {
		final MainActivity activity = GameHost.launch().activity;

		// The activity runs fullscreen.
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		final ViewGroup content = activity.findViewById(android.R.id.content);
		final RelativeLayout root = (RelativeLayout) content.getChildAt(0);
		assertSame(((com.badlogic.gdx.backends.android.AndroidGraphics) com.badlogic.gdx.Gdx.graphics).getView(),
				root.getChildAt(0));
		final AdView banner = (AdView) root.getChildAt(1);
		final int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		// The banner is pinned to the bottom, centred.
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertSame(AdSize.a, banner.adSize);
		assertNotNull(banner.request);
		assertTrue(((InterstitialAd) Fields.get(activity.adManager, "interstitial")).a());
		// The activity's bridge becomes the static PlatformServices the game calls.
		assertSame(activity.bridge, PlatformServices.instance);
	}
}
