package com.me.XBunny.screen;

import com.me.XBunny.ui.ClickListener;

/**
 * Click listener for the touch pad LEFT.
 * 
 */
final class LeftTapListener implements ClickListener {

  /**
   * Holds a reference to the main Screen.
   */
  final GameScreen screen;

  LeftTapListener(final GameScreen screen) {
    this.screen = screen;
  }

  /**
   * Event callback for clicks.
   */
  @Override
  public final void onClick() {
    // Moves only while the bunny is grounded; left shifts the board by one block.
    if (screen.bunny.grounded) {
      screen.moveBoard(1);
    }
  }
}
