package com.hg.aporkalypse.game.map;

import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class Field {
	/**
	 * Height of the top of this field
	 */
	public int heightTop = 0;
	/**
	 * Type-ID, just as defined in the Block class
	 */
	public int type = 0;
	/**
	 * Lower height of this field, compared in revalidate()
	 */
	private int heightLow = 0;

	/**
	 * Draws the block image shifted up by its height, TILE_DEPTH pixels per unit. Type 0 (NONE)
	 * draws nothing and has no image.
	 */
	public void draw(Graphics g, int x, int y) {
		if (type > 0 && type < Block.info.length) {
			Gfx.drawImage(g, x, y - heightTop * Map.TILE_DEPTH, Block.info[type][1]);
		}
	}
	
	/**
	 * Compares this field's height with the neighbour at x - 1; currently has
	 * no effect.
	 */
	public void revalidate(Field[][] layer, int x, int y) {
		// The check needs x > 0 to keep x - 1 in range. The result is stored in a local that is
		// then dropped.
		if (x > 0 && heightTop >= layer[x-1][y].heightLow && heightTop >= layer[x-1][y].heightTop) {
			int leftHeightTop = layer[x-1][y].heightTop;
		}
	}
}
