package com.hg.aporkalypse.conf;

/**
 * RECT is the only fade style defined, with value 0.
 */
public interface ScreenFade {
	
	/** Constant for simply veiling the screen to darker. */
	public final static int RECT = 0;
}
