package com.me.XBunny.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.me.XBunny.Assets;
import com.me.XBunny.Fields;
import com.me.XBunny.GameHost;
import com.me.XBunny.actor.BloodSplat;
import com.me.XBunny.actor.Dragon;
import com.me.XBunny.actor.Obstacle;
import com.me.XBunny.data.ScoreStore;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the round rests on: landings, difficulty, patterns, the boss and the medals.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenRulesTest {

	private GameHost host;

	private GameScreen screen;

	@Before
	public void startRound() {
		host = GameHost.playRound();
		screen = GameScreen.current;
	}

	/** Puts the bunny's block in this type and state, at this score, and resolves the landing. */
	private Obstacle land(final int type, final int state, final int score) {
		screen.resetGame();
		GameScreen.scoreText = ScoreStore.encodeInt(score);
		final Obstacle block = screen.blockAt(screen.currentRow());
		block.type = type;
		block.setState(state);
		screen.handleStep();
		return block;
	}

	@Test
	public void landingIsResolvedByTheBlocksTypeAndState() {
		// Start blocks, plain blocks and creatures seen for the first time score.
		for (int type : new int[] { -1, 1, 2, 4, 5, 8, 9 }) {
			final Obstacle block = land(type, Obstacle.FRAME_A, 0);
			assertEquals("type " + type, 1, GameScreen.getScore());
			assertEquals(BaseScreen.STATE_ACTIVE, screen.getState());
			assertEquals(type < 3 ? Obstacle.FRAME_A : Obstacle.FRAME_B, block.getState());
		}
		// Water loses, and so does any creature in its last state.
		land(0, Obstacle.FRAME_A, 0);
		assertEquals(BaseScreen.STATE_DONE, screen.getState());
		for (int type = 3; type <= 10; type++) {
			land(type, Obstacle.FRAME_D, 0);
			assertEquals("type " + type, BaseScreen.STATE_DONE, screen.getState());
		}
		// Staying on a creature: all lose but the hippo, which pushes the bunny three blocks on.
		for (int type : new int[] { 3, 4, 5, 6, 7, 9, 10 }) {
			final Obstacle block = land(type, Obstacle.FRAME_B, 0);
			assertEquals("type " + type, BaseScreen.STATE_DONE, screen.getState());
			assertEquals(Obstacle.FRAME_C, block.getState());
		}
		final int lane = screen.currentRow();
		land(8, Obstacle.FRAME_B, 0);
		assertEquals(lane + 3, screen.currentRow());
		assertEquals(BaseScreen.STATE_ACTIVE, screen.getState());

		// The snake's tail wakes the snake ahead of it.
		screen.resetGame();
		final Obstacle snake = screen.blockAt(screen.currentRow() + 3);
		snake.setState(Obstacle.FRAME_D);
		final Obstacle tail = screen.blockAt(screen.currentRow());
		tail.type = 6;
		tail.tailPosition = 3;
		screen.handleStep();
		assertEquals(Obstacle.FRAME_A, snake.getState());
		assertEquals(1, GameScreen.getScore());
	}

	@Test
	public void scoreThresholdsMakeTheNextPatternHard() {
		final int[] hard = { 50, 100, 240, 280, 330, 440, 610 };
		final int[] easy = { 49, 51, 250, 260, 310, 450, 615 };
		for (int i = 0; i < hard.length; i++) {
			land(1, Obstacle.FRAME_A, hard[i] - 1);
			assertTrue("score " + hard[i], Obstacle.hardNext);
			land(1, Obstacle.FRAME_A, easy[i] - 1);
			assertFalse("score " + easy[i], Obstacle.hardNext);
		}
	}

	@Test
	public void patternsKeepTheirRules() throws Exception {
		final Method generate = Obstacle.class.getDeclaredMethod("generatePattern");
		generate.setAccessible(true);
		for (int round = 0; round < 300; round++) {
			GameScreen.scoreText = ScoreStore.encodeInt(new int[] { 100, 250, 550 }[round % 3]);
			Obstacle.hardNext = true;
			generate.invoke(null);
			final int[] pattern = Obstacle.pattern;
			final int length = Obstacle.patternLength;
			assertTrue(length >= 15);
			assertTrue(pattern[0] != 3 && pattern[length - 1] != 3);
			int hippos = 0;
			for (int i = 0; i < length; i++) {
				assertFalse(i > 0 && pattern[i] == 3 && pattern[i - 1] == 3);
				hippos += pattern[i] == 8 ? 1 : 0;
			}
			// Long patterns end with a snake and its tail; its tail may take the hippo's place.
			if (length >= 25) {
				assertEquals(7, pattern[length - 1]);
				assertTrue(Obstacle.tailIndex >= 2 && Obstacle.tailIndex <= 4);
				assertEquals(6, pattern[length - 1 - Obstacle.tailIndex]);
				assertTrue(hippos <= 1);
			} else {
				assertEquals(1, hippos);
			}

			// A short easy pattern follows a hard one.
			generate.invoke(null);
			assertTrue(Obstacle.patternLength <= 3);
			assertFalse(Obstacle.hardNext);
		}
	}

	@Test
	public void theBossComesAt10000AndTheDragonDecidesTheEnd() throws Exception {
		final Obstacle block = land(1, Obstacle.FRAME_A, 9999);
		assertEquals(Dragon.SCORE_VALUE, GameScreen.getScore());
		assertTrue(Obstacle.hardMode);
		assertTrue(screen.bossActive);
		screen.handleStep();
		assertEquals(Dragon.SCORE_VALUE, GameScreen.getScore());

		// Each first landing on the dragon's body hurts it.
		block.type = 10;
		block.setState(Obstacle.FRAME_A);
		screen.handleStep();
		assertEquals(5, BloodSplat.currentFrame);

		// Past the last block, an unhurt dragon takes the bunny...
		screen.releaseDragon();
		screen.bunny.setLane(screen.rowIndex);
		screen.handleStep();
		assertEquals(Dragon.POSE_ATTACK, screen.dragon.getPose());
		assertEquals(BaseScreen.STATE_DONE, screen.getState());
		assertFalse(screen.resultPanel.won);

		// ...and a beaten one gives the win: 1.5 s later the winner banner shows and the best is saved.
		screen.resetGame();
		BloodSplat.currentFrame = 0;
		screen.releaseDragon();
		screen.bunny.setLane(screen.rowIndex);
		screen.handleStep();
		assertEquals(BaseScreen.STATE_DONE, screen.getState());
		host.play(1.6F);
		assertEquals(BaseScreen.STATE_IDLE, screen.getState());
		assertTrue(screen.resultPanel.visible && screen.resultPanel.won);
		assertNotNull(Fields.get(screen.resultPanel, "winBanner"));
		assertEquals(Dragon.SCORE_VALUE, new ScoreStore().getTotal());
		BloodSplat.resetFrame();
	}

	@Test
	public void medalsFollowTheScore() throws Exception {
		final int[] scores = { 199, 200, 499, 500, 1000, 5000, 10000 };
		final int[] medals = { 0, 1, 1, 2, 3, 4, 5 };
		for (int i = 0; i < scores.length; i++) {
			screen.resultPanel.updateMedal(scores[i]);
			assertSame("score " + scores[i], Assets.getMedal(medals[i]),
					Fields.get(Fields.get(screen.resultPanel, "medalBox"), "region"));
		}
	}
}
