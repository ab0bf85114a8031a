package com.hg.aporkalypse.conf;

/**
 * State values run from 0 to 4 and are compared as plain ints.
 */
public interface State {
	public final static int GAME = 0;
	public final static int END = 1;
	public final static int GAME_FAIL = 2;
	public final static int LEVELSELECT = 3;
	/** State for destructing the actual game. */
	public final static int GAME_DESTRUCTING = 4;
}
