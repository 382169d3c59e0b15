package com.me.XBunny;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the part of the phone around MainActivity: it starts the activity on Robolectric, then
 * does what GLSurfaceView's GL thread does, with GlStandIn as the GPU. Touches and keys are real
 * Android events on the game's view, in view pixels.
 */
final class GameHost {

	final ActivityController<MainActivity> controller;

	final MainActivity activity;

	final AndroidGraphics graphics;

	int width;

	int height;

	private GameHost() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Gdx.gl = Gdx.gl20 = GlStandIn.GL;
	}

	/** Starts MainActivity; nothing is drawn yet. */
	static GameHost launch() {
		return new GameHost();
	}

	/** Starts MainActivity and the game on a surface of this size, and draws the first frame. */
	static GameHost start(final int width, final int height) {
		return launch().surface(width, height);
	}

	/** Gives the game its surface, which creates it at the first call, and draws a frame. */
	GameHost surface(final int width, final int height) {
		this.width = width;
		this.height = height;
		graphics.onSurfaceChanged(GlStandIn.GL10, width, height);
		return frames(1);
	}

	/** Draws n frames. */
	GameHost frames(final int n) {
		for (int i = 0; i < n; i++) {
			graphics.onDrawFrame(GlStandIn.GL10);
			ShadowLooper.idleMainLooper();
		}
		return this;
	}

	/** Draws frames until this many seconds have passed. */
	GameHost play(final float seconds) {
		final long end = System.nanoTime() + (long) (seconds * 1e9);
		while (System.nanoTime() < end) {
			frames(1);
			sleep(20);
		}
		return frames(1);
	}

	/** A tap at view pixels (x, y), y counted from the top. */
	GameHost tap(final float x, final float y) {
		motion(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		motion(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	/** A tap at a point given in game coordinates, y counted from the bottom. */
	GameHost tapGame(final float x, final float y) {
		return tap(x, height - y);
	}

	/** A key press and release. */
	GameHost key(final int keyCode) {
		final View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return frames(1);
	}

	/** Runs a lifecycle step that waits for a frame, drawing frames meanwhile. */
	void whileDrawing(final Runnable step) {
		final AtomicBoolean done = new AtomicBoolean();
		final Thread glThread = new Thread(() -> {
			while (!done.get()) {
				graphics.onDrawFrame(GlStandIn.GL10);
				sleep(5);
			}
		});
		glThread.start();
		try {
			step.run();
		} finally {
			done.set(true);
			try {
				glThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private void motion(final int action, final float x, final float y) {
		final long now = SystemClock.uptimeMillis();
		final MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	private static void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
