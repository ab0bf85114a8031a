package com.hg.aporkalypse.sound;

/**
 * Interface definition for an implementation of sound related features.
 *
 */
public interface ISound {

	/**
	 * Prepares the specified sound for playback.
	 * 
	 * @param id Index of the sound.
	 */
	public abstract void prefetch(int id);

	/**
	 * Plays the specified sound.
	 * 
	 * @param id Index of the sound in <code>sounds</code>.
	 */
	public abstract void play(int id);

	/**
	 * Stops the specified sound.
	 * 
	 * @param id Index of the sound in <code>sounds</code>.
	 */
	public abstract void stop(int id);

	/**
	 * Pauses all currently playing sounds using platform specific methods.
	 * 
	 */
	public abstract void mute();
	
	/**
	 * Plays all sounds that were paused by <code>mute()</code>,
	 * using platform specific methods.
	 * 
	 */
	public abstract void resume();
	
	/**
	 * Used for loading the sounds.
	 */
	public abstract void loadSounds();
	
	/**
	 * Updates current sound objects with new options
	 *
	 */
	public abstract void updateOptions();

	/**
	 * Updates volume of current sound objects with new given options parameter.
	 * If needed the parameter soundid can be used to start a sound, if it was previously
	 * muted.
	 * 
	 * @param optionsType contains the type of update
	 * @param soundid Index of the sound currently beeing unmuted and played.
	 */
	public abstract void updateOptionsVolume(int optionsType, int soundid);

}
