/*
 * Keeps the music tracks in a static array indexed by menuTrack and gameTrack; loadTracks only
 * allocates trackCount empty slots.
 */
package com.me.XBunny;

import com.badlogic.gdx.audio.Music;

public final class MusicManager { 
  public static int trackCount = 2;
  
  public static Music[] tracks;
  static int currentTrack;
  
  public static int menuTrack = 0;
  public static int gameTrack = 1;
  
  public static void loadTracks() {
	  tracks = new Music[trackCount];
  }
  
  /**
   * Acts only when the slot is filled, music is on and the track is not already playing; all other
   * tracks are stopped first, then it loops at half volume.
   */
  public static void playTrack(int id) {
    if(tracks[id] != null && !GameController.musicOff) {
      if(!tracks[id].isPlaying()) {
        if(tracks != null) {
          for(Music m : tracks) {
            if(m != null) {
              m.stop();
            }
          }
        }
        currentTrack = id;
        tracks[currentTrack].setLooping(true);
        tracks[currentTrack].setVolume(0.5f);
        tracks[currentTrack].play();
      }
    }
  }
  
  /**
   * Leaves the array null, so loadTracks must run again before playTrack.
   */
  public static void disposeTracks() {
    if (tracks !=null) {
      for(Music snd : tracks) {
        if(snd != null) {
          snd.dispose();
        }
      }    
    }
    tracks = null;
  }

}
