package com.me.XBunny.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.SoundManager;
import com.me.XBunny.actor.AnimatedEffect;
import com.me.XBunny.actor.BaseActor;
import com.me.XBunny.actor.BloodSplat;
import com.me.XBunny.actor.Bunny;
import com.me.XBunny.actor.Dragon;
import com.me.XBunny.actor.Effect;
import com.me.XBunny.actor.FloatingText;
import com.me.XBunny.actor.Obstacle;
import com.me.XBunny.actor.ScrollingLayer;
import com.me.XBunny.actor.Wolf;
import com.me.XBunny.data.ScoreStore;
import com.me.XBunny.ui.Button;
import com.me.XBunny.ui.Fonts;
import com.me.XBunny.ui.GameOverPanel;
import com.me.XBunny.ui.HelpBoard;
import com.me.XBunny.ui.Panel;

import java.util.Iterator;

/**
 * The GAME SCREEN.
 *
 */
public final class GameScreen extends BaseScreen {

  /** Whether the backdrop is shown dark. */
  boolean bossActive;

  int blockCount;

  float cursorX;

  static String scoreText;

  /** The cache of scoring data values. */
  public static ScoreStore data;

  public static float trayY;

  float delay = 3F;

  /** Type and index of the last spawned block, and the touch count. */
  int lastType, rowIndex, touchCount = 0;

  float stepInterval = 0.2F;

  float stepTimer = 0F;

  public boolean wolfLaunched, releasing;

  public static GameScreen current;

  ShapeRenderer shapes = new ShapeRenderer();

  private float idleTimer = 0F;

  /** Steps left before the next floating effect spawns. */
  private int spawnCountdown = 0;

  /** The player. */
  public Bunny bunny;

  /** Layer tables for the background, the game objects and the controls. */
  public Table backLayer;

  public Table topLayer;

  public Table controlLayer;

  /** The game objects. */
  private Array<Obstacle> blocks;

  public Wolf wolf;

  public Dragon dragon;

  private BloodSplat bossStage;

  private ParticleEffect sparkEffect;

  /** UI controls. */
  public Button leftButton;

  public Button rightButton;

  public Button soundButton;

  FloatingText scoreLabel;

  private Effect track;

  float elapsed;

  GameOverPanel resultPanel;

  HelpBoard tutorialPanel;

  float glowTimer;

  boolean glowing;

  int touchY;

  BitmapFont font = Fonts.getFont(Fonts.BUTTON_FONT);

  GameController controller;

  /**
   * CONSTRUCTOR for game Screen.
   */
  public GameScreen(final GameController controller, final int pageWidth,
      final int pageHeight, final ScoreStore scoreData) {

    super(pageWidth, pageHeight);

    // save the score preferences
    data = scoreData;
    // trayY is 3/8 of the height, e.g. 800 → 300. It must be set before the track and the blocks
    // are built, and resize recomputes it.
    trayY = 3F * getHeight() / 8F;
    setupCamera();
    this.controller = controller;
    // Static handle to the most recently constructed screen; each new GameScreen overwrites it.
    current = this;

    backLayer = new Table();

    topLayer = new Table();
    controlLayer = new Table();
    addLayer(backLayer);
    addLayer(topLayer);
    addLayer(controlLayer);

    backdrop = new ScrollingLayer(getWidth(), getHeight(), false,
        true);
    backdrop.screen = this;
    backLayer.addActor(backdrop);

    // create the bunny and the wolf
    bunny = new Bunny();
    bunny.screen = this;
    addToLayer(controlLayer, bunny);
    wolf = new Wolf();
    wolf.screen = this;
    blocks = new Array<Obstacle>();
    track = new Effect(this, GameController.screenWidth / 2, trayY,
        Assets.datRegion);
    // create LEFT and RIGHT control buttons
    leftButton = new Button(getWidth() / 4F, getHeight() / 6F,
        Assets.getButton(Assets.indexBuoc1), Fonts.getFont(Fonts.BUTTON_FONT),
        new LeftTapListener(this), Color.BLACK, (byte) 0);
    leftButton.setPressedRegion(Assets.getButton(Assets.indexBuoc1a));
    leftButton.setScale(2F);
    rightButton = new Button(3 * getWidth() / 4F, getHeight() / 6F,
        Assets.getButton(Assets.indexBuoc2), Fonts.getFont(Fonts.BUTTON_FONT),
        new RightTapListener(this), Color.BLACK, (byte) 0);
    rightButton.setPressedRegion(Assets.getButton(Assets.indexBuoc2a));
    rightButton.setScale(2F);
    rightButton = new Button(3 * getWidth() / 4F, getHeight() / 6F,
        Assets.getButton(Assets.indexBuoc2), Fonts.getFont(Fonts.BUTTON_FONT),
        new RightHoldListener(this), Color.BLACK, (byte) 0);
    rightButton.setPressedRegion(Assets.getButton(Assets.indexBuoc2a));
    rightButton.setScale(2F);
    soundButton = new Button(getWidth() / 20F, getHeight() - getHeight()
        / 15F, Assets.getButton(Assets.indexLoa0),
        Fonts.getFont(Fonts.BUTTON_FONT), new PauseListener(this), Color.BLACK);
    soundButton.setSelectedRegion(Assets.getButton(Assets.indexLoa1));
    // The speaker button shows as selected while sound is off, mirroring GameController.soundOff.
    soundButton.selected = GameController.soundOff;
    soundButton.setPressedPatch(soundButton.getPatch());
    // construct game labels
    scoreLabel = new FloatingText(getWidth() / 2,
        getHeight() - getHeight() / 20F, "0", Fonts.SCORE_FONT,
        FloatingText.ALIGN_CENTER, Color.WHITE, false);
    controlLayer.addActor(scoreLabel);

    // resetGame uses the block list, track, wolf, buttons and score label, so it must run after
    // all of them exist. It never touches resultPanel or tutorialPanel.
    resetGame();

    // create reusable UI panels
    resultPanel = new GameOverPanel(this);
    // The help board is built here only while the flag is set; show() builds it lazily otherwise.
    if (data.isHelpFlagSet()) {
      tutorialPanel = new HelpBoard(this);
    }

    // launch the game
    setState(STATE_ACTIVE);
  }

  /**
   * Restart the game and reset all variables.
   */
  public final void resetGame() {
    blocks.clear();
    releasing = false;
    // The wolf leaves the layer on every reset. render adds it back once delay seconds of active
    // play pass.
    removeFromLayer(controlLayer, wolf);
    topLayer.clear();
    dragon = null;

    // position the track object
    track.setPosition((GameController.screenWidth
        + Obstacle.unitWidth)
        / 2F - track.getWidth(), trayY - track.getHeight() / 2F);
    track.setVisible(true);
    addToFrontLayer(track);

    Obstacle.reset();
    // -1 means no block has been spawned yet. spawnBlock then sets rowIndex to each new index.
    rowIndex = -1;
    lastType = Obstacle.FRAME_A;

    // reset the obstacles
    int halfRows = (int) (getWidth() / (2 * Obstacle.unitWidth));
    // With width 480 and unitWidth 40: halfRows 6, blockCount 17, cursorX 240 - 240 = 0.
    blockCount = halfRows * 2 + 5;
    cursorX = getWidth() / 2F - halfRows * Obstacle.unitWidth;
    for (int index = 0; index < blockCount; index++) {
      // The first halfRows blocks get type -1 and the rest type 0. handleStep ends the turn on a
      // type 0 block but scores a type -1 block.
      spawnBlock(index < halfRows ? -1 : 0, index);
    }
    // resize compares against this stored half-width to find how far to shift the blocks.
    Obstacle.segmentWidth = getWidth() / 2F;

    // center the bunny
    bunny.setLane(halfRows - 1);
    bunny.setVisible(true);
    bunny.land();
    wolf.setVisible(true);
    wolf.resetStepInterval();
    scoreLabel.setVisible(true);
    enableButtons();
    leftButton.enabled = true;
    rightButton.enabled = true;

    // reset timers, score, and obstacles
    stepTimer = 0;
    touchCount = 0;
    // Clearing this makes render wait delay seconds again before launching the wolf.
    wolfLaunched = false;
    elapsed = 0F;
    GameController.showInterstitial(false);
    setState(STATE_ACTIVE);

    overlay = null;
    // A fresh copy is made only when the template exists; otherwise the previous sparkEffect is
    // kept.
    ParticleEffect effect = Assets.rainEffect;
    if (effect != null) {
      sparkEffect = new ParticleEffect(effect);
      sparkEffect.setPosition(getWidth() / 2F, getHeight() / 2F);
      sparkEffect.getEmitters().get(0).getSpawnWidth()
          .setHigh(getWidth());
      sparkEffect.getEmitters().get(0).getSpawnHeight()
          .setHigh(getHeight());
      if (sparkEffect != null) {
        // make sure the effect is running
        sparkEffect.start();
      }
    }
    // restart the score
    scoreText = ScoreStore.encodeInt(0);
    // At score 0, 0 % 50 == 0, so unless Obstacle.hardMode is still set this also calls
    // shortenStepInterval right after resetStepInterval. It may also flip bossActive, which the
    // next lines undo.
    advanceScore(0);

    // restore the normal backdrop
    bossActive = false;
    backdrop.setDark(bossActive);
    // The boss frame is reset only once a boss stage has been created.
    if (bossStage != null) {
      BloodSplat.resetFrame();
    }
  }

  public final void enableButtons() {
    leftButton.pressed = rightButton.pressed = false;
  }

  /**
   * Ends the round: good = true plays the win path, false hides the bunny. It then saves a
   * strictly higher score as the new best and enters STATE_DONE.
   */
  public final void finishTurn(final boolean good) {

    if (!good) {
      bunny.setVisible(false);
    } else {
      bunny.setState(Bunny.STATE_JUMP);
      resultPanel.showWinner();
    }
    bunny.takeOff();
    wolf.startMoving();
    scoreLabel.setVisible(false);
    leftButton.enabled = false;
    rightButton.enabled = false;

    // Only a strictly greater score counts; matching the best shows no new-best mark.
    if (data.getTotal()
        < ScoreStore.decodeInt(scoreText)) {
      data.setTotal(ScoreStore.decodeInt(scoreText));
      resultPanel.showNewBest(true);
    } else {
      resultPanel.showNewBest(false);
    }
    // render waits 1.5 seconds in STATE_DONE before the result panel appears.
    setState(STATE_DONE);
  }

  /**
   * Adds a block one unitWidth right of cursorX, then moves cursorX, lastType and rowIndex to it.
   * rowIndex always ends as the newest block's index.
   */
  private void spawnBlock(final int type, final int index) {

    // put a block in THE TOWER
    Obstacle block = new Obstacle(type, cursorX
        + Obstacle.unitWidth, index);
    block.screen = this;
    blocks.add(block);
    addToFrontLayer(block);

    // save the cursor position and type
    cursorX = block.getX();
    lastType = type;
    rowIndex = index;
  }

  /**
   * Remove a block from the TOWER.
   *
   * @param block
   *          the block to remove
   */
  public final void removeBlock(final Obstacle block) {

    // remove block from block list and destroy it
    blocks.removeValue(block, true);
    block.clear();
    topLayer.removeActor(block);

    // append a new block unless the dragon is released
    if (!releasing) {
      // Pre-increment gives the new block the index after the last one. While not releasing, the
      // block count stays constant.
      spawnBlock(0, ++rowIndex);
    }
  }

  /**
   * The dragon is built once, two unit widths right of the cursor, and reused afterwards. Setting
   * releasing stops removeBlock from refilling.
   */
  public final void releaseDragon() {

    if (dragon == null) {
      dragon = new Dragon(cursorX + Obstacle.unitWidth
          * 2F, trayY);
    }
    GameController.log("GameScreen", "Release DRAGONNNNNNNNNNNNNNNNNNNNNNNNNNNN");
    releasing = true;
    addToFrontLayer(dragon);
  }

  public static void removeHazard(final Table topLayer, final AnimatedEffect effect) {
    effect.clear();
    removeFromLayer(topLayer, effect);
  }

  /**
   * Shift the board horizontally: slide each block, bounce the bunny and
   * scroll the backdrop.
   *
   * @param direction
   *          the number of blocks to move by
   */
  public final void moveBoard(final int direction) {

    // show the pressed button and move the cursor
    if (direction == 1) {
      // Only 1 marks the left button. Any other direction, including the 3 from a hippo block,
      // marks the right one.
      leftButton.pressed = true;
    } else {
      rightButton.pressed = true;
    }
    // The cursor shifts left by direction blocks, e.g. 2 * 40 = 80 when unitWidth is 40.
    cursorX -= direction * Obstacle.unitWidth;

    // slide all the blocks and jiggle THE ACTOR
    for (Obstacle block : blocks) {
      block.startMove(direction);
    }
    bunny.bounce(direction);

    backdrop.scroll(direction);
    track.startSlide(direction);
    if (dragon != null) {
      dragon.startSlide(direction);
    }
    // Every move restarts the step timer and the release count.
    stepTimer = 0F;
    touchCount = 0;
  }

  /**
   * Resolves the bunny's current index. Past the last block only the dragon decides the outcome;
   * otherwise the block's type and frame do.
   */
  public final void handleStep() {

    // check the current block for collision
    if (bunny.getLane() >= rowIndex) {
      // With no dragon, standing at or past the last index does nothing.
      if (dragon != null) {
        // A small dragon ends the round lost; any other pose gives a win.
        if (dragon.getPose() == Dragon.POSE_SMALL) {
          dragon.setPose(Dragon.POSE_ATTACK);
          finishTurn(false);
        } else {
          dragon.toFront();
          SoundManager.playSound(SoundManager.dieSound);
          finishTurn(true);
        }
      }
    } else {
      // If no block has this index, nothing happens.
      Obstacle block = blockAt(bunny.getLane());
      if (block != null) {
        int type = block.type;

        // do different things based on THE BLOCK type
        if (type == 0) {
          finishTurn(false);

          backdrop.spawnRipple(block.getX(),
              block.getY() - block.getOriginY(),
              ScrollingLayer.MODE_ON);

        } else if (type >= 3) {
          // In FRAME_D a type 3+ block always loses.
          if (block.getState() == Obstacle.FRAME_D) {

            backdrop.spawnRipple(block.getX(),
                block.getY() - block.getOriginY(),
                ScrollingLayer.MODE_ON);
            finishTurn(false);
          } else if (block.getState() != Obstacle.FRAME_A) {
            // Revisiting a block that left FRAME_A: types 3, 4, 6, 9 and 10 lose, 5 and 7 lose
            // with a sound, and 8 pushes the board by 3. Other types only change frame.
            block.setState(Obstacle.FRAME_C);

            if (type == 4
                || type == 3 || type == 6
                || type == 9
                || type == 10) {

              backdrop.spawnRipple(block.getX(),
                  block.getY() - block.getOriginY(),
                  ScrollingLayer.MODE_ON);
              finishTurn(false);
            } else if (type == 5
                || type == 7) {
              SoundManager.playSound(SoundManager.crocoSound);
              finishTurn(false);
            } else if (type == 8) {
              SoundManager.playSound(SoundManager.hippoSound);
              moveBoard(3);
            }
          } else {
            // First visit of a type 3+ block. Types 6 and 10 have their own effects; the rest
            // score 1.
            block.setState(Obstacle.FRAME_B);

            if (type == 6) {

              // clear adjacent column and advance
              Obstacle other = blockAt(bunny.getLane()
                  + block.tailPosition);
              other.setState(Obstacle.FRAME_A);
              advanceScore(1);
            } else if (type == 10) {

              GameController.log("GameScreen", "Check DRAGON_1");

              // The boss counter is clamped at 0. On reaching it the dragon switches to the medium
              // pose.
              BloodSplat.currentFrame--;
              if (BloodSplat.currentFrame <= 0) {
                BloodSplat.currentFrame = 0;

                if (dragon != null) {
                  dragon.setPose(Dragon.POSE_MEDIUM);
                  dragon.toFront();
                }
              }
              SoundManager.playSound(SoundManager.dieSound);
              bossStage.resetTimer();
            } else {
              advanceScore(1);
            }
          }
        } else {
          // Types below 3 other than 0, including -1, score a point.
          advanceScore(1);
        }
        // let the block fall
        if (type > 1) {
          // Only types above 1 slide away; types -1 and 1 stay.
          block.setSliding(true);
        }
        // Runs for every found block, even after an earlier MODE_ON call in the same step.
        backdrop.spawnRipple(block.getX(),
            block.getY() - block.getOriginY(),
            ScrollingLayer.MODE_OFF);
      }
    }
  }

  /**
   * Linear search returning the first block with this index, or null.
   */
  public final Obstacle blockAt(final int index) {
    Obstacle value = null;
    for (Obstacle block : blocks) {
      if (block.getIndex() == index) {
        value = block;
        break;
      }
    }
    return value;
  }

  /**
   * Return the current lane of the bunny.
   *
   * @return the row index
   */
  public final int currentRow() {
    return bunny.getLane();
  }

  /**
   * render places the wolf on this block when it launches.
   */
  public final Obstacle lastBlock() {
    return blocks.first();
  }

  /**
   * Increase the score and update the difficulty, the floating effects and
   * the boss stage.
   *
   * @param points
   *          the points to increase the score value
   */
  private void advanceScore(final int points) {

    // the score is frozen in hard mode
    if (!Obstacle.hardMode) {

      // The score lives only as encoded text: decode, add, re-encode.
      int score = ScoreStore.decodeInt(scoreText)
          + points;
      scoreText = ScoreStore.encodeInt(score);

      // increase difficulty at certain thresholds
      if (!Obstacle.hardNext) {
        // Once hardNext is set it stays set here; nothing in this method clears it. E.g. 460 % 20
        // == 0 sets it, 450 does not. From 200 to 299 only 200, 240 and 280 qualify.
        if (score >= 600) {
          Obstacle.hardNext = score % 10 == 0;
        } else if (score >= 400) {
          Obstacle.hardNext = score % 20 == 0;
        } else if (score >= 300) {
          Obstacle.hardNext = score % 30 == 0;
        } else if (score >= 200) {
          Obstacle.hardNext = score % 40 == 0;
        } else if (score >= 50) {
          Obstacle.hardNext = score % 50 == 0;
        } else {
          Obstacle.hardNext = false;
        }
        if (Obstacle.hardNext) {
          // E.g. 460 → 46. The decrement below runs in the same call, so 45 more calls are needed.
          spawnCountdown = score / 10;
        }
      }

      // spawn a floating effect at a random position
      if (spawnCountdown > 0) {
        // Counts down on every call, including calls with 0 points.
        spawnCountdown--;
        if (spawnCountdown <= 0) {
          spawnCountdown = 0;
          int px, py;
          px = MathUtils.random(
              GameController.screenWidth / 2,
              4 * GameController.screenWidth / 5);
          // The lower band (1/8–2/8 of the height) goes on the control layer, the upper band
          // (3/8–1/2) on the back layer. At height 800 these are 100–200 and 300–400.
          if (MathUtils.random(2) > 1) {
            py = MathUtils.random(
                GameController.screenHeight / 8, 2 * GameController.screenHeight / 8);
            addToLayer(controlLayer, new AnimatedEffect(px, py,
                controlLayer));
          } else {
            py = MathUtils.random(3 * GameController.screenHeight / 8,
                GameController.screenHeight / 2);
            addToLayer(backLayer, new AnimatedEffect(px, py,
                backLayer));
          }
        }
      }

      // show the total and shorten the wolf's step every 50 points
      scoreLabel.setText(String.valueOf(score));
      // Every multiple of 50 shortens the wolf's step, 0 included.
      if (score % 50 == 0) {
        wolf.shortenStepInterval();
      }

      // darken the background and the boss appears
      if (score >= Dragon.SCORE_VALUE
          && !Obstacle.hardMode) {
        score = Dragon.SCORE_VALUE;
        wolf.startMoving();
        removeFromLayer(controlLayer, wolf);

        // set the hard mode flag
        Obstacle.hardMode = true;
        bossActive = true;
        backdrop.setDark(bossActive);

        // add OR move the boss to the foreground
        if (bossStage == null) {
          // The boss stage is built once; later boss phases re-add the same instance.
          bossStage = new BloodSplat();
        }
        addToFrontLayer(bossStage);

        scoreLabel.setVisible(false);
        SoundManager.playSound(SoundManager.screamSound);
      } else if (score % 100 == 0
          && MathUtils.randomBoolean() && !Obstacle.hardMode) {
        // At multiples of 100 below the boss score, the backdrop may flip between dark and normal.
        bossActive = !bossActive;
        backdrop.setDark(bossActive);
      }
    }
  }

  /**
   * Return the current score.
   *
   * @return the scoreText label value
   */
  public static int getScore() {
    return ScoreStore.decodeInt(scoreText);
  }

  /**
   * RENDER progress of gameplay.
   */
  @Override
  public final void render(final float delta) {
    super.tick();

    if (state == STATE_ACTIVE) {
      // Actors act only while active, or during the wait in STATE_DONE.
      super.act(delta);
      if (!wolfLaunched) {
        elapsed += delta;
        // elapsed grows only while active, so time spent in overlays does not count toward the
        // launch.
        if (elapsed > delay) {
          Obstacle block = lastBlock();
          wolf.setBaseX(block.getX());
          wolf.setLane(block.getIndex());
          addToLayer(controlLayer, wolf);
          wolfLaunched = true;
          wolf.setState(Wolf.ANIM_RUN);
          scoreLabel.toFront();
        }
      }
    } else if (state == STATE_DONE) {
      doneTimer += delta;
      // After 1.5 s the panel is filled and shown. Moving to STATE_IDLE makes this branch run once
      // per round.
      if (doneTimer > 1.5F) {
        if (resultPanel.won) {
          SoundManager.playSound(SoundManager.successSound);
        } else {
          SoundManager.playSound(SoundManager.overSound);
        }
        resultPanel.show();
        resultPanel.updateMedal(ScoreStore.decodeInt(scoreText));
        resultPanel.setScoreTexts(
            String.valueOf(ScoreStore.decodeInt(scoreText)),
            String.valueOf(data.getTotal()));
        overlay = resultPanel;
        GameController.showInterstitial(true);
        GameController.savePreferences();
        GameController.reportEvent("GAME_OVER");
        setState(STATE_IDLE);
      } else {
        super.act(delta);
      }
    } else {

      // dim the screen under the overlay
      if (transitioning) {
        // GL_BLEND with SRC_ALPHA / ONE_MINUS_SRC_ALPHA
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Covers the screen with near-opaque dark grey (0.1, alpha 0.95) while transitioning.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0.1F, 0.1F, 0.1F, 0.95F);
        shapes.rect(0, 0, getWidth(), getHeight());
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
      }
      // control the slide and size of the OVERLAY
      if (overlay != null) {
        // The overlay slides until finished, then is only drawn.
        if (!overlay.finished) {
          overlay.slide();
        }
        overlay.draw(getBatch(), delta);
      }
    }

    // render glowing background effect
    if (glowing) {
      SpriteBatch batch = getBatch();

      // update and draw the particles, restarting them when complete
      if (sparkEffect != null) {
        sparkEffect.update(delta);
        if (sparkEffect.isComplete()) {
          sparkEffect.start();
        }
        batch.begin();
        sparkEffect.draw(batch);
        batch.end();
      }

      // maybe flash a light once the timer passes 8 seconds
      glowTimer += delta;
      // Flashes can occur only in the window from 8.0 to 8.1 s, once per frame. The timer then
      // restarts.
      if (glowTimer > 8.1F) {
        glowTimer = 0F;
      } else if (glowTimer > 8F && MathUtils.randomBoolean()) {
        SoundManager.playSound(SoundManager.thunderSound);

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        // White at alpha 0.9 for the lightning flash.
        shapes.setColor(1.0F, 1.0F, 1.0F, 0.9F);
        shapes.rect(0, 0, getWidth(), getHeight());
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
      }
    }
    // render and animate the touchpad buttons
    leftButton.updatePulse();
    leftButton.draw(getBatch(), delta, 0F);
    rightButton.updatePulse();
    rightButton.draw(getBatch(), delta, 0F);
    soundButton.draw(getBatch(), delta, 0F);
    super.render(delta);
  }

  public final void setGlowing(final boolean value) {
    glowing = value;
  }

  @Override
  public final void resize(final int pageWidth, final int pageHeight) {
    GameController.log("GameScreen", "Resize screen on window");
    // In landscape (width > height) the buttons sit at 1/7 and 6/7 of the width and 1/8 of the
    // height. In portrait they sit at 1/5 and 4/5 and 1/6.
    setViewport(pageWidth, pageHeight, true);

    // position the touch buttons
    leftButton.setPosition(
        (GameController.screenWidth > GameController.screenHeight ? getWidth() / 7F
            : getWidth() / 5F),
        (GameController.screenWidth > GameController.screenHeight ? getHeight() / 8F
            : getHeight() / 6F));
    rightButton.setPosition(
        (GameController.screenWidth > GameController.screenHeight ? 6F * getWidth() / 7F
            : 4F * getWidth() / 5F),
        (GameController.screenWidth > GameController.screenHeight ? getHeight() / 8F
            : getHeight() / 6F));
    scoreLabel.setPosition(getWidth() / 2F, getHeight() - getHeight() / 20F);
    trayY = 3F * getHeight() / 8F;
    bunny.resetPosition();

    // realign the blocks to center of device
    float shift = getWidth() / 2F - Obstacle.segmentWidth;
    ScrollingLayer.show();
    // shift is the change in half-width, e.g. 400 - 240 = 160. The cursor moves with the blocks so
    // later spawns stay in line.
    for (Obstacle block : blocks) {
      block.moveBy(shift);
    }
    cursorX += shift;
    // Storing the new half-width makes the next resize shift only by the difference.
    Obstacle.segmentWidth = getWidth() / 2F;
    if (wolfLaunched) {
      wolf.alignToObstacle();
    }
    // Landscape panel is 4/7 of the width by 3/4 of the height; portrait is 5/6 by 1/2.
    resultPanel.resize(
        (GameController.screenWidth > GameController.screenHeight ? 4 * GameController.screenWidth / 7
            : 5 * GameController.screenWidth / 6),
        (GameController.screenWidth > GameController.screenHeight ? 3 * GameController.screenHeight / 4
            : GameController.screenHeight / 2));
    resultPanel.setScoreTexts(String.valueOf(ScoreStore.decodeInt(scoreText)),
        String.valueOf(data.getTotal()));
  }

  @Override
  public final void show() {

    GameController.log("GameScreen", "show on Game Screen");
    Gdx.input.setInputProcessor(this);

    // show the help board while the flag is set
    if (data.isHelpFlagSet()) {
      if (tutorialPanel == null) {
        tutorialPanel = new HelpBoard(this);
      }
      tutorialPanel.show();
      // The help board sets STATE_IDLE and disables the pads until it is dismissed.
      transitioning = true;
      overlay = tutorialPanel;
      setState(STATE_IDLE);
      bunny.setVisible(false);
      wolf.startMoving();
      scoreLabel.setVisible(false);
      leftButton.enabled = false;
      rightButton.enabled = false;
      // Clearing the flag means only this show() displays the help board.
      data.setHelpFlag(false);
    }
  }

  /**
   * Unlike addToLayer, this does not set actor.table.
   */
  private void addToFrontLayer(final BaseActor actor) {
    actor.screen = this;

    topLayer.addActor(actor);
  }

  private void addToLayer(final Table layer, final BaseActor actor) {
    actor.screen = this;
    actor.table = layer;
    layer.addActor(actor);
  }

  public static void removeFromLayer(final Table layer, final BaseActor actor) {
    actor.clear();
    layer.removeActor(actor);
  }

  /**
   * Flip the Y coordinate and pass the touch to the overlay, the buttons or
   * the actors.
   */
  @Override
  public final boolean touchDown(final int screenX, final int screenY, final int pointer,
      final int button) {
    // Returns false when an overlay handled the touch or super.touchDown reported true; otherwise
    // true.
    boolean value = true;

    // save input position
    int py = (int) getHeight() - screenY + scrollOffset;
    // py flips y and adds scrollOffset (height 800, y 100, offset 0 → 700). touchY keeps the raw y
    // as the drag origin.
    touchY = screenY;

    // check OVERLAYS first
    if (state == STATE_IDLE && overlay != null) {
      Panel panel = overlay;
      float x = screenX;
      float y = py;
      // Stops at the first hit in buttons; a hit there skips extraButtons.
      found: {
        if (panel.widgets != null) {
          for (Button item : panel.widgets) {
            if (!item.touchDown(x, y)) {
              continue;
            }
            break found;
          }
        }
        if (panel.extraWidgets != null && panel.extraWidgets.size > 0) {
          Iterator<Button> iterator = panel.extraWidgets.iterator();
          while (iterator.hasNext() && !iterator.next().touchDown(x, y)) {
            // stop at the first button that was hit
          }
        }
      }
      // The speaker button stays active under an overlay.
      soundButton.touchDown(x, y);
      value = false;
    } else if (!leftButton.touchDown(screenX, py)
        && !rightButton.touchDown(screenX, py)
        && !soundButton.touchDown(screenX, py)
        && state == STATE_ACTIVE
        && super.touchDown(screenX, screenY, pointer, button)) {
      value = false;
    }
    return value;
  }

  @Override
  public final boolean fling(final float screenX, final float screenY, final int endcount) {
    GameController.log("GameScreen", "Tap performed, finger == " + endcount);
    float py = getHeight() - screenY + scrollOffset;

    // OVERRIDE superclass behavior for board button
    if (!tapButton(screenX, py, leftButton) && !tapButton(screenX, py, rightButton)) {
      // Counts fingers only when neither pad was tapped, capped at 2.
      touchCount = endcount > 2 ? 2 : endcount;
    }
    return true;
  }

  /**
   * Presses and releases in one call so the button's click fires from a single gesture.
   */
  private static boolean tapButton(final float screenX, final float screenY,
      final Button button) {
    boolean found;
    if (button.touchDown(screenX, screenY)) {
      button.touchUp(screenX, screenY);
      found = true;
    } else {
      found = false;
    }
    return found;
  }

  /**
   * Scroll the screen on a first-finger drag while input is locked.
   */
  @Override
  public final boolean touchDragged(final int x, final int y, final int pointer) {
    boolean value;

    // A second finger, or unlocked input, never scrolls and is dropped while idle.
    if (pointer > 0 || !inputLocked) {
      if (state == STATE_IDLE) {
        value = false;
      } else {
        value = super.touchDragged(x, y, pointer);
      }
    } else {
      // touchY is not updated during the drag, so the offset is measured from the press point.
      scroll(y - touchY);
      value = super.touchDragged(x, y, pointer);
    }
    return value;
  }

  /**
   * Flip the Y coordinate and pass the release to the overlay, the buttons or
   * the actors.
   */
  @Override
  public final boolean touchUp(final int x, final int y, final int pointer, final int button) {
    boolean value = false;

    int py = (int) getHeight() - y + scrollOffset;

    // save count of FINGERS touching screen
    touchCount += 1;
    // Each release adds one, capped at 2; moveBoard resets it.
    if (touchCount > 2) {
      touchCount = 2;
    }
    if (state == STATE_IDLE && overlay != null) {

      // process touchup on the overlay
      overlay.handleTouch(x, py);
      soundButton.touchUp(x, py);
      super.touchUp(x, y, pointer, button);
    } else {
      // pass touchup on for OTHER fields
      leftButton.touchUp(x, py);
      // All pads get the release whether or not they were hit, so a press never stays latched.
      rightButton.touchUp(x, py);
      soundButton.touchUp(x, py);
      if (state == STATE_ACTIVE) {
        value = super.touchUp(x, y, pointer, button);
      }
    }

    return value;
  }

  /**
   * NATIVE hardware CONTROL button handler.
   */
  @Override
  public final boolean keyDown(final int keyCode) {

    // BACK (4) or ESCAPE (131)
    if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {

      // leave to the menu while the overlay is shown
      if (state == STATE_IDLE) {
        // BACK leaves to the menu only while idle; during play it is ignored.
        GameController.savePreferences();
        controller.showMenuScreen();
      }

      // HOME (3)
    } else if (keyCode == Keys.HOME) {
      GameController.savePreferences();

      // SPACE (62) restarts the game
    } else if (keyCode == Keys.SPACE) {
      if (overlay != null) {
        overlay.hide();
      }
      // SPACE restarts from any state.
      resetGame();

      // Allow keyboard input only while GAME is running
    } else if (state == STATE_ACTIVE) {

      // DPAD_LEFT (21) and DPAD_RIGHT (22)
      if (keyCode == Keys.DPAD_LEFT) {
        // Keys follow the pads: left moves 1, right moves 2, and only while grounded.
        if (bunny.grounded) {
          moveBoard(1);
        }
      } else if (keyCode == Keys.DPAD_RIGHT) {
        if (bunny.grounded) {
          moveBoard(2);
        }
      }
    }

    // Always false, so keys are never reported as consumed.
    return false;
  }

  @Override
  public final void hide() {
    GameController.log("GameScreen", "hide");
  }

  @Override
  public final void pause() {
    GameController.log("GameScreen", "pause");
  }

  @Override
  public final void resume() {
    GameController.log("GameScreen", "resume");
  }

  /**
   * DISPOSE of all resources for the GAMEPLAY screen.
   */
  @Override
  public final void dispose() {

    GameController.log("GameScreen", "dispose");
    overlay = null;
    shapes.dispose();
    super.dispose();
  }

}
