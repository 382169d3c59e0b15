/*
 * Picks one frame from a fixed array by elapsed time, either holding on the last frame and raising
 * a finished flag, or wrapping around.
 */
package com.me.XBunny;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class FrameAnimation {

	final TextureRegion[] frames;

	final TextureRegion[] secondaryFrames;

	final float frameDuration;

	/**
	 * Set by getKeyFrame in mode 1 and not cleared here, so a reused instance keeps reporting
	 * finished.
	 */
	boolean finished;

	public FrameAnimation(final float frameDuration, final TextureRegion[] frames) {
		super();
		this.frameDuration = frameDuration;
		this.frames = frames;
		secondaryFrames = null;
	}


	// Mode 1 plays once and stays on the last frame; any other mode loops.
	public final TextureRegion getKeyFrame(final float stateTime, final int mode) {
		// For 0.35 s at 0.1 s per frame this gives 3; with three frames, mode 1 holds at 2 and
		// sets finished, while another mode wraps to 0.
		int frameNumber = (int) (stateTime / frameDuration);
		if (mode == 1) {
			frameNumber = Math.min(frames.length - 1, frameNumber);
			if (frameNumber == frames.length - 1)
				finished = true;
		}
		else {
			frameNumber = frameNumber % frames.length;
		}

		return frames[frameNumber];
	}
	
	public final TextureRegion getFirstFrame() {
		return frames[0];
	}

	public final boolean isAnimationFinished() {
		return finished;
	}

}
