/*
 * Full-screen backdrop actor. With looping set, it draws only the menu background. Otherwise it
 * keeps a row of scenery pieces that slide left when scroll is called and are replaced once they
 * leave, plus ripple animations added by spawnRipple and birds. When clouds are enabled, act
 * spawns clouds and birds on a timer. setDark changes the spawn rate and cap and starts a gradual
 * fade of the tint; when the fade ends, it calls screen.setGlowing, so screen must be set first.
 */
package com.me.XBunny.actor;

import java.util.Iterator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.me.XBunny.Assets;
import com.me.XBunny.FrameAnimation;
import com.me.XBunny.GameController;
import com.me.XBunny.MusicManager;
import com.me.XBunny.SoundManager;
import com.me.XBunny.screen.GameScreen;

public final class ScrollingLayer extends Actor
{
    public final class Cloud
    {

        float posX;
        float posY;
        float speed;
        TextureRegion region;
        float width;
        float height;

        public Cloud(float x, float y, TextureRegion region)
        {
            posX = x;
            posY = y;
            this.region = region;
            byte direction;
            // A cloud that starts left of the screen drifts right, and one that starts elsewhere
            // drifts left, by 0.5 to 1 pixel per act.
            if(x < 0.0F)
                direction = 1;
            else
                direction = -1;
            speed = MathUtils.random(0.5F, 1.0F) * direction;
            width = (float)region.getRegionWidth() * GameController.scale;
            height = (float)region.getRegionHeight() * GameController.scale;
        }
    }

    public final class Scenery
    {

        private float startX;
        private float slideDistance;
        private float slid;
        private float slideSpeed;
        private boolean sliding;
        public int variant;
        TextureRegion region;
        float width;
        float height;
        float x;
        float y;

        /**
         * The slide is spread over ten update calls, e.g. 40 pixels move 4 per call.
         */
        public final void slideBy(float f)
        {
            startX = x;
            slideDistance = f;
            slideSpeed = f / 10F;
            slid = 0.0F;
            sliding = true;
        }

        public final void update()
        {
            if(sliding)
            {
                slid += slideSpeed;
                if(slid >= slideDistance)
                {
                    // The clamp makes x land exactly slideDistance left of where the slide began.
                    slid = slideDistance;
                    sliding = false;
                }
                x = startX - slid;
            }
        }

        public Scenery(float x, float baseline, 
                int variant)
        {
            this.variant = variant;
            region = Assets.getBackground(variant);
            width = (float)region.getRegionWidth() * GameController.scale;
            height = (float)region.getRegionHeight() * GameController.scale;
            this.x = x;
            // Pieces sit one third of their height below the baseline.
            y = baseline - height / 3F;
        }
    }

    /**
     * Fading flyer animated from a three-frame sheet. It removes itself from the layer's birds
     * list.
     */
    public final class Bird
    {

        private FrameAnimation animation;
        private float width;
        private float height;
        private float x;
        private float y;
        private float alpha;
        private float time;
        private float speed;

        /**
         * Frames are stacked vertically, and each frame is one third of the sheet's height.
         */
        private FrameAnimation buildAnimation(TextureRegion textureregion)
        {
            TextureRegion atextureregion[] = new TextureRegion[3];
            byte byte0 = 3;
            int i = textureregion.getRegionWidth();
            int j = textureregion.getRegionHeight() / byte0;
            for(int k = 0; k < byte0; k++)
                atextureregion[k] = new TextureRegion(textureregion, 0, k * j, i, j);

            width = (float)i * GameController.scale;
            height = (float)j * GameController.scale;
            return new FrameAnimation(0.3F, atextureregion);
        }

        public final void update()
        {
            x = x + speed;
            // Alpha falls from 1 to 0 over the first 5 seconds of drawn time.
            alpha = 1.0F - time / 5F;
            // A bird is dropped once it passes the right edge or after 10 seconds of drawn time,
            // and time is reset when it is dropped.
            if(x > (float)GameController.screenWidth || time > 10F)
            {
                time = 0.0F;
                birds.removeValue(this, true);
            }
        }

        public final void render(Batch spritebatch)
        {
            // time advances only in render, so update's fade and expiry follow draws rather than
            // act calls.
            time = time + Gdx.graphics.getDeltaTime();
            spritebatch.setColor(1.0F, 1.0F, 1.0F, alpha);
            spritebatch.draw(animation.getKeyFrame(time, 0), x, y, width, height);
            spritebatch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        public Bird()
        {
            time = 0.0F;
            alpha = 1.0F;
            animation = buildAnimation(Assets.getFish(ScrollingLayer.FLYER_KINDS - 1));
            // Birds start in the left half of the screen.
            x = MathUtils.random(GameController.screenWidth / 2);
            // Starts anywhere below the scenery baseline.
            y = MathUtils.random(ScrollingLayer.this.baseline);
            speed = MathUtils.random(0.1F, 1.0F);
        }
    }

    public final class DragonShot
    {

        private FrameAnimation animation;
        private float x;
        private float y;
        private float width;
        private float height;
        private float time;

        private FrameAnimation buildAnimation(TextureRegion textureregion, int i)
        {
            TextureRegion atextureregion[] = new TextureRegion[i];
            int j = textureregion.getRegionWidth();
            int k = textureregion.getRegionHeight() / i;
            for(int l = 0; l < i; l++)
                atextureregion[l] = new TextureRegion(textureregion, 0, l * k, j, k);

            width = (float)j * GameController.scale;
            height = (float)k * GameController.scale;
            return new FrameAnimation(0.15F, atextureregion);
        }

        public final void update()
        {
            // A ripple is dropped after 10 seconds of drawn time, since time advances only in
            // render.
            if(time > 10F)
                dragons.removeValue(this, true);
        }

        public final void render(Batch spritebatch)
        {
            time = time + Gdx.graphics.getDeltaTime();
            spritebatch.draw(animation.getKeyFrame(time, 1), x, y, width, height);
        }

        public DragonShot(float x, float y, boolean splash)
        {
            // A splash takes the seven-frame sheet; otherwise the six-frame sheet is used.
            animation = buildAnimation(splash ? Assets.ripple2Region : Assets.rippleRegion, splash ? 7 : 6);
            // buildAnimation has already set width and height, so the ripple can be centred on x
            // here; computing x before building the animation would use zero sizes.
            this.x = x - width / 2.0F;
            // A splash is centred on y. Otherwise the ripple sits two thirds of
            // its height below.
            this.y = splash ? y - height / 2.0F : y - (2.0F * height) / 3F;
        }
    }


    /**
     * With OBSTACLE_KINDS at 2, scenery variants are only 0 and 1. FLYER_KINDS - 1 selects the
     * bird sheet.
     */
    public static int DRAGON_KINDS = 3;
    public static int OBSTACLE_KINDS = 2;
    public static int FLYER_KINDS = 3;
    public static int KIND_LOW;
    public static int KIND_MID;
    public static int KIND_HIGH;
    public static int KIND_TOP;
    public static int KIND_MAX;
    public TextureRegion background;
    boolean hasFlyers;
    boolean fading;
    float fade;
    boolean looping;
    Color tint;
    float spawnTimer;
    float nextX;
    public float baseline;
    Array<Scenery> obstacles;
    private TextureRegion flash;
    float flashTimer;
    int lastVariant;
    int flyerCap;
    Array<Cloud> clouds;
    float spawnInterval;
    Array<DragonShot> dragons;
    Array<Bird> birds;
    public boolean dark;
    public GameScreen screen;
    public static int MODE_OFF;
    public static int MODE_ON;


    /**
     * width, height are the layer size. looping selects the menu layer, and withClouds adds clouds.
     */
    public ScrollingLayer(float width, float height, boolean looping, boolean withClouds)
    {
        spawnInterval = 5F;
        this.looping = looping;
        if(!looping)
        {
            background = Assets.gameBackground;
            obstacles = new Array<Scenery>();
            flashTimer = 1.0F;
            // The scenery baseline, e.g. a height of 800 gives 520.
            baseline = (13F * height) / 20F;
            for(int i = 0; i < 2; i++)
                addScenery();

            dragons = new Array<DragonShot>();
            birds = new Array<Bird>();
        } else
        {
            background = Assets.menuBackground;
        }
        background.getRegionWidth();
        background.getRegionHeight();
        setSize(width, height);
        setOrigin(getWidth() / 2.0F, getHeight() / 2.0F);
        setPosition(width / 2.0F - getOriginX(), height / 2.0F - getOriginY());
        // The music track is chosen from the current screen.
        MusicManager.playTrack(GameController.currentScreen);
        hasFlyers = withClouds;
        if(hasFlyers)
        {
            // Up to three clouds at once in normal light; setDark raises this to 10.
            flyerCap = 3;
            clouds = new Array<Cloud>();
        }
        fade = 1.0F;
        tint = new Color(fade, fade, fade, 1.0F);
    }

    public static void show()
    {
    }

    public final void setDark(boolean flag)
    {
        dark = flag;
        fading = true;
        // Darkening allows up to 10 clouds, spawned every 0.5 s; lightening goes back to 3 clouds
        // every 5 s. The fade itself runs in act.
        if(dark)
        {
            flyerCap = 10;
            spawnInterval = 0.5F;
        } else
        {
            flyerCap = 3;
            spawnInterval = 5F;
        }
    }

    private void addScenery()
    {
        // pick a variant different from the previous piece
        int i;
        // MathUtils.random(1) yields 0 or 1, and a repeat is rejected, so the pieces alternate
        // strictly. Because lastVariant starts at 0, the first piece is variant 1, then 0, then 1.
        do
            i = MathUtils.random(-1 + OBSTACLE_KINDS);
        while(i == lastVariant);
        Scenery obstacle = new Scenery(nextX, baseline, i);
        obstacles.add(obstacle);
        // The next piece starts one pixel before this one ends, so neighbouring pieces overlap
        // slightly.
        nextX = (obstacle.x + obstacle.width) - 1.0F;
        lastVariant = obstacle.variant;
    }

    public final void scroll(int i)
    {
        // Scenery moves by i percent of the layer width, e.g. i = 5 on a 480-wide layer gives 24
        // pixels over ten updates. nextX shifts at once so that new pieces join the slid row.
        // Ripples jump immediately by i obstacle units instead.
        nextX = nextX - ((float)i * getWidth()) / 100F;
        for(Iterator iterator = obstacles.iterator(); iterator.hasNext(); ((Scenery)iterator.next()).slideBy(((float)i * getWidth()) / 100F));
        if(dragons.size > 0)
        {
            DragonShot dragonshot;
            for(Iterator iterator1 = dragons.iterator(); iterator1.hasNext(); dragonshot.x = dragonshot.x - (float)i * Obstacle.unitWidth)
                dragonshot = (DragonShot)iterator1.next();

        }
    }

    @Override
    public final void act(float f)
    {
        if(hasFlyers)
        {
            // The spawn timer uses the Gdx frame delta rather than the act argument.
            spawnTimer = spawnTimer + Gdx.graphics.getDeltaTime();
            if(spawnTimer > spawnInterval)
            {
                TextureRegion textureregion = Assets.getRandomCloud();
                if(clouds.size < flyerCap)
                {
                    int i;
                    // random(1) > 0 starts the cloud just past the left edge; otherwise it starts
                    // at the right edge.
                    if(MathUtils.random(1) > 0)
                        i = (int)(0 - textureregion.getRegionWidth() * GameController.scale);
                    else
                        i = GameController.screenWidth;
                    // Clouds appear in the top fifth of the screen, e.g. y from 640 to 800 on an
                    // 800-high screen.
                    clouds.add(new Cloud(i, MathUtils.random(GameController.screenHeight - GameController.screenHeight / 5, GameController.screenHeight), textureregion));
                }
                if(birds.size < 3)
                    birds.add(new Bird());
                spawnTimer = 0.0F;
            }
            if(clouds.size > 0)
            {
                Cloud cloud;
                for(Iterator iterator = clouds.iterator(); iterator.hasNext();)
                {
                    cloud = (Cloud)iterator.next();
                    cloud.posX = cloud.posX + cloud.speed;
                    // New clouds start exactly on these bounds, so the strict comparisons keep
                    // them until they have moved; a cloud is dropped once it is fully off either
                    // side.
                    if(cloud.posX < 0.0F - cloud.width || cloud.posX > (float)GameController.screenWidth)
                        clouds.removeValue(cloud, true);
                }

            }
        }
        if(obstacles != null && obstacles.size > 0)
        {
            Scenery obstacle;
            for(Iterator iterator1 = obstacles.iterator(); iterator1.hasNext();)
            {
                obstacle = (Scenery)iterator1.next();
                obstacle.update();
                if(obstacle.x < -obstacle.width)
                {
                    // Each piece that fully leaves on the left is replaced by a new one appended
                    // at nextX, so the row keeps the same number of pieces.
                    iterator1.remove();
                    addScenery();
                }
            }

        }
        if(flash != null)
        {
            flashTimer = flashTimer - 0.01F;
            if(flashTimer <= 0.0F)
            {
                flash = null;
                flashTimer = 1.0F;
            }
        }
        if(dragons != null && dragons.size > 0)
        {
            for(Iterator iterator2 = dragons.iterator(); iterator2.hasNext(); ((DragonShot)iterator2.next()).update());
        }
        if(birds != null && birds.size > 0)
        {
            for(Iterator iterator3 = birds.iterator(); iterator3.hasNext(); ((Bird)iterator3.next()).update());
        }
        if(fading)
            if(dark)
            {
                // At 0.005 per act, fading from 1 to 0.2 takes 160 act calls. The final tint keeps
                // red at 0.6, so the dark scene looks reddish.
                fade = fade - 0.005F;
                tint = new Color(fade, fade, fade, 1.0F);
                if(fade <= 0.2F)
                {
                    fade = 0.2F;
                    tint = new Color(0.6F, fade, fade, 1.0F);
                    fading = false;
                    screen.setGlowing(true);
                }
            } else
            {
                // Lightening also takes 160 calls back to full brightness, and only then is the
                // screen's glow switched off.
                fade = fade + 0.005F;
                if(fade >= 1.0F)
                {
                    fade = 1.0F;
                    fading = false;
                    screen.setGlowing(false);
                }
                tint = new Color(fade, fade, fade, 1.0F);
            }
    }

    public final void spawnRipple(float x, float y, int mode)
    {
        // MODE_ON plays the splash sound and uses the seven-frame splash sheet; any other mode
        // uses the plain ripple.
        if(mode == MODE_ON)
            SoundManager.playSound(SoundManager.splashSound);
        dragons.add(new DragonShot(x, y, mode == MODE_ON));
    }

    @Override
    public final void draw(Batch spritebatch, float f)
    {
        // The draw order is background, birds, scenery, clouds and then ripples, so later layers
        // cover earlier ones.
        spritebatch.setColor(tint);
        spritebatch.draw(background, getX(), getY(), getWidth(), getHeight());
        if(birds != null && birds.size > 0)
        {
            for(Iterator iterator2 = birds.iterator(); iterator2.hasNext(); ((Bird)iterator2.next()).render(spritebatch));
        }
        // Bird.render leaves the batch white, so the tint is set again before the scenery is
        // drawn.
        spritebatch.setColor(tint);
        if(obstacles != null && obstacles.size > 0)
        {
            for(Iterator iterator = obstacles.iterator(); iterator.hasNext();)
            {
                Scenery obstacle = (Scenery)iterator.next();
                spritebatch.draw(obstacle.region, obstacle.x, obstacle.y, obstacle.width, obstacle.height);
            }

        }
        if(hasFlyers && clouds.size > 0)
        {
            for(Iterator iterator1 = clouds.iterator(); iterator1.hasNext();)
            {
                Cloud cloud = (Cloud)iterator1.next();
                spritebatch.draw(cloud.region, cloud.posX, cloud.posY, cloud.width, cloud.height);
            }

        }
        // In dark mode ripples are drawn at a flat 0.7 grey instead of the red tint; otherwise
        // they keep the current tint.
        if(dark)
            spritebatch.setColor(0.7F, 0.7F, 0.7F, 1.0F);
        if(dragons != null && dragons.size > 0)
        {
            for(Iterator iterator3 = dragons.iterator(); iterator3.hasNext(); ((DragonShot)iterator3.next()).render(spritebatch));
        }
        // The batch colour is reset to white so that other actors are not tinted.
        spritebatch.setColor(Color.WHITE);
    }

    static 
    {
        KIND_LOW = 0;
        KIND_MID = 1;
        KIND_HIGH = 2;
        KIND_TOP = 3;
        KIND_MAX = 4;
        MODE_OFF = 0;
        MODE_ON = 1;
    }

}
