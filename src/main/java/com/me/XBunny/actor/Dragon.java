/*
 * Draws a dragon in one of three poses: small, medium or attack. The pose is picked at
 * construction from the shared BloodSplat.currentFrame. setPose restarts the pose's animation,
 * resizes the actor to that pose's first frame and brings it to the front, and entering the attack
 * pose plays a sound. startSlide moves the dragon left by whole obstacle units over six act calls,
 * and the dragon is hidden once it is fully off the left edge.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.SoundManager;

public final class Dragon extends BaseActor
{

    public Dragon(float x, float y)
    {
        animations = new FrameAnimation[3];
        animations[POSE_SMALL] = buildAnimation(Assets.getDragon("dragon0"), 2, 0.5F);
        animations[POSE_MEDIUM] = buildAnimation(Assets.getDragon("dragon1"), 2, 0.5F);
        animations[POSE_ATTACK] = buildAnimation(Assets.getDragon("dragon2"), 4, 0.15F);
        // This size, taken from half of the dragon0 sheet, is replaced straight away by the
        // setPose call below.
        setSize((float)Assets.getDragon("dragon0").getRegionWidth() * GameController.scale, (float)(Assets.getDragon("dragon0").getRegionHeight() / 2) * GameController.scale);
        setPosition(x, y);
        // The dragon starts small while any blood frame above 0 is current, and medium once it
        // reaches 0.
        if(BloodSplat.currentFrame > 0)
            setPose(POSE_SMALL);
        else
            setPose(POSE_MEDIUM);
    }

    private static FrameAnimation buildAnimation(TextureRegion textureregion, int i, float f)
    {
        TextureRegion atextureregion[] = new TextureRegion[i];
        int j = textureregion.getRegionWidth();
        int k = textureregion.getRegionHeight() / i;
        for(int l = 0; l < i; l++)
            atextureregion[l] = new TextureRegion(textureregion, 0, l * k, j, k);

        return new FrameAnimation(f, atextureregion);
    }

    public final void setPose(int i)
    {
        pose = i;
        toFront();
        if(pose == POSE_ATTACK)
            SoundManager.playSound(SoundManager.crocoSound);
        // The size follows the pose's own frame, so the attack pose, cut from four frames, gets a
        // quarter of its sheet's height.
        setSize((float)currentAnimation().getFirstFrame().getRegionWidth() * GameController.scale, (float)currentAnimation().getFirstFrame().getRegionHeight() * GameController.scale);
        stateTime = 0.0F;
    }

    public final int getPose()
    {
        return pose;
    }

    private FrameAnimation currentAnimation()
    {
        return animations[pose];
    }

    public final void startSlide(int i)
    {
        startX = getX();
        // For example, i = 2 with a unitWidth of 100 gives a distance of 200 and a step of about
        // 33.3, so the slide takes six act calls.
        distance = (float)i * Obstacle.unitWidth;
        step = distance / 6F;
        travelled = 0.0F;
        sliding = true;
    }

    @Override
    public final void act(float f)
    {
        if(sliding)
        {
            travelled = travelled + step;
            if(travelled >= distance)
            {
                // Clamping makes the final x exactly startX minus distance, whatever float
                // rounding built up in travelled.
                travelled = distance;
                sliding = false;
            }
            setX(startX - travelled);
            // The dragon is hidden only when its right edge has passed the left edge of the
            // screen.
            if(getX() < -getWidth())
                setVisible(false);
        }
    }

    @Override
    public final void draw(Batch spritebatch, float f)
    {
        stateTime = stateTime + Gdx.graphics.getDeltaTime();
        // Each pose is drawn with its own anchor. Attack is shifted left by two thirds of its
        // width and down by a third of its height. Medium is shifted left by half its width and
        // down by a quarter of its height. Small is shifted left by half its width and down by an
        // eighth of its height.
        if(pose == POSE_ATTACK)
        {
            frame = currentAnimation().getKeyFrame(stateTime, 1);
            spritebatch.draw(frame, getX() - (2.0F * getWidth()) / 3F, getY() - getHeight() / 3F, getWidth(), getHeight());
        } else
        if(pose == POSE_MEDIUM)
        {
            frame = currentAnimation().getKeyFrame(stateTime, 0);
            spritebatch.draw(frame, getX() - getWidth() / 2.0F, getY() - getHeight() / 4F, getWidth(), getHeight());
        } else
        {
            frame = currentAnimation().getKeyFrame(stateTime, 0);
            spritebatch.draw(frame, getX() - getWidth() / 2.0F, getY() - getHeight() / 8F, getWidth(), getHeight());
        }
    }

    @Override
    public final void dispose()
    {
        frame = null;
        animations = null;
        super.dispose();
    }

    int pose;
    boolean sliding;
    private float startX;
    private float distance;
    private float travelled;
    private float step;
    FrameAnimation animations[];
    TextureRegion frame;
    public static int SCORE_VALUE = 10000;
    public static int POSE_SMALL = 0;
    public static int POSE_MEDIUM = 1;
    public static int POSE_ATTACK = 2;

}
