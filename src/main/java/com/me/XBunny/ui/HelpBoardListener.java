/*
 * Click callback for the help board's Next button. It stores the board, but onClick does nothing.
 */
package com.me.XBunny.ui;

final class HelpBoardListener implements ClickListener
{
    final HelpBoard board;

    HelpBoardListener(HelpBoard helpboard)
    {
        board = helpboard;
    }

    @Override
    public final void onClick()
    {
    }
}
