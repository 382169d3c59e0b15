package com.me.XBunny.screen;

import com.me.XBunny.ui.ClickListener;

/**
 * Click listener for the touch pad RIGHT.
 * 
 */
final class RightTapListener implements ClickListener {

  /**
   * Holds a reference to the main Screen.
   */
  final GameScreen screen;

  RightTapListener(final GameScreen screen) {
    this.screen = screen;
  }

  /**
   * Event callback for clicks.
   */
  @Override
  public final void onClick() {
    // Moves only while the bunny is grounded; right shifts the board by two blocks.
    if (screen.bunny.grounded) {
      screen.moveBoard(2);
    }
  }
}
