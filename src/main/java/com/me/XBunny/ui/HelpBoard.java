/*
 * Two-page help panel. It draws the current page image, offset by the panel's slide, and then the
 * base panel's widgets, including a Next button. Each touch moves forward one page. A touch on the
 * last page hides the panel and restarts play through GameScreen.resetGame, so the owning screen
 * must be a GameScreen.
 */
package com.me.XBunny.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.screen.BaseScreen;
import com.me.XBunny.screen.GameScreen;

public final class HelpBoard extends Panel
{

    public HelpBoard(BaseScreen screen)
    {
        super(screen, "HelpBoard", 0, 0, true);
        pages = new TextureRegion[2];
        pages[0] = Assets.backAtlas.findRegion("help/help0");
        pages[1] = Assets.backAtlas.findRegion("help/help1");
        // The panel takes the size of the first page, and both pages are drawn at that size.
        setSize((float)pages[0].getRegionWidth() * GameController.scale, (float)pages[0].getRegionHeight() * GameController.scale);
        pageIndex = 0;
        // The Next button is centred horizontally an eighth of the way up the screen. Its listener
        // does nothing, so paging depends on handleTouch alone.
        Button button = new Button(GameController.screenWidth / 2, GameController.screenHeight / 8, Assets.getButton(Assets.indexNext), Fonts.getFont(Fonts.DEFAULT_FONT), new HelpBoardListener(this), Color.BLACK);
        button.setPressedRegion(Assets.getButton(Assets.indexNext1));
        addWidget(button);
    }

    @Override
    public final void handleTouch(float touchX, float touchY)
    {
        // a tap past the last page closes the help and starts the game
        pageIndex = 1 + pageIndex;
        // The first touch shows page 1; the second moves the index to 2, which hides the board and
        // resets the game.
        if(pageIndex > 1)
        {
            hide();
            ((GameScreen)screen).resetGame();
        }
    }

    @Override
    public final void draw(SpriteBatch spritebatch, float f)
    {
        if(visible)
        {
            spritebatch.begin();
            // The page is drawn inside its own begin and end; the batch is ended before the base
            // panel draws its widgets.
            spritebatch.draw(pages[pageIndex], position.x, slideOffset + position.y, width, height);
            spritebatch.end();
            super.draw(spritebatch, f);
        }
    }

    TextureRegion pages[];
    int pageIndex;
}
