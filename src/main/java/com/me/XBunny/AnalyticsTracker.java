/*
 * Holds a context, two trackers built from the ga_trackingId and ga_trackingId2 string resources,
 * a creation time and the current screen name; GameBridge reads these fields to send each
 * analytics hit to both trackers.
 */
package com.me.XBunny;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.tuzingtyg.yxh.R;

public final class AnalyticsTracker {

	private Context context;

	/**
	 * Get an Analytics tracker to report app starts and uses.
	 */
	Tracker primaryTracker;

	Tracker secondaryTracker;

	/**
	 * Set once from System.nanoTime in the constructor; trackViewTime measures elapsed seconds
	 * from it.
	 */
	long startTime;

	String screenName;

	public AnalyticsTracker(final Context context) {
		this.context = context;
		primaryTracker = GoogleAnalytics.a(this.context).a(
				this.context.getString(R.string.ga_trackingId));
		secondaryTracker = GoogleAnalytics.a(this.context).a(
				this.context.getString(R.string.ga_trackingId2));
		startTime = System.nanoTime();
	}

}
