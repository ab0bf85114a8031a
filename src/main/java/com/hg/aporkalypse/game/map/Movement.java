package com.hg.aporkalypse.game.map;

import com.hg.aporkalypse.game.objects.Movable;

/**
 * An enclosing container that represents a movement from one position in the
 * game map to another - only the start position is stored.
 */
public class Movement {

	/**
	 * Public access to the object that is moved
	 */
	public final Movable movee;

	/**
	 * Start position of the movement
	 */
	public final Position start;

	/**
	 * @param movee
	 *            The object to be moved
	 */
	public Movement(Movable movee) {
		this.movee = movee;
		// The start is copied, so later moves of movee.position do not change the recorded start.
		this.start = new Position(movee.position);
	}

	/**
	 * Creates a movement that starts at a copy of the given position instead
	 * of the movee's current position.
	 * 
	 * @param movee
	 *            The object to be moved
	 * @param start
	 *            The start position
	 */
	public Movement(Movable movee, Position start) {
		this.movee = movee;
		// Copying keeps the movement independent of later changes to the caller's Position.
		this.start = new Position(start);
	}
}
