/*
 * Draws a texture region scaled by GameController.scale at a given position. When emitting is on
 * and a particle effect is present, it also updates and draws that effect and restarts it each
 * time it completes. startSlide moves the effect left by whole obstacle units over six act calls,
 * and the effect is hidden once it is fully off screen.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.XBunny.GameController;
import com.me.XBunny.screen.BaseScreen;

public final class Effect extends BaseActor
{

    public Effect(BaseScreen owner, float x, float y, TextureRegion region)
    {
        this.owner = owner;
        texture = region;
        setSize((float)texture.getRegionWidth() * GameController.scale, (float)texture.getRegionHeight() * GameController.scale);
        setPosition(x, y);
        // These are half the region's width and height without GameController.scale, unlike the size.
        originX = texture.getRegionWidth() / 2;
        originY = texture.getRegionHeight() / 2;
    }

    public final void startSlide(int i)
    {
        startX = getX();
        distance = (float)i * Obstacle.unitWidth;
        step = distance / 6F;
        slid = 0.0F;
        sliding = true;
    }

    @Override
    public final void act(float f)
    {
        if(emitting && particles != null)
        {
            particles.update(f);
            // Restarting on completion keeps the particles looping for as long as emitting stays
            // true.
            if(particles.isComplete())
                particles.start();
        }
        if(sliding)
        {
            slid = slid + step;
            if(slid >= distance)
            {
                // Clamping puts the final x exactly at startX minus distance, e.g. 3 units of 100
                // end 300 to the left after six calls of 50.
                slid = distance;
                sliding = false;
            }
            setX(startX - slid);
            if(getX() < -getWidth())
                setVisible(false);
        }
    }

    @Override
    public final void draw(Batch spritebatch, float f)
    {
        spritebatch.draw(texture, getX(), getY(), getWidth(), getHeight());
        if(emitting && particles != null)
            particles.draw(spritebatch);
    }

    public TextureRegion texture;
    public BaseScreen owner;
    ParticleEffect particles;
    public boolean emitting;
    boolean sliding;
    private float startX;
    private float distance;
    private float slid;
    private float step;
}
