/*
 * Draws a pickup that cycles through idle frames and, once collected, plays a 200-unit rising
 * animation before removing itself from the map. collect() starts that animation and counts the
 * coin; draw() advances and ends it.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class Collectable extends Placeable {

	private boolean disappearing = false;
	/** disappear animation start time. */
	private int animTime = 0;
	/** offset for the frame distribution of the idle animation
	 * so that neighbouring collectables animate out of step */
	final int frameOffset;
	
	public Collectable(int z, int y, int x, int imageId) {
		super(z, y, x, imageId);
		this.pushType = COLLECTABLE;
		int frameCount = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
		// Spreads start frames by position: at z 1, y 2, x 3 with 4 frames the offset is 6 % 4 =
		// 2.
		frameOffset = (z + y + x) % frameCount;
	}
	
	public void collect() {
		// The guard makes repeated calls count the coin and queue sound 14 only once.
		if (!disappearing) {
			disappearing = true;
			animTime  = GameData.TIME;
			SoundHandler.queueSound(position, 14);
			GameData.levelCoinsCollected++;
		}
	}
	
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		int yOffset = (Config.SCALE * 24) / 8;
		int frame,frameCount;
		if (disappearing) {
			imageId = 85;
			int timeTaken = GameData.TIME - animTime;
			if (timeTaken >= 200) {
				// animations are a hard coded 200ms
				GameData.currentMap.remove(this);
				return;
			}
			frameCount = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
			frame = (timeTaken * frameCount) / 200;
			// The sprite rises by a fraction of a tile's height plus depth as the animation runs.
			yOffset += ((Map.TILE_HEIGHT + Map.TILE_DEPTH) * timeTaken / 200) / frameCount;
		} else {
			frameCount = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
			frame = (frameOffset + (GameData.TIME / 100)) % frameCount;
		}
		Gfx.drawImage(g, drawX - Map.TILE_WIDTH / 2, drawY - yOffset, imageId, frame, 33);
	}
	
	public int getTileOrder() {
		return TO_FOREGROUND;
	}
}
