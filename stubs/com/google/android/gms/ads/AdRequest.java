/*
 * Stand-in for the ad SDK's AdRequest, which no registry here serves: a plain request with no
 * targeting.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	AdRequest() {
	}

	public static final class Builder {

		/** Builds the request. */
		public AdRequest a() {
			return new AdRequest();
		}
	}
}
