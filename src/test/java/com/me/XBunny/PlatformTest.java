/*
 * Drives the game through GameHost and watches the Android side: ad views, started intents,
 * toasts, trackers and the sign-in helper. Private ad fields are read through Fields. The network
 * is faked through Robolectric's connectivity and telephony shadows. GameController's static
 * game-over counter is reset wherever the interstitial count matters.
 */
package com.me.XBunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.me.XBunny.data.ScoreStore;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/**
 * Ads, leaderboard, store page, analytics and the activity's lifecycle, reached from the
 * game through GameBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private static AdView banner(final GameHost host) throws Exception {
		return (AdView) Fields.get(host.activity.adManager, "bannerView");
	}

	private static InterstitialAd interstitial(final GameHost host) throws Exception {
		return (InterstitialAd) Fields.get(host.activity.adManager, "interstitial");
	}

	private static void setNetwork(final GameHost host, final int type, final int mobileType) {
		final ConnectivityManager connectivity = (ConnectivityManager) host.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network info is set only for the kind equal to type; -1 matches neither kind, which
		// leaves the device offline.
		for (int kind : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			shadowOf(connectivity).setNetworkInfo(kind, kind != type ? null
					: org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
							kind, 0, true, NetworkInfo.State.CONNECTED));
		}
		shadowOf((TelephonyManager) host.activity.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkType(mobileType);
	}

	/** Ends a round with a best score of 1 and taps the result panel's leaderboard button. */
	private static void tapLeaderboardAfterARound(final GameHost host) {
		GameFlowTest.scoreAndLose(host);
		// The result panel's leaderboard button.
		host.tapGame(280, 280);
	}

	@Test
	public void gameOverShowsTheBannerAndEverySixthTheInterstitial() throws Exception {
		final GameHost host = GameHost.playRound().frames(1);
		// The counter is static and outlives earlier tests, so it is cleared first.
		GameController.gameOverCount = 0;
		assertEquals(View.GONE, banner(host).getVisibility());
		for (int round = 1; round <= 5; round++) {
			GameFlowTest.hopOnto(host, 0);
			host.play(1.6F);
			assertEquals(View.VISIBLE, banner(host).getVisibility());
			// Space starts the next round and hides the banner again.
			host.key(KeyEvent.KEYCODE_SPACE).frames(1);
			assertEquals(View.GONE, banner(host).getVisibility());
		}
		assertEquals(0, interstitial(host).shown);

		GameFlowTest.hopOnto(host, 0);
		host.play(1.6F);
		// On the sixth game over the banner stays hidden, the interstitial is shown once and the
		// counter returns to 0.
		assertEquals(View.GONE, banner(host).getVisibility());
		assertEquals(1, interstitial(host).shown);
		assertTrue(interstitial(host).a());
		assertEquals(0, GameController.gameOverCount);
	}

	@Test
	public void offlineTheLeaderboardButtonOnlyTellsThePlayer() {
		final GameHost host = GameHost.playRound();
		setNetwork(host, -1, TelephonyManager.NETWORK_TYPE_UNKNOWN);
		tapLeaderboardAfterARound(host);
		host.frames(1);

		assertEquals("No network connection", ShadowToast.getTextOfLatestToast());
		// Offline, the score is not held for later and no activity starts; only the toast appears.
		assertFalse(host.activity.scorePending);
		assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
	}

	@Test
	public void signedInTheLeaderboardButtonSubmitsAndShows() {
		final GameHost host = GameHost.playRound();
		// Resuming the helper signs it in before the tap.
		host.activity.gameHelper.resume();
		tapLeaderboardAfterARound(host);
		host.frames(1);

		final IntentForResult shown = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(105, shown.requestCode);
		assertEquals(Games.ACTION_LEADERBOARD, shown.intent.getAction());
		// The leaderboard starts for a result, with request code 105 and the best score of 1 in
		// the intent.
		assertEquals(1, shown.intent.getIntExtra("best", 0));
		assertFalse(host.activity.scorePending);
	}

	@Test
	public void signedOutTheLeaderboardButtonSignsInThenSubmits() {
		final GameHost host = GameHost.playRound();
		GameFlowTest.scoreAndLose(host);
		host.tapGame(280, 280);
		assertTrue(host.activity.scorePending);
		// While signed out, the score of 1 is held until sign-in completes on the next frame, and
		// then it is submitted and the leaderboard shown.
		assertEquals(1, host.activity.pendingScore);
		assertFalse(host.activity.isSignedIn());

		host.frames(1);
		assertTrue(host.activity.isSignedIn());
		assertFalse(host.activity.scorePending);
		final IntentForResult shown = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(105, shown.requestCode);
		assertEquals(1, shown.intent.getIntExtra("best", 0));
	}

	@Test
	public void menuLeaderboardButtonShowsTheLeaderboard() {
		final GameHost host = GameHost.start(480, 800).frames(2);
		host.activity.gameHelper.resume();

		// The menu's leaderboard button, at a third of the width and a quarter of the height.
		host.tapGame(160, 200).frames(1);
		final IntentForResult shown = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(105, shown.requestCode);
		assertEquals(Games.ACTION_LEADERBOARD, shown.intent.getAction());
	}

	@Test
	public void menuLikeButtonOpensThisAppsStorePage() {
		final GameHost host = GameHost.start(480, 800).frames(2);

		// The menu's like button, at two thirds of the width.
		host.tapGame(320, 200).frames(1);
		final Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.tuzingtyg.yxh", store.getDataString());
	}

	@Test
	public void bothTrackersReceiveScreensTouchesEventsAndViewTime() {
		final GameHost host = GameHost.playRound();
		assertSame(host.activity, EasyTracker.a((Context) host.activity).activity);
		tapLeaderboardAfterARound(host);
		host.tapGame(170, 289);
		GameFlowTest.scoreAndLose(host);
		// The first back leaves the result panel for the menu, and the second exits, which records
		// the view time.
		host.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_BACK).frames(1);

		final AnalyticsTracker tracker = host.activity.bridge.tracker;
		for (Tracker each : new Tracker[] { tracker.primaryTracker, tracker.secondaryTracker }) {
			final StringBuilder hits = new StringBuilder();
			for (Map<String, String> hit : each.sent) {
				// Each hit becomes type:screen:action:label, so every expected entry can be found
				// by substring.
				hits.append(hit.get("&t")).append(':').append(hit.get("&cd")).append(':')
						.append(hit.get("&ea")).append(':').append(hit.get("&el")).append(' ');
			}
			final String all = hits.toString();
			for (String expected : new String[] { "appview:MENU_SCREEN", "appview:GAME_SCREEN",
					"event:GAME_SCREEN:Touch:LeaderBoard_Button", "event:GAME_SCREEN:Touch:Play_Again_Button",
					"event:GAME_SCREEN:GAME_OVER", "event:MENU_SCREEN:Exit_Game", "timing:MENU_SCREEN" }) {
				assertTrue(expected + " in " + all, all.contains(expected));
			}
		}
		// Pause waits for a frame, so frames are drawn while it runs. Once stopped, the tracker no
		// longer holds the activity.
		host.whileDrawing(() -> host.controller.pause().stop());
		assertNull(EasyTracker.a((Context) host.activity).activity);
	}

	@Test
	public void lifecycleReachesTheBannerThePreferencesAndTheSignInHelper() throws Exception {
		final GameHost host = GameHost.playRound();
		final AdView banner = banner(host);
		// A total set in memory reaches storage only through pause, as the fresh ScoreStore read
		// shows.
		GameController.preferences.setTotal(5);
		host.whileDrawing(() -> host.controller.pause());
		assertTrue(banner.paused);
		assertEquals(5, new ScoreStore().getTotal());
		host.whileDrawing(() -> host.controller.resume());
		assertFalse(banner.paused);

		host.activity.onActivityResult(105, Activity.RESULT_OK, null);
		// Activity results are passed on to the sign-in helper.
		assertEquals(105, host.activity.gameHelper.lastRequestCode);

		host.activity.onBackPressed();
		assertTrue(host.activity.isFinishing());
		// Destroying the activity destroys the banner.
		host.whileDrawing(() -> host.controller.pause().stop().destroy());
		assertTrue(banner.destroyed);
	}

	@Test
	public void networkTypeIsWifiOrTheMobileKind() throws Exception {
		final GameHost host = GameHost.launch();
		// The method is private, so it is reached by reflection.
		final Method type = GameBridge.class.getDeclaredMethod("currentNetworkType");
		type.setAccessible(true);
		setNetwork(host, -1, TelephonyManager.NETWORK_TYPE_GPRS);
		assertEquals(0, type.invoke(host.activity.bridge));
		setNetwork(host, ConnectivityManager.TYPE_WIFI, TelephonyManager.NETWORK_TYPE_GPRS);
		// Offline gives 0 and Wi-Fi gives 1.
		assertEquals(1, type.invoke(host.activity.bridge));
		final int[] mobile = { TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
				TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_HSDPA,
				TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
				TelephonyManager.NETWORK_TYPE_LTE };
		for (int i = 0; i < mobile.length; i++) {
			setNetwork(host, ConnectivityManager.TYPE_MOBILE, mobile[i]);
			// The listed mobile kinds give 2 to 8, in order.
			assertEquals(i + 2, type.invoke(host.activity.bridge));
		}
	}

	@Test
	public void bannerSizeFollowsTheScreenSizeClass() throws Exception {
		final String[] classes = { "normal", "large", "xlarge" };
		// Each screen size class pairs with its own AdSize constant.
		final AdSize[] sizes = { AdSize.a, AdSize.f, AdSize.c };
		for (int i = 0; i < classes.length; i++) {
			// The qualifiers are set before each launch, because the banner's size is chosen at
			// launch.
			RuntimeEnvironment.setQualifiers(classes[i]);
			assertSame(classes[i], sizes[i], banner(GameHost.launch()).adSize);
		}
	}

	@Test
	public void onlyGameOversCountTowardTheInterstitial() throws Exception {
		final GameHost host = GameHost.launch();
		GameController.gameOverCount = 0;
		for (int i = 0; i < 7; i++) {
			GameController.showInterstitial(false);
		}
		// Calls with false never count toward the interstitial.
		assertEquals(0, GameController.gameOverCount);
		for (int i = 0; i < 5; i++) {
			GameController.showInterstitial(true);
		}
		assertEquals(5, GameController.gameOverCount);
		assertEquals(0, interstitial(host).shown);
		GameController.showInterstitial(true);
		assertEquals(0, GameController.gameOverCount);
		// The sixth counted call shows the interstitial and resets the counter to 0.
		assertEquals(1, interstitial(host).shown);
	}
}
