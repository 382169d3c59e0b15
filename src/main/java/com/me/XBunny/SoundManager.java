/*
 * Loads, plays and frees the game's sound effects through a static array whose slots are named by
 * the index constants below; soundCount must stay above the largest index, which is 10. loadSounds
 * fills the array, playSound plays one slot unless sound is off, and disposeSounds frees them all.
 */
package com.me.XBunny;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

public final class SoundManager {

  public static int soundCount = 11;
  public static Sound[] sounds;
  
  public static int jumpSound = 0;
  public static int wolfSound = 1;
  public static int crocoSound = 2;
  public static int hippoSound = 3;
  public static int overSound = 4;
  public static int splashSound = 5;
  public static int thunderSound = 6;
  public static int successSound = 7;
  public static int screamSound = 8;
  public static int dieSound = 9;
  public static int fireworkSound = 10;
  public static void loadSounds() {
    sounds = new Sound[soundCount];
    // If any file fails, the whole set is loaded again once; a second failure turns
    // GameController.soundOff on for this run only, since nothing is written to preferences here.
    // Slots loaded before the failure stay filled and the rest stay null, which playSound then
    // skips.
    try {
    	sounds[jumpSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/jump1.mp3"));
    	sounds[wolfSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/wolf1.mp3"));
    	sounds[crocoSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/crocoChew.mp3"));
    	sounds[hippoSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/hippo.mp3"));
    	sounds[overSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/Over.mp3"));
    	sounds[splashSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/splash2.mp3"));
    	sounds[thunderSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/thunder.mp3"));
    	sounds[successSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/success.mp3"));
    	sounds[screamSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/monster_scream.mp3"));
    	sounds[dieSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/monster_die.mp3"));
    	sounds[fireworkSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/firework.mp3"));
    }
    catch(Exception e) {
      try {
    	GameController.log("SoundGame", "Failed to load sounds, trying again!");
      	sounds[jumpSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/jump1.mp3"));
      	sounds[wolfSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/wolf1.mp3"));
      	sounds[crocoSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/crocoChew.mp3"));
      	sounds[hippoSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/hippo.mp3"));
      	sounds[overSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/Over.mp3"));
      	sounds[splashSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/splash2.mp3"));
      	sounds[thunderSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/thunder.mp3"));
      	sounds[successSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/success.mp3"));
      	sounds[screamSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/monster_scream.mp3"));
      	sounds[dieSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/monster_die.mp3"));
      	sounds[fireworkSound] = Gdx.audio.newSound(Gdx.files.internal("data/sounds/firework.mp3"));
      }
      catch(Exception f) {
      	GameController.soundOff = true;
      }
    }
  }
  
  /**
   * Returns the instance id from Sound.play, or 0 when the slot is empty or sound is off; the
   * array must already exist, so loadSounds has to run first.
   */
  public static long playSound(int id) {
    if(sounds[id] != null && !GameController.soundOff) {
      return sounds[id].play();
    }
    else {
      return 0;
    }
  }
  
  
  /**
   * Frees each loaded sound and drops the array, so loadSounds must run again before any sound can
   * play.
   */
  public static void disposeSounds() {
    if (sounds !=null) {
      for(Sound snd : sounds) {
        if(snd != null) {
          snd.dispose();
        }
      }    
    }
    sounds = null;
  }
}
