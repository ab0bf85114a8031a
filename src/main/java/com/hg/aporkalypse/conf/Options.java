package com.hg.aporkalypse.conf;

/**
 * Values from 0 to COUNT-1 serve as indices into one options array. SOUND_SFX_MUSIC (3) equals
 * SOUND_MUSIC|SOUND_SFX (1|2).
 */
public interface Options {
	
	public final static int SOUND_OFF = 0;
	public final static int SOUND_MUSIC = 1;
	public final static int SOUND_SFX = 2;
	public final static int SOUND_SFX_MUSIC = 3;
	
	public final static int SOUND_VOLUME_BGM = 4;
	public final static int SOUND_VOLUME_SFX = 5;
	
	public final static int VIBRATION = 6;
	public final static int BACKLIGHT = 7;
	public final static int LANGUAGE = 8;
	
	/** Array-Index of the shadow drawing option. */
	public final static int SHADOW_DRAWING = 9;
	
	/** Array-Index whether the virtual pad is displayed. */
	public final static int SHOW_VIRTUAL_PAD = 10;
	
	/**
	 * COUNT must stay one past the highest index, SHOW_VIRTUAL_PAD (10), for an array sized by it
	 * to hold every option.
	 */
	public final static int COUNT = 11;
}
