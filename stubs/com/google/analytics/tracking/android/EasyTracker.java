/*
 * Stand-in for the analytics library's activity tracker, which no registry here serves: it only
 * keeps whether an activity is being tracked.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {

	private static EasyTracker instance;

	public Activity activity;

	/** The tracker of the application. */
	public static EasyTracker a(final Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/** Starts tracking the activity. */
	public void a(final Activity started) {
		activity = started;
	}

	/** Stops tracking. */
	public void a() {
		activity = null;
	}
}
