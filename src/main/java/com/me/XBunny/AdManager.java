package com.me.XBunny;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tuzingtyg.yxh.R;

/**
 * Owns the bottom banner and a single interstitial. MainActivity calls loadBanner and
 * initInterstitial from onCreate, before any other method here.
 */
public final class AdManager {

	private AdView bannerView;

	private InterstitialAd interstitial;

	private int bannerHeight = 0;

	public final void loadBanner(final Activity activity, RelativeLayout rootLayout,
			RelativeLayout.LayoutParams params) {
		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling loadAd.

		if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			// On tablet, use leaderboard banner ad sizes.
			bannerView = new AdView(activity);
			// The size masks order from small up to xlarge, so >= also catches any larger size
			// class. bannerHeight is 90 here and 75 in both other branches. All three branches use
			// the admob_id2 unit.
			bannerView.a(AdSize.c);
			bannerView.a(activity.getString(R.string.admob_id2));
			bannerHeight = 90;

		}
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// On large screens, use a mid-size banner.
			bannerView = new AdView(activity);
			bannerView.a(AdSize.f);
			bannerView.a(activity.getString(R.string.admob_id2));
			bannerHeight = 75;

		}
		else {
			// On smaller screens, use the default banner size.
			bannerView = new AdView(activity);
			bannerView.a(AdSize.a);
			bannerView.a(activity.getString(R.string.admob_id2));
			bannerHeight = 75;
		}

		// Add the ad view to your activity layout.
		rootLayout.addView(bannerView, params);
		
		// Initiate a generic request to load it with an ad.
		final AdRequest adRequest = new AdRequest.Builder().a();
		
		// The request is sent only after the view is in the layout.
		bannerView.a(adRequest);

	}

	public final void initInterstitial(final Activity activity) {
		// Create an interstitial ad. The ad unit ID must be set before calling
		// loadAd.
		interstitial = new InterstitialAd(activity);
		interstitial.a(activity.getString(R.string.admob_id2));
		// loadInterstitial needs the interstitial field, so it must never be called before
		// initInterstitial.
		loadInterstitial();

		// Set the AdListener.
		interstitial.a(new InterstitialListener(this));

	}

	public final void loadInterstitial() {
		// Initiate a generic request to load it with an ad.
		final AdRequest adRequest = new AdRequest.Builder().a();
		interstitial.a(adRequest);
	}

	public final void showInterstitial(final boolean instantly) {
		// Nothing is queued: a call with instantly false, or while interstitial.a() is false, is
		// dropped.
		if (interstitial.a() && instantly)
			interstitial.b();
	}

	/**
	 * GONE releases the banner's layout space. There is no null check, so this is valid only after
	 * loadBanner.
	 */
	public final void setBannerVisible(final boolean visible) {
		if (visible)
			bannerView.setVisibility(View.VISIBLE);
		else
			bannerView.setVisibility(View.GONE);
	}

	/**
	 * The null checks keep the lifecycle calls harmless if no banner was created.
	 */
	public final void resumeBanner() {
		if (bannerView != null)
			bannerView.c();
	}

	public final void pauseBanner() {
		if (bannerView != null)
			bannerView.b();
	}

	public final void destroyBanner() {
		if (bannerView != null)
			bannerView.a();
	}

}
