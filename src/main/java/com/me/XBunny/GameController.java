package com.me.XBunny;

import com.badlogic.gdx.Gdx;
import com.me.XBunny.data.GameTexts;
import com.me.XBunny.data.ScoreStore;
import com.me.XBunny.screen.GameScreen;
import com.me.XBunny.screen.MainMenuScreen;
import com.me.XBunny.screen.SplashScreen;

import game.platform.services.api.PlatformServices;

/**
 * Global game state shared by all screens, plus thin static wrappers around
 * PlatformServices.instance.
 */
public final class GameController {
	
  static BunnyGame game;
  
  public static boolean soundOff, musicOff, tutorialEnabled;
  
  public static float scale = 1.0f;
  
  public static ScoreStore preferences;  
  public static int screenWidth, screenHeight;
  public static boolean debugLogging = false;
  public static int gameOverCount;
  public static Assets storage;
  public static String version = "1.4.2";
  
  
  /**
   * Order matters: screen size is read before the display mode reuses it, and preferences must exist
   * before the flags below are read.
   */
  public GameController(BunnyGame app) {
    game = app;
    
    screenWidth = Gdx.graphics.getWidth();
    screenHeight = Gdx.graphics.getHeight();
    log("GameController", "WindowWidth ==== "+screenWidth);
    log("GameController", "WindowHeight ==== "+screenHeight);
    
    // Fullscreen unless debugLogging is on; the windowed mode keeps the screen size read above.
    if (!debugLogging) {
      Gdx.graphics.setFullscreenMode(Gdx.graphics.getDisplayMode());
    } else {
      Gdx.graphics.setWindowedMode(screenWidth, screenHeight);
    }
    
    storage = new Assets();
    
    preferences = new ScoreStore();
    // The sound-off flag is stored under FLAG_SOUND_OFF; toggleSound writes the same key, so both
    // must change together.
    soundOff = preferences.isFlagSet(ScoreStore.FLAG_SOUND_OFF);
    musicOff = preferences.isFlagSet(ScoreStore.FLAG_MUSIC_OFF);
    tutorialEnabled = preferences.isFlagSet(ScoreStore.FLAG_TUTORIAL);
    
    GameTexts.setLanguage(GameTexts.LANG_EN);
    // Keeps the Android back key from closing the app so the game can handle it.
    Gdx.input.setCatchBackKey(true);
  }
  
  
  
  public final void showLoadingScreen() {
    Gdx.gl.glViewport(0, 0, screenWidth, screenHeight);
    // Resets the screen id so a later showMenuScreen neither returns early nor tries to dispose a
    // game screen.
    currentScreen = screenNone;
    SplashScreen newScreen = new SplashScreen(this);
    game.setScreen(newScreen);
  }
  
  public static void log(String tag, String message) {
    if(debugLogging) {
      Gdx.app.log(tag, message);
    }
  }
  
  public static void savePreferences() {
    preferences.save();
  }
  
    
  // HELPER METHODS
  // Every sixth game over shows the fullscreen ad instead of the regular one
  public static void showInterstitial(boolean gameover) {
    // Calls with gameover false don't advance the count; with the count reset to 0, the sixth game
    // over reaches 6 and takes the fullscreen branch.
    if(gameover) {
      gameOverCount++;
    }
    if(gameOverCount > 5) {
      PlatformServices.instance.showInterstitial(gameover);
      gameOverCount = 0;
    }
    else {
      PlatformServices.instance.setBannerVisible(gameover);
    }
  }
  
  public static void showScores() {
	PlatformServices.instance.showLeaderboard();
  }
  
  public static void reportScore() {
	PlatformServices.instance.submitScore(preferences.getTotal());
  }
  
  public static void exitGame() {
	PlatformServices.instance.logUserEvent("Exit_Game");
	PlatformServices.instance.trackViewTime();
	// The exit event and view time run before the game is torn down and the app exits.
	game.dispose();
	Gdx.app.exit();
  }
  
  public static void recordEvent(String e_id) {
	PlatformServices.instance.trackTouch(e_id);
  }
  
  public static void reportEvent(String r_id) {
	PlatformServices.instance.logUserEvent(r_id);
  }
  
  
  
  
  // Screen handling
  public final void showGameScreen() {
    currentScreen = screenGame;
    GameScreen newScreen = new GameScreen(this, screenWidth, screenHeight, preferences);
    game.setScreen(newScreen);
    // Passes false, so entering a screen never advances the game-over count.
    showInterstitial(false);
    PlatformServices.instance.trackScreen("GAME_SCREEN");
  }
  
  public final void showMenuScreen() {
    // Leaving the game screen disposes it before replacing it.
    if(currentScreen == screenGame) {
      GameScreen screen = (GameScreen) game.getScreen();
      screen.dispose();
    }
    else if(currentScreen == screenMenu) {
      // Already on the menu: no new screen, ad or tracking call.
      return;
    }
    currentScreen = screenMenu;
    MainMenuScreen newScreen = new MainMenuScreen(this);
    game.setScreen(newScreen);
    showInterstitial(false);
    PlatformServices.instance.trackScreen("MENU_SCREEN");
  }
  
  public static void toggleSound() {
    soundOff = !soundOff;
    preferences.setFlag(ScoreStore.FLAG_SOUND_OFF, soundOff);
  }
  
  // Screen Enumeration
  public static int currentScreen;
  public static int screenNone = -1;
  
  public static int screenMenu = 0;
  public static int screenGame = 1;  
}
