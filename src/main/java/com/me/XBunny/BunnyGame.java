package com.me.XBunny;

import game.platform.services.api.PlatformServices;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public final class BunnyGame extends Game {

  public BunnyGame() {
  }

  public BunnyGame(PlatformServices tracker) {
    // Sets the global service instance; the no-argument constructor leaves it unchanged.
    PlatformServices.instance = tracker;
  }
  
	@Override
  public final void a() {
	  Gdx.app.setLogLevel(0);
	  // The controller builds global state (screen size, assets, preferences) before the first
	  // screen is shown.
	  this.controller = new GameController(this);
	  this.controller.showLoadingScreen();
  }

  GameController controller;

  public final void b() {   
    super.b();
  }

  public final void e() {
    super.e();
    // If disposing the assets throws, preferences are not saved here and super.e() runs a second
    // time.
    try {
      GameController.storage.dispose();
      GameController.savePreferences();
    }
    catch(Exception e) {
      super.e();
    }
  }
  
  public final void c() {
    // Preferences are saved before the superclass call.
    GameController.savePreferences();
    super.c();
  }

  public final void d() {
    super.d();
  }

  public final void resize(int width, int height) {
    GameController.savePreferences();
  }
}
