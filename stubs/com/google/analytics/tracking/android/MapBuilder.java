/*
 * Stand-in for the analytics library's hit builder, which no registry here serves: screen views,
 * events and timings as maps of fields.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private MapBuilder set(final String key, final String value) {
		if (value != null) {
			map.put(key, value);
		}
		return this;
	}

	/** A screen view. */
	public static MapBuilder b() {
		return new MapBuilder().set("&t", "appview");
	}

	/** An event. */
	public static MapBuilder a(final String category, final String action, final String label) {
		return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
				.set("&el", label);
	}

	/** A timing. */
	public static MapBuilder a(final String category, final long interval, final String name,
			final String label) {
		return new MapBuilder().set("&t", "timing").set("&utc", category)
				.set("&utt", String.valueOf(interval)).set("&utv", name).set("&utl", label);
	}

	/** Builds the hit. */
	public Map<String, String> a() {
		return new HashMap<String, String>(map);
	}
}
