/*
 * Animates a tile sinking into place and then deletes it. init stamps the start time, registers
 * the object on the map and ticks once. tick lowers zSubpixels linearly while animDuration runs
 * and removes the object when it ends. During the same span, draw clips the sprite so that a band
 * one tile high is revealed from the top.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class AnimatedTile extends Movable {

	private int animStart = 0;
	private int animDuration = 1000;
	
	private boolean done = false;

	public AnimatedTile(int z, int y, int x, int blockType) {
		super(z, y, x, Block.info[blockType][1]);
		xSubpixels = 0;
		ySubpixels = 0;
		zSubpixels = 0;
	}

	public AnimatedTile(Position pos, int blockType) {
		this(pos.z, pos.y, pos.x, blockType);
	}

	public void init() {
		animStart = GameData.TIME;
		GameData.currentMap.moveObjectTo(position, this);
		tick();
	}

	public void tick() {
		int timePassed = GameData.TIME - animStart;
		if (timePassed < animDuration) {
			// Multiplying before dividing keeps integer precision; e.g. 250 of 1000 ms leaves
			// three quarters of TILE_DEPTH.
			zSubpixels = Map.TILE_DEPTH - Map.TILE_DEPTH * timePassed / animDuration;
		} else if (!done) {
			GameData.currentMap.removeObjectFrom(position, this);
			GameData.currentMap.remove(this);
			done = true;
		}
	}

	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		int timePassed = GameData.TIME - animStart;
		if (timePassed < animDuration) {
			int clipX = g.getClipX();
			int clipY = g.getClipY();
			int clipW = g.getClipWidth();
			int clipH = g.getClipHeight();
			g.clipRect(0, 0, Gfx.canvasWidth, drawY - Map.TILE_HEIGHT + Map.TILE_HEIGHT * timePassed / animDuration);
			super.draw(g, drawX, drawY, drawTilePos);
			g.setClip(clipX, clipY, clipW, clipH);
		}
	}
}
