/*
 * Loads and holds the game's atlases, regions, fonts, sounds, music and particle effects in static
 * fields shared by the rest of the game. The constructor picks a resolution folder from the screen
 * size, sends the two largest folders to the 720 x 1280 one with a scale factor, and opens just
 * the logo atlas so a splash can draw. loadAll then opens the button, image, back and effects
 * atlases and fills the region arrays that the get methods index into. dispose frees all of it, so
 * loadAll must run again before any region is used.
 */
package com.me.XBunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.me.XBunny.ui.Fonts;
import com.me.XBunny.ui.GameOverPanel;
import com.me.XBunny.actor.Bunny;
import com.me.XBunny.actor.Obstacle;
import com.me.XBunny.actor.ScrollingLayer;
import com.me.XBunny.actor.Wolf;

/**
 * Everything is static and shared process-wide. The constructor must run first, because
 * loadAll and createEffect build paths from resolutionName.
 */
public final class Assets extends AssetScreen {

    /**
     * Taken from resolutionName before the remap below, so it still reports the chosen folder (5
     * or 6) after resolutionName has been changed to the 720 x 1280 name.
     */
    public static int resolutionIndex;

    public static TextureAtlas buttonAtlas;

    /**
     * Created by loadAll with buttonCount slots; each index field below names one slot, and
     * getButton reads it.
     */
    public static TextureRegion[] buttonRegions;

    /**
     * Holds the logo atlas after the constructor and the img atlas after loadAll; loadImages and
     * getDragon search whichever atlas it holds at the time.
     */
    public static TextureAtlas imageAtlas;

    public static TextureAtlas backAtlas;

    private float uiScale = 1.0f;

    public static TextureRegion logoRegion;
    public static TextureRegion gameBackground;

    public static TextureRegion menuBackground;

    public static TextureRegion splashLogo;

    public static TextureRegion[] cloudRegions;

    public static TextureRegion d0Region;

    public static TextureRegion d1Region;

    /**
     * Sized by ScrollingLayer.OBSTACLE_KINDS and filled from regions BG0, BG1 and so on in the
     * back atlas.
     */
    public static TextureRegion[] backgroundRegions;

    public static TextureRegion[] medalRegions;

    /**
     * Sized by ScrollingLayer.FLYER_KINDS and filled from regions f0, f1 and so on in the back
     * atlas.
     */
    public static TextureRegion[] fishRegions;

    public static TextureRegion datRegion;

    public static TextureRegion rippleRegion;

    public static TextureRegion ripple2Region;

    public static TextureRegion monsterRegion;

    public static TextureRegion rockRegion;

    public static TextureRegion[] bunnyRegions;

    public static TextureRegion[] wolfRegions;

    public static TextureRegion[] hippoRegions;

    public static TextureRegion[] crocoRegions;

    public static TextureRegion[] crackRegions;

    public static TextureRegion[] snakeRegions;

    public static TextureRegion[] snakeARegions;

    public static TextureRegion[] turtleRegions;

    public static TextureRegion woodRegion;

    public static ParticleEffect powerEffect;

    public static ParticleEffect rainEffect;

    /**
     * Folder under data/ used by every path this class builds; set by the constructor and possibly
     * replaced with the 720 x 1280 name.
     */
    public static String resolutionName;

    /**
     * buttonCount must stay above the largest button index (14), because loadAll sizes
     * buttonRegions with it.
     */
    public static int buttonCount = 15;

    /**
     * Each index field is one slot of buttonRegions; the fifteen values 0 to 14 are distinct, and
     * any change must keep them distinct and below buttonCount.
     */
    public static int indexBack = 0;

    public static int indexBack2 = 1;

    public static int indexPlay = 2;
    public static int indexBuoc1 = 3;
    public static int indexBuoc1a = 4;

    public static int indexBuoc2 = 5;
    public static int indexBuoc2a = 6;

    public static int indexFB = 7;

    public static int indexTop = 8;// leaderboard

    public static int indexNext = 9;

    public static int indexNext1 = 10;

    public static int indexLoa0 = 11;

    public static int indexLoa1 = 12;

    public static int indexMore = 13;

    public static int indexLike = 14;

    /**
     * Not created in this class; dispose frees it when it is non-null.
     */
    public static ParticleEffect auxEffect;

    /**
     * Shared by each effect createEffect builds, so it stays open while those effects are in use;
     * dispose frees it after powerEffect, rainEffect and auxEffect.
     */
    private static TextureAtlas effectsAtlas;

    /**
     * Sets up the resolution list, resolver and AssetManager inherited from AssetScreen, chooses
     * the folder and opens the logo atlas; it must run before loadAll, createEffect or getDragon.
     */
    public Assets() {
        // Entries follow ResolutionTable.resolutionNames in order, so entry i carries the folder
        // whose index is i.
        resolutions = new ResolutionFileResolver.Resolution[] {
                // 240 x 320
                new ResolutionFileResolver.Resolution(240, 320,
                        ResolutionTable.resolutionNames[0]),
                // HVGA 320 x 480
                new ResolutionFileResolver.Resolution(320, 480,
                        ResolutionTable.resolutionNames[1]),
                // 480 x 800
                new ResolutionFileResolver.Resolution(480, 800,
                        ResolutionTable.resolutionNames[2]),
                // 640 x 960
                new ResolutionFileResolver.Resolution(640, 960,
                        ResolutionTable.resolutionNames[3]),
                // 720 x 1280
                new ResolutionFileResolver.Resolution(720, 1280,
                        ResolutionTable.resolutionNames[4]),
                // 1080 x 1920
                new ResolutionFileResolver.Resolution(1080, 1920,
                        ResolutionTable.resolutionNames[5]),

                // x2
                new ResolutionFileResolver.Resolution(1536, 2048,
                        ResolutionTable.resolutionNames[6])};

        // The AssetManager resolves through these resolutions; the atlases in this class are
        // opened instead with explicit data/ folder paths.
        resolver = new ResolutionFileResolver(
                new InternalFileHandleResolver(), resolutions);

        assets = new AssetManager(resolver);

        // Choose the resolution folder from the screen size and orientation
        final ResolutionFileResolver.Resolution[] descriptors = resolutions;
        if (descriptors == null) {
            throw new IllegalArgumentException("descriptors cannot be null.");
        }
        final int width = Gdx.graphics.getWidth();
        final int height = Gdx.graphics.getHeight();
        // Starts at the smallest entry and moves to any later one whose portraitWidth fits the
        // width, or portraitHeight the height, without going below the best's. One fitting side is
        // enough. For example, a 600 x 1024 portrait screen picks 640 x 960 through the height
        // test. Landscape swaps the two, and a square screen takes the landscape branch.
        ResolutionFileResolver.Resolution best = descriptors[0];
        if (width < height) {
            for (int i = 0, n = descriptors.length; i < n; i++) {
                final ResolutionFileResolver.Resolution other = descriptors[i];
                if (width >= other.portraitWidth && other.portraitWidth >= best.portraitWidth
                        || height >= other.portraitHeight && other.portraitHeight >= best.portraitHeight) {
                    best = descriptors[i];
                }
            }
        } else {
            // For a 1280 x 720 landscape screen, width 1280 meets the 720 x 1280 entry's
            // portraitHeight and nothing larger fits, so index 4 is chosen.
            for (int i = 0, n = descriptors.length; i < n; i++) {
                final ResolutionFileResolver.Resolution other = descriptors[i];
                if (width >= other.portraitHeight && other.portraitHeight >= best.portraitHeight
                        || height >= other.portraitWidth && other.portraitWidth >= best.portraitWidth) {
                    best = descriptors[i];
                }
            }
        }
        // The folder name of the chosen entry, one of ResolutionTable.resolutionNames.
        resolutionName = best.folder;

        // Every descriptor folder comes from resolutionNames, so this lookup finds the index
        // rather than falling back to 2.
        resolutionIndex = ResolutionTable
                .indexOfResolution(resolutionName);

        GameController.log("Assets", "Resolution == "
                + resolutionName);

        // Indices 5 and 6 reuse the 720 x 1280 folder and scale by screen width over 1280: a
        // 1920-wide screen gives 1.5, a 1080-wide one 0.84375. For other folders this code leaves
        // GameController.scale as it was.
        if (resolutionIndex == 5 || resolutionIndex == 6) {
            resolutionName = ResolutionTable.resolutionNames[4]; // 720 x 1280

            GameController.scale = Gdx.graphics.getWidth() / 1280f;

            GameController.log("Assets",
                    "scaleRate == " + GameController.scale);

        }

        // Built after the remap, so the logo atlas comes from the folder actually used for
        // loading.
        final String ROOT = "data/" + resolutionName;

        // Only the logo atlas is loaded here, so the splash can show before loadAll runs.
        imageAtlas = new TextureAtlas(ROOT + "/logo.atlas");
        // This region belongs to the logo atlas, which loadAll disposes, so splashLogo is unusable
        // once loadAll has run.
        splashLogo = imageAtlas.findRegion("logo0");

    }

    /**
     * Polls the AssetManager once; libGDX returns true when its queue is empty, and this class
     * queues nothing in it.
     */
    public final boolean updateLoading() {
        return assets.update();
    }

    /**
     * Runs in a fixed order: buttons, then images, which replace the logo atlas, then fonts,
     * sounds and music from their managers, then the effects atlas, which has to be open before
     * createEffect is called.
     */
    public static void loadAll() {

        final String ROOT = "data/" + resolutionName;

        buttonAtlas = new TextureAtlas(ROOT + "/button.atlas");

        // A fresh array each call, indexed by the fields indexBack to indexLike.
        buttonRegions = new TextureRegion[buttonCount];

        buttonRegions[indexBack] = buttonAtlas.findRegion("buttonBack");

        buttonRegions[indexBack2] = buttonAtlas.findRegion("buttonBack2");

        buttonRegions[indexPlay] = buttonAtlas.findRegion("buttonPlay");

        buttonRegions[indexBuoc1] = buttonAtlas.findRegion("buoc1");

        buttonRegions[indexBuoc1a] = buttonAtlas.findRegion("buoc1a");

        buttonRegions[indexBuoc2] = buttonAtlas.findRegion("buoc2");

        buttonRegions[indexBuoc2a] = buttonAtlas.findRegion("buoc2a");

        buttonRegions[indexFB] = buttonAtlas.findRegion("buttonFB");

        buttonRegions[indexTop] = buttonAtlas.findRegion("buttonTop");

        buttonRegions[indexNext] = buttonAtlas.findRegion("next");

        buttonRegions[indexNext1] = buttonAtlas.findRegion("next1");

        buttonRegions[indexLoa0] = buttonAtlas.findRegion("loa0");

        buttonRegions[indexLoa1] = buttonAtlas.findRegion("loa1");

        buttonRegions[indexMore] = buttonAtlas.findRegion("buttonMore");

        buttonRegions[indexLike] = buttonAtlas.findRegion("like");

        // loadImages reassigns imageAtlas, so the logo atlas set in the constructor is freed first.
        imageAtlas.dispose();
        // Reads GameController.scale, so the constructor's scale step has to have run first.
        loadImages(ROOT);

        // Load Font
        Fonts.loadFonts(ROOT);

        // Load Sounds
        SoundManager.loadSounds();

        // Load Musics
        MusicManager.loadTracks();

        // Load PowerEffect; every effect takes its images from the one effects atlas.
        effectsAtlas = new TextureAtlas(ROOT + "/effects.atlas");
        powerEffect = createEffect("PowerEff");

        rainEffect = createEffect("rainEff");

    }

    /**
     * Fills the actor and background regions from img.atlas and back.atlas under ROOT; libGDX
     * findRegion gives null for a missing name, so a name absent from the atlas leaves a null slot
     * instead of failing here.
     */
    private static void loadImages(final String ROOT) {

        imageAtlas = new TextureAtlas(ROOT + "/img.atlas");

        // Length follows Bunny.STATE_COUNT, names run bunny0 to bunnyN-1, and getBunny indexes
        // this array with a state number.
        bunnyRegions = new TextureRegion[Bunny.STATE_COUNT];
        for (int i = 0, n = bunnyRegions.length; i < n; i++) {
            bunnyRegions[i] = imageAtlas.findRegion("bunny" + i);
        }

        wolfRegions = new TextureRegion[Wolf.ANIM_COUNT];
        for (int i = 0, n = Wolf.ANIM_COUNT; i < n; i++) {
            wolfRegions[i] = imageAtlas.findRegion("wolf" + i);
        }

        // The fixed counts here (3 turtle, 3 croco, 2 crack, 4 snake, 2 snakeA, 2 hippo) bound the
        // indices callers may pass to the matching getters.
        turtleRegions = new TextureRegion[3];
        for (int i = 0, n = 3; i < n; i++) {
            turtleRegions[i] = imageAtlas.findRegion("turtle" + i);
        }

        crocoRegions = new TextureRegion[3];
        for (int i = 0, n = 3; i < n; i++) {
            crocoRegions[i] = imageAtlas.findRegion("croco" + i);
        }

        crackRegions = new TextureRegion[2];
        for (int i = 0, n = 2; i < n; i++) {
            crackRegions[i] = imageAtlas.findRegion("crack" + i);
        }

        snakeRegions = new TextureRegion[4];
        for (int i = 0, n = 4; i < n; i++) {
            snakeRegions[i] = imageAtlas.findRegion("snake" + i);
        }

        snakeARegions = new TextureRegion[2];
        for (int i = 0, n = 2; i < n; i++) {
            snakeARegions[i] = imageAtlas.findRegion("snakeA" + i);
        }

        hippoRegions = new TextureRegion[2];
        for (int i = 0, n = 2; i < n; i++) {

            hippoRegions[i] = imageAtlas.findRegion("hippo" + i);

        }

        rockRegion = imageAtlas.findRegion("rock");

        woodRegion = imageAtlas.findRegion("wood");

        // Depends on GameController.scale, which the constructor sets first. For example,
        // woodRegion.getRegionWidth() of 64 at scale 1.5 gives 96.
        Obstacle.unitWidth = woodRegion.getRegionWidth() * GameController.scale;

        rippleRegion = imageAtlas.findRegion("ripple");
        ripple2Region = imageAtlas.findRegion("ripple2");

        monsterRegion = imageAtlas.findRegion("monster");

        // Second atlas for backgrounds, logo, clouds, scrolling layers, fish and medals;
        // imageAtlas keeps the actor frames.
        backAtlas = new TextureAtlas(ROOT + "/back.atlas");

        Assets.gameBackground = backAtlas.findRegion("game_bg");

        logoRegion = backAtlas.findRegion("logo");

        Assets.menuBackground = backAtlas.findRegion("menu_bg");

        Assets.datRegion = backAtlas.findRegion("dat");

        d0Region = backAtlas.findRegion("D0");
        d1Region = backAtlas.findRegion("D1");

        cloudRegions = new TextureRegion[3];
        for (int i = 0, n = 3; i < n; i++) {
            cloudRegions[i] = backAtlas.findRegion("cloud" + i);
        }

        // getBackground accepts 0 to OBSTACLE_KINDS - 1.
        backgroundRegions = new TextureRegion[ScrollingLayer.OBSTACLE_KINDS];

        for (int i = 0; i < ScrollingLayer.OBSTACLE_KINDS; i++) {
            backgroundRegions[i] = backAtlas.findRegion("BG" + i);
        }

        fishRegions = new TextureRegion[ScrollingLayer.FLYER_KINDS];
        for (int i = 0; i < ScrollingLayer.FLYER_KINDS; i++) {
            fishRegions[i] = backAtlas.findRegion("f" + i);
        }

        // menu Regions

        medalRegions = new TextureRegion[GameOverPanel.medalCount];
        // Regions Chan0 up to Chan(medalCount - 1); getMedal takes the medal number as the index.
        for (int i = 0; i < GameOverPanel.medalCount; i++) {
            medalRegions[i] = backAtlas.findRegion("Chan" + i);

        }

    }

    /**
     * The getters do plain array access: an index outside the array throws
     * ArrayIndexOutOfBoundsException, and a call before loadAll throws NullPointerException
     * because the array is still null.
     */
    public static TextureRegion getBunny(final int index) {
        return bunnyRegions[index];
    }

    public static TextureRegion getWolf(final int index) {
        return wolfRegions[index];
    }

    public static TextureRegion getTurtle(final int index) {
        return turtleRegions[index];
    }

    public static TextureRegion getCroco(final int index) {
        return crocoRegions[index];
    }

    public static TextureRegion getCrack(final int index) {
        return crackRegions[index];
    }

    public static TextureRegion getSnake(final int index) {
        return snakeRegions[index];
    }

    public static TextureRegion getSnakeA(final int index) {
        return snakeARegions[index];
    }

    public static TextureRegion getHippo(final int index) {
        return hippoRegions[index];
    }

    /**
     * MathUtils.random(2) gives 0, 1 or 2, and flip toggles each axis of the shared region with
     * even odds, so the flip state carries over to every holder of that same region and to later
     * calls.
     */
    public static TextureRegion getRandomCloud() {
        final TextureRegion cloud = cloudRegions[MathUtils.random(2)];

        cloud.flip(MathUtils.random(1) > 0, MathUtils.random(1) > 0);

        return cloud;
    }

    public static TextureRegion getBackground(final int index) {
        return backgroundRegions[index];
    }

    public static TextureRegion getFish(final int index) {
        return fishRegions[index];
    }

    public static TextureRegion getMedal(final int medal) {
        return medalRegions[medal];
    }

    public static TextureRegion getButton(final int type) {
        return buttonRegions[type];
    }

    /**
     * Searches the atlas held at call time under the dragon/ prefix, returning null from libGDX
     * when no region has that name.
     */
    public static TextureRegion getDragon(final String name) {
        return imageAtlas.findRegion("dragon/" + name);
    }

    /**
     * Takes its images from the effects atlas that loadAll opens. The effect file path has the
     * form data/7201280/PowerEff.p.
     */
    public static ParticleEffect createEffect(final String name) {

        // Each call builds a new effect that the caller owns and must dispose.
        final ParticleEffect pe = new ParticleEffect();

        pe.load(
                Gdx.files.internal("data/" + resolutionName + "/"
                        + name + ".p"),
                effectsAtlas);

        return pe;

    }

    /**
     * Disposing the atlases frees their textures, so every static region becomes unusable until
     * loadAll runs again. Setting assets to null makes later use fail fast.
     */
    @Override
    public final void dispose() {
        // Assumes loadAll has run: buttonAtlas, backAtlas, the effects and effectsAtlas are null
        // before it.
        imageAtlas.dispose();
        buttonAtlas.dispose();
        backAtlas.dispose();
        powerEffect.dispose();
        rainEffect.dispose();
        // auxEffect is made only at the first win.
        if (auxEffect != null) {
            auxEffect.dispose();
        }
        effectsAtlas.dispose();
        Fonts.disposeFonts();
        SoundManager.disposeSounds();
        MusicManager.disposeTracks();
        assets.dispose();
        assets = null;
    }

}
