package com.me.XBunny;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: MainActivity on Robolectric, with GameHost playing the GL thread's part at the size
 * of the activity's view, frame after frame for -Dseconds (5 by default). It prints each screen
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
		final BunnyGame game = (BunnyGame) ((AndroidApplication) Gdx.app).getApplicationListener();
		final long end = System.nanoTime() + Integer.getInteger("seconds", 5) * 1000000000L;
		Object shown = null;
		while (System.nanoTime() < end) {
			if (game.getScreen() != shown) {
				shown = game.getScreen();
				System.out.println("Screen: " + shown.getClass().getSimpleName());
			}
			host.play(0.05F);
		}
	}
}
