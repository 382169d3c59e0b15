/*
 * A block or creature in one lane of the track, whose kind comes from a static pattern shared by
 * all instances. Each new obstacle built with a non-negative type takes the next pattern entry,
 * and the pattern is rebuilt when used up, so construction order decides the sequence. Once
 * created, startMove slides the obstacle left over several act calls and carries the wolf when it
 * stands in this lane, setState with FRAME_B starts a timer that calls back into the screen, and
 * draw shows the animation chosen by state.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.screen.GameScreen;

public final class Obstacle extends BaseActor {
	public FrameAnimation[] animations;
	TextureRegion frame;
	private int state;
	public static int TYPE_COUNT = 10;
	public int type;
	private float startX;
	private int index;
	public boolean done;
	private boolean moving;
	private float moveDistance;
	private float movedSoFar;
	private float moveStep;
	public static float unitWidth;
	public static float segmentWidth;
	private boolean flashing;
	public static int FRAME_A = 0;
	public static int FRAME_B = 1;
	public static int FRAME_C = 2;
	public static int FRAME_D = 3;
	private float hitDuration = 1.0f;
	public static boolean hardNext = false;
	public static boolean hardMode = false;
	private static boolean easyNext;
	public static boolean levelFinished;
	public static int[] pattern;
	public static int patternLength;
	public static int patternIndex;
	private static int difficultyCount;
	public static int tailIndex;
	public int tailPosition;
	boolean sliding;
	float slideOffset;
	float slideTimer;

	float animTime;

	public Obstacle(int type, float x, int lane) {
		// The lane is stored for getIndex; the wolf reads it to adopt a lane.
		this.index = lane;
		if (Obstacle.pattern == null)
			Obstacle.generatePattern();
		// A non-negative argument is overwritten from the pattern; patternIndex rests at -1 after
		// a rebuild, so the first read after it is entry 0.
		if (type >= 0) { // random
			patternIndex += 1;
			// When the pattern runs out, this obstacle gets a fixed type instead of an entry, 0 or
			// 1 on the finishing round, while a new pattern is prepared for the following ones.
			if (patternIndex == Obstacle.patternLength) {
				if (!Obstacle.hardMode) {
					Obstacle.generatePattern();
					type = 0;
				} else {
					boolean finish = false;
					// After six hard rounds have each inserted a type 10, the next exhaustion
					// releases the dragon and sets levelFinished, which marks this and every later
					// obstacle done until reset.
					if (Obstacle.difficultyCount == 6) {
						GameScreen.current.releaseDragon();
						finish = true;
					} else {
						Obstacle.patternLength = MathUtils.random(30, 50);
						Obstacle.pattern = new int[Obstacle.patternLength];
						for (int p = 0; p < Obstacle.patternLength; p++) {
							// random(10) yields 0 to 10, so about 2 in 11 entries are type 4 or 5,
							// 5 in 11 aim for type 3 and 4 in 11 get 9; a 3 is never placed at
							// either end or straight after another 3.
							int roll = MathUtils.random(10);
							if (roll > 8) {
								Obstacle.pattern[p] = MathUtils.random(4, 5);
							} else if (roll > 3) {
								if (p == 0
										|| p == Obstacle.pattern.length - 1) {
									Obstacle.pattern[p] = 9;
								} else {
									if (p > 0
											&& Obstacle.pattern[p - 1] == 3) {
										Obstacle.pattern[p] = MathUtils.random(4,
												5);
									} else {
										Obstacle.pattern[p] = 3;
									}
								}
							} else {
								Obstacle.pattern[p] = 9;
							}
						}
						// Both scans run, placing up to two type 8 entries, one found from the end
						// and one from the start, each at a slot whose neighbours are not type 3.
						if (Obstacle.patternLength >= 15) {
							for (int sp = Obstacle.patternLength - 2; sp > 1; sp--) {
								if (Obstacle.pattern[sp - 1] != 3
										&& Obstacle.pattern[sp + 1] != 3) {
									Obstacle.pattern[sp] = 8;
									break;
								}
							}
							for (int sp = 1; sp < Obstacle.patternLength - 2; sp++) {
								if (Obstacle.pattern[sp - 1] != 3
										&& Obstacle.pattern[sp + 1] != 3) {
									Obstacle.pattern[sp] = 8;
									break;
								}
							}
						}
						// Long patterns end with 7 and put a 6 two to four entries before it;
						// tailIndex records that gap for the type 6 obstacle.
						if (Obstacle.patternLength >= 25) {
							Obstacle.pattern[Obstacle.patternLength - 1] = 7;
							Obstacle.tailIndex = MathUtils.random(2, 4);
							Obstacle.pattern[Obstacle.patternLength - 1
									- Obstacle.tailIndex] = 6;
						}
						if (Obstacle.difficultyCount < 6) {
							int slot = MathUtils.random(Obstacle.patternLength / 4,
									Obstacle.patternLength - 2);
							// The slot lies between a quarter of the length and the second-last
							// entry; if it holds the 6, the 10 goes one entry earlier so the 6
							// survives.
							if (Obstacle.pattern[slot] == 6)
								Obstacle.pattern[slot - 1] = 10;
							else
								Obstacle.pattern[slot] = 10;
							Obstacle.difficultyCount += 1;
						}
						Obstacle.patternIndex = -1;
					}
					if (finish) {
						type = 1;
						Obstacle.levelFinished = true;
					} else {
						type = 0;
					}
				}
			} else {
				type = Obstacle.pattern[Obstacle.patternIndex];
			}
			this.type = type;
			// Types 1 and 2 get one animation, 3 to 6 three and 7 to 10 four slots, though only
			// type 7 fills the fourth; type 0 keeps animations null and draws nothing.
			int animCount = 1;
			if (this.type > 0) {
				if (this.type < 3)
					animCount = 1;
				else if (this.type < 7)
					animCount = 3;
				else
					animCount = 4;
				animations = new FrameAnimation[animCount];

				switch (this.type) {
				case 1:
					animations[FRAME_A] = createAnimation(
							Assets.rockRegion, 3, 0.2f); 
					// Height is one frame of the stacked strip, i.e. the region height divided by
					// its frame count.
					this.setSize(
							Assets.rockRegion.getRegionWidth() * GameController.scale,
							(Assets.rockRegion.getRegionHeight() / 3) * GameController.scale);
					break;
				case 2:
					animations[FRAME_A] = createAnimation(
							Assets.woodRegion, 3, 0.2f);
					this.setSize(
							Assets.woodRegion.getRegionWidth() * GameController.scale,
							(Assets.woodRegion.getRegionHeight() / 3) * GameController.scale);
					break;
				case 3:
					this.hitDuration = 0.8f;
					animations[FRAME_A] = createAnimation(
							Assets.getCrack(FRAME_A), 3, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getCrack(FRAME_A), 3, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getCrack(FRAME_B), 3, 0.2f);
					this.setSize(
							Assets.getCrack(FRAME_A).getRegionWidth() * GameController.scale,
							(Assets.getCrack(FRAME_A).getRegionHeight() / 3) * GameController.scale);
					break;
				case 4:
					this.hitDuration = 0.7f;
					animations[FRAME_A] = createAnimation(
							Assets.getTurtle(FRAME_A), 4, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getTurtle(FRAME_B), 4, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getTurtle(FRAME_C), 3, 0.1f);
					this.setSize(Assets.getTurtle(FRAME_A).getRegionWidth()
							* GameController.scale,
							(Assets.getTurtle(FRAME_A).getRegionHeight() / 4)
									* GameController.scale);
					break;
				case 5:
					this.hitDuration = 0.5f;
					animations[FRAME_A] = createAnimation(
							Assets.getCroco(FRAME_A), 3, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getCroco(FRAME_B), 3, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getCroco(FRAME_C), 4, 0.2f);
					this.setSize(Assets.getCroco(FRAME_A).getRegionWidth()
							* GameController.scale,
							(Assets.getCroco(FRAME_A).getRegionHeight() / 3)
									* GameController.scale);
					break;
				case 6:
					this.hitDuration = 0.7f;
					animations[FRAME_A] = createAnimation(
							Assets.getSnakeA(FRAME_A), 3, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getSnakeA(FRAME_A), 3, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getSnakeA(FRAME_B), 3, 0.2f);
					this.setSize(Assets.getSnakeA(FRAME_A).getRegionWidth()
							* GameController.scale,
							(Assets.getSnakeA(FRAME_A).getRegionHeight() / 3)
									* GameController.scale);
					break;
				case 7:
					this.hitDuration = 0.6f;
					animations[FRAME_A] = createAnimation(
							Assets.getSnake(FRAME_A), 3, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getSnake(FRAME_B), 3, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getSnake(FRAME_C), 4, 0.2f);
					animations[FRAME_D] = createAnimation(
							Assets.getSnake(FRAME_D), 3, 0.3f);
					this.setSize(
							Assets.getSnake(FRAME_A).getRegionWidth() * GameController.scale,
							(Assets.getSnake(FRAME_A).getRegionHeight() / 3)
									* GameController.scale);
					break;
				case 8:
					this.hitDuration = 0.2f;
					animations[FRAME_A] = createAnimation(
							Assets.getHippo(FRAME_A), 3, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getHippo(FRAME_A), 3, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getHippo(FRAME_B), 4, 0.15f);
					this.setSize(
							Assets.getHippo(FRAME_A).getRegionWidth() * GameController.scale,
							(Assets.getHippo(FRAME_A).getRegionHeight() / 3)
									* GameController.scale);
					break;
				case 9:
					this.hitDuration = 0.5f;
					animations[FRAME_A] = createAnimation(
							Assets.getDragon("dragonA0"), 2, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getDragon("dragonA0"), 2, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getDragon("dragonA1"), 3, 0.15f);
					this.setSize(Assets.getDragon("dragonA0").getRegionWidth()
							* GameController.scale,
							(Assets.getDragon("dragonA0").getRegionHeight() / 2)
									* GameController.scale);
					break;
				case 10:
					this.hitDuration = 0.5f;
					animations[FRAME_A] = createAnimation(
							Assets.getDragon("dragonB0"), 2, 0.3f);
					animations[FRAME_B] = createAnimation(
							Assets.getDragon("dragonB1"), 2, 0.3f);
					animations[FRAME_C] = createAnimation(
							Assets.getDragon("dragonB2"), 3, 0.15f);
					this.setSize(Assets.getDragon("dragonB0").getRegionWidth()
							* GameController.scale,
							(Assets.getDragon("dragonB0").getRegionHeight() / 2)
									* GameController.scale);
					break;
				}
				// Type 3 starts in FRAME_B and type 7 in FRAME_D by plain assignment, so no
				// flashing timer is started here.
				if (this.type == 3)
					this.state = FRAME_B;
				else if (this.type == 7)
					this.state = FRAME_D;
				else
					this.state = FRAME_A;
			} else {
				this.state = FRAME_B;
			}
			if (this.type == 6)
				this.tailPosition = tailIndex;
		} else { // type specified by calling method
			// A negative type is stored as given with no animations, so currentAnimation returns
			// null and nothing is drawn.
			this.type = type;
			this.state = FRAME_A;
		}
		this.setPosition(x, GameScreen.trayY);
		this.moving = false;
		this.done = levelFinished;
	}

	/**
	 * Clears all shared pattern state for a new game and builds a fresh pattern at once, reading
	 * the score from GameScreen.
	 */
	public static void reset() {
		Obstacle.hardNext = false;
		Obstacle.pattern = null;
		Obstacle.difficultyCount = 0;
		Obstacle.hardMode = false;
		Obstacle.levelFinished = false;
		Obstacle.generatePattern();
	}

	/**
	 * Length depends on mode: an easy round gives 1 to 3 entries, a normal one 1 to 6, and a hard
	 * one scales with score, e.g. 420 points gives 40 to 60. After a hard pattern easyNext is set,
	 * so the next pattern built is a short easy one.
	 */
	private static void generatePattern() {
		int points = GameScreen.getScore();
		if (Obstacle.easyNext) {
			Obstacle.patternLength = MathUtils.random(1, 3);
		} else if (Obstacle.hardNext) {
			if (points >= 500) {
				Obstacle.patternLength = MathUtils.random(60, 80);
			} else if (points >= 400) {
				Obstacle.patternLength = MathUtils.random(40, 60);
			} else if (points >= 300) {
				Obstacle.patternLength = MathUtils.random(30, 50);
			} else if (points >= 200) {
				Obstacle.patternLength = MathUtils.random(25, 40);
			} else if (points >= 50) {
				Obstacle.patternLength = MathUtils.random(15, 25);
			} else
				Obstacle.patternLength = MathUtils.random(1, 20);
		} else
			Obstacle.patternLength = MathUtils.random(1, 6);

		Obstacle.pattern = new int[Obstacle.patternLength];
		// The filler type also scales with score, e.g. 250 points picks 3 to 5; a 3 is turned into
		// 2 below, so filler never puts a 3 beside another 3.
		int filler;
		if (Obstacle.easyNext) {
			filler = MathUtils.random(1, 2);
			Obstacle.easyNext = false;
		} else if (points > 300) {
			filler = 5;
		} else if (points > 200) {
			filler = MathUtils.random(3, 5);
		} else if (points > 150) {
			filler = MathUtils.random(2, 5);
		} else if (points > 100) {
			filler = MathUtils.random(1, 5);
		} else if (points > 50) {
			filler = MathUtils.random(1, 3);
		} else
			filler = MathUtils.random(1, 2);

		if (filler == 3)
			filler = 2;

		for (int p = 0; p < Obstacle.patternLength; p++) {
			int roll = MathUtils.random(10);
			if (roll > 8) {
				Obstacle.pattern[p] = MathUtils.random(4, 5);
			} else if (roll > 3) {
				if (p == 0 || p == Obstacle.pattern.length - 1) {
					Obstacle.pattern[p] = filler;
				} else {
					if (p > 0 && Obstacle.pattern[p - 1] == 3) {
						Obstacle.pattern[p] = MathUtils.random(4, 5);
					} else {
						Obstacle.pattern[p] = 3;
					}
				}
			} else {
				Obstacle.pattern[p] = filler;
			}
		}
		if (Obstacle.patternLength >= 15) {
			// Unlike the hard-round builder, only one type 8 is placed, scanning from a randomly
			// chosen end.
			if (MathUtils.randomBoolean()) {
				for (int sp = Obstacle.patternLength - 2; sp > 1; sp--) {
					if (Obstacle.pattern[sp - 1] != 3
						    && Obstacle.pattern[sp + 1] != 3) {
						Obstacle.pattern[sp] = 8;
						break;
					}
				}
			} else {
				for (int sp = 1; sp < Obstacle.patternLength - 2; sp++) {
					if (Obstacle.pattern[sp - 1] != 3
							&& Obstacle.pattern[sp + 1] != 3) {
						Obstacle.pattern[sp] = 8;
						break;
					}
				}
			}
		}
		if (Obstacle.patternLength >= 25) {
			Obstacle.pattern[Obstacle.patternLength - 1] = 7;
			Obstacle.tailIndex = MathUtils.random(2, 4);
			Obstacle.pattern[Obstacle.patternLength - 1
					- Obstacle.tailIndex] = 6;
		}
		Obstacle.patternIndex = -1;
		if (Obstacle.hardNext) {
			Obstacle.hardNext = false;
			Obstacle.easyNext = true;
		}
	}

	public int getIndex() {
		return this.index;
	}

	public void moveBy(float dx) {
		this.setPosition(this.getX() + dx, GameScreen.trayY);
	}

	/**
	 * Cuts a vertical strip into numFrames equal frames from top to bottom; integer division drops
	 * leftover rows.
	 */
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

	/**
	 * Restarts animation time so the new state plays from its first frame; FRAME_B also starts the
	 * flashing timer that act turns into a screen.handleStep call after hitDuration seconds.
	 */
	public void setState(int code) {
		this.animTime = 0;
		this.state = code;
		if (this.state == FRAME_B) {
			this.flashing = true;
			this.stateTime = 0;
		}
	}

	private void resetAnimTimer() {
		this.stateTime = 0;
		this.flashing = false;
	}

	public int getState() {
		return state;
	}

	/**
	 * For types 5, 8 and 10 the width is refreshed from the chosen animation's first frame on
	 * every call, so the drawn width follows the state.
	 */
	private FrameAnimation currentAnimation() {
		if (this.animations == null)
			return null;
		else {
			if (this.type == 5 || this.type == 8
					|| this.type == 10) {
				this.setWidth(this.animations[this.state].getFirstFrame().getRegionWidth()
						* GameController.scale);
			}
			return this.animations[this.state];
		}
	}

	/**
	 * The move covers numBlocks unit widths in six equal steps, one per act call rather than per
	 * second: with unitWidth 80 and 2 blocks, 160 pixels at about 26.7 each.
	 */
	public void startMove(int numBlocks) {
		this.startX = this.getX();
		this.moveDistance = numBlocks * Obstacle.unitWidth;
		this.moveStep = this.moveDistance / 6;
		this.movedSoFar = 0;
		this.moving = true;
		this.resetAnimTimer();
	}

	public void setSliding(boolean onOff) {
		this.sliding = onOff;
		if (this.sliding) {
			this.slideOffset = this.getHeight() / 20;
		} else
			this.slideOffset = 0;
		this.slideTimer = 0;
	}

	@Override
	public void act(float dt) {
		if (moving) {
			movedSoFar += moveStep;
			// Clamping the last step lands the obstacle exactly numBlocks units left of startX.
			if (movedSoFar >= moveDistance) {
				movedSoFar = moveDistance;
				moving = false;
			}
			this.setX(startX - movedSoFar);

			// carry the wolf along with the block it stands on
			if (screen.wolfLaunched
					&& (screen.wolf.getLane() == this.index)) {
				screen.wolf.moveToX(this.getX());
			}
			// Once more than two widths past the left edge, the obstacle disposes itself and asks
			// the screen to drop it; this is only checked while moving.
			if (this.getX() < -2 * this.getWidth()) {
				this.dispose();
				screen.removeBlock(this);
			}
		}

		if (flashing) {
			this.stateTime += dt;
			// hitDuration is set per type in the constructor and is 1 second otherwise.
			if (this.stateTime > this.hitDuration) {
				this.resetAnimTimer();
				screen.handleStep();
			}
		}
		if (sliding) {
			this.slideTimer += dt;
			if (this.slideTimer > 0.1f)
				this.setSliding(false);
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		this.animTime += Gdx.graphics.getDeltaTime();
		if (this.currentAnimation() != null) {
			frame = this.currentAnimation().getKeyFrame(this.animTime,
					(this.state < FRAME_C) ? 0 : 1);
			// Drawn centred on its position and lowered by slideOffset, a twentieth of its height,
			// during the 0.1 seconds after setSliding(true).
			batch.draw(frame, this.getX() - this.getWidth() / 2, this.getY()
					- this.getHeight() / 2 - slideOffset, this.getWidth(),
					this.getHeight());
		}
	}

	@Override
	public void dispose() {
		this.animations = null;
		super.dispose();
	}
}
