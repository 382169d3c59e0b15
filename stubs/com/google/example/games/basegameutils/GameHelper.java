/*
 * Stand-in for the games sign-in helper, whose sign-in service can't be had here: a sign-in the
 * player asks for always succeeds and is reported to the listener. The helper is also the client
 * that the leaderboard calls take.
 */
package com.google.example.games.basegameutils;

import android.app.Activity;

public final class GameHelper {

	public interface GameHelperListener {

		void onSignInFailed();

		void onSignInSucceeded();
	}

	public boolean debugLog;

	public int lastRequestCode;

	public int lastResultCode;

	private GameHelperListener listener;

	private boolean signedIn;

	public GameHelper(final Activity activity, final int clients) {
	}

	/** Turns on debug logging. */
	public void d() {
		debugLog = true;
	}

	public void setup(final GameHelperListener helperListener) {
		listener = helperListener;
	}

	/** Runs the sign-in the player asked for. */
	public void resume() {
		signedIn = true;
		listener.onSignInSucceeded();
	}

	/** Whether the player is signed in. */
	public boolean b() {
		return signedIn;
	}

	/** The signed-in client. */
	public GameHelper a() {
		return this;
	}

	/** Takes an activity result. */
	public void a(final int requestCode, final int resultCode) {
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
	}
}
