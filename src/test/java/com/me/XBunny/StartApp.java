package com.me.XBunny;

import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity on Robolectric, with GameHost playing the GL thread's part at the size
 * of the activity's view, frame after frame for -Dseconds of the device's clock (5 by default). It prints each screen
 * the game shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() {
		final GameHost host = GameHost.launch();
		final View view = host.graphics.getView();
		System.out.println("MainActivity started; game view " + view.getWidth() + " x " + view.getHeight());
		host.surface(view.getWidth(), view.getHeight());
		final BunnyGame game = host.game();
		Object shown = null;
		for (int frame = 0; frame < Integer.getInteger("seconds", 5) * 60; frame++) {
			if (game.getScreen() != shown) {
				shown = game.getScreen();
				System.out.println("Screen: " + shown.getClass().getSimpleName());
			}
			host.frames(1);
		}
	}
}
