/*
 * Runnable that calls resume on the activity's game helper when run.
 */
package com.me.XBunny;

final class ResumeRunnable implements Runnable {
  final MainActivity activity;

  ResumeRunnable(MainActivity activity) {
  	this.activity = activity;
  }

  public final void run() {
    this.activity.gameHelper.resume();
  }
}
