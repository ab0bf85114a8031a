package com.hg.aporkalypse.game.map;

/**
 * Implemented by objects that can move.
 */
public interface MovingObject {

	/**
	 * To be called when a movement has finished.
	 */
	void moveFinish();
}
