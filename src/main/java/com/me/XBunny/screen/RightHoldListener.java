package com.me.XBunny.screen;

import com.me.XBunny.ui.ClickListener;

/**
 * Click listener for the touch pad RIGHT.
 * 
 */
final class RightHoldListener implements ClickListener {

	/**
	 * Holds a reference to the main Screen.
	 */
	final GameScreen screen;

	RightHoldListener(final GameScreen
			screen) {
		this.screen = screen;
	}

	/**
	 * Event callback for clicks.
	 */
	@Override
	public final void onClick() {
		// Same as the right tap: two blocks, and only while grounded.
		if (screen.bunny.grounded) {
			screen.moveBoard(2);
		}
	}
}
