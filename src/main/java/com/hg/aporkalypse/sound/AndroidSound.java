/*
 * Plays the game's sounds with Android MediaPlayer, one player per entry in Sound's flat table,
 * where each sound has PROPERTY_COUNT ints for flags, type, state and request. loadSounds creates
 * players for requested sounds and releases the others, then play sets the volume from the options
 * and starts a player. stop either releases a player or rewinds it for reuse, depending on
 * FLAG_KEEP. mute and resume pause and restart playing sounds through the STATE_RESUMABLE mark.
 * Finished players are traced back to their index and reported to Sound.onSoundFinished.
 */
package com.hg.aporkalypse.sound;

import android.media.MediaPlayer;

import com.hg.aporkalypse.HG;
import com.hg.j2me.J2MEActivity;

public class AndroidSound implements ISound, MediaPlayer.OnCompletionListener {
	
	/**
	 * Ratio per volume step below 100; each step lowers the volume by 3.5 percent.
	 */
	private static final float STEP_SCALAR = 0.965f;
	
	private static int[] soundTable = null;
	
	public static MediaPlayer sounds[] = null;
	
	private static int bgm = 0;

	public AndroidSound() {
		super();
		
		soundTable = Sound.soundTable;
		
		// One player slot per sound: the table length divided by the ints stored per sound.
		sounds = new MediaPlayer[soundTable.length / Sound.PROPERTY_COUNT];
	}

	public void prefetch(int id)
	{
		try{
			final int stOffset = id* Sound.PROPERTY_COUNT;
			final int flags = soundTable[stOffset + Sound.PROPERTY_FLAGS];
			
			MediaPlayer player = sounds[id];
			
			// A flags value of -1 marks a sound that gets no player; an existing player is reused.
			if(player == null && flags != -1)
			{
				switch (soundTable[stOffset + Sound.PROPERTY_TYPE])
				{
				
				default:
				{
					sounds[id] = MediaPlayer.create(J2MEActivity.getInstance(), Sound.getSoundResource(id));
					player = sounds[id];
					
					try {
						player.setLooping(false);
					} catch (Throwable t) {
					}
					
					player.setOnCompletionListener(this);

				} break;
				
				}
			}
		}catch(Throwable t)
		{
		}
	}
	
	/**
	 * Volume falls off exponentially: option 100 gives 0.965^0 = 1.0, option 50 gives 0.965^50 ≈
	 * 0.17, and option 0 gives 100 steps, which fails the check and leaves 0. A sound flagged both
	 * music and sound gets the louder of the two.
	 */
	private float getCurrentVolume(final int soundFlags)
	{
		final boolean isMusic = ((soundFlags&Sound.FLAG_MUSIC) != 0);
		final boolean isSfx  =  ((soundFlags&Sound.FLAG_SOUND) != 0);
		
		float vol = 0.0f;
		
		if(isMusic)
		{
			final int steps = (100-HG.getOption(4, J2MEActivity.getInstance()));
			
			if(steps < 100)
			{
				vol = 1.0f * (float)Math.pow(STEP_SCALAR, steps);
			}
		}
		
		if(isSfx)
		{
			final int steps = (100-HG.getOption(5, J2MEActivity.getInstance()));
			
			if(steps < 100)
			{
				final float max = (1.0f * (float)Math.pow(STEP_SCALAR, steps));
				vol = Math.max(vol, max);
			}
		}
		
		return vol;
	}
	
	public void play(int id)
	{
		try {
			MediaPlayer player = sounds[id];
			if(player != null)
			{
				float vol = getCurrentVolume(soundTable[id * Sound.PROPERTY_COUNT + Sound.PROPERTY_FLAGS]);
				
				player.setVolume(vol, vol);
				player.start();
				soundTable[id * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] = Sound.STATE_PLAYING;
			}
			
		} catch (Throwable e) {
			HG.handleError(e, "JSR135Sound.PLAY"+id+"(#"+e+")");
		}
	}

	public void stop(int id)
	{
		try {
			final int stOffset = id* Sound.PROPERTY_COUNT;
			MediaPlayer sound = sounds[id];
			soundTable[stOffset + Sound.PROPERTY_STATE] = Sound.STATE_STOPPED;
			
			// Kept sounds are prepared again and rewound, since a stopped MediaPlayer must be
			// prepared before it can start again; other sounds are released and their slot nulled,
			// so they need prefetch before the next play.
			if (sound.isPlaying())
			{
				sound.stop();
				
				if ((soundTable[stOffset + Sound.PROPERTY_FLAGS] & Sound.FLAG_KEEP) == 0)
				{
					try {
						sound.setOnCompletionListener(null);
						sound.release();
						sounds[id] = null;
					} catch (Throwable e) {
						HG.handleError(e, "JSR135Sound.stop("+id+")#close");
					}
				}
				else
				{
					try {
						sound.prepare();
						sound.seekTo(0);
					} catch (Exception e) {
					}
				}
			}
		} catch (Throwable e) {
		}
	}

	public void mute()
	{
		for(int i=0;i<Sound.soundCount;i++)
			{
				if((sounds[i] != null && sounds[i].isPlaying()))
				{
					sounds[i].pause();
					// The resumable mark lets resume restart exactly the sounds this call paused.
					soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] = Sound.STATE_RESUMABLE;
				}
			}
	}
	
	@Override
	public void resume(){
		for(int i=0;i<Sound.soundCount;i++)
		{
			if(soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_STATE] == Sound.STATE_RESUMABLE)
			{
				sounds[i].start();
			}
		}
	}
	
	public void loadSounds()
	{
		int sndStep = 34;
		int loadingStateBegin = 66;
		
		for(int i=0;i<sounds.length;i++)
		{
			int stoffset = i*Sound.PROPERTY_COUNT;
			
			// A request value of 0 frees a sound's player, and 1 loads it if missing.
			if (soundTable[stoffset+Sound.PROPERTY_REQUESTED] == 0)
			{
				if(sounds[i] != null){
					sounds[i].release();
				}
				sounds[i] = null;

			}
			else if((soundTable[stoffset+Sound.PROPERTY_REQUESTED] == 1) && sounds[i] == null)
			{
				prefetch(i);
			}
			
			int current = loadingStateBegin;
			
			// Progress runs from 66 toward 100: with 10 sounds, index 5 reports 66 + 170/10 = 83.
			HG.updateLoadingProgress(current + (i * sndStep)/sounds.length);
		}
	}

	public void updateOptionsVolume(int optionGroup, int soundid)
	{
		for(int i=0;i<Sound.soundCount;i++)
		{
			if((sounds[i] != null && sounds[i].isPlaying()))
			{
				float vol = getCurrentVolume(soundTable[i * Sound.PROPERTY_COUNT + Sound.PROPERTY_FLAGS]);
				sounds[i].setVolume(vol, vol);
			}
		}
		// After the volume change, the given sound is started again if it is loaded but not
		// playing.
		if( soundid != -1 && sounds[soundid] != null && (!sounds[soundid].isPlaying()) )
		{
			Sound.play(soundid);
		}
	}
	
	public void updateOptions(){
		
	}

	public void onCompletion(MediaPlayer mp) {
		try{
			int id = -1;
			
			// The player is matched to its slot by identity, since the callback receives only the
			// MediaPlayer.
			for(int i=0; i< Sound.soundCount;i++)
			{
				if(sounds[i] == mp)
				{
					id = i;
					break;
				}
			}
			
			if(id != -1)
			{
				Sound.onSoundFinished(id);
			}
			
		}catch (Throwable e) {
			HG.handleError(e, "JSR135Sound.playerUpdate");
		}
	}
}
