/*
 * A short-lived sprite that drifts left across the screen while playing a 13-frame strip cut from
 * one atlas region, then removes itself from its layer once the animation reports it has finished.
 * Position is advanced in act, while animation time is advanced in draw, so the frame shown
 * follows rendering time rather than the dt passed to act.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.screen.GameScreen;

public final class AnimatedEffect extends BaseActor {
	FrameAnimation animation;
	TextureRegion currentFrame;
	float speed;
	float acceleration;
	boolean decelerating;
	float posX;
	int decelFrameLimit = 0;
	int frameIndex;
	Table layer;
	float animationTime;

	public AnimatedEffect(float xx, float yy, Table layer) {
		final TextureRegion region = Assets.monsterRegion;
		int numFrames = 13;
		TextureRegion[] regions = new TextureRegion[numFrames];
		int frameWidth = region.getRegionWidth();
		// Frames are stacked vertically and integer division drops any leftover rows, e.g. a
		// 260-pixel-tall region gives 20-pixel frames.
		int frameHeight = region.getRegionHeight() / numFrames;
		for (int i = 0; i < numFrames; i++)
			regions[i] = new TextureRegion(region, 0, i * frameHeight,
					frameWidth, frameHeight);
		this.setSize(frameWidth * GameController.scale, frameHeight * GameController.scale);
		animation = new FrameAnimation(0.2f, regions);
		this.layer = layer;
		this.speed = GameController.screenWidth / 800;
		this.posX = xx;
		this.setPosition(xx, yy);
		this.setVisible(true);
	}

	@Override
	public void act(float dt) {
		posX -= speed;
		if (decelerating) {
			// The extra drift grows linearly: with acceleration 0.5 the third call adds 1.5 on top
			// of speed; it stops once frameIndex reaches decelFrameLimit, so a limit of 0 ends it
			// after one call.
			this.frameIndex++;
			posX -= this.frameIndex * acceleration;
			if (frameIndex >= this.decelFrameLimit) {
				acceleration = 0;
				decelerating = false;
			}
		}
		this.setX(posX);

		// dispose when the animation is finished
		if (this.animation.isAnimationFinished()) {
			this.dispose();
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		this.animationTime += Gdx.graphics.getDeltaTime();
		if (animation != null) {
			currentFrame = animation.getKeyFrame(this.animationTime, 1);
			batch.draw(currentFrame, this.getX() - this.getWidth() / 2,
					this.getY());
		}
	}

	@Override
	public void dispose() {
		this.animationTime = 0;
		this.animation = null;
		GameScreen.removeFromLayer(this.layer, this);
		super.dispose();
	}
}
