/*
 * Serves as the libGDX game entry point: the optional PlatformServices argument becomes the shared
 * static instance that GameController's ad, score and tracking calls use. On create the controller
 * is built and the splash screen shown; pause, resize and dispose each save preferences through
 * GameController, and dispose also frees the shared asset store.
 */
package com.me.XBunny;

import game.platform.services.api.PlatformServices;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public final class BunnyGame extends Game {

  public BunnyGame() {
  }

  public BunnyGame(PlatformServices tracker) {
    PlatformServices.instance = tracker;
  }
  
	@Override
  public final void create() {
	  // Level 0 is Application.LOG_NONE, so libGDX drops every log message, including those
	  // GameController.log passes on.
	  Gdx.app.setLogLevel(0);
	  this.controller = new GameController(this);
	  this.controller.showLoadingScreen();
  }

  GameController controller;

  public final void render() {   
    super.render();
  }

  public final void dispose() {
    super.dispose();
    // If disposing the assets throws, preferences are not saved here and super.dispose() runs a
    // second time.
    try {
      GameController.storage.dispose();
      GameController.savePreferences();
    }
    catch(Exception e) {
      super.dispose();
    }
  }
  
  public final void pause() {
    GameController.savePreferences();
    super.pause();
  }

  public final void resume() {
    super.resume();
  }

  public final void resize(int width, int height) {
    GameController.savePreferences();
  }
}
