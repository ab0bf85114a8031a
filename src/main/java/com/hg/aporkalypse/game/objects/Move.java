package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;

import java.util.Vector;

/**
 * @class Move
 * Represents a single movement in the world.
 */
public class Move {
	/**
	 * These values are shared with Movable's MOVE_ constants; OTHER here is 5, which there means
	 * MOVE_SLIDE.
	 */
	public static final int NONE = 0;
	public static final int STANDARD = 1;
	public static final int JUMP = 3;
	public static final int FALL = 4;
	public static final int OTHER = 5;

	/**
	 * The direction of the movement (only x, y and z components)
	 */
	public Position direction;
	/**
	 * Reversed?
	 */
	public boolean reversed = false;
	/**
	 * Type of move
	 */
	public int type = NONE;
	/**
	 * Start time of the move
	 */
	public int startTime = 0;
	/**
	 * Duration of the move
	 */
	public int duration = 200;
	/**
	 * The objects that will be moved
	 */
	private Vector movees = new Vector();
	/**
	 * Subpixel positions
	 */
	private int xSubpixels = 0;
	private int ySubpixels = 0;
	private int zSubpixels = 0;
	
	/**
	 * Creates and initializes a new Move object
	 */
	public Move() {
		// The start time is taken at construction and again by start, so start resets the timing.
		this.startTime = GameData.TIME;
	}

	/**
	 * Starts this move
	 */
	public void start() {
		this.startTime = GameData.TIME;
	}
	
	/**
	 * Ticks this object; does nothing.
	 */
	public void tick() {
	}
}
