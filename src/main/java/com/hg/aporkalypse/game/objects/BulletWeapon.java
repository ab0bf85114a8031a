/*
 * Drives a projectile that advances one tile per step in a fixed direction and stops at the first
 * thing it hits. The constructor chooses the image and step time by source, plans the first step,
 * and backdates moveStart by seven eighths of a step. Each tick checks the current tile for
 * victims and updates the pixel offsets; when a step's time is used up, the object is tagged for a
 * move. moveFinish then either carries it into the next tile or ends the flight. Ending sets
 * moveStart to -1, which switches draw to a 500 ms impact animation, after which tick removes the
 * object.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.MovingObject;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

public class BulletWeapon implements Tickable, MapObject, MovingObject {

	private static final boolean MY_DEBUG = false;

	public static final int SOURCE_WARPIG = 0;
	public static final int SOURCE_ANGEL = 1;
	public static final int SOURCE_DEVIL = 2;

	protected int direction = 0;
	protected final Position position;
	public int xSubpixels = 0;
	public int ySubpixels = 0;
	public int zSubpixels = 0;

	protected int imageId = 92;
	private int animStart = 0;
	private int moveStart = GameData.TIME;
	private int moveDuration = 200;
	private int moveTimeOffset = 0;
	private Position moveGoal = new Position(0, 0, 0);

	private final MovingFigure spawner;
	private final int frameOffset;

	private final int source, weaponSpeed;

	public BulletWeapon(int z, int y, int x, int direction, int source, MovingFigure shooter) {
		this.position = new Position(z, y, x);
		this.direction = direction;
		spawner = shooter;
		frameOffset = Util.random(Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X));
		this.source = source;
		switch (source) {
		case SOURCE_WARPIG:
			imageId = 92;
			weaponSpeed = 200;
			if (direction == Movable.EAST || direction == Movable.WEST) {
				// Evaluates to -Config.SCALE and is applied only to east and west shots of this
				// source.
				ySubpixels = Config.SCALE * -8 / 8;
			}
			break;
		case SOURCE_ANGEL:
			switch (direction) {
			case Movable.NORTH:
				imageId = 173;
				break;
			case Movable.SOUTH:
				imageId = 172;
				break;
			case Movable.WEST:
				imageId = 174;
				break;
			default:
				imageId = 175;
				break;
			}
			weaponSpeed = 400;
			break;
		case SOURCE_DEVIL:
			switch (direction) {
			case Movable.NORTH:
				imageId = 177;
				break;
			case Movable.SOUTH:
				imageId = 176;
				break;
			case Movable.WEST:
				imageId = 178;
				break;
			default:
				imageId = 179;
				break;
			}
			weaponSpeed = 400;
			break;
		default:
			weaponSpeed = 400;
			break;
		}
		plotBulletPath();

		// Backdating by 7/8 of the duration: with warpig's 200 ms, the first tick already reads
		// 175 ms elapsed.
		moveStart = GameData.TIME - moveDuration * 7 / 8;
		calculatePosition();
	}

	/**
	 * Sets up one tile of travel: the duration is weaponSpeed, and moveStart is shifted by
	 * moveTimeOffset, which tick sets to zero or below to carry over the previous step's overrun.
	 */
	protected void plotBulletPath() {
		Position nextPos = new Position(Movable.MOVE_MATRIX[direction]);
		nextPos.add(position);
		boolean failMove = false;
		if (!GameData.currentMap.isPositionValid(nextPos)) {
			moveDuration = weaponSpeed;
			moveStart = GameData.TIME + moveTimeOffset;
			moveGoal.set(Movable.MOVE_MATRIX[direction]);
			calculatePosition();
		} else {
			if (!failMove) {
				moveDuration = weaponSpeed;
				moveStart = GameData.TIME + moveTimeOffset;
				moveGoal.set(Movable.MOVE_MATRIX[direction]);
				calculatePosition();
			} else {
				moveStart = -1;
				moveGoal.set(0, 0, 0);
			}
		}
	}

	public void tick() {
		if (moveStart == -1) {
			// In the impact state the object lingers 500 ms so draw can finish the impact
			// animation, then it leaves the map.
			if (GameData.TIME - animStart > 500) {
				GameData.currentMap.remove(this);
			}
		} else {
			// when moving position has changed
			if (checkForVictim(position)) {
				moveStart = -1;
				animStart = GameData.TIME;
			} else {
				int timeTaken = GameData.TIME - moveStart;
				calculatePosition();
				if (timeTaken >= moveDuration) {
					// Keeps the overrun as a non-positive offset: 230 ms elapsed on a 200 ms step
					// gives -30, so the next step starts 30 ms in.
					moveTimeOffset = moveDuration - timeTaken;
					GameData.currentMap.tagForMove(this);
				}
			}
		}
	}

	public boolean isActive() {
		return this.moveStart != -1;
	}

	private void calculatePosition() {
		// Only axes with a non-zero moveGoal component are updated, leaving the other offset as
		// set elsewhere. For NORTH and WEST the offset starts at 0 and changes by one tile times
		// the goal component over the step. For other directions it starts at a full tile; e.g.
		// halfway through an east step it is TILE_WIDTH minus half of moveGoal.x*TILE_WIDTH.
		int timePassed = GameData.TIME - moveStart;
		if (direction == Movable.NORTH || direction == Movable.WEST) {
			if (moveGoal.x != 0) {
				xSubpixels = -moveGoal.x * Map.TILE_WIDTH * timePassed / moveDuration;
			}
			if (moveGoal.y != 0) {
				ySubpixels = -moveGoal.y * Map.TILE_HEIGHT * timePassed / moveDuration;
			}
		} else {
			if (moveGoal.x != 0) {
				xSubpixels = Map.TILE_WIDTH - moveGoal.x * Map.TILE_WIDTH * timePassed / moveDuration;
			}
			if (moveGoal.y != 0) {
				ySubpixels = Map.TILE_HEIGHT - moveGoal.y * Map.TILE_HEIGHT * timePassed / moveDuration;
			}
		}
	}

	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		if (moveStart != -1) {
			// frameOffset, random per bullet, shifts the 100 ms frame cycle so that bullets do not
			// animate in step.
			int frame = (frameOffset + GameData.TIME / 100) % Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
			int xOff = 0, yOff = 0;
			if (direction == Movable.NORTH || direction == Movable.SOUTH) {
				xOff = -Map.TILE_WIDTH / 2;
			} else {
				yOff = -Map.TILE_HEIGHT / 2;
			}
			Gfx.drawImage(g, drawX + xOff - xSubpixels, drawY + yOff - ySubpixels + zSubpixels, imageId, frame, 33);

		} else {
			int timeTaken = GameData.TIME - animStart;
			if (timeTaken < 500) {
				// The impact frame index grows linearly over 500 ms; e.g. halfway through, an
				// image with 8 frames shows frame 4.
				int frame = Gfx.getImageProperty(93, Gfx.IMAGE_PROPERTY_FRAMES_X) * timeTaken / 500;
				int xOff = 0, yOff = Gfx.getImageHeight(imageId) / 2;
				if (direction == Movable.NORTH || direction == Movable.SOUTH) {
					xOff = -Map.TILE_WIDTH / 2;

					if (source != SOURCE_WARPIG && direction == Movable.NORTH)
						yOff -= Gfx.getImageHeight(imageId);
				} else {
					yOff = -Map.TILE_HEIGHT / 2;

					if (source != SOURCE_WARPIG && direction == Movable.WEST)
						xOff -= Gfx.getImageWidth(imageId);
				}

				// When drawn while another tile is being rendered, the impact is shifted by the
				// tile difference so it stays on the bullet's own tile.
				if (!drawTilePos.equals(position)) {
					xOff += (drawTilePos.x - position.x) * Map.TILE_WIDTH;
					yOff += (drawTilePos.y - position.y) * Map.TILE_HEIGHT;
				}
				
				Gfx.drawImage(g, drawX + xOff - xSubpixels, drawY + yOff - ySubpixels + zSubpixels, 93, frame, 3);
			}
		}
	}

	public boolean drawAt(Position pos) {
		return position.equals(pos);
	}

	/**
	 * Scans map objects from the index getPlaceableIndexFor returns and stops at the first object
	 * on another tile, so it depends on one tile's objects being listed together. Clones are
	 * resolved to their originals, and the shooter is skipped.
	 */
	private boolean checkForVictim(Position pos) {
		boolean foundBlocker = false;
		int tileInfo = GameData.currentMap.getTileInfo(pos);
		if ((tileInfo & Map.BIT_OBJECT) != 0) {
			int startIndex = GameData.currentMap.getPlaceableIndexFor(pos);
			int olen = GameData.currentMap.objects.size();
			for (int i = startIndex; i < olen; i++) {
				MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
				if (mo.getPosition().equals(pos)) {
					if (mo instanceof MovementClone) {
						mo = ((MovementClone) mo).original;
					}
					if (mo instanceof Placeable && mo != spawner) {
						Placeable blocker = (Placeable) mo;
						int pushy = blocker.getPushType(this);
						if (pushy != Placeable.PASSABLE && pushy != Placeable.COLLECTABLE) {
							// A blocking object that cannot move stops the bullet at once and ends
							// the scan; only warpig bullets hit it, and only if it is a Target.
							if (!(blocker instanceof Movable)) {
								foundBlocker = true;
								if (source == SOURCE_WARPIG) {
									if (blocker instanceof Target) {
										((Target) blocker).hit(this);
									}
								}
								break;
							}
							Movable mov = (Movable) blocker;
							// get distance of blocker
							int diffX = (mov.position.x - position.x) * Map.TILE_WIDTH + mov.xSubpixels - xSubpixels;
							int diffY = (mov.position.y - position.y) * Map.TILE_HEIGHT + mov.ySubpixels - ySubpixels;
							int distance = diffX * diffX + diffY * diffY;
							// if near enough
							int delayIncrease = 1;
							if (source == SOURCE_WARPIG) {
								if (HG.CURRENT_DELAY > 50)
									delayIncrease = 4;
								else if (HG.CURRENT_DELAY > 25)
									delayIncrease = 2;
							} else {
								if (HG.CURRENT_DELAY > 90)
									delayIncrease = 4;
								else if (HG.CURRENT_DELAY > 50)
									delayIncrease = 2;
							}
							// The radius grows with HG.CURRENT_DELAY: a delayIncrease of 4
							// quadruples the squared limit, so the allowed distance doubles. Angel
							// and devil shots use higher delay thresholds than warpig shots.
							if (distance <= Map.TILE_WIDTH * Map.TILE_WIDTH / 2 * delayIncrease) {
								// hit it
								foundBlocker = true;
								switch (source) {
								case SOURCE_WARPIG:
									if (blocker instanceof Target) {
										((Target) blocker).hit(this);
									} else if (blocker instanceof Enemy) {
										((Enemy) blocker).die();
									}
									break;
								case SOURCE_ANGEL:
								case SOURCE_DEVIL:
									if (blocker instanceof Enemy) {
										if (((Enemy) blocker).isAngel() && source == SOURCE_DEVIL)
											((Enemy) blocker).die();
										else if (((Enemy) blocker).isDevil() && source == SOURCE_ANGEL) {
											((Enemy) blocker).die();
										}
									} else if (blocker instanceof MovingFigure) {
										Game.onHurtPig((MovingFigure) blocker);
									}
									break;
								}
							}
						}
					}
				} else {
					break;
				}
			}
		}
		return foundBlocker;
	}

	public Position getPosition() {
		return position;
	}

	public int getTileOrder() {
		// Past half a tile vertically the bullet sorts as TO_LOW; otherwise it sorts in the
		// foreground.
		return ySubpixels > Map.TILE_HEIGHT / 2 ? TO_LOW : TO_FOREGROUND;
	}

	/**
	 * Rejects invalid positions, blocked directions, and base tiles whose Block.info column 2 is
	 * not 2. checkForVictim also runs here, so hits are applied while the next tile is being
	 * tested.
	 */
	public boolean enterTile(Position newPos) {
		if (!GameData.currentMap.isPositionValid(newPos)) {
			return false;
		}
		boolean failMove = false;
		int tileInfo = GameData.currentMap.getTileInfo(newPos);
		if ((tileInfo & Map.MASK_DIRECTION) == Map.DIRECTION_BLOCKED) {
			failMove = true;
		}
		if ((tileInfo & Map.MASK_BASE) != 0 && Block.info[tileInfo & Map.MASK_BASE][2] != 2) {
			failMove = true;
		}
		if (checkForVictim(newPos)) {
			failMove = true;
		}
		return !failMove;
	}

	public void moveFinish() {
		Position newPos = new Position(position);
		newPos.add(moveGoal);
		if (enterTile(newPos)) {
			// Shifting the subpixels by one tile against the position change keeps the drawn
			// location continuous.
			switch (direction) {
			case Movable.NORTH:
				ySubpixels -= Map.TILE_HEIGHT;
				break;
			case Movable.EAST:
				xSubpixels -= Map.TILE_WIDTH;
				break;
			case Movable.SOUTH:
				ySubpixels += Map.TILE_HEIGHT;
				break;
			case Movable.WEST:
				xSubpixels += Map.TILE_WIDTH;
				break;
			}
			GameData.currentMap.removeObjectFrom(position, this);
			position.set(newPos);
			GameData.currentMap.moveObjectTo(position, this);
			plotBulletPath();
		} else {
			// South and east shots still move into the rejected tile with a full-tile offset, and
			// are registered there only if the position is valid.
			if (direction == Movable.SOUTH || direction == Movable.EAST) {
				if (direction == Movable.EAST) {
					xSubpixels = Map.TILE_WIDTH;
				} else if (direction == Movable.SOUTH) {
					ySubpixels = Map.TILE_HEIGHT;
				}
				GameData.currentMap.removeObjectFrom(position, this);
				position.set(newPos);
				if (GameData.currentMap.isPositionValid(newPos)) {
					GameData.currentMap.moveObjectTo(position, this);
				}
			}
			// -1 marks the impact state used by tick, draw and isActive.
			moveStart = -1;
			animStart = GameData.TIME;
		}
	}
}
