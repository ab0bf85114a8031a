/*
 * Animates one map tile rising or sinking over 400 units of GameData.TIME when a trigger activates
 * or deactivates it. activate and deactivate start a move or reverse one already running. While a
 * move runs, the object is added to the map, and each tick shifts the map's shared zOffset cell at
 * the tile's position. Tile height changes are not made straight away: a pending state is recorded
 * and the object is tagged, and moveFinish later calls liftTile or lowerTile, undoes the animated
 * offset and clears the state. store and restore save the direction, the start time and whether
 * the tile is up.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.MovingObject;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This is an effect that causes a tile to move up or down. 
 *
 */
public class EffectTileLift implements Effect, Tickable, MovingObject {

	private static final int animDuration = 400;
	private int animStart = 0;
	/**
	 * 1 while rising, -1 while sinking, 0 when no move is running.
	 */
	private int animDirection = 0;
	private int lastZOffset = 0;
	/**
	 * Pending change that moveFinish applies and then resets to NONE; it is set by a reversal or
	 * by tick when the move reaches its end.
	 */
	private int activationState = NONE;
	/**
	 * Whether liftTile has been applied to the tile; it is saved so restore can lift the tile
	 * again.
	 */
	private boolean hasMovedUp = false;
	
	private final Position position;

	private static final int NONE = 0;
	private static final int CHANGE_TO_ACTIVATE = 1;
	private static final int CHANGE_TO_DEACTIVATE = 2;
	private static final int END_OF_MOVE = 3;
	
	/**
	 * This constructor needs the position of the tile that is to be moved.
	 * No sanity checks are done.
	 * 
	 * @param position Position of the tile that has to move.
	 */
	public EffectTileLift(Position position) {
		this.position = position;
	}
	public void moveFinish() 
	{
		switch (activationState) 
		{
			case CHANGE_TO_ACTIVATE:
				if (animDirection == -1) {
					GameData.currentMap.lowerTile(position);
					animDirection = 1;
					hasMovedUp = false;
				}
				break;
			case CHANGE_TO_DEACTIVATE:
				if (animDirection == 1) {
					GameData.currentMap.liftTile(position);
					animDirection = -1;
					hasMovedUp = true;
				}
				break;
			case END_OF_MOVE:
				if (animDirection > 0) {
					GameData.currentMap.liftTile(position);
					hasMovedUp = true;
				} else if (animDirection < 0) {
					GameData.currentMap.lowerTile(position);
					hasMovedUp = false;
				}
				// Takes back the sum of the offsets added during the move, which leaves the
				// zOffset cell as it was before the move began.
				GameData.currentMap.zOffset[position.y][position.x] -= lastZOffset;
				animDirection = 0;
				break;
		}
		activationState = NONE;
		// After a reversal animStart has been mirrored, so the offset is recomputed now in the new
		// direction instead of waiting for the next tick.
		if (GameData.TIME >= animStart) {
			final int timeTaken = GameData.TIME - animStart;
			if (timeTaken < animDuration){
				
				int zOffset = Math.max(0, Map.TILE_DEPTH * timeTaken / animDuration);
				
				if (animDirection < 0) zOffset = -zOffset;
				
				GameData.currentMap.zOffset[position.y][position.x] += zOffset - lastZOffset;
				lastZOffset = zOffset;					
			}
		}
	}

	public void activate() {
		if (animDirection == 0) {
			animDirection = 1;
			animStart = GameData.TIME;
			GameData.currentMap.add(this);
			lastZOffset = 0;
		} else if (animDirection == -1) {
			activationState = CHANGE_TO_ACTIVATE;
			GameData.currentMap.tagForMove(this);
			// Mirrors the elapsed time so the reversed move resumes at the same fraction of the
			// height. With a duration of 400, a sink started at 1000 and reversed at 1100 has 300
			// left, so animStart becomes 800 and the rise resumes at 300 of 400.
			final int timeMissing = animDuration - (GameData.TIME - animStart);
			animStart = GameData.TIME - timeMissing;
		}
	}

	public void deactivate() {
		if (animDirection == 0) {
			animDirection = -1;
			animStart = GameData.TIME;
			GameData.currentMap.add(this);
			lastZOffset = 0;
		} else if (animDirection == 1) {
			
			activationState = CHANGE_TO_DEACTIVATE;
			GameData.currentMap.tagForMove(this);
			final int timeMissing = animDuration - (GameData.TIME - animStart);
			animStart = GameData.TIME - timeMissing;
			
		}
	}

	public void tick() {
		if (animDirection == 0) return;
		if (GameData.TIME >= animStart) 
		{
			final int timeTaken = GameData.TIME - animStart;
			if (timeTaken < animDuration){
				int zOffset = Math.max(0, Map.TILE_DEPTH * timeTaken / animDuration);
				
				if (animDirection < 0) zOffset = -zOffset;

				GameData.currentMap.zOffset[position.y][position.x] += zOffset - lastZOffset;
				lastZOffset = zOffset;
			}
			else 
			{
				// Once the full duration has passed, the move is finished through moveFinish and
				// the object is no longer ticked.
				activationState = END_OF_MOVE;
				GameData.currentMap.tagForMove(this);
				GameData.currentMap.remove(this);
			}
		}
	}
	
	public void restore(boolean active, DataInputStream inStream) throws IOException{
		hasMovedUp = inStream.readBoolean();
		// Fields are read in the order store writes them; lastZOffset and activationState are not
		// part of the saved data.
		animDirection = inStream.readByte();
		animStart = inStream.readInt();
		if (hasMovedUp) {
			GameData.currentMap.liftTile(position);
		}
	}
	
	public void store(DataOutputStream stream) throws IOException {
		stream.writeBoolean(hasMovedUp);
		stream.writeByte(animDirection);
		stream.writeInt(animStart);
	}
	
}
