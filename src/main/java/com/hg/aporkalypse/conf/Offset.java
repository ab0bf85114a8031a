package com.hg.aporkalypse.conf;

/**
 * Offsets are pixel adjustments added to image draw positions. A negative value moves the image up
 * or left.
 */
public interface Offset {
	/** Y offset of the war pig's bullet when shooting horizontally. */
	public final static int WAR_BULLET_HORIZONTAL_Y = -8;
	
	/** Offset for the hungerpigs horizontal Images on the X axis. */
	public final static int HUNGER_PIG_HORIZONTAL = 0;
	
	/** Vertical offset of the coin image. */
	public final static int COIN_Y = 24;
	
	/**
	 * The menu icon is drawn 2 pixels right of its base position and 2 pixels up.
	 */
	public final static int MENU_ICON_X = 2;
	public final static int MENU_ICON_Y = -2;
}
