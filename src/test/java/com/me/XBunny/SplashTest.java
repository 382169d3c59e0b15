/*
 * Checks on Robolectric that the game opens on the splash screen, and that two host frames later
 * it shows the main menu, has loaded the firework sound and has reported the menu screen to the
 * activity's tracker.
 */
package com.me.XBunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.me.XBunny.screen.MainMenuScreen;
import com.me.XBunny.screen.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The splash shows the logo, loads everything and opens the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Test
	public void splashLoadsEverythingAndOpensTheMenu() {
		final GameHost host = GameHost.start(480, 800);
		final BunnyGame game = host.game();
		assertTrue(game.getScreen() instanceof SplashScreen);

		host.frames(2);

		assertTrue(game.getScreen() instanceof MainMenuScreen);
		// One loaded sound serves as the sign that asset loading ran.
		assertTrue(SoundManager.sounds[SoundManager.fireworkSound] != null);
		assertEquals("MENU_SCREEN", host.activity.bridge.tracker.screenName);
	}
}
