package com.me.XBunny.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.me.XBunny.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Saved data goes to disk scaled by a fresh random multiplier and reads back whole.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreStoreTest {

	@Test
	public void savedValuesReadBackThroughTheRandomMultiplier() {
		GameHost.launch();
		final ScoreStore store = new ScoreStore();
		assertTrue(store.isSoundOn());
		assertFalse(store.isLevelFlagSet(ScoreStore.STATUS_LOCKED));

		store.setTotal(4321);
		store.setSoundFlag(false);
		store.setLevelFlag(ScoreStore.STATUS_LOCKED, true);
		for (int i = 0; i < 20; i++) {
			store.randomizeScores();
			final ScoreStore read = new ScoreStore();
			assertEquals(4321, read.getTotal());
			assertFalse(read.isSoundOn());
			assertTrue(read.isLevelFlagSet(ScoreStore.STATUS_LOCKED));
			assertFalse(read.isLevelFlagSet(ScoreStore.STATUS_UNLOCKED));
		}
		final Preferences prefs = Gdx.app.getPreferences("XBunnyScore");
		assertNotEquals(4321, prefs.getInteger(ScoreStore.keyTotal));

		// A best of 0 keeps the flags it was saved with.
		store.setTotal(0);
		store.randomizeScores();
		final ScoreStore zero = new ScoreStore();
		assertEquals(0, zero.getTotal());
		assertFalse(zero.isSoundOn());
		assertTrue(zero.isLevelFlagSet(ScoreStore.STATUS_LOCKED));

		// Without a saved seed nothing reads as saved: everything starts fresh.
		prefs.remove(ScoreStore.keySeed);
		prefs.flush();
		final ScoreStore broken = new ScoreStore();
		assertEquals(0, broken.getTotal());
		assertTrue(broken.isSoundOn());
		assertFalse(broken.isLevelFlagSet(ScoreStore.STATUS_LOCKED));
	}
}
