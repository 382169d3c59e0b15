package com.me.XBunny.screen;

import com.me.XBunny.GameController;
import com.me.XBunny.ui.ClickListener;

/**
 * Click listener for the menu's leaderboard button.
 * 
 */
final class ScoresListener implements ClickListener {

  /**
   * Event callback for clicks.
   */
  @Override
  public final void onClick() {
    GameController.showScores();
  }
}
