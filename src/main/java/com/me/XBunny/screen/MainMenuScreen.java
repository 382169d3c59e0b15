/*
 * Builds the menu scene once, in the constructor: the looping backdrop and the logo effect become
 * stage actors, while the three buttons stay in an array outside the stage. Each frame, render
 * lets the stage act and draw, then draws the buttons on top. Touches reach the buttons by hand:
 * the y value is flipped and the scroll offset added, touchDown goes to every button and touchUp
 * only to the pressed ones. BACK or ESCAPE leaves the game.
 */
package com.me.XBunny.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.actor.Effect;
import com.me.XBunny.actor.ScrollingLayer;
import com.me.XBunny.ui.Button;
import com.me.XBunny.ui.Fonts;

/**
 * The MENU SCREEN: the looping backdrop, the logo and the Play, leaderboard and like buttons.
 */
public final class MainMenuScreen extends BaseScreen {

  /**
   * Only used to build the Play button's listener.
   */
  final GameController controller;

  /**
   * The buttons are not stage actors, so the stage's own drawing and hit testing never reach them;
   * render and the touch methods below handle them.
   */
  Button[] buttons;

  public MainMenuScreen(final GameController controller) {
    super(GameController.screenWidth, GameController.screenHeight);
    this.controller = controller;
    // scrollOffset is still 0 here, so the camera centres on (width / 2, height / 2).
    setupCamera();

    // The looping layer also starts the menu track.
    backdrop = new ScrollingLayer(getWidth(), getHeight(), true, false);
    addActor(backdrop);

    // The logo's width in world units. Subtracting it from the world width and halving centres it:
    // a world 480 wide and a logo 300 wide give x = 90.
    float logoWidth = Assets.logoRegion.getRegionWidth() * GameController.scale;
    addActor(new Effect(this, (getWidth() - logoWidth) / 2F, 3F * getHeight() / 5F,
        Assets.logoRegion));

    // In a 480 x 800 world, Play sits at (240, 320), the leaderboard button at (160, 200) and the
    // like button at (320, 200). These are the points the flow and platform tests tap.
    buttons = new Button[] {
        new Button(getWidth() / 2F, 2F * getHeight() / 5F, Assets.getButton(Assets.indexPlay),
            Fonts.getFont(Fonts.BUTTON_FONT), new PlayListener(controller), Color.BLACK),
        new Button(getWidth() / 3F, getHeight() / 4F, Assets.getButton(Assets.indexTop),
            Fonts.getFont(Fonts.BUTTON_FONT), new ScoresListener(), Color.BLACK),
        new Button(2F * getWidth() / 3F, getHeight() / 4F, Assets.getButton(Assets.indexLike),
            Fonts.getFont(Fonts.BUTTON_FONT), new LikeListener(), Color.BLACK) };
  }

  @Override
  public final void render(final float delta) {
    // Actors update before the clear and draw, and the buttons are drawn after the stage, so they
    // appear over the backdrop and the logo.
    act(delta);
    tick();
    for (Button button : buttons) {
      button.draw(getBatch(), delta, 0F);
    }
  }

  @Override
  public final void show() {
    // Without this, touches and keys keep going to the previous screen's processor.
    Gdx.input.setInputProcessor(this);
  }

  /**
   * Flip the Y coordinate and pass the touch to the buttons.
   */
  @Override
  public final boolean touchDown(final int screenX, final int screenY, final int pointer,
      final int button) {
    // Screen y counts down from the top, while button y counts up from the bottom. With height
    // 800, screenY 480 and no scroll, py = 320, the Play button's row. x is passed on as it is.
    int py = (int) getHeight() - screenY + scrollOffset;
    for (Button item : buttons) {
      item.touchDown(screenX, py);
    }
    // Every touch is claimed.
    return true;
  }

  @Override
  public final boolean touchUp(final int screenX, final int screenY, final int pointer,
      final int button) {
    int py = (int) getHeight() - screenY + scrollOffset;
    for (Button item : buttons) {
      // Only a button pressed by an earlier touchDown gets the release, so a finger that lands
      // elsewhere and lifts over a button does not reach it.
      if (item.pressed) {
        item.touchUp(screenX, py);
      }
    }
    return true;
  }

  /**
   * BACK or ESCAPE leaves the game.
   */
  @Override
  public final boolean keyDown(final int keyCode) {
    if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
      // The flow test checks that this tracks the exit, disposes the button atlas, clears the
      // music tracks and finishes the activity.
      GameController.exitGame();
    }
    // Returns false even after exiting, so the key is reported as unhandled.
    return false;
  }
}
