/*
 * Drives the real game through GameHost, with taps in game coordinates (y counted from the bottom)
 * and Android key events. The tests cover the menu, the help board, hops, the delayed result
 * panel, restarts, the sound toggle, back handling and what survives a relaunch. Each test starts
 * a fresh host. Screen state is read through GameScreen.current, and analytics hits are read from
 * the primary tracker.
 */
package com.me.XBunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.me.XBunny.data.ScoreStore;
import com.me.XBunny.screen.BaseScreen;
import com.me.XBunny.screen.GameScreen;
import com.me.XBunny.screen.MainMenuScreen;
import com.me.XBunny.ui.GameOverPanel;
import com.me.XBunny.ui.HelpBoard;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's jobs, played as a player would on a 480 x 800 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	/** Puts a block of this type in front of the bunny and hops onto it. */
	static void hopOnto(final GameHost host, final int type) {
		final GameScreen screen = GameScreen.current;
		// Type 1 is a block the bunny lands on and scores from, and type 0 ends the round, as
		// roundEndShowsTheResultPanelAndSaves shows. The left key moves one row.
		screen.blockAt(screen.currentRow() + 1).type = type;
		// Half a second lets the hop finish before the next step.
		host.key(KeyEvent.KEYCODE_DPAD_LEFT).play(0.5F);
	}

	/** Scores a point, then loses the round and waits for the result panel. */
	static void scoreAndLose(final GameHost host) {
		hopOnto(host, 1);
		hopOnto(host, 0);
		// 1.6 s covers the wait before the result panel, which is still absent at 0.9 s and shown
		// by 1.3 s.
		host.play(1.6F);
	}

	static boolean tracked(final GameHost host, final String field, final String value) {
		// Looks through every hit the primary tracker sent for one whose field holds the value.
		for (Map<String, String> hit : host.activity.bridge.tracker.primaryTracker.sent) {
			if (value.equals(hit.get(field))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void menuPlayOpensTheGameScreen() {
		// Two frames are needed: the splash screen shows its logo once before it loads and opens
		// the menu.
		final GameHost host = GameHost.start(480, 800).frames(2);

		host.tapGame(240, 320);

		assertTrue(host.game().getScreen() instanceof GameScreen);
		assertEquals("GAME_SCREEN", host.activity.bridge.tracker.screenName);
	}

	@Test
	public void backOnTheMenuExitsTheGame() {
		final GameHost host = GameHost.start(480, 800).frames(2);

		host.key(KeyEvent.KEYCODE_BACK).frames(1);

		assertTrue(tracked(host, "&ea", "Exit_Game"));
		assertTrue(tracked(host, "&utc", "ViewTime"));
		assertEquals(0, Assets.buttonAtlas.getTextures().size);
		assertNull(MusicManager.tracks);
		// Exiting disposes the button atlas and the music tracks as well as finishing the
		// activity.
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void helpBoardTurnsTwoPagesThenTheRoundStarts() {
		final GameHost host = GameHost.start(480, 800).frames(2).tapGame(240, 320);
		final GameScreen screen = GameScreen.current;
		assertTrue(screen.overlay instanceof HelpBoard);
		// The help flag is still unset, so the board appears on the first round.
		assertFalse(GameController.preferences.isHelpFlagSet());

		host.tapGame(240, 400);
		assertTrue(screen.overlay instanceof HelpBoard);
		assertEquals(BaseScreen.STATE_IDLE, screen.getState());

		host.tapGame(240, 400);
		assertNull(screen.overlay);
		assertEquals(BaseScreen.STATE_ACTIVE, screen.getState());
	}

	@Test
	public void padsAndKeysMoveTheBunnyOnlyWhenGrounded() {
		final GameHost host = GameHost.playRound();
		final GameScreen screen = GameScreen.current;
		final int start = screen.currentRow();
		for (int i = 1; i <= 8; i++) {
			// Eight safe blocks ahead, so no hop below can end the round.
			screen.blockAt(start + i).type = 1;
		}

		// Two presses in one frame: the second comes while the bunny is in the air.
		screen.keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
		// The second press arrives while the bunny is in the air and is ignored, so the row moves
		// by one only.
		screen.keyDown(KeyEvent.KEYCODE_DPAD_LEFT);
		host.play(0.5F);
		assertEquals(start + 1, screen.currentRow());
		host.key(KeyEvent.KEYCODE_DPAD_RIGHT).play(0.5F);
		// The right key moves two rows: from start + 1 to start + 3.
		assertEquals(start + 3, screen.currentRow());
		host.tapGame(120, 133).play(0.5F);
		assertEquals(start + 4, screen.currentRow());
		host.tapGame(360, 133).play(0.5F);
		assertEquals(start + 6, screen.currentRow());
		// Four hops scored four points, although the bunny crossed six rows.
		assertEquals(4, GameScreen.getScore());

		assertFalse(screen.wolfLaunched);
		host.play(1.5F);
		assertTrue(screen.wolfLaunched);
		// After the extra 1.5 s the wolf is launched in a lane behind the bunny.
		assertTrue(screen.wolf.getLane() < screen.currentRow());

		// In landscape the pads move to 1/7 and 6/7 of the width: a tap where the left one is
		// drawn hits it.
		final GameHost wide = GameHost.start(800, 480).frames(2).tapGame(400, 192);
		wide.tapGame(400, 240).tapGame(400, 240);
		final int row = GameScreen.current.currentRow();
		GameScreen.current.blockAt(row + 1).type = 1;
		// In an 800-wide world the left pad is at 800 / 7, about 114, so x = 80 falls on it.
		wide.tapGame(80, 50).play(0.5F);
		assertEquals(row + 1, GameScreen.current.currentRow());
	}

	@Test
	public void roundEndShowsTheResultPanelAndSaves() throws Exception {
		final GameHost host = GameHost.playRound();
		final GameScreen screen = GameScreen.current;
		hopOnto(host, 1);
		hopOnto(host, 0);
		assertEquals(BaseScreen.STATE_DONE, screen.getState());

		host.play(0.9F);
		assertNull(screen.overlay);
		host.play(0.4F);

		final GameOverPanel panel = (GameOverPanel) screen.overlay;
		assertTrue(panel.visible);
		assertEquals(BaseScreen.STATE_IDLE, screen.getState());
		// A score of 1 beats the empty best, so the new-best box is the one shown.
		assertSame(Fields.get(panel, "newBestBox"), Fields.get(panel, "activeBest"));
		assertEquals("1", Fields.get(Fields.get(panel, "bestText"), "text"));
		assertTrue(tracked(host, "&ea", "GAME_OVER"));
		// A fresh ScoreStore reads the total back from storage, which proves the round's best was
		// saved.
		assertEquals(1, new ScoreStore().getTotal());
	}

	@Test
	public void playAgainAndSpaceStartNewRounds() {
		final GameHost host = GameHost.playRound();
		final GameScreen screen = GameScreen.current;
		scoreAndLose(host);

		// The result panel's Play Again button.
		host.tapGame(170, 289);
		assertNull(screen.overlay);
		assertEquals(BaseScreen.STATE_ACTIVE, screen.getState());
		assertEquals(0, GameScreen.getScore());
		assertTrue(tracked(host, "&el", "Play_Again_Button"));

		final int start = screen.currentRow();
		hopOnto(host, 1);
		host.key(KeyEvent.KEYCODE_SPACE);
		// Space restarts the round, so the row returns to where it started and the score resets.
		assertEquals(start, screen.currentRow());
		assertEquals(0, GameScreen.getScore());
	}

	@Test
	public void speakerButtonTogglesSoundAndTheChoiceIsKept() {
		final GameHost host = GameHost.playRound();
		final GameScreen screen = GameScreen.current;
		host.tapGame(24, 746);
		assertTrue(GameController.soundOff);
		assertTrue(screen.soundButton.selected);
		host.tapGame(24, 746);
		assertFalse(GameController.soundOff);
		assertFalse(screen.soundButton.selected);
		host.tapGame(24, 746);
		// The third tap turns sound off again, and a finished round saves that choice for the
		// relaunch below.
		scoreAndLose(host);

		GameHost.start(480, 800).frames(2).tapGame(240, 320);
		assertTrue(GameController.soundOff);
		assertTrue(GameScreen.current.soundButton.selected);
	}

	@Test
	public void backLeavesTheHelpBoardAndTheResultPanelButNotPlay() {
		final GameHost host = GameHost.start(480, 800).frames(2).tapGame(240, 320);
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.game().getScreen() instanceof MainMenuScreen);

		host.tapGame(240, 320);
		final GameScreen screen = GameScreen.current;
		host.key(KeyEvent.KEYCODE_BACK);
		assertSame(screen, host.game().getScreen());

		scoreAndLose(host);
		host.key(KeyEvent.KEYCODE_BACK);
		// Back on the help board and on the result panel returns to the menu; during play it is
		// ignored.
		assertTrue(host.game().getScreen() instanceof MainMenuScreen);
	}

	@Test
	public void bestScoreAndFlagsSurviveARelaunch() {
		final GameHost host = GameHost.playRound();
		scoreAndLose(host);

		GameHost.start(480, 800).frames(2).tapGame(240, 320);
		assertEquals(1, GameController.preferences.getTotal());
		// The saved help flag skips the board, so the relaunched round starts active at once.
		assertNull(GameScreen.current.overlay);
		assertEquals(BaseScreen.STATE_ACTIVE, GameScreen.current.getState());
	}
}
