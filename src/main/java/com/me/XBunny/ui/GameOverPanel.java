/*
 * Builds the end-of-round panel: a bordered board that slides in with a title image, play-again
 * and leaderboard buttons, score and best-score boxes with their numbers, and a medal picked from
 * the score. Callers set the texts, medal and new-best state, then draw it each frame; after
 * showWinner, a winner banner and random fireworks replace the score area until hide. Layout is
 * rebuilt from the panel's position on each resize, keeping the medal box, and confetti plays over
 * the medal once a medal has been earned.
 */
package com.me.XBunny.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.SoundManager;
import com.me.XBunny.actor.FloatingText;
import com.me.XBunny.screen.BaseScreen;

public final class GameOverPanel extends Panel {
  
  /**
   * Created by showWinner and cleared by hide; draw shows the winner view only while won is true
   * and winBanner is set.
   */
  PositionedImage winBanner;
  ParticleEffect fireworks;
  
  /**
   * Time since the fireworks last moved; once it passes one second the burst is relocated and the
   * sound plays.
   */
  float fireworkTimer;
  public boolean won;
  
  PositionedImage scoreBox;
  PositionedImage bestBox;
  PositionedImage newBestBox;
  PositionedImage activeBest;
  PositionedImage medalBox;
  PositionedImage medalLabel;
  FloatingText scoreText;
  FloatingText bestText;
  ParticleEffect confetti;
  
  boolean showConfetti;
  /**
   * Medal indices passed to Assets.getMedal; medalCount is one more than the highest.
   */
  public static int medalNone = 0;
  public static int medalBronze = 1;
  public static int medalSilver = 2;
  public static int medalGold = 3;
  public static int medalPlatinum = 4;
  public static int medalDiamond = 5;
  public static int medalCount = 6;
  
  /**
   * Minimum scores for each medal; updateMedal tests them from highest to lowest.
   */
  private static int bronzeScore = 200;
  private static int silverScore = 500;
  private static int goldScore = 1000;
  private static int platinumScore = 5000;
  private static int diamondScore = 10000;

  /**
   * Landscape screens get a panel four sevenths wide and three quarters high, portrait ones five
   * sixths wide and half high; at 1280 by 720 that is 731 by 540 after integer division, which
   * setSize then centres. buildLayout must run before the confetti is placed because it creates
   * medalBox.
   */
  public GameOverPanel(BaseScreen screen) {
    super(screen, "GameBoard", 
    	  GameController.screenWidth > GameController.screenHeight ? 
    	  GameController.screenWidth * 4 / 7 : GameController.screenWidth * 5 / 6,
    	  GameController.screenWidth > GameController.screenHeight ? 
    	  GameController.screenHeight * 3 / 4 : GameController.screenHeight / 2, 
    	  false);
    
    this.buildLayout();
    
    this.confetti = new ParticleEffect(Assets.powerEffect);
    this.confetti.setPosition(this.medalBox.getX() + this.medalBox.getWidth()/2, this.medalBox.getY() + this.medalBox.getHeight()/2);
    this.showConfetti = false;
  }
  
  private void buildLayout() {
    // Clearing first keeps resize from adding a second set of buttons.
    this.widgets.clear();
    
    TextureRegion overRegion = Assets.backAtlas.findRegion("GameOver");
    // The title is centred above the panel's top edge, raised by half its scaled height, and its
    // click does nothing.
    Button title = new Button(this.position.x + this.width / 2,
        this.position.y + this.height + overRegion.getRegionHeight() * GameController.scale / 2, 
        overRegion, Fonts.getFont(Fonts.DEFAULT_FONT), new NoopListener(this), Color.YELLOW);
    this.addWidget(title);
    
    TextureRegion playRegion = Assets.getButton(Assets.indexPlay);
    // Centring one eighth in plus half the button's width puts its left edge in line with the
    // score boxes.
    Button play = new Button(this.position.x + this.width / 8 + playRegion.getRegionWidth() * GameController.scale / 2, 
        this.position.y + this.height / 4.5f, 
        playRegion, Fonts.getFont(Fonts.DEFAULT_FONT), new PlayAgainListener(this), Color.YELLOW);
    this.addWidget(play);
    
    Button best = new Button(this.position.x + 3 * width / 5, 
        this.position.y + this.height / 5,
        Assets.getButton(Assets.indexTop), 
        Fonts.getFont(Fonts.DEFAULT_FONT), new LeaderBoardListener(this), Color.YELLOW);
    this.addWidget(best);
    
    this.scoreBox = new PositionedImage(Assets.backAtlas.findRegion("Score"), this.position.x + this.width / 8, this.position.y + this.height * 5 / 6);
    // bestBox and newBestBox share one spot, so showNewBest only swaps which image activeBest
    // draws.
    this.bestBox = new PositionedImage(Assets.backAtlas.findRegion("Best"), this.position.x + this.width / 8, this.position.y + this.height * 4 / 7);
    this.newBestBox = new PositionedImage(Assets.backAtlas.findRegion("newBest"), this.position.x + this.width / 8, this.position.y + this.height * 4 / 7);
    this.activeBest = this.bestBox;
    
    // Each number is anchored at its box's bottom plus the box height divided by 1.8, a little
    // above the middle.
    this.scoreText = new FloatingText(this.position.x + this.width / 8, 
    	this.scoreBox.getY() + this.scoreBox.getHeight() / 1.8f, 
    	"0", 
    	Fonts.SCORE_FONT, FloatingText.ALIGN_LEFT, 
    	Color.WHITE, true);
    
    this.bestText = new FloatingText(this.position.x + this.width / 8, 
    	    	this.activeBest.getY() + this.activeBest.getHeight() / 1.8f, 
    	    	"0", 
    	    	Fonts.SCORE_FONT, FloatingText.ALIGN_LEFT, 
    	    	Color.WHITE, true);
    
    // The medal box is created only once, so a medal set by updateMedal survives resize; only its
    // position is recomputed.
    if(this.medalBox == null) {
      this.medalBox = new PositionedImage(Assets.getMedal(GameOverPanel.medalNone),
          0, 0);
    }
    
    // Centres the medal three quarters across and three fifths up the panel.
    this.medalBox.setPosition(this.position.x + this.width * 3 /4 - this.medalBox.getWidth() / 2, 
    	this.position.y + this.height - this.height * 2 / 5  - this.medalBox.getHeight() / 2);
    
    this.medalLabel = new PositionedImage(Assets.backAtlas.findRegion("Medal"), 0, 0);
    // The label is centred over the medal box, its bottom one sixth of a box height above the
    // box's top.
    this.medalLabel.setPosition(this.medalBox.getX() + (this.medalBox.getWidth() - this.medalLabel.getWidth()) / 2, 
    	this.medalBox.getY() + this.medalBox.getHeight() * 7 / 6);
  }
  
  /**
   * The panel takes the passed size, clamped and centred by setSize, and every widget and image is
   * rebuilt from the new position.
   */
  public final void resize(int w, int h) {
    super.resize(w, h);
    this.buildLayout();
    // The confetti follows the medal box to its new place.
    this.confetti.setPosition(this.medalBox.getX() + this.medalBox.getWidth()/2, this.medalBox.getY() + this.medalBox.getHeight()/2);
  }
  
  public final void showNewBest(boolean value) {
    if(value) {
      this.activeBest = this.newBestBox;
    }
    else {
      this.activeBest = this.bestBox;
    }
  }
  
  /**
   * The banner is centred horizontally, with its middle at two thirds of the panel height. The
   * fireworks template in Assets.auxEffect is created on first use and shared; each panel copies
   * it into its own effect, which it keeps until hide.
   */
  public final void showWinner() {
    this.won = true;
    TextureRegion bannerRegion = Assets.backAtlas.findRegion("Winner1");
    this.winBanner = new PositionedImage(bannerRegion, 
    		this.position.x + (this.width - bannerRegion.getRegionWidth() * GameController.scale) / 2, 
    		this.position.y + this.height * 2 / 3 - bannerRegion.getRegionHeight() * GameController.scale / 2);
    
    if(this.fireworks == null) {
    	if(Assets.auxEffect == null) {
    		Assets.auxEffect = Assets.createEffect("fireworkEff");
    	}
    	this.fireworks = new ParticleEffect(Assets.auxEffect);
    }
  }
  
  /**
   * Picks the highest medal whose threshold the score reaches, e.g. 750 passes 500 but not 1000
   * and gets silver. Any medal turns confetti on; below 200 the empty medal is shown and the
   * confetti flag is left as it was, which hide resets.
   */
  public final void updateMedal(int score) {
    if(score >= diamondScore) {
      this.medalBox.setRegion(Assets.getMedal(medalDiamond));
      this.showConfetti = true;
    }
    else if(score >= platinumScore) {
      this.medalBox.setRegion(Assets.getMedal(medalPlatinum));
      this.showConfetti = true;
    }
    else if(score >= goldScore) {
      this.medalBox.setRegion(Assets.getMedal(medalGold));
      this.showConfetti = true;
    }
    else if(score >= silverScore) {
      this.medalBox.setRegion(Assets.getMedal(medalSilver));
      this.showConfetti = true;
    }
    else if(score >= bronzeScore) {
      this.medalBox.setRegion(Assets.getMedal(medalBronze));
      this.showConfetti = true;
    }
    else {
      this.medalBox.setRegion(Assets.getMedal(medalNone));
    }
  }
  
  /**
   * Both texts are laid out again after each change, using a third and a fiftieth of the panel
   * width.
   */
  public final void setScoreTexts(String sContent, String bContent) {
    this.scoreText.setText(sContent);
    this.bestText.setText(bContent);
    
    this.scoreText.layout(this.width / 3, this.width / 50, 0, Color.WHITE);
    this.bestText.layout(this.width / 3, this.width / 50, 0, Color.WHITE);
  }
  
  /**
   * Dropping the fireworks makes the next showWinner build a fresh copy; super.hide then returns
   * the screen to its active state.
   */
  public final void hide() {
    this.won = false;
    this.winBanner = null;
    this.fireworks = null;
    this.showConfetti = false;
    super.hide();
  }
  
  /**
   * super.draw runs its own batch passes for the border and buttons, so the batch must not be
   * drawing yet; this method then opens one more pass for the images and effects.
   */
  public final void draw(SpriteBatch batch, float delta) {
    super.draw(batch, delta);
    
    this.scoreText.shiftY(this.slideOffset);
    this.bestText.shiftY(this.slideOffset);
    
    batch.begin();

    // Images take slideOffset so they slide in with the panel, and the winner view replaces the
    // whole score area.
    if(this.winBanner != null && this.won) {
      this.winBanner.draw(batch, this.slideOffset);
      // Launch a firework at a random spot inside the panel every second
      if(this.fireworks != null) {
          this.fireworkTimer += delta;
          if(this.fireworkTimer > 1.0f) {
          	// The burst lands at a random point inside the panel's resting bounds, ignoring
          	// slideOffset.
          	this.fireworks.setPosition(MathUtils.random(this.position.x, 
          			this.position.x + this.width), 
          			MathUtils.random(this.position.y, this.position.y + this.height));
          	this.fireworkTimer = 0;
          	SoundManager.playSound(SoundManager.fireworkSound);
          }
          // The effect is updated, restarted and drawn every frame; only its position and the
          // sound wait for the timer.
          this.fireworks.update(delta);
          this.fireworks.start();
          this.fireworks.draw(batch);
      }
    }
    else {
      this.scoreText.draw(batch, 0);
      this.bestText.draw(batch, 0);
      this.scoreBox.draw(batch, this.slideOffset);
      this.activeBest.draw(batch, this.slideOffset);
      this.medalBox.draw(batch, this.slideOffset);
      this.medalLabel.draw(batch, this.slideOffset);
      
      if(this.showConfetti && this.confetti != null) {
    	  this.confetti.update(delta);
          this.confetti.start();
          this.confetti.draw(batch);
      }
    }
    
    batch.end();
  }
  
  /**
   * Image with a fixed bottom-left corner and a size set once from its first region times
   * GameController.scale; setRegion swaps the picture but keeps that size, so a new medal is drawn
   * at the first region's size.
   */
  public final class PositionedImage {
    private TextureRegion region;
    private float x, y;
    private float width, height;
    
    public PositionedImage(TextureRegion reg, float px, float py) {
      this.region = reg;
      this.width = reg.getRegionWidth() * GameController.scale;
      this.height = reg.getRegionHeight() * GameController.scale;
      this.setPosition(px, py);
    }
    
    public final void setRegion(TextureRegion r) {
      this.region = r;
    }
    
    public final void setPosition(float px, float py) {
      this.x = px;
      this.y = py;
    }
    
    public final float getX() { return this.x; }
    public final float getY() { return this.y; }
    public final float getWidth() { return this.width; }
    public final float getHeight() { return this.height; }
    
    /**
     * offsetY is added only when drawing, leaving the stored position unchanged.
     */
    public final void draw(SpriteBatch batch, float offsetY) {
      batch.draw(this.region, x, y + offsetY, this.width, this.height);
    }
  }
}
