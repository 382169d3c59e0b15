package com.me.XBunny.screen;

import com.me.XBunny.GameController;
import com.me.XBunny.ui.ClickListener;

/**
 * Click listener for the menu's Play button.
 * 
 */
final class PlayListener implements ClickListener {

  /**
   * Holds a reference to the controller that switches screens.
   */
  final GameController controller;

  PlayListener(final GameController controller) {
    this.controller = controller;
  }

  /**
   * Event callback for clicks.
   */
  @Override
  public final void onClick() {
    controller.showGameScreen();
  }
}
