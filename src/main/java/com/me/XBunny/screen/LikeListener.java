package com.me.XBunny.screen;

import com.me.XBunny.ui.ClickListener;

import game.platform.services.api.PlatformServices;

/**
 * Click listener for the menu's like button: opens this app's store page.
 * 
 */
final class LikeListener implements ClickListener {

  /**
   * Event callback for clicks.
   */
  @Override
  public final void onClick() {
    PlatformServices.instance.openMarket();
  }
}
