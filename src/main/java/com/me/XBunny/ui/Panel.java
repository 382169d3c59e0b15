/*
 * Provides a centred, optionally bordered panel of buttons that slides up from below the screen:
 * show starts it one screen height plus its own y below its rest spot, and each slide call raises
 * it by a tenth of the requested height until it settles and finished turns true. draw renders the
 * border and both button lists at the current offset, and handleTouch passes a release to the
 * first pressed button.
 */
package com.me.XBunny.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.screen.BaseScreen;

public class Panel {

	public String name;
	
	public Vector2 position;
	public float width;
	public float height;
	public Array<Button> widgets;
	public Array<Button> extraWidgets;
	public BaseScreen screen;
	
	public NinePatch border;
	
	public boolean finished, visible;
	public float slideOffset;
	private float slideSpeed;

	
	/**
	 * Fullscreen panels get no border and no size or position from setSize.
	 */
	public Panel(BaseScreen parent, String id, int w, int h, boolean fullscreen) {
		this.screen = parent;
		this.finished = false;
		this.visible = false;
		
		if(!fullscreen) {
		  this.border = Assets.backAtlas.createPatch("back/Border");
		  this.setSize((float) w, (float) h);
		}
		this.name = id;
		
		this.widgets = new Array<Button>();
		this.widgets.clear();
	}
	
	/**
	 * Width is at least 240 and height at least 135, and the panel is centred on GameController's
	 * stored screen size; slideSpeed uses the unclamped height, so a request 100 high gets height
	 * 135 but speed 10.
	 */
	public final void setSize(float w, float h) {
		// Resize
		this.width = (w < 240)? 240 : w;
	    this.height = (h < 135)? 135 : h;

	    float x = (GameController.screenWidth - width) / 2;
	    float y = (GameController.screenHeight- height) / 2;
		
		this.position = new Vector2(x, y);
		this.slideSpeed = h / 10;
	}
	
	public final void addWidget(Button button) {
		this.widgets.add(button);
	}
	
	public final void show() {
		this.slideOffset = -GameController.screenHeight - this.position.y;
		this.visible = true;
	}
	
	public void hide() {
		this.finished = false;
		this.visible = false;
		this.screen.setState(BaseScreen.STATE_ACTIVE);
		this.slideOffset = 0;
	}
	
	/**
	 * With a 720-high screen and a 540-high panel, y is 90, the offset starts at -810, and a speed
	 * of 54 settles it after 15 calls.
	 */
	public final void slide() {
		this.slideOffset += this.slideSpeed;
    	if(this.slideOffset >= 0) {
    		this.slideOffset = 0;
    		this.finished = true;
    	}
	}
	
	  /**
	   * Each button begins and ends the batch itself, so the batch must not be drawing when this
	   * is called; extraWidgets are drawn first, under widgets.
	   */
	  public void draw(SpriteBatch batch, float delta) {
        if (this.visible == true) {
          batch.begin();
          if(this.border != null) {
            float px = this.position.x;
            float py = this.position.y;
            this.border.draw(batch, px, py+slideOffset, this.width, this.height);
          }
          batch.end();  
          
          float yOffset = this.slideOffset;
          if(this.extraWidgets != null) {
            for(Button button : this.extraWidgets) {
              button.draw(batch, delta, yOffset);
            }
          }
          
          if(this.widgets.size > 0) {
            for(Button button : this.widgets) {
              button.draw(batch, delta, yOffset);
            }
          }
        }
	  }
	
	/**
	 * Only the first pressed button, searching extraWidgets before widgets, receives the release;
	 * it fires its listener if the touch is still inside it.
	 */
	public void handleTouch(float touchX, float touchY) {
	  // Loop through Buttons
		if(this.extraWidgets != null) {
	    for(Button wid : this.extraWidgets) {
	      if (wid.pressed) {
	        wid.touchUp(touchX, touchY);
	        return;
	      }
	    }
		}
    
	  if(this.widgets.size > 0) {
	    for(Button wid : this.widgets) {
	      if (wid.pressed) {
	        wid.touchUp(touchX, touchY);
	        return;
	      }
	    }
	  }
	}
	
  public void resize(int width, int height) {
    this.setSize(width, height);
  }
}
