/*
 * A text label, optionally on a tinted nine-patch box, that can rise for a fixed time and then
 * remove itself, or blink on and off. setText measures the string and sizes the actor, the
 * constructor derives the start position from that measurement, and layout must run afterwards to
 * place the box around the current position.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;
import com.me.XBunny.ui.Fonts;
import com.me.XBunny.screen.GameScreen;

public final class FloatingText extends BaseActor {
	BitmapFont font;
	CharSequence text;
	public float startX;
	public float startY;
	public float riseLimit;
	private float padding;
	int duration = 3;
	float boxWidth;
	float boxHeight;
	float boxX;
	float boxY;
	boolean rising;
	boolean blinking;
	boolean blinkVisible;
	int blinkInterval;
	public float scrollSpeed;
	int align;
	public static int ALIGN_LEFT = 0;
	public static int ALIGN_RIGHT = 1;
	public static int ALIGN_CENTER = 2;
	NinePatch background;
	Color boxColor;
	Color textColor;

	public FloatingText(float xx, float yy, String txt, int fontIndex,
			int alignMode, Color col, boolean boxed) {
		this.font = Fonts.getFont(fontIndex);
		this.font.getData().setScale(GameController.scale, GameController.scale);
		// Must come before the startY line, since setText fills the offsetY used there.
		this.setText(txt);
		this.align = alignMode;
		startX = xx;
		startY = yy - this.offsetY / 2;
		this.setPosition(startX, startY);
		this.riseLimit = 100;
		rising = false;
		this.textColor = col;

		if (boxed)
			this.background = Assets.backAtlas.createPatch("back/SoBG");
	}

	public void layout(float margin, float padSide, float padY,
			Color backColor) {
		// Box width is the margin plus padding on both sides, but never below the text width plus
		// a fifteenth: margin 100 and padSide 10 give 120, raised to 160 for 150-pixel text.
		this.boxWidth = 2 * padSide + margin;
		if (boxWidth < offsetX)
			this.boxWidth = offsetX + offsetX / 15;
		if (align == ALIGN_CENTER)
			this.boxX = this.getX() - margin / 2 - padSide;
		else
			this.boxX = this.getX() - padSide;
		if (padY > 0)
			padding = padY;
		else
			padding = this.getHeight() / 5;
		this.boxHeight = this.getHeight() + padding;
		// The box spans from padding/2 below the text's bottom (Y minus height) to padding/2 above
		// Y, centring the text vertically inside it.
		this.boxY = this.getY() - this.getHeight() - padding / 2;
		this.boxColor = backColor;
	}

	public void shiftY(float dist) {
		this.setY(startY + dist);
		if (this.background != null)
			this.boxY = this.getY() - this.getHeight() - padding / 2;
	}

	public void setText(String txt) {
		this.text = txt;
		this.offsetX = new GlyphLayout(this.font, this.text).width;
		this.offsetY = new GlyphLayout(this.font, this.text).height;
		if (boxWidth < offsetX)
			this.boxWidth = offsetX + offsetX / 15;
		this.setSize(offsetX, offsetY);
	}

	@Override
	public void act(float dt) {
		// Rising uses the frame delta from Gdx rather than dt; after duration seconds (3 by
		// default) the label disposes itself, otherwise it climbs by scrollSpeed per call.
		if (rising) {
			this.stateTime += Gdx.graphics.getDeltaTime();
			if (this.stateTime >= this.duration) {
				this.dispose();
			} else {
				startY += this.scrollSpeed;
				this.setPosition(startX, startY);
			}
		} else if (blinking) {
			this.stateTime += Gdx.graphics.getDeltaTime();
			// Visibility flips once every blinkInterval seconds, and the timer restarts at each
			// flip.
			if (this.stateTime > this.blinkInterval) {
				blinkVisible = !blinkVisible;
				this.setVisible(blinkVisible);
				this.stateTime = 0;
			}
		}
	}

	@Override
	public void draw(Batch batch, float alpha) {
		if (this.background != null) {
			batch.setColor(this.boxColor);
			this.background.draw(batch, boxX, boxY, boxWidth, boxHeight);
			batch.setColor(Color.WHITE);
		}
		// When no colour was given, the font keeps whatever colour it was last set to.
		if (this.textColor != null)
			this.font.setColor(textColor);
		if (align == ALIGN_RIGHT)
			this.font.draw(batch, text, this.getX() - this.offsetX, this.getY());
		else if (align == ALIGN_CENTER)
			this.font.draw(batch, text, this.getX() - offsetX / 2, this.getY());
		else
			// ALIGN_LEFT
			this.font.draw(batch, text, this.getX(), this.getY());
	}

	@Override
	public void dispose() {
		this.font = null;
		this.text = null;
		GameScreen.removeFromLayer(this.table, this);
	}
}
