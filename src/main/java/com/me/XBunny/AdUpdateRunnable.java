/*
 * Runnable that, when run, sets the activity ad manager's banner visibility to the flag captured
 * at construction.
 */
package com.me.XBunny;

 final class AdUpdateRunnable implements Runnable {
  
  final MainActivity activity;
  private final boolean enabled;
  
  AdUpdateRunnable(MainActivity activity, boolean enabled) {
  	this.activity = activity;
  	this.enabled = enabled;
  }
  public final void run() {
    this.activity.adManager.setBannerVisible(this.enabled);
  }
}
