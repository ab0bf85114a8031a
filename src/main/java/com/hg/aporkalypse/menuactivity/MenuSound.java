/*
 * Plays the menu music through a single shared instance holding two MediaPlayers: an optional
 * one-shot intro and a looping track. onInit creates the players, onStart begins the intro or
 * resumes the loop, onStop pauses, onUpdateVolume reapplies or pauses after an option change, and
 * onDestroy releases the loop. When the intro ends, onCompletion releases it and starts the loop,
 * chaining the two. Volume comes from stored options through an exponential curve.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.sound.Sound;

/** Handles the sound for the MenuActivity. Is a singleton; call onDestroy()
 * to release the looping sound resource.
 *
 */
public class MenuSound implements MediaPlayer.OnCompletionListener{
	
	/**
	 * Per-step volume factor: volume = 0.965^(100 - option). Option 100 gives 1.0 and 80 gives
	 * 0.965^20 ≈ 0.49, while 0 is forced to silence.
	 */
	public static final float STEP_SCALAR = 0.965f;

	// Singleton Instance
		
	private static MenuSound sInstance 		= null;
	/**
	 * The intro is only created and played while this is false; onStart sets it to true after its
	 * first attempt, so the intro is tried at most once.
	 */
	private static boolean sHasPlayedIntro 	= true;
	
	// Instance MediaPlayers
	
	private MediaPlayer mLoop	= null;
	private MediaPlayer mIntro 	= null;
	
	/**
	 * Created on the first call and reused afterwards.
	 */
	public static MenuSound getInstance() {
		if(sInstance == null)
			sInstance = new MenuSound();
		return sInstance;
	}
	
	private MenuSound(){}
	
	public void onInit(Context currentContext) {
		// Players are only created when no loop exists, so repeat calls leave current playback
		// alone.
		if(mLoop == null){
			// Only the music option sets the volume here.
			float curVolume = getCurrentVolume(Sound.FLAG_MUSIC, currentContext);
			
			mLoop = MediaPlayer.create(currentContext, R.raw.new_menu2);
			mLoop.setLooping(true);
			mLoop.setVolume(curVolume, curVolume);
			
			if(sHasPlayedIntro == false){
				mIntro = MediaPlayer.create(currentContext, R.raw.menu_intro);
				mIntro.setOnCompletionListener(this);
				mIntro.setVolume(curVolume, curVolume);
			}
		}
	}
	
	public static float getCurrentVolume(int soundFlags, Context currentContext){
		boolean bgm = (soundFlags & Sound.FLAG_MUSIC)!=0;
		boolean sfx = (soundFlags & Sound.FLAG_SOUND)!=0;

		float curVolume = 0f;
		if(bgm){
			// Option 4 is read for music and option 5 for effects, and both go through the same
			// curve.
			int steps = 100- HG.getOption(4, currentContext);
			curVolume = (steps < 100) ? 1f*(float)Math.pow(STEP_SCALAR , steps) : 0f;
		}
		if(sfx){// SFX
			int steps = 100- HG.getOption(5, currentContext);
			// With both flags, the louder of the two wins.
			curVolume = Math.max(curVolume, (steps < 100) ? 1f*(float)Math.pow(STEP_SCALAR, steps) : 0f);
		}
		return curVolume;
	}
	
	/** Call this when bgm or sfx volume is changed.
	 * 
	 * @param startIfNotPlaying Set true to start the music if it is not playing yet
	 */
	public void onUpdateVolume(Context currentContext, boolean startIfNotPlaying){
		if(startIfNotPlaying && (mLoop == null)) onInit(currentContext);
		if(mLoop != null){
			float curVolume = getCurrentVolume(Sound.FLAG_MUSIC, currentContext);
			// Zero volume pauses the loop instead of muting it, so onStart or a later update can
			// resume it.
			if(curVolume == 0f){
				onStop(currentContext);
			}else {
				// A paused loop is only restarted when the caller asks; otherwise only its volume
				// changes.
				if(!mLoop.isPlaying() && startIfNotPlaying)
					onStart(currentContext);
				else
					mLoop.setVolume(curVolume, curVolume);
			}
		}
	}
	
	public void onStart(Context currentContext) {
		if(mLoop == null) onInit(currentContext);
		
		// On the intro path the loop is not started here; onCompletion starts it when the intro
		// ends.
		if(sHasPlayedIntro == false){
			try {
				float curVolume = getCurrentVolume(Sound.FLAG_MUSIC, currentContext);
				if(curVolume > 0f){
					mIntro.setVolume(curVolume, curVolume);
					mLoop.setVolume(curVolume, curVolume);
					if(mIntro != null && !mIntro.isPlaying())
						mIntro.start();
				}
			} catch (IllegalStateException e) {
				Log.e("Aporkalypse", "Sound playback not introing!");
			} finally{
				// Marked as played even if starting failed or the volume was zero, so later calls
				// go straight to the loop.
				sHasPlayedIntro = true;
			}
		}else{
			if (mLoop != null && !mLoop.isPlaying()) {
				try {
					float curVolume = getCurrentVolume(Sound.FLAG_MUSIC, currentContext);
					if(curVolume > 0f){
						mLoop.setVolume(curVolume, curVolume);
						mLoop.start();
					}
				}catch (IllegalStateException e) {
					Log.e("Aporkalypse", "Sound playback not working!");
				}
			}
		}
	}
	
	public void onStop(Context currentContext) {
		if (mLoop != null && mLoop.isPlaying()) {
			try {
				// Pausing rather than stopping keeps the player startable by onStart.
				mLoop.pause();
			} catch (IllegalStateException e) {
				Log.e("Aporkalypse", "Sound pause not working!");
			}
		}
	}
	
	public void onDestroy(Context currentContext) {
		if(mLoop != null){
			try {
				mLoop.stop();
				mLoop.release();
				// Clearing the field lets the next onInit or onStart build a new player.
				mLoop = null;
			} catch (IllegalStateException e) {
				Log.e("Aporkalypse", "Sound release not working!");
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the intro's completion hands over to the loop, which is set to loop and so never
		// completes itself.
		if(mp == mIntro && mLoop != null){
			mIntro.release();
			mIntro = null;
			mLoop.start();
		}
	}
}
