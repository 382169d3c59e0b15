package com.me.XBunny;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the part of the phone around MainActivity: it starts the activity on Robolectric, then
 * does what GLSurfaceView's GL thread does, with GlStandIn as the GPU. Touches and keys are real
 * Android events on the game's view, in view pixels.
 */
public final class GameHost {

	private static final long FRAME_MILLIS = 16;

	/** The game runs here, as on a phone, so what it posts to the UI thread waits for a frame. */
	private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor();

	public final ActivityController<MainActivity> controller;

	public final MainActivity activity;

	public final AndroidGraphics graphics;

	int width;

	int height;

	private GameHost() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		Gdx.gl = Gdx.gl20 = GlStandIn.GL;
	}

	/** Starts MainActivity; nothing is drawn yet. */
	public static GameHost launch() {
		return new GameHost();
	}

	/** Starts the game at 480 x 800 and opens its first round from the menu, past the help board. */
	public static GameHost playRound() {
		final GameHost host = start(480, 800).frames(2);
		host.tapGame(240, 320);
		return host.tapGame(240, 400).tapGame(240, 400);
	}

	/** Starts MainActivity and the game on a surface of this size, and draws the first frame. */
	public static GameHost start(final int width, final int height) {
		return launch().surface(width, height);
	}

	/** Gives the game its surface, which creates it at the first call, and draws a frame. */
	public GameHost surface(final int width, final int height) {
		this.width = width;
		this.height = height;
		onGlThread(() -> graphics.onSurfaceChanged(GlStandIn.GL10, width, height));
		return frames(1);
	}

	public BunnyGame game() {
		return (BunnyGame) activity.getApplicationListener();
	}

	/** Draws n frames, 1/60 s of the device's clock apart. */
	public GameHost frames(final int n) {
		for (int i = 0; i < n; i++) {
			ShadowLooper.idleMainLooper(FRAME_MILLIS, TimeUnit.MILLISECONDS);
			onGlThread(() -> graphics.onDrawFrame(GlStandIn.GL10));
		}
		return this;
	}

	/** Draws frames for this many seconds of the device's clock. */
	public GameHost play(final float seconds) {
		return frames((int) (seconds * 1000 / FRAME_MILLIS) + 1);
	}

	/** A tap at view pixels (x, y), y counted from the top. */
	public GameHost tap(final float x, final float y) {
		motion(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		motion(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	/** A tap at a point given in game coordinates, y counted from the bottom. */
	public GameHost tapGame(final float x, final float y) {
		return tap(x, height - y);
	}

	/** A key press and release. */
	public GameHost key(final int keyCode) {
		final View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		return frames(1);
	}

	/**
	 * Runs a lifecycle step that waits for a frame, drawing frames meanwhile. The view's own GL
	 * thread may take the step's frame instead, so this also waits until that thread is idle.
	 */
	public void whileDrawing(final Runnable step) {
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
			final CountDownLatch idle = new CountDownLatch(1);
			((GLSurfaceView) graphics.getView()).queueEvent(idle::countDown);
			try {
				glThread.join();
				idle.await(2, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private static void onGlThread(final Runnable work) {
		try {
			GL_THREAD.submit(work).get();
		} catch (InterruptedException | ExecutionException e) {
			throw new IllegalStateException(e.getCause());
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
