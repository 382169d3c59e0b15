/*
 * Hosts the libGDX game in a RelativeLayout with an ad banner pinned bottom-center, and connects
 * the game to ads, the market page, analytics and Google Play Games sign-in and leaderboards.
 * onCreate builds the GameHelper, then the bridge, the game view and the ads, and only then sets
 * the content view. A score that had to wait for sign-in sits in pendingScore and scorePending
 * until onSignInSucceeded submits it. The lifecycle callbacks resume, pause and destroy the banner
 * through AdManager.
 */
package com.me.XBunny;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.tuzingtyg.yxh.R;

public class MainActivity extends AndroidApplication implements GameHelper.GameHelperListener {

    WebView webView;

    AdManager adManager;

    RelativeLayout rootLayout;

    // Game Center Helper
    GameHelper gameHelper;
    int pendingRequest = 0;
    private static final String[] publishPermissions = { "publish_stream" };

    /**
     * Written by GameBridge.submitScore when the player is not signed in; onSignInSucceeded
     * submits pendingScore and clears the flag.
     */
    public int pendingScore;
    public boolean scorePending;
    /**
     * Read and cleared in onSignInSucceeded, and checked there only when no score is pending.
     */
    public boolean achievementsPending;

    GameBridge bridge;

    BunnyGame game;

    MainActivity activity;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /////// -- HELPER ---/////////
        gameHelper = new GameHelper(this, 1);
        gameHelper.d();

        rootLayout = new RelativeLayout(this);
        // Remove title bar and make it Fullscreen
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title request above and these flags come before setContentView, since Android
        // rejects requestWindowFeature once content is added.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        /////////////////// AD ///////////////////

        activity = this;

        // Built before the game because BunnyGame takes it; its constructor also creates the
        // AnalyticsTracker from this activity.
        bridge = new GameBridge(this);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useGL30 = false;
        // Accelerometer input stays on for the game, and the keep-screen-on flag below stops the
        // display sleeping during play.
        cfg.useAccelerometer = true;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        game = new BunnyGame(bridge);

        // The game view is added to rootLayout before the banner, so the banner lies on top of it
        // in the RelativeLayout.
        View adGame = initializeForView(game, cfg);

        // Ad Manager
        adManager = new AdManager();

        // Add GDX Application
        rootLayout.addView(adGame);
        // Add banner
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the wrap-content banner to the bottom edge, centered horizontally.
        param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // loadBanner adds the banner to rootLayout with these params and requests an ad;
        // initInterstitial then creates and requests the interstitial.
        adManager.loadBanner(this, rootLayout, param);
        adManager.initInterstitial(this);

        setContentView(rootLayout);

        showInterstitial(false);

        // setup listener for helper
        gameHelper.setup(this);
    }

    /**
     * Posts a ToastRunnable carrying the message to the UI thread, so GameBridge can call it from
     * the game's thread.
     */
    public final void showMessage(final String message) {
        runOnUiThread(new ToastRunnable(this, message));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    public final void openMarketPage() {
        final String appPackageName = getApplicationContext().getPackageName();
        // Opens the store listing for this app's own package through a market: URI.
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackageName)));
    }

    /**
     * Both ad calls post a runnable to the UI thread because ad views must be changed there; note
     * this one posts a BannerUpdateRunnable and setBannerVisible posts an AdUpdateRunnable.
     */
    public final void showInterstitial(final boolean instantly) {
        runOnUiThread(new BannerUpdateRunnable(this, instantly));
    }

    public final void setBannerVisible(final boolean visible) {
        runOnUiThread(new AdUpdateRunnable(this, visible));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Get an Analytics tracker to report app starts&uses.
        EasyTracker.a((Context) this).a(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the analytics tracking
        EasyTracker.a((Context) this).a();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the banner after the superclass resume; onPause pauses it before the superclass
        // pause, keeping the banner inside the activity's active span.
        adManager.resumeBanner();
    }

    @Override
    public void onPause() {
        adManager.pauseBanner();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Released before the superclass destroy; the null check in AdManager covers a banner that
        // was never created.
        adManager.destroyBanner();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        Log.d("MAIN_ACTIVITY", "Input **************************");

        // When a web view exists, back hides it instead of leaving the activity.
        if (webView != null) {
            Log.d("MAIN_ACTIVITY", "Close view web=====================");
            webView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        final Dialog dialog = new Dialog(this);
        // Removing the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Forwards the result to gameHelper so the sign-in flow it started through an activity can
        // complete.
        super.onActivityResult(requestCode, resultCode, intent);
        // Let Google game helper to handle
        gameHelper.a(requestCode, resultCode);
    }

    /**
     * Hides the web view and hands any URL it tries to load to an outside app via ACTION_VIEW;
     * returning true stops the WebView loading it itself.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            webView.setVisibility(View.GONE);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }
    }

    // Google Games

    @Override
    public final void onSignInFailed() {
        Log.d("MAIN_ACTIVITY", "sign in failed");
    }

    @Override
    public final void onSignInSucceeded() {
        Log.d("MAIN_ACTIVITY", "sign in succeeded");
        // A pending score takes priority; pending achievements are handled only when no score is
        // waiting.
        if (scorePending) {
            submitScore(pendingScore);
            showLeaderboard();
            scorePending = false;
        } else if (achievementsPending) { // show pending
            if (gameHelper.b()) {
                // Request code 101 marks the achievements screen; showLeaderboard uses 105.
                startActivityForResult(Games.g.a(gameHelper.a()), 101);
            }
            achievementsPending = false;
        }
    }

    public final void signInToGameCenter() {

        try {

            Log.d("MAIN_ACTIVITY",
                    "Login Game Center <<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
            // The catch below covers only posting the runnable; an exception thrown when
            // ResumeRunnable runs later on the UI thread is not caught here.
            runOnUiThread(new ResumeRunnable(this));

        } catch (Exception e) {

            showMessage("Login failed == " + e.toString());

        }

    }

    public final boolean isSignedIn() {
        // submitScore, showLeaderboard and onSignInSucceeded gate on this same gameHelper.b()
        // call.
        return gameHelper.b();
    }

    public final void submitScore(final int score) {
        // When that check is false nothing is sent, so a score survives only if the caller parked
        // it in pendingScore first, as GameBridge does.
        if (gameHelper.b()) {
            Games.h.a(gameHelper.a(), getString(R.string.leaderBoardID),
                    score);
        }
    }

    public final void showLeaderboard() {
        if (gameHelper.b()) {
            startActivityForResult(Games.h.a(gameHelper.a(),
                    getString(R.string.leaderBoardID)), 105);
        }
    }

}
