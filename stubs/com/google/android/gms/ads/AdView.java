/*
 * Stand-in for the ad SDK's banner view, which no registry here serves and no ad server feeds: an
 * empty view the size of its ad that keeps its unit, its last request and its lifecycle state.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {

	public AdSize adSize;

	public String adUnitId;

	public AdRequest request;

	public boolean paused;

	public boolean destroyed;

	public AdView(final Context context) {
		super(context);
	}

	/** Sets the ad size. */
	public void a(final AdSize size) {
		adSize = size;
	}

	/** Sets the ad unit id. */
	public void a(final String unitId) {
		adUnitId = unitId;
	}

	/** Loads an ad for the request. */
	public void a(final AdRequest adRequest) {
		request = adRequest;
	}

	/** Resumes the view. */
	public void c() {
		paused = false;
	}

	/** Pauses the view. */
	public void b() {
		paused = true;
	}

	/** Destroys the view. */
	public void a() {
		destroyed = true;
	}

	@Override
	protected void onMeasure(final int widthSpec, final int heightSpec) {
		final float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
