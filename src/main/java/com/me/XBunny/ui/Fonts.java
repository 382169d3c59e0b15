package com.me.XBunny.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * The game's fonts, indexed by the ids below. Each is libGDX's own bundled bitmap font.
 */
public final class Fonts {

  public static int BUTTON_FONT = 0;
  public static int SCORE_FONT = 1;
  public static int DEFAULT_FONT = 2;

  private static BitmapFont[] fonts;

  /**
   * root is the art folder of the screen size; the bundled font serves every size.
   */
  public static void loadFonts(String root) {
    fonts = new BitmapFont[3];
    for (int i = 0; i < fonts.length; i++) {
      fonts[i] = new BitmapFont();
    }
  }

  public static BitmapFont getFont(int index) {
    return fonts[index];
  }

  public static void disposeFonts() {
    if (fonts != null) {
      for (BitmapFont font : fonts) {
        font.dispose();
      }
    }
    fonts = null;
  }
}
