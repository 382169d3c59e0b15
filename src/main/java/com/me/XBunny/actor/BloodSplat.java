/*
 * Shows one frame of a seven-frame blood sequence, centred horizontally near the top of the
 * screen, and can flicker it dark grey for a short time. The frame drawn is the static
 * currentFrame, which every instance shares and which resetFrame puts back to 6. resetTimer
 * reopens the flicker window.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.Assets;
import com.me.XBunny.GameController;

public final class BloodSplat extends BaseActor
{

    public BloodSplat()
    {
        flickerUntil = 0.8F;
        frames = new TextureRegion[7];
        for(int i = 0; i < 7; i++)
            frames[i] = Assets.imageAtlas.findRegion((new StringBuilder("dragon/blood")).append(i).toString());

        setSize(frames[0].getRegionWidth(), frames[0].getRegionHeight());
        // The y value is three quarters of the screen height, e.g. a height of 800 gives 600.
        setPosition((float)(GameController.screenWidth - getWidth()) / 2.0F, GameController.screenHeight - GameController.screenHeight / 4);
    }

    public static void resetFrame()
    {
        currentFrame = 6;
    }

    public final void resetTimer()
    {
        stateTime = 0.0F;
    }

    @Override
    public final void act(float f)
    {
        // While stateTime is under 0.8 s, each act picks at random whether the next draw is dark
        // grey. After that the flicker stays off until resetTimer sets stateTime back to 0.
        if(stateTime < flickerUntil)
        {
            stateTime = f + stateTime;
            flicker = MathUtils.randomBoolean();
        } else
        {
            flicker = false;
        }
    }

    @Override
    public final void draw(Batch spritebatch, float f)
    {
        if(flicker)
            spritebatch.setColor(Color.DARK_GRAY);
        // A currentFrame above 6 falls back to the last frame.
        spritebatch.draw(currentFrame <= 6 ? frames[currentFrame] : frames[6], getX(), getY());
        // The batch colour goes back to white so that later draws are not tinted.
        spritebatch.setColor(Color.WHITE);
    }

    boolean flicker;
    float flickerUntil;
    public static int currentFrame = 6;
    TextureRegion frames[];

}
