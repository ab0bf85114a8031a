package com.hg.aporkalypse.conf;

public interface Sounds {
	
	/** Constant for the introduction music. */
	public final static int INTRO = 0;
	
	/** Constant for the menu music. */
	public final static int MENU_LOOP_1 = 1;
	
	/** Constants for level BGMs in the format IGM_LOOP_i[x] consecutively. */
	public final static int IGM_LOOP_0 = 2;
	/**
	 * The level loops are consecutive, so loop i is IGM_LOOP_0 + i; loop 5 is 2+5=7.
	 */
	public final static int IGM_LOOP_1 = 3;
	public final static int IGM_LOOP_2 = 4;
	public final static int IGM_LOOP_3 = 5;
	public final static int IGM_LOOP_4 = 6;
	public final static int IGM_LOOP_5 = 7;
	
	
	// Jingles and oinks:
	
	/** Constant for failing a level. */
	public final static int JINGLE_LEVEL_LOST = 8;
	
	/** Constant for successfully finishing a level. */
	public final static int JINGLE_LEVEL_WON = 9;
	
	/** Constant for an angel pig oink. */
	public final static int ANGEL_OINK = 10;
	
	/** Constant for a second angel pig oink. */
	public final static int ANGEL_OINK_2 = 11;
	
	/** Constant for a devil pig oink. */
	public final static int DEVIL_OINK = 16;
	
	/** Constant for a second devil pig oink. */
	public final static int DEVIL_OINK_2 = 17;
	
	
	// Sound FX in alphabetical order
	
	/** Constant for a sound when firing an arrow. */
	public final static int ARROW = 12;
	
	/** Constant for breaking fragile stones. */
	public final static int BREAK = 13;
	
	/** Constant for collecting a coin. */
	public final static int COIN = 14;
	
	/**
	 * The FX list is alphabetical but not numbered in order: DEVIL_OINK and DEVIL_OINK_2 take 16
	 * and 17 between DEATH_SMOKE (15) and DOOR_PLATFORM (18).
	 */
	public final static int DEATH_SMOKE = 15;
	
	public final static int DOOR_PLATFORM = 18;
	
	/** Constant for eating something. */
	public final static int EAT = 19;
	
	/** Constant for displaying a faulty action. */
	public final static int ERROR = 20;
	
	public final static int GHOST = 21;
	
	/**
	 * The RND_GRUNT suffixes 5, 7 and 15 are part of the names only, and the IDs run consecutively
	 * from 22 to 24.
	 */
	public final static int RND_GRUNT_5 = 22;
	
	public final static int RND_GRUNT_7 = 23;
	
	public final static int RND_GRUNT_15 = 24;
	
	/** Constant for selecting. */
	public final static int SELECT = 25;
	
	public final static int SHOOT = 26;
	
	/** Constant for spewing. */
	public final static int SPEW = 27;
	
	/** Constant for stinking the whole room. */
	public final static int STINK = 28;
	
	public final static int THROW = 29;
	
	public final static int WATER_SPLASH = 30;
	
	/** Constant for the volume slider. */
	public final static int LOUDNESS_SLIDE = 31;
	
	/** Constant for falling down. */
	public final static int FALLDOWN = 32;
}
