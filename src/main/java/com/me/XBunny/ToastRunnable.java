/*
 * Runnable that shows the captured message as a long Android toast using the activity's
 * application context when run.
 */
package com.me.XBunny;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  
  final MainActivity activity;

  private final String message;
  
  ToastRunnable(MainActivity activity, String message) {
  	this.activity = activity;
  	this.message = message;
  }
  public final void run() {
    Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
  }
}
