package com.hg.aporkalypse.conf;

/**
 * Keypad IDs share values: NAVKEY_UP equals NAVKEY_NUM2 (1), and LEFT, CENTER, RIGHT and DOWN
 * equal NUM4, NUM5, NUM6 and NUM8. A switch over these constants cannot list both names of a pair
 * as separate cases.
 */
public interface ImageFrame {
	/** Keypad-ID of NAVKEY_UP. */
	public final static int NAVKEY_UP     =  1;
	/** Keypad-ID of NAVKEY_DOWN. */
	public final static int NAVKEY_DOWN   = 33;
	/** Keypad-ID of NAVKEY_LEFT. */
	public final static int NAVKEY_LEFT   = 16;
	/** Keypad-ID of NAVKEY_RIGHT. */
	public final static int NAVKEY_RIGHT  = 18;
	/** Keypad-ID of NAVKEY_CENTER. */
	public final static int NAVKEY_CENTER = 17;
	
	/** Keypad-ID of NAVKEY_STAR. */
	public final static int NAVKEY_STAR = 48;
	/** Keypad-ID of NAVKEY_HASH. */
	public final static int NAVKEY_HASH = 50;
	/** Keypad-ID of NAVKEY_NUM1. */
	public final static int NAVKEY_NUM1 = 0;
	/** Keypad-ID of NAVKEY_NUM2. */
	public final static int NAVKEY_NUM2 = 1;
	/** Keypad-ID of NAVKEY_NUM3. */
	public final static int NAVKEY_NUM3 = 2;
	/** Keypad-ID of NAVKEY_NUM4. */
	public final static int NAVKEY_NUM4 = 16;
	/** Keypad-ID of NAVKEY_NUM5. */
	public final static int NAVKEY_NUM5 = 17;
	/** Keypad-ID of NAVKEY_NUM6. */
	public final static int NAVKEY_NUM6 = 18;
	/** Keypad-ID of NAVKEY_NUM7. */
	public final static int NAVKEY_NUM7 = 32;
	/** Keypad-ID of NAVKEY_NUM8. */
	public final static int NAVKEY_NUM8 = 33;
	/** Keypad-ID of NAVKEY_NUM9. */
	public final static int NAVKEY_NUM9 = 34;
	/** Keypad-ID of NAVKEY_NUM0. */
	public final static int NAVKEY_NUM0 = 49;
}
