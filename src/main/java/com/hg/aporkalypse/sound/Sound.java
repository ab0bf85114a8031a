package com.hg.aporkalypse.sound;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.J2MEActivity;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static class that provides options for playing sound.
 * <p>
 * Every sound possesses {@link #PROPERTY_COUNT} properties, which are held in
 * the sound table read by {@link #readSoundTable()}.
 */
public final class Sound {

  /** number of properties stored per sound */
  public static final int PROPERTY_COUNT = 11;
  /** state of the sound */
  public static final int PROPERTY_STATE = 0;
  /** flags */
  public static final int PROPERTY_FLAGS = 1;
  /** file type of the sound, -1 if the sound is not available */
  public static final int PROPERTY_TYPE = 2;
  /** sound priority */
  public static final int PROPERTY_PRIORITY = 3;
  /** the group value of the sound */
  public static final int PROPERTY_GROUP = 4;
  /** the id of the next sound to be played */
  public static final int PROPERTY_NEXT = 5;
  /** the length of the sound */
  public static final int PROPERTY_LENGTH = 6;
  /** volume control ID */
  public static final int PROPERTY_VCONTROL = 7;
  public static final int PROPERTY_RESUME = 8;
  /** last requested state */
  public static final int PROPERTY_REQUESTED = 9;
  /**
   * the actual sound to be played instead of this one, -1 if none.
   */
  public static final int PROPERTY_ALTERNATE = 10;

  /** before a sound is played, it must be prefetched */
  public static final int FLAG_PREFETCH = 1;
  /** the sound's data is kept once it has been played */
  public static final int FLAG_KEEP     = 2;
  /** the sound is started in its own thread */
  public static final int FLAG_THREADED = 4;
  /**
   * if the playing sound reaches its end, the sound will be repeated
   * indefinitely.
   */
  public static final int FLAG_LOOP     = 8;
  /** the sound is music */
  public static final int FLAG_MUSIC  = 16;
  /** the sound is a sound effect */
  public static final int FLAG_SOUND  = 32;
  /** the sound is both music and sound effect */
  public static final int FLAG_SOUND_AND_MUSIC  = 48;

  /** state: the sound is currently playing */
  public static final int STATE_PLAYING    = 0;
  /** state: the sound has stopped */
  public static final int STATE_STOPPED    = 1;
  /** state: the sound has finished playing */
  public static final int STATE_FINISHED   = 2;

  /** special state of a sound: resume playing from the time it was stopped */
  public static final int STATE_RESUMABLE  = 3;
  /** special state of a sound: reset to the beginning of the sound */
  public static final int STATE_START      = 4;
  /** not a valid state */
  public static final int STATE_UNDEFINED  = -1;

  /** sound file type: MIDI */
  public static final int FILE_TYPE_MIDI = 1;
  /** sound file type: MMF */
  public static final int FILE_TYPE_MMF = 4;
  /** sound file type: wav file */
  public static final int FILE_TYPE_WAV = 6;
  /** sound file type: mp3 file */
  public static final int FILE_TYPE_MP3 = 7;
  /** sound file type: AMR narrow band sound file  */
  public static final int FILE_TYPE_AMR = 2;
  /** sound file type: OTT */
  public static final int FILE_TYPE_OTT = 3;
  /** sound file type: SPF */
  public static final int FILE_TYPE_SPF = 5;

  private static DataInputStream soundDataStream = null;

  private static int currentPackedSound = -1;


  /** the number of dynamic sounds */
  protected static int soundCount;
  /** dynamic sounds store various data */
  protected static int[] soundTable = null;
  /** the timeout values of the running sound */
  protected static long[] soundTimeout = null;

  /** the rendering engine used for all sound operations */
  private static ISound soundEngine = null;
  /** the random loop group */
  private static int backgroundGroup = -1;
  /** identifier of the currently playing sound */
  private static int playingSound = -1;
  /** group of the currently playing sound */
  private static int playingGroup = -1;
  /** time as milliseconds when the current game frame ends */
  private static long frameTimeout = -1;
  
  /** number of entries in the sound queue */
  private static final int QUEUELENGTH = 20;

  private static int[][] soundQueue = null;

  private static final int QUEUE_SOUND_ID = 0;
  private static final int QUEUE_SOUND_TIMER = 1;
  private static final int QUEUE_SOUND_PRIO = 2;
  private static final int QUEUE_MAX_PROPS = 3;

  /** maximum number of game frames a sound can live in the queue */
  private static final int QUEUE_MAX_TICKS_LIFE = 2;


  /**
   * Reads the "/st" resource: a short count, then per sound a flags byte. A flags byte of -1 marks
   * an unavailable sound and no further bytes follow for it; otherwise type, priority, group, next
   * (bytes), length (int), volume control and alternate (bytes) follow in that order. Every entry
   * ends with FLAG_PREFETCH and FLAG_KEEP set. A read failure is passed to HG.handleError and
   * leaves the table partly filled.
   */
  public final static void readSoundTable() {
    try {
      DataInputStream dis = new DataInputStream(Util.getResourceAsStream("/st"));
      Sound.soundCount = dis.readShort();
      Sound.soundTable = new int[Sound.soundCount * PROPERTY_COUNT];
      Sound.soundTimeout = new long[Sound.soundCount];
      for (int i = 0; i < Sound.soundCount; i++) {
        // Entry i occupies soundTable[i*11 .. i*11+10].
        int offset = i * PROPERTY_COUNT;
        Sound.soundTable[offset + PROPERTY_FLAGS] = dis.readByte();
        if (Sound.soundTable[offset + PROPERTY_FLAGS] != -1) {
          Sound.soundTable[offset + PROPERTY_TYPE] = dis.readByte();
          Sound.soundTable[offset + PROPERTY_PRIORITY] = dis.readByte();
          Sound.soundTable[offset + PROPERTY_GROUP] = dis.readByte();
          Sound.soundTable[offset + PROPERTY_NEXT] = dis.readByte();
          Sound.soundTable[offset + PROPERTY_LENGTH] = dis.readInt();
          Sound.soundTable[offset + PROPERTY_VCONTROL] = dis.readByte();
          Sound.soundTable[offset + PROPERTY_REQUESTED] = 0;
          // STATE_UNDEFINED keeps isSoundPlaying false until the engine sets a real state.
          Sound.soundTable[offset + PROPERTY_STATE] = Sound.STATE_UNDEFINED;
          Sound.soundTable[offset + PROPERTY_ALTERNATE] = dis.readByte();
        } else {
          Sound.soundTable[offset + PROPERTY_FLAGS] = 0;
          Sound.soundTable[offset + PROPERTY_TYPE] = -1;
          Sound.soundTable[offset + PROPERTY_PRIORITY] = 0;
          Sound.soundTable[offset + PROPERTY_GROUP] = -1;
          Sound.soundTable[offset + PROPERTY_NEXT] = -1;
          Sound.soundTable[offset + PROPERTY_LENGTH] = -1;
          Sound.soundTable[offset + PROPERTY_VCONTROL] = -1;
          Sound.soundTable[offset + PROPERTY_REQUESTED] = 0;
          Sound.soundTable[offset + PROPERTY_STATE] = Sound.STATE_UNDEFINED;
          Sound.soundTable[offset + PROPERTY_ALTERNATE] = -1;
        }
        // all sounds are prefetched and kept
        Sound.soundTable[offset + PROPERTY_FLAGS] |= Sound.FLAG_PREFETCH;
        Sound.soundTable[offset + PROPERTY_FLAGS] |= Sound.FLAG_KEEP;
      }

      dis.close();
    } catch (Throwable err) {
      HG.handleError(err, "JSR135Sound.<init>()");
    }
  }

  public static void init() {
    try {
      // Comparing a string literal to null is always true, so the engine is always created.
      if ("JSR135Sound" != null) {
        soundEngine = new AndroidSound();
        if (soundDataStream != null) {
          soundDataStream.close();
          soundDataStream = null;
        }
        // The queue must exist before queueSound or updateQueue run; clearQueue marks every slot
        // free with id -1.
        soundQueue = new int[QUEUELENGTH][QUEUE_MAX_PROPS];
        clearQueue();
      }
    } catch (Throwable err) {
      HG.handleError(err, "Sound.init()");
    }
  }
  
  /**
   * Gets the resource ID for a sound file.
   * @param  id   the sound identifier
   * @return      the resource identifier or -1 as invalid identifier
   * @throws IOException on failure
   */
  protected static int getSoundResource(int id) throws IOException {
    int res = -1;
    switch (id) {
    case 10: res = R.raw.angel_oink; break;
    case 11: res = R.raw.angel_oink_optional; break;
    case 12: res = R.raw.arrow; break;
    case 13: res = R.raw.snd_break; break;
    case 14: res = R.raw.coin; break;
    case 15: res = R.raw.death_smoke; break;
    case 16: res = R.raw.devil_oink; break;
    case 17: res = R.raw.devil_oink_optional; break;
    case 18: res = R.raw.door_platform; break;
    case 19: res = R.raw.eat; break;
    case 20: res = R.raw.error; break;
    case 21: res = R.raw.ghost; break;
    case 22: res = R.raw.random_grunz_5; break;
    case 23: res = R.raw.random_grunz_7; break;
    case 24: res = R.raw.random_grunz_15; break;
    case 8: res = R.raw.level_lost; break;
    case 9: res = R.raw.level_won; break;
    case 3: res = R.raw.ingame1; break;
    case 4: res = R.raw.ingame2; break;
    case 5: res = R.raw.ingame3; break;
    case 6: res = R.raw.ingame4; break;
    case 7: res = R.raw.ingame5; break;
    case 2: res = R.raw.the_pig_prophecy; break;
    case 25: res = R.raw.select; break;
    case 26: res = R.raw.shoot; break;
    case 27: res = R.raw.spew; break;
    case 28: res = R.raw.stink; break;
    case 29: res = R.raw.snd_throw; break;
    case 30: res = R.raw.water_splash; break;
    case 32: res = R.raw.falldown; break;
    }
    return res;
  }
  
  /**
   * Gets the file that contains the sound's data with the given ID, that
   * may be played by the engine.
   * <p>
   * The file name is built from the given id and the common suffix
   * depending on the file type.
   * @param  id   the sound identifier
   * @return      the <code>InputStream</code>
   * @throws IOException on failure
   */
  protected static InputStream getSoundFile(int id) throws IOException {
    int offset = id * Sound.PROPERTY_COUNT;
    InputStream instream = null;
    String ftype = null;
    
    try {
      
      switch (soundTable[offset + Sound.PROPERTY_TYPE]) {
      case Sound.FILE_TYPE_MIDI: ftype = ".mid"; break;
      case Sound.FILE_TYPE_AMR: ftype = ".amr"; break;
      case Sound.FILE_TYPE_MMF: ftype = ".mmf"; break;
      case Sound.FILE_TYPE_WAV: ftype = ".wav"; break;
      case Sound.FILE_TYPE_MP3: ftype = ".mp3"; break;
      }
      
      instream = Util.getResourceAsStream((id < 10 ? "/0" : "/") + id + ftype);
      
    } catch (Throwable err) {
      HG.handleError(err, "Sound.getSoundFile(" + id + ")");
    }
    return instream;
  }

  /**
   * Gets the sequence data to a given sound identifier.
   * @param id    the sound id whose sequence data is to be retrieved
   * @return      always <code>null</code>
   * @throws IOException on failure
   */
  protected static byte[] getSoundData(int id) throws IOException {
    byte[] data = null;
    return data;
  }

  /**
   * Returns true if a sound of the given id can be played.
   * @param  sound the sound's id
   * @return <code>true</code> if the sound can be played, <code>false</code> otherwise.
   */
  public static boolean isSoundAvailable(int sound) {
    // Unavailable entries are read with type -1 by readSoundTable.
    return soundTable[sound * PROPERTY_COUNT + PROPERTY_TYPE] != -1;
  }

  /**
   * Returns the priority of the given sound.
   * 
   * @param soundId
   *          the Id of the sound
   * @return the sound's priority
   */
  public static int getSoundPriority(int soundId) {
    return soundTable[soundId * PROPERTY_COUNT + PROPERTY_PRIORITY];
  }

  /**
   * Returns <code>true</code> if the given sound is currently playing.
   * 
   * @param soundId
   *          The id of the sound
   * @return <code>true</code> if the sound is playing, <code>false</code>
   *         otherwise
   */
  public static boolean isSoundPlaying(int soundId) {
    return soundTable[soundId * PROPERTY_COUNT + PROPERTY_STATE] == STATE_PLAYING;
  }

  /**
   * Sets the loop group for selecting the next random sound of this group.
   * 
   * @param group
   *          The group id
   */
  public static void setBackgroundLoopGroup(int group) {
    setBackgroundLoopGroup(group, true);
  }

  /**
   * Sets the loop group for selecting the next random sound of this group.
   * 
   * @param group
   *          The group id
   * @param start
   *          <code>true</code> if it should be started immediately,
   *          <code>false</code> otherwise
   */
  public static void setBackgroundLoopGroup(int group, boolean start) {
    // Changing the group stops all sounds, which also resets backgroundGroup to -1 before the new
    // value is stored. Setting the same group again does nothing, and -1 only stops playback.
    if (backgroundGroup != group) {
      stopAll();
      backgroundGroup = group;
      if (backgroundGroup != -1) {
        // The group starts when option 4 is positive; otherwise it stays silent only when options
        // 1 and 3 are both zero.
        if (HG.getOption(4, J2MEActivity.getInstance()) > 0) {
          if (start) playRandom(backgroundGroup);
        } else if ((HG.getOption(1, J2MEActivity.getInstance()) == 0)
            && (HG.getOption(3, J2MEActivity.getInstance()) == 0)) {
            
        } else {
          if (start) playRandom(backgroundGroup);
        }
      }
    }
  }

  /**
   * Returns the current background music loop group
   * 
   * @return The loop group id
   */
  public static int getBackgroundLoopGroup() {
    return backgroundGroup;
  }

  public static int getPlayingSound() {
    return playingSound;
  }

  public static int getPlayingGroup() {
    return playingGroup;
  }

  public static void clearQueue() {
    for (int i = 0; i < QUEUELENGTH; i++) {
      soundQueue[i][QUEUE_SOUND_ID] = -1;
    }
  }

  public static void queueSound(int id) {
    queueSound(id, getSoundPriority(id));
  }

  /**
   * Places the request in the first free slot; when all QUEUELENGTH slots are taken the request is
   * dropped. Nothing happens before init creates the engine and queue.
   */
  public static void queueSound(int id, int prio) {
    if (soundEngine != null) {
      for (int i = 0; i < QUEUELENGTH; i++) {
        if (soundQueue[i][QUEUE_SOUND_ID] == -1) {
          soundQueue[i][QUEUE_SOUND_ID] = id;
          // The timer and priority are recorded but updateQueue ignores them and plays every
          // queued id on its next call.
          soundQueue[i][QUEUE_SOUND_TIMER] = QUEUE_MAX_TICKS_LIFE;
          soundQueue[i][QUEUE_SOUND_PRIO] = prio;
          i = QUEUELENGTH;
        }
      }
      return;
    }
  }

  /**
   * Plays every queued sound in slot order and frees its slot, so each queued request is played at
   * most once.
   */
  public static void updateQueue() {
    if (soundEngine != null) {
      for (int i = 0; i < QUEUELENGTH; i++) {
        if (soundQueue[i][QUEUE_SOUND_ID] >= 0) {
          play(soundQueue[i][QUEUE_SOUND_ID]);
          soundQueue[i][QUEUE_SOUND_ID] = -1;
        }
      }
      return;
    }
  }

  public static void updateOptions() {
    soundEngine.updateOptions();
  }
  
  public static void updateOptionsVolume(int group, int soundid) {
    soundEngine.updateOptionsVolume(group, soundid);
  }

  public static void updateSounds() {
  }
  
  /**
   * Called when a sound has finished playing. Restarts looping sounds and
   * starts the follow-up sound, if any.
   */
  protected static void onSoundFinished(int index) {
    int offset = index * PROPERTY_COUNT;

    stop(index);

    // checking for looping
    if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_LOOP) != 0) {
      if (soundTable[offset + PROPERTY_GROUP] != -1) {
        playRandom(soundTable[offset + PROPERTY_GROUP]);
      } else {
        play(index);
      }
    }
    // A follow-up sound that loops takes over the background group, so later group changes compare
    // against it. The follow-up is played even when the finished sound also looped, so both may
    // start.
    if (soundTable[offset + PROPERTY_NEXT] != -1) {
      int next = soundTable[offset + PROPERTY_NEXT];
      int nextgrp = soundTable[next * PROPERTY_COUNT + PROPERTY_GROUP];
      if ((soundTable[next * PROPERTY_COUNT + PROPERTY_FLAGS] & FLAG_LOOP) != 0) {
        backgroundGroup = nextgrp;
      }
      play(next);
    }
  }


  /**
   * Plays the sound with the given Id, if it is enabled by the options, not
   * already playing and there are enough free voices to play it.
   * <p>
   * Music is not started while another sound of the same group is playing.
   * 
   * @param  sound  the index of the sound in the list
   */
  public final static void play(int sound) {
    try {
      if (soundEngine != null) {
        int offset = sound * PROPERTY_COUNT;
        
        // replace the sound with its alternate
        if (soundTable[offset + PROPERTY_ALTERNATE] != -1) {
          sound = soundTable[offset + PROPERTY_ALTERNATE];
          offset = sound * PROPERTY_COUNT;
        }
        
        if (soundTable[sound * PROPERTY_COUNT + PROPERTY_TYPE] != -1) {
          // A sound flagged both music and effect is muted only when both volume options 4 and 5
          // are zero or below; otherwise PROPERTY_VCONTROL selects which single option must be
          // positive, and any other value plays unconditionally.
          if ((soundTable[offset + PROPERTY_FLAGS] & FLAG_SOUND_AND_MUSIC) == FLAG_SOUND_AND_MUSIC) {
            int volumePercentage = Math.max(HG.getOption(4, J2MEActivity.getInstance()),HG.getOption(5, J2MEActivity.getInstance()));
            if (volumePercentage <= 0) {
              return;
            }
          } else {
            if (soundTable[offset + PROPERTY_VCONTROL] == 4) {
              if (HG.getOption(4, J2MEActivity.getInstance()) <= 0) return;
            } else if (soundTable[offset + PROPERTY_VCONTROL] == 5) {
              if (HG.getOption(5, J2MEActivity.getInstance()) <= 0) return;
            }
          }
          
          // A sound already marked playing is not restarted; the call returns silently with no
          // state change.
          if (soundTable[offset + PROPERTY_STATE] != Sound.STATE_PLAYING) {
          // before playing a new sound, the maximum amount of voices is tested
          if ((soundTable[sound * PROPERTY_COUNT + PROPERTY_FLAGS] & Sound.FLAG_MUSIC) == Sound.FLAG_MUSIC) {
            // do not start while a neighbouring sound of the same group is playing
            int soundgrp = soundTable[offset + PROPERTY_GROUP];
            // Music may not start while a sound of the same group is playing, but only the
            // contiguous run of table entries sharing that group is searched, first backwards from
            // the entry just before this one and stopping at the first entry of another group.
            int seekOffset = sound * PROPERTY_COUNT - PROPERTY_COUNT;
            while (seekOffset >= 0) {
              if (soundTable[seekOffset + PROPERTY_GROUP] == soundgrp) {
                if (soundTable[seekOffset + PROPERTY_STATE] == Sound.STATE_PLAYING) {
                  return;
                }
              } else {
                break;
              }
              seekOffset -= PROPERTY_COUNT;
            }
            // The forward scan stops before the last table entry, so a same-group neighbour in the
            // final slot is never checked. For soundCount 5, max_offset is 44 and entry 4 (offset
            // 44) is skipped.
            final int max_offset = soundTable.length - PROPERTY_COUNT;
            seekOffset = sound * PROPERTY_COUNT + PROPERTY_COUNT;
            while (seekOffset < max_offset) {
              if (soundTable[seekOffset + PROPERTY_GROUP] == soundgrp) {
                if (soundTable[seekOffset + PROPERTY_STATE] == Sound.STATE_PLAYING) {
                  return;
                }
              } else {
                break;
              }
              seekOffset += Sound.PROPERTY_COUNT;
            }
          } else {
            // Effects are capped at 16 simultaneous non-music voices; at the cap the new sound is
            // dropped. lowprio_index is computed but the lowest-priority sound is not stopped
            // here.
            int playing = 0;
            int lowprio_index = -1;
            // count playing sounds and seek the one with the lowest priority
            for (int i = 0; i < soundCount; i++) {
              if ((soundTable[i * PROPERTY_COUNT + PROPERTY_STATE] == STATE_PLAYING)
                && ((soundTable[i * PROPERTY_COUNT + PROPERTY_FLAGS] & FLAG_MUSIC) != FLAG_MUSIC)) {
                playing++;
                if (lowprio_index == -1) {
                  lowprio_index = i;
                } else if (soundTable[i * PROPERTY_COUNT + PROPERTY_PRIORITY] < 
                  soundTable[lowprio_index * PROPERTY_COUNT + PROPERTY_PRIORITY])  {
                  lowprio_index = i;
                }
              }
            }
            if (playing >= 16) {
              return;
            }
          }
          
          // Prefetch always precedes play because readSoundTable gives every sound FLAG_PREFETCH.
          soundEngine.prefetch(sound);
          soundEngine.play(sound);

          if (soundDataStream != null) {
            soundDataStream.close();
            soundDataStream = null;
          }
          playingSound = sound;
          playingGroup = soundTable[offset + PROPERTY_GROUP];
          }
        }
      }    
    } catch (Throwable err) {
      HG.handleError(err, "Sound.play(" + sound + ")");
    }
  }
  
  /**
   * Plays a random sound selected from the group of sounds with the given id.
   * 
   * @param group
   *          The id of the sounds to chose from
   */
  public final static void playRandom(int group) {
    // SoundHandler gets the first chance to pick the sound; only if it returns false is a
    // uniformly random member of the group chosen here. An empty group plays nothing.
    if (SoundHandler.playRandom(group)) return;
    int grpSize = 0;
    for (int i = 0; i < soundCount; i++) {
      if (soundTable[i * PROPERTY_COUNT + PROPERTY_GROUP] == group) {
        grpSize++;
      }
    }
    if (grpSize > 0) {
      // index counts group members in table order, e.g. with members at 3, 7 and 9 an index of 1
      // plays sound 7.
      int index = Util.random(grpSize);
      grpSize = 0;
      for (int i = 0; i < soundCount; i++) {
        if (soundTable[i * PROPERTY_COUNT + PROPERTY_GROUP] == group) {
          if (grpSize == index) {
            play(i);
            return;
          }
          grpSize++;
        }
      }
    }
  }

  /**
   * Stops a sound, or its alternate, if it is being played.
   * 
   * @param index
   *          The id of the stopping sound
   */
  public final static void stop(int index) {
    if (soundEngine != null) {
      int i;
      if (soundTable[index * PROPERTY_COUNT + PROPERTY_ALTERNATE] != -1) {
        i = soundTable[index * PROPERTY_COUNT + PROPERTY_ALTERNATE];
      } else {
        i = index;
      }
      soundEngine.stop(i);
      playingGroup = -1;
      playingSound = -1;
    }
  }

  /**
   * Stops all sounds that are currently playing and resets the background group.
   */
  public final static void stopAll() {
    if (soundEngine != null) {
      for (int i = 0; i < soundCount; i++) {
        // Also checks the engine's own player objects, so sounds whose table state was not updated
        // are still stopped.
        if (soundTable[i * PROPERTY_COUNT + PROPERTY_STATE] == STATE_PLAYING
            || (AndroidSound.sounds[i] != null && AndroidSound.sounds[i].isPlaying())) {
          soundEngine.stop(i);
        }
      }

      backgroundGroup = -1;
      playingGroup = -1;
      playingSound = -1;
    }
  }
  
  /**
   * Mutes all playing sounds.
   */
  public final static void mute() {
    try {
      if (soundEngine != null) {
        soundEngine.mute();
      }
    } catch (Throwable err) {
      HG.handleError(err, "Sound.mute()");
    }
  }
  
  /**
   * Resumes all sounds that were muted.
   */
  public final static void resume() {
    try {
      if (soundEngine != null) {
        soundEngine.resume();
      }
    } catch (Throwable err) {
      HG.handleError(err, "Sound.resume()");
    }
  }
  
  /**
   * Clears the requested flag of all sounds.
   */
  public static void resetSoundRequests() {
    for (int i = 0; i < soundCount; i++) {
      int offset = i * PROPERTY_COUNT;
      soundTable[offset + PROPERTY_REQUESTED] = 0;
    }
  }
  
  /**
   * Requests all sounds contained in the given group.
   * 
   * @param group  the sounds group global id
   */
  public static void requestSoundGroup(int group) {
    // Negative group ids are ignored, which skips sounds that have no group (-1).
    if (group < 0) {
      return;
    }
    
    for (int i = 0; i < soundCount; i++) {
      int offset = i * PROPERTY_COUNT;
      if (soundTable[offset + PROPERTY_GROUP] == group) {
        requestSound(i);
      }
    }
  }
  
  /**
   * Requests the given sound.
   * 
   * @param sound   the sound id
   */
  public static void requestSound(int sound) {
    requestSound(sound, true);
  }
  
  /**
   * Sets or clears the requested flag of the given sound.
   * 
   * @param sound   the sound id
   * @param playing   <code>true</code> to request the sound
   */
  public static void requestSound(int sound, boolean playing) {
    if ((sound >= 0) && (sound < soundCount)) {
      int offset = sound * PROPERTY_COUNT;
      if ((soundTable[offset + PROPERTY_ALTERNATE] == -1)
          && ((soundTable[offset + PROPERTY_FLAGS] & FLAG_PREFETCH) != 0)) {
        soundTable[offset + PROPERTY_REQUESTED] = playing ? 1 : 0;
      }
    }
  }
  
  

  /**
   * Loads all sound data through the sound engine and closes the sound data
   * stream.
   */
  public static void loadSounds() {
    // soundEngine must have been created by init first; otherwise the null access is passed to
    // HG.handleError.
    try {
        soundEngine.loadSounds();
      
        if (soundDataStream != null) {
          soundDataStream.close();
          soundDataStream = null;
        }
      
    } catch (Throwable err) {
      HG.handleError(err, "loadSounds()");
    }
  }

  
  /**
   * Returns the property of the sound with given index
   * 
   * @param sound The index of the sound
   * @param property The property to return
   */
  public static int getSoundProperty(int sound, int property) {
    return soundTable[sound * PROPERTY_COUNT + property];
  }
}
