/*
 * Runnable that, when run, asks the activity's ad manager to show an interstitial, passing the
 * flag captured at construction.
 */
package com.me.XBunny;

 final class BannerUpdateRunnable implements Runnable {
  
  final MainActivity activity;
  private final boolean enabled;
  
  BannerUpdateRunnable(MainActivity activity, boolean enabled) {
  	this.activity = activity;
  	this.enabled = enabled;
  }
  public final void run() {
	this.activity.adManager.showInterstitial(this.enabled);
  }
}
