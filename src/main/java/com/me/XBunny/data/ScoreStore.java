/*
 * Keeps the player's total, a help flag and three on/off flags in memory as XOR-scrambled digit
 * strings, and persists them to libGDX Preferences. The constructor loads saved values, or resets
 * them in memory when no seed is stored. save writes the values back, each passed through a
 * freshly drawn random multiplier and interleaved with random numbers under unrelated keys.
 * loadAll reverses this by recovering the multiplier from the seed key and dividing each stored
 * value by it. Setters only change memory, so callers must call save to persist anything.
 */
package com.me.XBunny.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.GameController;

public final class ScoreStore {
	// This is where all saved data will go!
	private Preferences prefs;

	public static String keySeed = "24fdhdfm85";
	public static String keyTotal = "asdbcmdj45";
	public static String keyHelp = "shyhrtvcx57985";
	public static String keyFlagPrefix = "jdfuhvkcdie456";

	private String[] decoyKeys = { "asfhbhe54", "afefahfjk8", "vherigd5", "alsjbvifg89", "aklhfiksdbf78", "drgrgtsfe78",
			"sdfyjtyujb56", "oiijsffd79", "sdfwufkkbvv01", "iufjdkwkfo42", "lkfhdwwdi12", "uhfjrukdoe25", "lsfefjgrf2" };

	/**
	 * Indexed by the FLAG_ constants. Each slot holds an encoded string and is null until setFlag
	 * runs.
	 */
	private String[] flags = new String[3];
	/**
	 * A new value from 10 to 90 is drawn on each save. On load it is read back from the seed key,
	 * where 0 means nothing was saved.
	 */
	private int multiplier;
	private String encodedTotal;
	private String encodedHelp;

	public static int FLAG_SOUND_OFF = 0;
	public static int FLAG_MUSIC_OFF = 1;
	public static int FLAG_TUTORIAL = 2;

	public ScoreStore() {
		prefs = Gdx.app.getPreferences("XBunnyScore");
		if (prefs == null) {
			prefs = Gdx.app.getPreferences("XBunnyScore");
			resetAll();
			GameController.log("PlayerInfo", "Reset ALL");
		} else {
			loadAll();
			GameController.log("PlayerInfo", "Load ALL");
			// No saved seed means nothing was saved yet: start fresh.
			if (multiplier == 0) {
				resetAll();
			}
		}
	}

	/**
	 * Only in-memory values change here; nothing reaches disk until save is called.
	 */
	private void resetAll() {
		setTotal(0);
		setHelpFlag(true);
		for (int i = 0, n = flags.length; i < n; i++) {
			setFlag(i, false);
		}
	}

	/**
	 * Read an int value with given key from disk
	 */
	private int readInt(String key) {
		// Preferences returns 0 for a missing key, and decodeValue then maps that to 0.
		return prefs.getInteger(key);
	}

	/**
	 * Save an int value with given key
	 */
	private void writeInt(String key, int value) {
		try {
			prefs.putInteger(key, value);
			// Flushing inside every write means each call made by save reaches storage separately.
			prefs.flush();
		} catch (Exception e) {
			GameController.log("PlayerInfo", e.toString());
		}
	}

	/**
	 * Saves all values scaled by a fresh random multiplier, mixed with random
	 * values under decoy keys.
	 */
	public final void save() {
		// The range is inclusive. With a multiplier of 20, a set flag is stored as 20 * 21 = 420
		// and a cleared one as 20 * 20 = 400.
		multiplier = MathUtils.random(10, 90);
		for (int i = 0, n = flags.length; i < n; i++) {
			String key = keyFlagPrefix + i;
			int value = isFlagSet(i) ? 1 : 0;
			writeInt(key, multiplier * (multiplier + value));
		}
		// The seed is written after the fifth random value and the total after the ninth, so real
		// and random entries are mixed. Loading reads by key, so this order does not affect it.
		for (int i = 0, n = decoyKeys.length; i < n; i++) {
			writeInt(decoyKeys[i], MathUtils.random(10000, 10000000));
			if (i == 4) {
				writeInt(keySeed, multiplier * 4328);
			}
			if (i == 8) {
				writeInt(keyTotal, multiplier * (multiplier + decodeInt(encodedTotal)));
			}
		}
		writeInt(keyHelp, multiplier * (multiplier + ((isHelpFlagSet()) ? 1 : 0)));
	}

	/**
	 * Inverts the save formula: with seed 20 and value 3400, the result is 3400 / 20 - 20 = 150. A
	 * zero seed or value, or a value not divisible by the seed, yields 0.
	 */
	private static int decodeValue(int seed, int value) {
		if (seed == 0 || value == 0 || value % seed != 0) {
			return 0;
		}
		return value / seed - seed;
	}

	private void loadAll() {
		// A missing seed reads as 0, giving multiplier 0. That makes every decodeValue call below
		// return 0 and lets the constructor reset.
		multiplier = readInt(keySeed) / 4328;
		setTotal(decodeValue(multiplier, readInt(keyTotal)));
		setHelpFlag(decodeValue(multiplier, readInt(keyHelp)) > 0);
		for (int i = 0, n = flags.length; i < n; i++) {
			setFlag(i, decodeValue(multiplier, readInt(keyFlagPrefix + i)) > 0);
		}
	}

	public final void setTotal(int value) {
		if (value < 0) value = 0;
		encodedTotal = encodeInt(value);
	}

	public final int getTotal() {
		return decodeInt(encodedTotal);
	}

	public final void setFlag(int index, boolean flag) {
		// A set flag encodes 246 * 165 = 40590 and a cleared one 245 * 165 = 40425. isFlagSet
		// divides back by 165 and checks whether the result exceeds 245.
		flags[index] = encodeInt((flag ? 245 + 1 : 245) * 165);
	}

	public final boolean isFlagSet(int index) {
		// An index that was never set decodes to 0, giving 0 / 165 - 245 = -245, so it reads as
		// false.
		return (decodeInt(flags[index]) / 165 - 245) > 0;
	}

	public final void setHelpFlag(boolean flag) {
		encodedHelp = encodeInt((flag ? 245 + 1 : 245) * 165);
	}

	public final boolean isHelpFlagSet() {
		return (decodeInt(encodedHelp) / 165 - 245) > 0;
	}

	// Simple Xor Encryption
	public static String encodeInt(int v) {
		return xorChars(Integer.toString(v).toCharArray());
	}

	/**
	 * Null or empty strings decode to 0. Otherwise the digits are unscrambled and parsed, making
	 * this the inverse of encodeInt.
	 */
	public static int decodeInt(String s) {
		if (s != null && !s.equals("")) {
			return Integer.parseInt(xorChars(s.toCharArray()));
		} else {
			return 0;
		}
	}

	private static String xorChars(char[] charArray) {
		final int size = charArray.length;
		for (int i = 0; i < size; i++) {
			// Compound assignment narrows back to char, so only the mask's low 16 bits apply. XOR
			// with the same mask twice restores the original digits, and the passed array is
			// changed in place.
			charArray[i] ^= 0xffffffcf;
		}
		return new String(charArray);
	}
}
