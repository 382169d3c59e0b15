/*
 * Draws the player's bunny and runs its jump. act raises jumpHeight by a fixed step until a peak,
 * then lowers it back to 0. On landing it calls back into the owning GameScreen, which must be set
 * before the first landing, and starts a brief shake. bounce shifts the lane and starts a jump.
 * While the bunny is not jumping, it switches to a random ground animation about once a second.
 */
package com.me.XBunny.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.SoundManager;
import com.me.XBunny.screen.GameScreen;

public final class Bunny extends BaseActor
{

    public Bunny()
    {
        ascending = false;
        grounded = true;
        jumpMultiplier = 1;
        idleLimit = 1.0F;
        // The array is indexed by the STATE_ constants, and each state's sheet comes from
        // Assets.getBunny with the same index.
        animations = new FrameAnimation[STATE_COUNT];
        animations[STATE_IDLE] = buildAnimation(Assets.getBunny(0), 3, 0.5F);
        animations[STATE_RUN] = buildAnimation(Assets.getBunny(1), 3, 0.5F);
        animations[STATE_FALL] = buildAnimation(Assets.getBunny(2), 3, 0.5F);
        animations[STATE_LAND] = buildAnimation(Assets.getBunny(3), 2, 0.3F);
        animations[STATE_JUMP] = buildAnimation(Assets.getBunny(4), 2, 0.1F);
        // The land sheet holds two stacked frames, so halving its height gives one frame's height.
        setSize((float)Assets.getBunny(STATE_LAND).getRegionWidth() * GameController.scale, (float)(Assets.getBunny(STATE_LAND).getRegionHeight() / 2) * GameController.scale);
        setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
        // draw subtracts the origin, so adding originY here puts the bunny's bottom edge on
        // GameScreen.trayY.
        setPosition(GameController.screenWidth / 2, GameScreen.trayY + getOriginY());
        // groundY is the base every jump is measured from; startY keeps the position first set.
        groundY = startY = getY();
        velocity = new Vector2(0.0F, 0.0F);
        setState(STATE_LAND);
        lane = -1;
        // This is the height added per act call, not per second, e.g. a height of 60 gives 10.
        jumpSpeed = getHeight() / 6F;
    }

    public final void resetPosition()
    {
        setPosition(GameController.screenWidth / 2, GameScreen.trayY + getOriginY());
        groundY = getY();
    }

    public final void setLane(int i)
    {
        lane = i;
    }

    public final int getLane()
    {
        return lane;
    }

    /**
     * Cuts a vertical strip into i frames of equal height. For example, a 90-pixel-high sheet with
     * i = 3 gives three 30-pixel frames; integer division drops any remainder.
     */
    private static FrameAnimation buildAnimation(TextureRegion textureregion, int i, float f)
    {
        TextureRegion atextureregion[] = new TextureRegion[i];
        int j = textureregion.getRegionWidth();
        int k = textureregion.getRegionHeight() / i;
        for(int l = 0; l < i; l++)
            atextureregion[l] = new TextureRegion(textureregion, 0, l * k, j, k);

        return new FrameAnimation(f, atextureregion);
    }

    public final void setState(int i)
    {
        state = i;
        // A jump starts only from the ground, so calling setState with STATE_JUMP in mid-air
        // neither restarts the arc nor plays the sound again.
        if(state == STATE_JUMP && grounded)
        {
            ascending = true;
            grounded = false;
            SoundManager.playSound(SoundManager.jumpSound);
        }
    }

    private FrameAnimation currentAnimation()
    {
        return animations[state];
    }

    /**
     * i is added to the lane. A value of 3 or more triples both the rise per call and the peak
     * height.
     */
    public final void bounce(int i)
    {
        lane = i + lane;
        if(i >= 3)
            jumpMultiplier = 3;
        else
            jumpMultiplier = 1;
        setState(STATE_JUMP);
    }

    public final void land()
    {
        grounded = true;
    }

    public final void takeOff()
    {
        grounded = false;
        timer = 0.0F;
    }

    private void setShaking(boolean flag)
    {
        shaking = flag;
        if(shaking)
            shakeOffset = getHeight() / 30F;
        else
            shakeOffset = 0.0F;
        shakeTimer = 0.0F;
    }

    @Override
    public final void act(float f)
    {
        if(state == STATE_JUMP)
        {
            if(ascending)
                jumpHeight = jumpHeight + jumpSpeed * (float)jumpMultiplier;
            else
                jumpHeight = jumpHeight - jumpSpeed * (float)jumpMultiplier;
            // The peak is half the height times the multiplier. With height 60 and multiplier 1,
            // the step is 10 and the heights go 10, 20, 30, 40; at 40 the bunny starts down. With
            // multiplier 3, the step is 30 and the heights go 30, 60, 90, 120 against a peak of
            // 90.
            if(jumpHeight > getHeight() / 2.0F * (float)jumpMultiplier)
                ascending = false;
            else
            if(jumpHeight <= 0.0F)
            {
                // The landing order is: clamp to the ground, switch to the land animation, mark
                // grounded, let the screen handle the step, shake, then re-enable the screen's
                // buttons.
                jumpHeight = 0.0F;
                setState(STATE_LAND);
                grounded = true;
                screen.handleStep();
                setShaking(true);
                screen.enableButtons();
            }
            setY(groundY + jumpHeight);
        } else
        if(stateTime > idleLimit)
        {
            stateTime = 0.0F;
            // After idleLimit seconds on the ground, a new state comes from MathUtils.random(3).
            setState(MathUtils.random(3));
        }
        if(shaking)
        {
            shakeTimer = shakeTimer + f;
            // The shake is cleared on the first act after more than 0.1 s has built up.
            if(shakeTimer > 0.1F)
                setShaking(false);
        }
    }

    @Override
    public final void draw(Batch spritebatch, float f)
    {
        stateTime = stateTime + Gdx.graphics.getDeltaTime();
        // getKeyFrame gets 1 as its second argument for idle, run and fall, and 0 for land and
        // jump.
        if(state < 3)
            frame = currentAnimation().getKeyFrame(stateTime, 1);
        else
            frame = currentAnimation().getKeyFrame(stateTime, 0);
        // The sprite is centred on the actor's position, and shakeOffset lowers it by one
        // thirtieth of its height during a shake.
        spritebatch.draw(frame, getX() - getOriginX(), (getY() - getOriginY()) - shakeOffset, getWidth(), getHeight());
    }

    @Override
    public final void dispose()
    {
        frame = null;
        animations = null;
        super.dispose();
    }

    public Vector2 velocity;
    float jumpSpeed;
    float jumpHeight;
    public float startY;
    float groundY;
    public boolean grounded;
    int state;
    int lane;
    boolean ascending;
    float timer;
    int jumpMultiplier;
    float idleLimit;
    FrameAnimation animations[];
    TextureRegion frame;
    float shakeTimer;
    boolean shaking;
    float shakeOffset;
    public static int STATE_IDLE;
    public static int STATE_RUN;
    public static int STATE_FALL;
    public static int STATE_LAND;
    public static int STATE_JUMP;
    public static int STATE_COUNT;

    static 
    {
        STATE_IDLE = 0;
        STATE_RUN = 1;
        STATE_FALL = 2;
        STATE_LAND = 3;
        STATE_JUMP = 4;
        STATE_COUNT = 5;
    }
}
