/*
 * Click callback for the game-over panel's play-again button. It hides the panel and restarts play
 * only when the game screen is current, then always records a Play_Again_Button event.
 */
package com.me.XBunny.ui;

import com.me.XBunny.GameController;
import com.me.XBunny.screen.GameScreen;

final class PlayAgainListener implements ClickListener
{
    final GameOverPanel panel;

    PlayAgainListener(GameOverPanel gameoverpanel)
    {
        panel = gameoverpanel;
    }

    @Override
    public final void onClick()
    {
        panel.hide();
        // The check comes before the cast: panel.screen is treated as a GameScreen only while the
        // controller reports the game screen as current.
        if(GameController.currentScreen == GameController.screenGame)
            ((GameScreen)panel.screen).resetGame();
        GameController.recordEvent("Play_Again_Button");
    }
}
