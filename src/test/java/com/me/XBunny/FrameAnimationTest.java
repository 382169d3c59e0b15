/*
 * Checks the frame index FrameAnimation takes from elapsed time, with frames 0.1 s apart.
 */
package com.me.XBunny;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;

/**
 * FrameAnimation's two modes: once (1) stops on the last frame, any other mode loops.
 */
public class FrameAnimationTest {

	@Test
	public void onceStopsOnTheLastFrameAndLoopWraps() {
		final TextureRegion[] frames = { new TextureRegion(), new TextureRegion(), new TextureRegion() };
		final FrameAnimation animation = new FrameAnimation(0.1F, frames);

		// 0.15 / 0.1 gives index 1.
		assertSame(frames[1], animation.getKeyFrame(0.15F, 1));
		assertFalse(animation.isAnimationFinished());
		// 0.95 would give index 9. Mode 1 clamps it to the last frame and reports the animation
		// finished.
		assertSame(frames[2], animation.getKeyFrame(0.95F, 1));
		assertTrue(animation.isAnimationFinished());

		assertSame(frames[0], animation.getKeyFrame(0.05F, 0));
		// 0.45 gives index 4, and looping wraps it: 4 mod 3 = 1.
		assertSame(frames[1], animation.getKeyFrame(0.45F, 0));
	}
}
