/*
 * Stand-in for the games service's entry point, which can't be had here: leaderboards keep the
 * best score submitted to each one, and the views are Intents naming what they show.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.example.games.basegameutils.GameHelper;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final String ACTION_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";

	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	/** The achievements. */
	public static final Achievements g = new Achievements();

	/** The leaderboards. */
	public static final Leaderboards h = new Leaderboards();

	public static final class Achievements {

		/** The intent that shows the achievements. */
		public Intent a(final GameHelper client) {
			return new Intent(ACTION_ACHIEVEMENTS);
		}
	}

	public static final class Leaderboards {

		private final Map<String, Integer> best = new HashMap<String, Integer>();

		/** Submits a score; the leaderboard keeps the best one. */
		public void a(final GameHelper client, final String id, final int score) {
			final Integer old = best.get(id);
			if (old == null || score > old) {
				best.put(id, score);
			}
		}

		/** The intent that shows a leaderboard, with its best score. */
		public Intent a(final GameHelper client, final String id) {
			final Intent intent = new Intent(ACTION_LEADERBOARD).putExtra("leaderboard", id);
			if (best.containsKey(id)) {
				intent.putExtra("best", best.get(id).intValue());
			}
			return intent;
		}
	}
}
