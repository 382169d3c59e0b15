package com.me.XBunny.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;

/**
 * Shows the splash logo, then loads everything and opens the menu.
 */
public final class SplashScreen extends BaseScreen {

  final GameController controller;

  /** Set once a frame has shown the logo, so loading never hides it. */
  boolean logoShown;

  public SplashScreen(final GameController controller) {
    super(GameController.screenWidth, GameController.screenHeight);
    this.controller = controller;
  }

  @Override
  public final void render(final float delta) {
    tick();
    SpriteBatch batch = getBatch();
    float width = Assets.splashLogo.getRegionWidth() * GameController.scale;
    float height = Assets.splashLogo.getRegionHeight() * GameController.scale;
    batch.begin();
    batch.draw(Assets.splashLogo, (getWidth() - width) / 2F, (getHeight() - height) / 2F, width,
        height);
    batch.end();

    if (logoShown && GameController.storage.updateLoading()) {
      Assets.loadAll();
      controller.showMenuScreen();
    }
    logoShown = true;
  }
}
