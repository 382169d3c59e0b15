/*
 * Carries the platform-neutral PlatformBridge calls to the Android activity and to analytics. Ad,
 * market and leaderboard calls go straight to MainActivity, which posts UI work to its UI thread.
 * Each analytics hit goes to both trackers of the AnalyticsTracker built in the constructor. Score
 * submission checks connectivity and sign-in, and when the player is not signed in it parks the
 * score on the activity so onSignInSucceeded can submit it after sign-in.
 */
package com.me.XBunny;

import game.core.platform.bridge.PlatformBridge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.google.analytics.tracking.android.MapBuilder;

public final class GameBridge extends PlatformBridge {

	private MainActivity activity;

	public AnalyticsTracker tracker;

	/**
	 * Points at the most recently constructed bridge.
	 */
	public static GameBridge instance;

	public GameBridge(final MainActivity activity) {
		this.activity = activity;
		instance = this;
		tracker = new AnalyticsTracker(this.activity);
	}

	// Returns 0 when offline, 1 on wifi and 2 to 8 for the mobile network type.
	private int currentNetworkType() {
		final ConnectivityManager mConnectivity = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		final NetworkInfo wifi = mConnectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		final NetworkInfo mobile = mConnectivity
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Check wifi first, then the mobile network.
		if (wifi != null && wifi.isAvailable() && wifi.isConnected()) {
			return 1;

		}
		else if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {
			final TelephonyManager manager = (TelephonyManager) activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Named mobile types map to 2 to 7; any other type, such as LTE, falls to 8, which
			// still counts as connected for submitScore.
			switch (manager.getNetworkType()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
				return 2;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				return 3;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				return 4;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				return 5;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				return 6;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				return 7;
			default:
				return 8;
			}
		}
		else {
			return 0;
		}

	}

	@Override
	public final void openMarket() {
		activity.openMarketPage();
	}

	@Override
	public final void showInterstitial(final boolean instantly) {
		activity.showInterstitial(instantly);
	}

	@Override
	public final void setBannerVisible(final boolean visible) {
		activity.setBannerVisible(visible);
	}

	@Override
	public final void submitScore(final int score) {

		// Three outcomes: offline shows a message, signed in submits and opens the leaderboard,
		// otherwise the score is parked and a sign-in starts.
		if (currentNetworkType() == 0) {

			activity.showMessage("No network connection");

		}
		else if (activity.isSignedIn() == true) {

			activity.submitScore(score);
			activity.showLeaderboard();
			activity.scorePending = false;

		}
		else {

			// Parked here so MainActivity.onSignInSucceeded can submit it and show the leaderboard
			// once sign-in completes.
			activity.pendingScore = score;
			activity.scorePending = true;

			if (currentNetworkType() == 0) {

				activity.showMessage("No network connection");

			}
			else if (activity.isSignedIn() == false) {

				activity.signInToGameCenter();

			}

		}

	}

	@Override
	public final void showLeaderboard() {
		activity.showLeaderboard();
	}

	@Override
	public final void trackScreen(final String screenName) {
		// Kept so trackViewTime can label its hit; the &cd parameter is the Analytics screen name
		// that the following screen views report.
		tracker.screenName = screenName;
		tracker.primaryTracker.a("&cd", screenName);
		tracker.secondaryTracker.a("&cd", screenName);
		// Send a screen view.
		tracker.primaryTracker.a(MapBuilder.b().a());
		tracker.secondaryTracker.a(MapBuilder.b().a());
	}

	@Override
	public final void trackTouch(final String event) {
		tracker.primaryTracker.a(MapBuilder.a("UX", "Touch", event).a());
		tracker.secondaryTracker.a(MapBuilder.a("UX", "Touch", event).a());
	}

	@Override
	public final void trackViewTime() {
		final long endTime = System.nanoTime();
		// Integer division truncates: 2.9 s of elapsed nanoseconds gives 2. The span runs from
		// tracker creation, not from the last trackScreen, because startTime is not updated in
		// this class.
		final long duration = (endTime - tracker.startTime) / 1000000000; // in seconds
		tracker.primaryTracker.a(MapBuilder.a("ViewTime", duration,
				tracker.screenName, "View").a());
		tracker.secondaryTracker.a(MapBuilder.a("ViewTime", duration,
				tracker.screenName, "View").a());
	}

	@Override
	public final void logUserEvent(final String logText) {
		// The third argument, the event label, is null, so only category and action carry data.
		tracker.primaryTracker.a(MapBuilder.a("UserLog", logText, null)
				.a());
		tracker.secondaryTracker.a(MapBuilder.a("UserLog", logText, null).a());
	}



}
