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
		assertTrue(store.isHelpFlagSet());
		assertFalse(store.isFlagSet(ScoreStore.FLAG_SOUND_OFF));

		store.setTotal(4321);
		store.setHelpFlag(false);
		store.setFlag(ScoreStore.FLAG_SOUND_OFF, true);
		for (int i = 0; i < 20; i++) {
			store.save();
			final ScoreStore read = new ScoreStore();
			assertEquals(4321, read.getTotal());
			assertFalse(read.isHelpFlagSet());
			assertTrue(read.isFlagSet(ScoreStore.FLAG_SOUND_OFF));
			assertFalse(read.isFlagSet(ScoreStore.FLAG_MUSIC_OFF));
		}
		final Preferences prefs = Gdx.app.getPreferences("XBunnyScore");
		assertNotEquals(4321, prefs.getInteger(ScoreStore.keyTotal));

		// A best of 0 keeps the flags it was saved with.
		store.setTotal(0);
		store.save();
		final ScoreStore zero = new ScoreStore();
		assertEquals(0, zero.getTotal());
		assertFalse(zero.isHelpFlagSet());
		assertTrue(zero.isFlagSet(ScoreStore.FLAG_SOUND_OFF));

		// Without a saved seed nothing reads as saved: everything starts fresh.
		prefs.remove(ScoreStore.keySeed);
		prefs.flush();
		final ScoreStore broken = new ScoreStore();
		assertEquals(0, broken.getTotal());
		assertTrue(broken.isHelpFlagSet());
		assertFalse(broken.isFlagSet(ScoreStore.FLAG_SOUND_OFF));
	}
}
