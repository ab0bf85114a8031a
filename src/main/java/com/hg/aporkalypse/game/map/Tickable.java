package com.hg.aporkalypse.game.map;

/**
 * A class that can be tick()-ed, that means: updated on each logic update
 */
public interface Tickable {
	
	/**
	 * Execute per-cycle functionality
	 */
	public void tick();
	
}
