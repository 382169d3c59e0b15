/*
 * Runs on Robolectric through GameHost. The first test moves the surface through five portrait
 * sizes. After each change it builds Assets anew, loads everything, and checks that the art folder
 * name is right and that every effect, region field, named atlas region, patch, dragon frame and
 * sound is present. The second test checks which folder and scale landscape and oversized screens
 * get.
 */
package com.me.XBunny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The art of every folder Assets can choose loads whole: atlases, regions, effects and sounds.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

	/**
	 * These regions are looked up by string in backAtlas rather than held in fields, so the
	 * reflective field walk below cannot cover them.
	 */
	private static final String[] BOARD_REGIONS = { "GameOver", "Score", "Best", "newBest", "Medal",
			"Winner1", "help/help0", "help/help1" };

	/**
	 * These frames are fetched by name through getDragon.
	 */
	private static final String[] DRAGON_REGIONS = { "dragon0", "dragon1", "dragon2", "dragonA0",
			"dragonA1", "dragonB0", "dragonB1", "dragonB2", "blood0", "blood6" };

	@Test
	public void everyFolderLoadsItsArtEffectsAndSounds() throws Exception {
		final GameHost host = GameHost.start(480, 800);
		final int[][] sizes = { { 240, 320 }, { 320, 480 }, { 480, 800 }, { 640, 960 }, { 720, 1280 } };
		for (int[] size : sizes) {
			// The surface is changed directly, without drawing a frame, so that new Assets() sees
			// the new size. The expected name glues the two sides together: 240 and 320 give
			// "240320". The "" in the assertion makes + join the numbers as text instead of adding
			// them to 560.
			host.graphics.onSurfaceChanged(GlStandIn.GL10, size[0], size[1]);
			new Assets();
			assertEquals(size[0] + "" + size[1], Assets.resolutionName);

			Assets.loadAll();
			for (String effect : new String[] { "PowerEff", "rainEff", "fireworkEff" }) {
				final ParticleEffect particles = Assets.createEffect(effect);
				// A sprite on the first emitter shows that the effect file found its image.
				assertNotNull(particles.getEmitters().get(0).getSprites().first());
			}
			// Every public static TextureRegion field and array of them is checked, so newly added
			// regions are covered without editing the test.
			for (Field field : Assets.class.getFields()) {
				if (field.getType() == TextureRegion.class) {
					assertNotNull(field.getName(), field.get(null));
				} else if (field.getType() == TextureRegion[].class) {
					for (TextureRegion region : (TextureRegion[]) field.get(null)) {
						assertNotNull(field.getName(), region);
					}
				}
			}
			for (String name : BOARD_REGIONS) {
				assertNotNull(name, Assets.backAtlas.findRegion(name));
			}
			assertNotNull(Assets.backAtlas.createPatch("back/Border"));
			assertNotNull(Assets.backAtlas.createPatch("back/SoBG"));
			for (String name : DRAGON_REGIONS) {
				assertNotNull(name, Assets.getDragon(name));
			}
			for (Object sound : SoundManager.sounds) {
				assertNotNull(sound);
			}
		}
	}

	@Test
	public void folderFollowsTheScreenInEitherOrientation() {
		final GameHost host = GameHost.start(600, 1024);
		assertEquals("640960", Assets.resolutionName);
		// An 800 x 480 landscape screen still gets the 480800 folder, with the shorter side named
		// first.
		host.surface(800, 480);
		new Assets();
		assertEquals("480800", Assets.resolutionName);
		host.surface(1280, 720);
		new Assets();
		assertEquals("7201280", Assets.resolutionName);
		assertEquals(1F, GameController.scale, 0F);

		// Larger screens take the 720 x 1280 art, scaled by width / 1280.
		host.surface(1080, 1920);
		new Assets();
		assertEquals("7201280", Assets.resolutionName);
		// 1080 / 1280 = 0.84375.
		assertEquals(0.84375F, GameController.scale, 0F);
		// scale is static and is shared with later tests, so it is put back to 1.
		GameController.scale = 1F;
	}
}
