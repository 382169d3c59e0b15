package com.me.XBunny.screen;

import com.me.XBunny.GameController;
import com.me.XBunny.ui.ClickListener;

/**
 * Sound toggle click listener for the speaker button.
 * 
 */
final class PauseListener implements ClickListener {

	/**
	 * Holds a reference to the main Screen.
	 */
	final GameScreen screen;

	PauseListener(final GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * Event callback for clicks.
	 */
	@Override
	public final void onClick() {
		// toggle the SOUND flag
		GameController.toggleSound();
		// The button is resynced to the global flag after the toggle. The pressed patch is
		// refreshed after the selected state changes.
		screen.soundButton.selected = GameController.soundOff;
		screen.soundButton.setPressedPatch(screen.soundButton.getPatch());
	}
}
