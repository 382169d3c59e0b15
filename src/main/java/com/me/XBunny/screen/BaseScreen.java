package com.me.XBunny.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.me.XBunny.actor.ScrollingLayer;
import com.me.XBunny.ui.Panel;

/**
 * A screen that is also its own stage. Its world has the size given to the constructor, so
 * getWidth and getHeight answer at once.
 */
public abstract class BaseScreen extends Stage implements Screen {

  public static int STATE_ACTIVE = 0;
  public static int STATE_IDLE = 1;
  public static int STATE_DONE = 2;

  protected int state;

  /** Seconds since the screen entered STATE_DONE; setting STATE_DONE again keeps counting. */
  protected float doneTimer;

  /** The panel shown over the screen, or null. */
  public Panel overlay;

  public boolean transitioning;

  public ScrollingLayer backdrop;

  /** How far the view is scrolled up; touches add it to their flipped y. */
  protected int scrollOffset;

  /** While set, a first-finger drag scrolls the view. */
  protected boolean inputLocked;

  public BaseScreen(final int width, final int height) {
    super(new StretchViewport(width, height), new SpriteBatch());
  }

  /**
   * Centres the camera on the world.
   */
  public final void setupCamera() {
    getCamera().position.set(getWidth() / 2F, getHeight() / 2F + scrollOffset, 0F);
    getCamera().update();
  }

  public final void addLayer(final Table layer) {
    addActor(layer);
  }

  /**
   * Clears the screen and draws the stage.
   */
  public final void tick() {
    Gdx.gl.glClearColor(0F, 0F, 0F, 1F);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    draw();
  }

  @Override
  public final SpriteBatch getBatch() {
    return (SpriteBatch) super.getBatch();
  }

  public final void setViewport(final int width, final int height, final boolean center) {
    getViewport().setWorldSize(width, height);
    getViewport().update(width, height, center);
  }

  public final void scroll(final int offset) {
    scrollOffset = offset;
    setupCamera();
  }

  public void setState(final int value) {
    if (value == STATE_DONE && state != STATE_DONE) {
      doneTimer = 0F;
    }
    state = value;
  }

  public int getState() {
    return state;
  }

  public boolean fling(final float x, final float y, final int count) {
    return false;
  }

  /**
   * Subclasses draw their frame before calling this; nothing more is drawn here.
   */
  @Override
  public void render(final float delta) {
  }

  @Override
  public void resize(final int width, final int height) {
    setViewport(width, height, true);
  }

  @Override
  public void show() {
  }

  @Override
  public void hide() {
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }
}
