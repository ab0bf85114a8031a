package com.hg.aporkalypse.game.map;

/**
 * Implemented by work that is spread over several calls to step().
 */
public interface SpawnJob {
	
	/**
	 * Performs one step of the spawn job.
	 */
	public boolean step();

}
