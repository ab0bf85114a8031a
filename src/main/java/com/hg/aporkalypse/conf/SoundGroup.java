package com.hg.aporkalypse.conf;

/**
 * Group values run from 0 to 4 without gaps, and a group constant is not a sound ID from Sounds.
 */
public interface SoundGroup {
	/** Constant for the introduction music. */
	public final static int INTRO = 0;
	/** Constant for looping menu background music. */
	public final static int MENU_LOOPS = 1;
	/** Constant for looping ingame background music. */
	public final static int LOOP_INGAME = 2;
	/** Constant for successfull level completion/failure music. */
	public final static int JINGLES = 3;
	/** Constant for sound effects. */
	public final static int EFFECTS = 4;
}
