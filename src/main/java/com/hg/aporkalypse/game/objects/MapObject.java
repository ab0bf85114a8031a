package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.map.Position;
import com.hg.j2me.lcdui.Graphics;

/**
 * @interface MapObject
 * Represents an Object on the current Map
 */
public interface MapObject {
	/**
	 * Draw the object for the given position
	 */
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos);

	/**
	 * Position of the object
	 */
	public Position getPosition();

	/**
	 * Order constants
	 */
	public final static int TO_BACKGROUND = 0;
	/**
	 * Higher values are drawn above lower ones within a tile; Movable uses TO_LOW and TO_HIGH.
	 */
	public final static int TO_LOW = 1;
	public final static int TO_NORMAL = 2;
	public final static int TO_HIGH = 3;
	public final static int TO_FOREGROUND = 4;

	/**
	 * Get the objects order
	 * @return One of the order constants
	 */
	public int getTileOrder();

	/**
	 * Tells if the object should be drawn at the given position
	 */
	public boolean drawAt(Position p);
}
