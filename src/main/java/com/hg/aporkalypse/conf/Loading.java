package com.hg.aporkalypse.conf;

/**
 * The loading context values are 0, 3 and 2, so MENU and LEVEL are not in order, and 1 is not a
 * context.
 */
public interface Loading {
	/** Constant for loading at the applications start. */
	public final static int APPLICATION = 0;
	/** Constant for loading at the menu. */
	public final static int MENU = 3;
	/** Constant for loading at the level. */
	public final static int LEVEL = 2;
	
	/** Loading progress at which data is loaded. */
	public final static int INTERVAL_DATA = 0;
	/** Loading progress at which image data is loaded. */
	public final static int INTERVAL_GRAPHICS = 33;
	/** Loading progress at which sound data is loaded. */
	public final static int INTERVAL_SOUNDS = 2*33;

	/** Constant for loading the more-games image. */
	public final static int MOREGAMES_IMAGE = 1;
}
