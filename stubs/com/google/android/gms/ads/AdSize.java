/*
 * Stand-in for the ad SDK's AdSize, which no registry here serves: the three sizes AdManager asks
 * for, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/** The default phone banner. */
	public static final AdSize a = new AdSize(320, 50);

	/** The tablet leaderboard banner. */
	public static final AdSize c = new AdSize(728, 90);

	/** The mid-size full banner. */
	public static final AdSize f = new AdSize(468, 60);

	public final int width;

	public final int height;

	private AdSize(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
}
