/*
 * Implements a nine-patch button with optional text, centred on the point given at construction
 * and sized from its region times GameController.scale. draw shows the selected, normal or pressed
 * patch at the current pulse offset plus a caller's y offset and can blink its text; touchDown
 * marks it pressed when inside its hit rectangle, and touchUp fires the listener only if the
 * release is also inside. The hit rectangle is kept apart from the drawn position and is
 * maintained by setScale and setPosition.
 */
package com.me.XBunny.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.me.XBunny.GameController;

public final class Button {

  public Vector2 position;
  public float width, height;
  
  public BitmapFont font;
  public String topText, bottomText;
  /**
   * The caller sets the text widths; drawText uses them to centre each line.
   */
  public float topTextWidth, bottomTextWidth, topTextY;
  public Color color;
  public ClickListener listener;
  private NinePatch normalPatch;
  private NinePatch pressedPatch;
  private NinePatch selectedPatch;
  public TextureRegion region;
  public float textOffset;  
  private Rectangle bounds;
  public boolean pressed, enabled, animated;
  
  /**
   * With animated set, text shows only in the second half of each cycle of cycleLength, measured
   * in the delta units passed to draw.
   */
  public int cycleLength;
  public float cycleTime;
  
  /**
   * Multiplies the drawn size; only the constructors set it, to 1.
   */
  private float scale;
  float pulseOffset;
  boolean pulseUp;
  
  public boolean selected;

  /**
   * Leaves every field at its default, so position and bounds are null until assigned.
   */
  public Button() {
    
  }
  /**
   * The region only builds the normal patch; the region field stays null. position is the
   * bottom-left corner, e.g. a 200 by 80 region at scale 1 centred on (400, 300) starts at (300,
   * 260). Buttons start enabled and selected, and setScale(1) makes the hit rectangle match the
   * drawn box.
   */
  public Button(float x, float y, TextureRegion region, BitmapFont font,
        ClickListener listener, Color c) {
    this.region = null;
    this.font = font;
    normalPatch = new NinePatch(region);
    this.width = region.getRegionWidth() * GameController.scale;
    this.height = region.getRegionHeight() * GameController.scale;
    this.color = c;
    this.position = new Vector2(x - this.width / 2, y - this.height / 2);
    this.pressed = false;
    this.listener = listener;
    
    this.pulseOffset = 0;
    this.scale = 1.0f;
    this.selected = true;
    this.enabled = true;
    this.setScale(this.scale);
  }
  
  /**
   * textOffset is still zero here, so this places the button exactly as the other constructor
   * does.
   */
  public Button(float x, float y, TextureRegion region, BitmapFont font,
      ClickListener listener, Color c, byte what) {
    this.normalPatch = new NinePatch(region);
    this.region = null;
    this.font = font;
    this.width = region.getRegionWidth() * GameController.scale;
    this.height = region.getRegionHeight() * GameController.scale;
    this.color = c;
    this.position = new Vector2(x - this.width / 2, y - this.height / 2 + this.textOffset);
    this.pressed = false;
    this.listener = listener;
    
    this.pulseOffset = 0;
    this.scale = 1.0f;
    this.selected = true;
    this.enabled = true;
    this.setScale(this.scale);
  }
  
  public final void setSelectedRegion(TextureRegion r) {
	  this.selectedPatch = new NinePatch(r);
  }
  
  /**
   * The selected patch is used only when one has been set and selected is true, which both
   * constructors make the default.
   */
  public final NinePatch getPatch() {
    NinePatch result = null;
    if(selectedPatch != null && selected) {
      result = this.selectedPatch;
    }
    else {
      result = this.normalPatch;
    }
    
    return result;
  }
  
  /**
   * Moves pulseOffset 0.06 per call and reverses once it leaves 0 to 2; starting at 0 going down,
   * the first call reaches -0.06 and turns upward, so it swings between about -0.06 and 2.04.
   */
  public final void updatePulse() {
    if(pulseUp) {
      pulseOffset += 0.06f;
    }
    else {
      pulseOffset -= 0.06f;
    }
    
    if(pulseOffset > 2 || pulseOffset < 0) {
      pulseUp = !pulseUp;
    }
  }
  
  public final void draw(SpriteBatch batch, float delta, float yOff) {
	  if(this.enabled == true) {
      	batch.begin();
      	// Unpressed buttons use getPatch; pressed ones use pressedPatch, which also stands in when
      	// getPatch has none, and no patch is drawn if it is unset.
      	if(!this.pressed && this.getPatch() != null) {
      		  this.getPatch().draw(batch, this.position.x, 
      				this.position.y + this.pulseOffset + yOff, this.scale * this.width, this.scale * this.height);
      	}
      	else if(this.pressedPatch != null) {
      		  this.pressedPatch.draw(batch, this.position.x, 
           this.position.y + this.pulseOffset + yOff, this.scale * this.width, this.scale * this.height);
      	}
      	if(this.animated) {
      	  this.cycleTime += delta;
      	  
      	  // cycleLength is an int, so the half point uses integer division: a length of 3 shows
      	  // text from cycleTime 1 onward.
      	  if(this.cycleTime >= (this.cycleLength / 2)) {
      	    this.drawText(batch, yOff);
      	  }
      	  
      	  if(this.cycleTime >= this.cycleLength) {
      	     this.cycleTime = 0;
      	  }
      	}
      	else {
      	  this.drawText(batch, yOff);
      	}
      	
      	batch.end();
	  }
  }
  
  /**
   * The top line is centred by its stored width and sits topTextY above the bottom plus half the
   * height left above that; the bottom line sits on the button's bottom edge. Both follow the
   * pulse and the y offset.
   */
  private final void drawText(SpriteBatch batch, float yOff) {
    if(font != null) {
      if (this.topText != null) {
        this.font.setColor(this.color);
        this.font.draw(batch, this.topText, 
            position.x + (width - this.topTextWidth) / 2, position.y + this.topTextY 
            + (this.height - this.topTextY) / 2
            + pulseOffset + yOff);
      }
      if (this.bottomText != null) {
        this.font.setColor(this.color);
        this.font.draw(batch, this.bottomText, 
            position.x + (width - this.bottomTextWidth) / 2, position.y 
            + pulseOffset + yOff);
      }  
    }
  }
  
  public final void setPosition(float x, float y) {
    // Re-centers on (x, y); the hit rectangle moves with it and keeps its scale.
    this.bounds.x += x - this.width / 2 - this.position.x;
    this.bounds.y += y - this.height / 2 - this.position.y;
    this.position.x = x - this.width / 2;
    this.position.y = y - this.height / 2;
  }

  /**
   * Rebuilds the hit rectangle scaled by s around the button's own box, e.g. width 100 and s 1.2
   * give 120 wide starting 10 left of position.x; it reads position, so position must already be
   * set.
   */
  public final void setScale(float s) {
    this.bounds = new Rectangle(this.position.x - (this.width * s - this.width)/2, 
        this.position.y - (this.height * s - this.height)/2,
        this.width * s, this.height * s);
  }

  public final void setPressedRegion(TextureRegion r) {
    this.pressedPatch = new NinePatch(r);
  }
  
  public final void setPressedPatch(NinePatch p) {
    this.pressedPatch = p;
  }

  /**
   * Only an enabled button reacts; a touch inside the hit rectangle marks it pressed and returns
   * true.
   */
  public final boolean touchDown(float touchX, float touchY) {
	boolean found = false;
    if (this.enabled == true) {
      GameController.log("Button", "Button RECX = " + this.bounds.x);
      if (bounds.contains(touchX, touchY) == true) {
        this.pressed = true;
        found = true;
      }
    }
    return found;
  }

  /**
   * A release while enabled always clears pressed, but the listener runs only if the release is
   * also inside the hit rectangle; a disabled button keeps its pressed flag.
   */
  public final void touchUp(float touchX, float touchY) {
    if (this.enabled == true) {
      if (bounds.contains(touchX, touchY) == true && listener != null) {
    	listener.onClick();
      }
      this.pressed = false; 
    }
  }
}
