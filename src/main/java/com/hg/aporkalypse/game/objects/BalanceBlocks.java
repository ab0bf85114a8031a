/*
 * Couples two map tiles as a balance whose heights follow the weight resting on them. Each tick
 * compares the weights, clamps their difference to plus or minus maxHeightDifference, and sets
 * goals offset from the start positions in opposite directions. The pair then animates one level
 * at a time through opposite zOffset values written into the map. When a step's time runs out the
 * object is tagged for a move, and moveFinish shifts both tiles by one level and either stops or
 * chains the next step. store and read save block0's level and replay steps to restore it.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.MovingObject;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class BalanceBlocks implements Tickable, MovingObject {

	private static final int STAND = 0;
	private static final int LOWERING = 1;
	private static final int RISING = 2;
	private static final int REVERSE_LOWERING = 3;
	private static final int REVERSE_RISING = 4;

	public static final String TYPE = "BALANCEBLOCK";
	
	private int weightDiff = 0;

	private int zOffset = 0;
	private int maxHeightDifference = 0;

	private int moveStart = 0;
	private int moveDuration = 1000;
	private int moveKind = STAND;

	private final Position block0, block0Goal, start0, block1, block1Goal, start1;

	/**
	 * Both positions carry one extra invisible level; a maxHeightDiff of zero or less falls back
	 * to 2.
	 */
	public BalanceBlocks(String name, Position pos0, Position pos1, int maxHeightDiff) {
		block0 = new Position(pos0);
		// invisible level
		block0.add(1, 0, 0);
		block0Goal = new Position(block0);
		start0 = new Position(block0);
		block1 = new Position(pos1);
		// invisible level
		block1.add(1, 0, 0);
		block1Goal = new Position(block1);
		start1 = new Position(block1);
		if (maxHeightDiff > 0) {
			maxHeightDifference = maxHeightDiff;
		} else {
			maxHeightDifference = 2;
		}
	}

	/**
	 * Keyed by start0, which never changes, unlike block0.
	 */
	public Position getKey() {
		return start0;
	}

	public void moveFinish() {
		switch (moveKind) {
		case LOWERING: {
			GameData.currentMap.liftTile(block0);
			GameData.currentMap.lowerTile(block1);
			// LOWERING increases block0.z and decreases block1.z by one; RISING does the reverse,
			// so the pair's summed level stays constant.
			block0.add(1, 0, 0);
			block1.add(-1, 0, 0);
			break;
		}
		case RISING: {
			GameData.currentMap.lowerTile(block0);
			GameData.currentMap.liftTile(block1);
			block0.add(-1, 0, 0);
			block1.add(1, 0, 0);
			break;
		}
		}
		// remove zOffset of moved positions
		GameData.currentMap.zOffset[block0.y][block0.x] -= -zOffset;
		GameData.currentMap.zOffset[block1.y][block1.x] -= zOffset;
		zOffset = 0;
		if (block0.equals(block0Goal)) {
			moveStart = 0;
			moveKind = STAND;
		} else {
			// Chains the next step without losing overrun time: finishing 40 ms late moves
			// moveStart on by 1000, so the new step starts 40 ms in, at TILE_DEPTH*40/1000.
			moveStart += moveDuration;
			int timeTaken = GameData.TIME - moveStart;
			zOffset = Map.TILE_DEPTH * timeTaken / moveDuration;
			if (block0.z < block0Goal.z) {
				zOffset = -zOffset;
				moveKind = LOWERING;
			} else if (block0.z > block0Goal.z) {
				moveKind = RISING;
			}
			GameData.currentMap.zOffset[block0.y][block0.x] = -zOffset;
			GameData.currentMap.zOffset[block1.y][block1.x] = zOffset;
		}
	}

	public void tick() {
		int weight0 = GameData.currentMap.getWeight(block0);
		int weight1 = GameData.currentMap.getWeight(block1);

		int lastWeightDiff = weightDiff;
		
		// relative weight should influence movement of blocks
		int currentWeightDiff = (weight1 - weight0) / 1;
		if (currentWeightDiff > maxHeightDifference) {
			currentWeightDiff = maxHeightDifference;
		} else if (currentWeightDiff < -maxHeightDifference) {
			currentWeightDiff = -maxHeightDifference;
		}
		if (Math.abs(currentWeightDiff - lastWeightDiff) > 0) {
			weightDiff = currentWeightDiff;
			// moveStart 0 means no step is under way, so a fresh kind is picked by comparing
			// block0 with the new target.
			if (moveStart == 0) {
				moveStart = GameData.TIME;
				if (block0.z < start0.z + currentWeightDiff) {
					moveKind = LOWERING;
				} else if (block0.z > start0.z + currentWeightDiff) {
					moveKind = RISING;
				}
			} else {
				// if direction changes evaluate new move start position 
				int timeMissing;
				switch (moveKind) {
				case LOWERING:
					if (block0.z <= start0.z + currentWeightDiff) {
						// Reversal mirrors the elapsed time: 300 of 1000 ms done leaves
						// timeMissing 700, and moving moveStart back makes 700 ms appear elapsed,
						// so the reversed kind's offset continues from the current height.
						timeMissing = moveDuration - (GameData.TIME - moveStart);
						moveStart = GameData.TIME - timeMissing;
						moveKind = REVERSE_RISING;
					}
					break;
				case RISING:
					if (block0.z >= start0.z + currentWeightDiff) {
						timeMissing = moveDuration - (GameData.TIME - moveStart);
						moveStart = GameData.TIME - timeMissing;
						moveKind = REVERSE_LOWERING;
					}
					break;
				case REVERSE_LOWERING:
					if (block0.z >= start0.z + currentWeightDiff) {
						timeMissing = moveDuration - (GameData.TIME - moveStart);
						moveStart = GameData.TIME - timeMissing;
						moveKind = RISING;
					}
					break;
				case REVERSE_RISING:
					if (block0.z <= start0.z + currentWeightDiff) {
						timeMissing = moveDuration - (GameData.TIME - moveStart);
						moveStart = GameData.TIME - timeMissing;
						moveKind = LOWERING;
					}
					break;
				}
			}
			block0Goal.set(start0);
			block0Goal.add(weightDiff, 0, 0);
			block1Goal.set(start1);
			block1Goal.add(-weightDiff, 0, 0);
			if (block0Goal.z <= 1) {
				// clip goal to the lowest level
				block0Goal.z = Math.max(1, -block0Goal.z);
				// Recomputes block1's goal so both goals stay equal and opposite distances from
				// their starts.
				block1Goal.z = start1.z - (block0Goal.z - start0.z);
			} else if (block1Goal.z <= 1) {
				block1Goal.z = Math.max(1, -block1Goal.z);
				block0Goal.z = start0.z - (block1Goal.z - start1.z);
			}
			// clear the flag below the current moving positions on blockmap
			if (block0.z > 1) {
				// block0.z minus the invisible level minus one addresses the cell under the tile;
				// the z > 1 check keeps that index non-negative.
				GameData.currentMap.map[block0.z - 1 - 1][block0.y][block0.x] &= ~Map.BIT_HIDDEN;
			}
			if (block1.z > 1) {
				GameData.currentMap.map[block1.z - 1 - 1][block1.y][block1.x] &= ~Map.BIT_HIDDEN;
			}
		}
		// calculate offsets for positions
		int timeTaken = GameData.TIME - moveStart;
		if (block0.equals(block0Goal) && zOffset == 0) {
			// Once a full duration has passed at the goal, moveStart returns to 0, so the next
			// weight change starts a fresh move.
			if (timeTaken >= moveDuration) {
				moveStart = 0;
			}
		} else {
			if (timeTaken < moveDuration) {
				zOffset = Map.TILE_DEPTH * timeTaken / moveDuration;
				switch (moveKind) {
				case LOWERING:
					zOffset = -zOffset;
					break;
				case REVERSE_LOWERING:
					// Reverse kinds run from a full tile back to zero: at 700 ms, REVERSE_RISING
					// gives -TILE_DEPTH + 0.7*TILE_DEPTH = -0.3*TILE_DEPTH, matching what LOWERING
					// showed at 300 ms.
					zOffset = Map.TILE_DEPTH - zOffset;
					break;
				case REVERSE_RISING:
					zOffset = -Map.TILE_DEPTH + zOffset;
					break;
				}
			} else {
				GameData.currentMap.tagForMove(this);
			}
			// The two tiles are displaced by equal amounts in opposite directions.
			GameData.currentMap.zOffset[block0.y][block0.x] = -zOffset;
			GameData.currentMap.zOffset[block1.y][block1.x] = zOffset;
		}
	}

	public void store(DataOutputStream stream) throws IOException {
		// store current position - additional 
		// invisible level
		stream.writeByte(block0.z);
	}

	public void read(DataInputStream inStream) throws IOException {
		// get previously stored position
		int b0z = inStream.readByte();
		// Replays single-level steps from the constructed start so the map tiles are lifted and
		// lowered to match; both sides include the invisible level, so the values compare
		// directly.
		while (block0.z < b0z) {
			GameData.currentMap.liftTile(block0);
			GameData.currentMap.lowerTile(block1);
			block0.add(1, 0, 0);
			block1.add(-1, 0, 0);
		}
		while (block0.z > b0z) {
			GameData.currentMap.lowerTile(block0);
			GameData.currentMap.liftTile(block1);
			block0.add(-1, 0, 0);
			block1.add(1, 0, 0);
		}
	}

}
