/*
 * Runs a cage that toggles between standing and gone, with a 600-unit fade in each direction timed
 * by GameData.TIME. toggle() starts or reverses a transition, tick() completes it once the
 * duration has passed, and draw() picks animation frames from the same timestamp. Reaching CAGE
 * calls blockTile(), which traps figures on the tile, and finishing a disappearance calls
 * unblockTile(), which frees them. restore() reapplies one or the other from the saved state.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Movement;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Cage extends Movable implements Toggleable {
	
	private static final int CAGE = 0;
	private static final int DISAPPEARING = 1;
	private static final int GONE = 2;
	private static final int APPEARING = 3;
	
	private static final int duration = 600;
	
	/**
	 * Start of the current transition; toggle backdates it to reverse a fade part way through.
	 */
	private int timeStamp = 0;
	private int state = CAGE;
	
	public Cage(int z, int y, int x, int imageId) {
		super(z, y, x, imageId);
		blockTile();
	}
	
	/**
	 * A ghost DeathPig passes through in any state; every other entrant gets the pushType set by
	 * blockTile or unblockTile.
	 */
	public int getPushType(MapObject entree) {
		if (entree instanceof DeathPig
				&& ((DeathPig)entree).isGhost()) {
			return PASSABLE;
		}
		return this.pushType;
	}
	
	public void toggle() {
		int timeMissing;
		switch (state) {
		case CAGE:
			timeStamp = GameData.TIME;
			state = DISAPPEARING;
			break;
		case DISAPPEARING:
			// Reverses a fade by backdating the stamp: 200 into the disappearance gives
			// timeMissing 400, so the appearance counts as 400 along and needs only 200 more.
			timeMissing = Math.min(duration, duration - (GameData.TIME - timeStamp));
			timeStamp = GameData.TIME - timeMissing;
			state = APPEARING;
			break;
		case GONE:
			// The cage goes back on the map before it starts to reappear.
			GameData.currentMap.add(this);
			timeStamp = GameData.TIME;
			state = APPEARING;
			break;
		case APPEARING:
			timeMissing = Math.min(duration, duration - (GameData.TIME - timeStamp));
			timeStamp = GameData.TIME - timeMissing;
			state = DISAPPEARING;
			break;
		}
	}
	
	public void tick() {
		super.tick();
		int timeTaken;
		switch (state) {
		case APPEARING:
			timeTaken = Math.max(0, GameData.TIME - timeStamp);
			if (timeTaken >= duration) {
				// Blocking starts only once the cage has fully appeared; while APPEARING the tile
				// stays passable from GONE.
				state = CAGE;
				blockTile();
			}
			break;
		case DISAPPEARING:
			timeTaken = Math.max(0, GameData.TIME - timeStamp);
			if (timeTaken >= duration) {
				// The tile stays blocking until the disappearance completes, then captives are
				// freed and a Movement for the cage is added to the map.
				state = GONE;
				unblockTile();
				GameData.currentMap.add(new Movement(this, position));
				pushType = PASSABLE;
			}
			break;
		}
	}
	
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		int frame, frameCount;
		int timeTaken;
		int posX = drawX - xSubpixels - Map.TILE_WIDTH / 2;
		int posY = drawY - ySubpixels + zSubpixels;
		switch (state) {
		case APPEARING:
			timeTaken = Math.max(0, GameData.TIME - timeStamp);
			// Frames of image 84 count up with elapsed time; with 8 frames at 450 of 600 the frame
			// is 6, past the halfway 4, so the cage image is drawn beneath it.
			if (timeTaken < duration) {
				frameCount = Gfx.getImageProperty(84, Gfx.IMAGE_PROPERTY_FRAMES_X);
				frame = (frameCount * timeTaken) / duration;
				if (frame > frameCount / 2) {
					Gfx.drawImage(g, posX, posY, imageId, 0, 33);
				}
				Gfx.drawImage(g, posX, posY, 84, frame, 33);
				return;
			}
			// animation finished: draw the full cage
		case CAGE:
			Gfx.drawImage(g, posX, posY, imageId, 0, 33);
			return;
		case DISAPPEARING:
			timeTaken = Math.max(0, GameData.TIME - timeStamp);
			if (timeTaken < duration) {
				frameCount = Gfx.getImageProperty(84, Gfx.IMAGE_PROPERTY_FRAMES_X);
				// The same frames run backwards; once this finishes, and in GONE, nothing is
				// drawn.
				frame = (frameCount - 1) - (frameCount * timeTaken) / duration;
				if (frame > frameCount / 2) {
					Gfx.drawImage(g, posX, posY, imageId, 0, 33);
				}
				Gfx.drawImage(g, posX, posY, 84, frame, 33);
			}
			return;
		}
	}
	
	/**
	 * The non-pig figure that blockTile took off the characters list, returned by unblockTile or
	 * restore.
	 */
	MovingFigure captive = null;
	private void blockTile() {
		pushType = BLOCKING;
		Vector characters = GameData.currentMap.characters;
		MovingFigure cur;
		// Walks backwards so removing an element does not skip the next one.
		for (int i = characters.size() - 1; i >= 0; i--) {
			cur = (MovingFigure) characters.elementAt(i);
			if (cur.position.equals(position)) {
				cur.moveDirection = SOUTH;
				// DeathPigs stay listed and are only marked caged; other figures lose control and
				// leave the list until released.
				if (cur instanceof DeathPig) {
					((DeathPig)cur).setCaged(true);
				} else {
					cur.allowControl(false);
					captive = cur;
					characters.removeElementAt(i);
				}
			}
		}
	}
	
	private void unblockTile() {
		pushType = PASSABLE;
		Vector characters = GameData.currentMap.characters;
		MovingFigure cur;
		for (int i = characters.size() - 1; i >= 0; i--) {
			cur = (MovingFigure) characters.elementAt(i);
			if (cur.position.equals(position)) {
				if (cur instanceof DeathPig) {
					((DeathPig)cur).setCaged(false);
				} else {
					cur.allowControl(true);
				}
			}
		}
		if (captive != null) {
			captive.allowControl(true);
			if (!characters.contains(captive)) {
				characters.addElement(captive);
			}
			captive = null;
		}
	}

	public int getTileOrder() {
		return TO_FOREGROUND;
	}
	
	public boolean isStorable() {
		return false;
	}
	
	public void store(DataOutputStream stream) throws IOException {
		// Written as flag, byte, int; restore reads them in the same order.
		stream.writeBoolean(captive != null);
		stream.writeByte(state);
		stream.writeInt(timeStamp);
	}
	
	public void restore(DataInputStream inStream) throws IOException {
		// A null stream means no saved data, so the cage only releases what it holds.
		if (inStream == null) {
			unblockTile();
			return;
		}
		boolean hasCaptive = inStream.readBoolean();
		// A captive now off the cage tile regains control and rejoins the characters list, though
		// the reference is kept unless cleared below.
		if (captive != null && !captive.position.equals(position)) {
			captive.allowControl(true);
			if (!GameData.currentMap.characters.contains(captive)) {
				GameData.currentMap.characters.addElement(captive);
			}
		}
		if (!hasCaptive && captive != null) {
			captive.allowControl(true);
			if (!GameData.currentMap.characters.contains(captive)) {
				GameData.currentMap.characters.addElement(captive);
			}
			captive = null;
		}
		state = inStream.readByte();
		timeStamp = inStream.readInt();
		// CAGE and DISAPPEARING block the tile again; APPEARING and GONE release it.
		switch (state) {
		case CAGE:
		case DISAPPEARING:
			blockTile();
			break;
		case APPEARING:
		case GONE:
			unblockTile();
			break;
		}
	}
}
