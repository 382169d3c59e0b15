/*
 * Stand-in for the analytics library's tracker, which no registry here serves and no analytics
 * server receives: it keeps every hit it sends, with the fields set before it.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

	public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();

	private final Map<String, String> fields = new HashMap<String, String>();

	/** Sets a field for the hits sent next. */
	public void a(final String key, final String value) {
		fields.put(key, value);
	}

	/** Sends a hit. */
	public void a(final Map<String, String> hit) {
		final Map<String, String> all = new HashMap<String, String>(fields);
		all.putAll(hit);
		sent.add(all);
	}
}
