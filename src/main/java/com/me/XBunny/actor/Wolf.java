/*
 * The wolf hops forward through the obstacle lanes, one or two at a time, toward the screen's
 * current row. While not moving, a step timer fires every stepInterval seconds and starts a jump,
 * which runs as an arc in the ANIM_DIE state, shifting X toward the target while jumpOffset rises
 * and falls. On landing it pins itself to its lane's obstacle, starts a short slide with a ripple,
 * and ends the turn if it has reached the current row while the screen is active.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.SoundManager;
import com.me.XBunny.screen.GameScreen;

public final class Wolf extends BaseActor {
	public static int ANIM_COUNT = 5;
	public static int ANIM_IDLE = 0;
	public static int ANIM_RUN = 1;
	public static int ANIM_JUMP = 2;
	public static int ANIM_HIT = 3;
	public static int ANIM_DIE = 4;

	FrameAnimation[] animations = new FrameAnimation[Wolf.ANIM_COUNT];
	TextureRegion frame;
	int state;
	float stepInterval = 0.5f;
	float stepTimer;
	int lane;
	float baseX;
	float baseY;
	private boolean moving;
	float jumpOffset;
	float jumpRate;
	boolean jumpingUp = false;
	float shiftAmount;
	float shiftRate;
	float horizontalShift;
	float idleLimit = 2;
	
	boolean sliding;
	float slideOffset;
	float slideTimer;

	public Wolf() {
		animations[ANIM_IDLE] = createAnimation(Assets.getWolf(ANIM_IDLE), 2,
				0.5f);
		animations[ANIM_RUN] = createAnimation(Assets.getWolf(ANIM_RUN), 4,
				0.2f);
		animations[ANIM_JUMP] = createAnimation(Assets.getWolf(ANIM_JUMP), 2,
				0.15f);
		animations[ANIM_HIT] = createAnimation(Assets.getWolf(ANIM_HIT), 2,
				0.3f);
		animations[ANIM_DIE] = createAnimation(Assets.getWolf(ANIM_DIE), 3,
				0.18f);

		// Size uses one frame of the two-frame ANIM_HIT strip, and every state is drawn at this
		// size.
		this.setSize(Assets.getWolf(ANIM_HIT).getRegionWidth() * GameController.scale,
				(Assets.getWolf(ANIM_HIT).getRegionHeight() / 2) * GameController.scale);
		this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
		this.setPosition(GameController.screenWidth / 2, GameScreen.trayY
				+ this.getOriginY());
		this.baseY = this.getY();
		this.setState(ANIM_HIT);
	}

	/**
	 * Each call trims 0.02 seconds, floored at 0.3: from the default 0.5 the floor is reached
	 * after ten calls.
	 */
	public void shortenStepInterval() {
		this.stepInterval -= 0.02f;
		if (this.stepInterval < 0.3f)
			this.stepInterval = 0.3f;
	}

	public void resetStepInterval() {
		this.stepInterval = 1;
	}

	public void setBaseX(float x) {
		this.setPosition(x, GameScreen.trayY + this.getOriginY());
		this.baseX = x;
		this.baseY = this.getY();
	}

	/**
	 * Cancels any jump in progress and resets the step timer, so the next hop waits a full
	 * interval.
	 */
	public void setLane(int newLane) {
		this.lane = newLane;
		this.stepTimer = 0;
		this.jumpOffset = 0;
		this.horizontalShift = 0;
		this.setState(ANIM_HIT);
		this.moving = false;
	}

	public int getLane() {
		return this.lane;
	}

	private static FrameAnimation createAnimation(TextureRegion region,
			int numFrames, float frameDuration) {
		TextureRegion[] regions = new TextureRegion[numFrames];
		int frameWidth = region.getRegionWidth();
		int frameHeight = region.getRegionHeight() / numFrames;
		for (int i = 0; i < numFrames; i++)
			regions[i] = new TextureRegion(region, 0, i * frameHeight,
					frameWidth, frameHeight);
		return new FrameAnimation(frameDuration, regions);
	}

	public void setState(int code) {
		this.state = code;
		if (this.state == ANIM_RUN)
			SoundManager.playSound(SoundManager.wolfSound);
		else if (this.state == ANIM_JUMP)
			SoundManager.playSound(SoundManager.crocoSound);
		// ANIM_DIE is the jump state here; starting it with jumpingUp set makes the arc begin by
		// rising.
		if (this.state == ANIM_DIE)
			this.jumpingUp = true;
		this.stateTime = 0;
	}

	private FrameAnimation currentAnimation() {
		return this.animations[this.state];
	}

	/**
	 * jumpOffset grows by a tenth of the height per act call until it passes half the height, then
	 * falls, about twelve calls in all; the quarter-unit horizontal shift per call finishes inside
	 * that for one or two blocks (four or eight calls).
	 */
	private void jumpForward(int numBlocks) {
		this.lane += numBlocks;
		this.setState(ANIM_DIE);
		this.baseX = this.getX();
		this.jumpRate = this.getHeight() / 10;
		this.shiftRate = (Obstacle.unitWidth) / 4;
		this.shiftAmount = numBlocks * Obstacle.unitWidth;
		this.horizontalShift = 0;
		this.jumpOffset = 0;
	}

	public void alignToObstacle() {
		Obstacle obs = screen.blockAt(this.lane);
		// If the lane has no obstacle, the wolf moves to the screen's last block and takes that
		// block's lane instead.
		if (obs == null) {
			GameController.log("Wolf", "kkkkkkkkkkkkkkkkkkkkkkkkkkkkkkkk");
			obs = screen.lastBlock();
			this.setBaseX(obs.getX());
			this.setLane(obs.getIndex());
		} else
			this.setBaseX(obs.getX());
	}

	public void moveToX(float xx) {
		this.setX(xx);
	}

	private void setSliding(boolean onOff) {
		this.sliding = onOff;
		if (this.sliding) {
			this.slideOffset = this.getHeight() / 30;
			Obstacle obs = screen.blockAt(this.lane);
			if (obs != null) {
				obs.setSliding(true);
				screen.backdrop.spawnRipple(obs.getX(), obs.getY()
						- obs.getOriginY(), ScrollingLayer.MODE_OFF);
			}
		} else
			this.slideOffset = 0;
		this.slideTimer = 0;
	}

	public void startMoving() {
		this.moving = true;
	}

	@Override
	public void act(float dt) {
		if (!moving) {
			this.stepTimer += dt;
			if (this.stepTimer > this.stepInterval) {
				stepTimer = 0;
				int row = screen.currentRow();
				// More than two rows behind, it looks two lanes ahead and jumps two only if that
				// obstacle is in FRAME_A, otherwise one; nearer, it jumps straight to the current
				// row, and a gap of zero gives a hop in place.
				if (row > lane + 2) {
					Obstacle nextBlock2 = screen.blockAt(this.lane + 2);
					if (nextBlock2 == null) {
						GameController.log("Wolf", "lllllllllllllllllllllllllllllllllllllllllll");
						nextBlock2 = screen.lastBlock();
						this.setBaseX(nextBlock2.getX());
						this.setLane(nextBlock2.getIndex());
					} else {
						if (nextBlock2.getState() == Obstacle.FRAME_A) {
							this.jumpForward(2);
						} else {
							this.jumpForward(1);
						}
						this.moving = true;
					}
				} else {
					this.jumpForward(row - lane);
					this.moving = true;
				}
			}
		}
		
		// This runs in the same call as jumpForward, so jumpOffset is already positive at the
		// landing check and a jump cannot end at once.
		if (this.state == ANIM_DIE) {
			
			this.horizontalShift += this.shiftRate;
			if (horizontalShift >= this.shiftAmount) {
				horizontalShift = this.shiftAmount;
			}
			
			if (jumpingUp)
				this.jumpOffset += this.jumpRate;
			else
				this.jumpOffset -= this.jumpRate;

			if (this.jumpOffset > (this.getHeight() / 2)) {
				this.jumpingUp = false;
			} else if (this.jumpOffset <= 0) {
				if (this.moving) { // landed
					this.jumpOffset = 0;
					this.moving = false;
					// Reaching the current row ends the turn when active. Otherwise, landing on
					// type 0, 3 or 4 spawns a ripple and hides the wolf.
					if (lane >= screen.currentRow()) {
						if (screen.getState() == GameScreen.STATE_ACTIVE) {
							screen.finishTurn(false);
							this.setState(ANIM_JUMP);
						} else {
							Obstacle landed = screen.blockAt(lane);
							if (landed != null)
								if (landed.type == 0
										|| landed.type == 4
										|| landed.type == 3) {
									screen.backdrop.spawnRipple(landed.getX(),
											landed.getY() - landed.getOriginY(),
											ScrollingLayer.MODE_ON);
									this.setVisible(false);
								}
						}
					}
					// Every landing starts a 0.1-second slide that also lowers the landed obstacle
					// and spawns a ripple at it.
					this.setSliding(true);
				}
			}
			setPosition(baseX + horizontalShift, baseY + jumpOffset);
			// After landing the state stays ANIM_DIE, so each call re-pins the position to the
			// lane's obstacle through alignToObstacle, overriding the falling offset.
			if (!moving)
				alignToObstacle();
		} else if (this.stateTime > this.idleLimit)
			this.setState(MathUtils.random(2));
		
		if (this.sliding) {
			this.slideTimer += dt;
			if (this.slideTimer > 0.1f)
				this.setSliding(false);
		}

	}

	@Override
	public void draw(Batch batch, float alpha) {
		// State time advances with rendering, and act switches to a random idle, run or jump state
		// once it passes idleLimit outside a jump.
		this.stateTime += Gdx.graphics.getDeltaTime();
		if (this.state == ANIM_HIT)
			frame = this.currentAnimation().getKeyFrame(this.stateTime, 0);
		else
			frame = this.currentAnimation().getKeyFrame(this.stateTime, 1);
		// The frame is drawn two thirds of originX left of X and centred vertically on Y, lowered
		// by slideOffset while sliding.
		batch.draw(frame, this.getX() - 2 * this.getOriginX() / 3, this.getY()
				- this.getOriginY() - slideOffset, this.getWidth(),
				this.getHeight());
	}

	@Override
	public void dispose() {
		this.frame = null;
		this.animations = null;
		super.dispose();
	}
}
