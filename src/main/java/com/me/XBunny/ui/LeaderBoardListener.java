/*
 * Click callback for the game-over panel's leaderboard button. Each click reports the score
 * through GameController and then records a LeaderBoard_Button event.
 */
package com.me.XBunny.ui;

import com.me.XBunny.GameController;

final class LeaderBoardListener implements ClickListener
{
    final GameOverPanel panel;

    LeaderBoardListener(GameOverPanel gameoverpanel)
    {
        panel = gameoverpanel;
    }

    @Override
    public final void onClick()
    {
        GameController.reportScore();
        GameController.recordEvent("LeaderBoard_Button");
    }
}
