/*
 * Occupies the tile a Movable is moving into, so the map draws and orders it there too. Drawing
 * and tile order go to the original, whose drawClone skips drawing once both positions match.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.map.Position;
import com.hg.j2me.lcdui.Graphics;

/**
 * @class MovementClone
 * Represents the visual clone of an object during movement
 */
public class MovementClone implements MapObject {
	public final Movable original;
	public final Position position;
	public MovementClone(Movable original) {
		this.original = original;
		this.position = new Position(original.position);
	}
	
	// Interface
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		original.drawClone(g, drawX, drawY, drawTilePos);
	}
	
	public boolean drawAt(Position p) {
		return position.equals(p);
	}
	
	public Position getPosition() {
		return position;
	}
	
	public int getTileOrder() {
		return original.getTileOrder();
	}
}
