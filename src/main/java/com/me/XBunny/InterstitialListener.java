package com.me.XBunny;

import com.google.android.gms.ads.AdListener;

/**
 * Loads the next interstitial as soon as the one shown is closed.
 */
final class InterstitialListener extends AdListener {

	final AdManager adManager;

	InterstitialListener(final AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public final void onAdClosed() {
		adManager.loadInterstitial();
	}
}
