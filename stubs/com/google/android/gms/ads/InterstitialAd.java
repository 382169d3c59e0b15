/*
 * Stand-in for the ad SDK's interstitial, which no registry here serves and no ad server feeds: a
 * load makes it ready; showing it uses it up and, as no ad screen exists, reports it closed at
 * once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public String adUnitId;

	public int shown;

	private boolean loaded;

	private AdListener listener;

	public InterstitialAd(final Context context) {
	}

	/** Sets the ad unit id. */
	public void a(final String unitId) {
		adUnitId = unitId;
	}

	/** Loads an ad for the request. */
	public void a(final AdRequest request) {
		loaded = true;
	}

	/** Whether an ad is loaded. */
	public boolean a() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void b() {
		if (loaded) {
			loaded = false;
			shown++;
			if (listener != null) {
				listener.onAdClosed();
			}
		}
	}

	/** Sets the listener. */
	public void a(final AdListener adListener) {
		listener = adListener;
	}
}
