/*
 * A pig figure that eats an edible PushItem in front of it and later spits it back out, driven by
 * a five-state eatState machine. onAction calls onActionEat when HUNGRY and onActionRegurgiate
 * when FULL. Those methods set the timed states EATING, REGURGATING or STARVING, and tick moves
 * these on to FULL or HUNGRY after 250 or 400 time units. While food is eaten, it is taken off the
 * map and the pig's clone holds the tile, and the food's weight is added to the pig's. draw picks
 * a sprite sheet per state, with drawEating sliding the food for both eating and spitting.
 * store/restore identify the eaten item by its spawn point.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Movement;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class HungerPig extends MovingFigure {

	/**
	 * State transitions are HUNGRY to STARVING on a failed eat, or to EATING; EATING to FULL; FULL
	 * to REGURGATING; and STARVING or REGURGATING back to HUNGRY.
	 */
	private final static int HUNGRY = 0;
	private final static int EATING = 1;
	private final static int FULL = 2;
	private final static int REGURGATING = 3;
	private final static int STARVING = 4;

	/**
	 * Both image tables are indexed by moveDirection. Image id +1 selects the moving or eating
	 * variant of each sheet.
	 */
	private final static int[] dirImages = { 194, 198, 194, 186, 190 };
	private final static int[] dirImagesFat = { 196, 200, 196, 188, 192 };

	private int eatState = HUNGRY;
	/**
	 * Records when eatState last changed. Both action methods require 2*HG.CURRENT_DELAY since
	 * that moment, and the timed states measure from it.
	 */
	private int lastEatChange = 0;

	private int nextIdleTime = Util.random(1500);

	private PushItem foodObj = null;

	public boolean actionsBlocked = false;

	public HungerPig(final int z, final int y, final int x) {
		super(z, y, x, 186);
	}

	@Override
	public void die() {
		Game.onLoseLevel(position, 75, this);
	}

	public boolean isFat() {
		return eatState == FULL || eatState == REGURGATING;
	}

	@Override
	public void onBlock(final MapObject blocked) {
		// Only an uncontrollable enemy hurts the pig. It does so if it is orthogonally adjacent
		// (Manhattan distance 1, e.g. dx=1, dy=0) or if the pig itself is moving.
		if (blocked instanceof Enemy && !((Enemy) blocked).isControllable()) {
			final Enemy enemy = (Enemy) blocked;

			if ((Math.abs(enemy.position.x - position.x) + Math.abs(enemy.position.y - position.y)) <= 1
					|| moveType != Move.NONE) {
				Game.onHurtPig(this);
			}
		}
	}

	public void onActionEat() {
		if ((GameData.TIME - lastEatChange) >= HG.CURRENT_DELAY * 2) {
			// STARVING is set first, so a failed attempt shows the starving frames for 400 units
			// before tick returns to HUNGRY. A successful eat overwrites it with EATING, and that
			// timer then starts from this same lastEatChange.
			eatState = STARVING;
			lastEatChange = GameData.TIME;

			final Position lookPos = new Position(MOVE_MATRIX[moveDirection]);
			// When standing on a slope tile (MASK_DIRECTION values DIRECTION_NORTH_RAISE..DIRECTION_EAST_LOWER), looking along its downhill
			// direction looks one level lower.
			switch (GameData.currentMap.getTileInfo(position) & Map.MASK_DIRECTION) {
				case Map.DIRECTION_NORTH_RAISE:
					if (moveDirection == SOUTH) {
						lookPos.z--;
					}
					break;

				case Map.DIRECTION_NORTH_LOWER:
					if (moveDirection == NORTH) {
						lookPos.z--;
					}
					break;

				case Map.DIRECTION_EAST_RAISE:
					if (moveDirection == WEST) {
						lookPos.z--;
					}
					break;

				case Map.DIRECTION_EAST_LOWER:
					if (moveDirection == EAST) {
						lookPos.z--;
					}
					break;
			}
			lookPos.add(position);

			// If the target tile has the value DIRECTION_BLOCKED, a slope above it in the matching uphill
			// direction moves the look one level higher.
			if (GameData.currentMap.isPositionValid(lookPos)
					&& (GameData.currentMap.getTileInfo(lookPos) & Map.MASK_DIRECTION) == Map.DIRECTION_BLOCKED
					&& GameData.currentMap.RESOLUTION_Z > (lookPos.z + 1)) {
				switch (GameData.currentMap
						.getTileInfo(lookPos.z + 1, lookPos.y, lookPos.x)
						& Map.MASK_DIRECTION) {
					case Map.DIRECTION_NORTH_RAISE:
						if (moveDirection == NORTH) {
							lookPos.z++;
						}
						break;
					case Map.DIRECTION_NORTH_LOWER:
						if (moveDirection == SOUTH) {
							lookPos.z++;
						}
						break;
					case Map.DIRECTION_EAST_RAISE:
						if (moveDirection == EAST) {
							lookPos.z++;
						}
						break;
					case Map.DIRECTION_EAST_LOWER:
						if (moveDirection == WEST) {
							lookPos.z++;
						}
						break;
				}
			}

			if (GameData.currentMap.isPositionValid(lookPos)
					&& (GameData.currentMap.getTileInfo(lookPos) & Map.BIT_OBJECT) != 0) {
				MapObject mo;
				boolean hasEaten = false;

				if ((GameData.currentMap.getTileInfo(lookPos) & Map.BIT_OBJECT) != 0) {
					final int idx = GameData.currentMap.getPlaceableIndexFor(lookPos);
					final int olen = GameData.currentMap.objects.size();
					// The scan assumes that objects on one tile are stored contiguously from
					// getPlaceableIndexFor's index, and it stops at the first object elsewhere.
					for (int i = idx; i < olen; ++i) {
						mo = (MapObject) GameData.currentMap.objects.elementAt(i);
						if (!lookPos.equals(mo.getPosition())) {
							break;
						}
						if (mo instanceof MovementClone) {
							// A moving item appears on its target tile as a MovementClone, so its
							// original is checked instead.
							mo = ((MovementClone) mo).original;
						}
						if (mo instanceof PushItem && ((PushItem) mo).isEdible()) {
							SoundHandler.queueSound(position, 19);

							eatState = EATING;
							foodObj = (PushItem) mo;

							// The pig's clone is placed on the food's tile to keep it occupied
							// after the food and its own clone are removed. The food's move is
							// cancelled first so that it stops mid-slide.
							clone.position.set(foodObj.position);
							foodObj.moveCancel();

							GameData.currentMap.remove(foodObj);
							GameData.currentMap.remove(foodObj.clone);
							GameData.currentMap.add(clone);

							foodObj.eat();
							// Returning here skips the failure sound and vibration below.
							return;
						}
					}
				}

				if (!hasEaten) {
					if (Sound.isSoundAvailable(20)) {
						SoundHandler.queueSound(position, 20);
					}
					Device.vibrate(200);
				}
			} else {
				if (Sound.isSoundAvailable(20)) {
					SoundHandler.queueSound(position, 20);
				}
				Device.vibrate(200);
			}
		}
	}

	public void onActionRegurgiate() {
		if ((GameData.TIME - lastEatChange) >= HG.CURRENT_DELAY * 2) {
			// Unlike onActionEat, no slope adjustment is made, so the food is spat onto the tile
			// at the pig's own z. onAction calls this only in FULL, where foodObj is set.
			final Position lookPos = new Position(MOVE_MATRIX[moveDirection]);
			lookPos.add(position);

			if (GameData.currentMap.isPositionValid(lookPos)
					&& (GameData.currentMap.getTileInfo(lookPos) & Map.MASK_DIRECTION) != Map.DIRECTION_BLOCKED) {
				if ((GameData.currentMap.getTileInfo(lookPos) & Map.BIT_OBJECT) != 0) {
					final int index = GameData.currentMap.getPlaceableIndexFor(lookPos);
					for (int i = index; i < GameData.currentMap.objects.size(); ++i) {
						MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
						if (!mo.getPosition().equals(lookPos)) {
							break;
						}
						if (mo instanceof MovementClone) {
							mo = ((MovementClone) mo).original;
						}
						if (mo instanceof Placeable) {
							final Placeable pla = (Placeable) mo;

							// The push type is asked relative to the food about to land there.
							final int pushy = pla.getPushType(foodObj);
							// Any object on the tile whose push type is something other than PASSABLE or
							// COLLECTABLE blocks spitting.
							if (pushy != Placeable.PASSABLE && pushy != Placeable.COLLECTABLE) {
								return;
							}
						}
					}
				}

				if (Sound.isSoundAvailable(27)) {
					SoundHandler.queueSound(position, 27);
				}

				eatState = REGURGATING;
				lastEatChange = GameData.TIME;

				// Only the position and the pig's clone are placed here. The food itself rejoins
				// the map when tick finishes REGURGATING.
				foodObj.position.set(lookPos);
				clone.position.set(lookPos);
				GameData.currentMap.add(clone);
			}
		}
	}

	@Override
	public void onAction() {
		if (!actionsBlocked && controlAllowance && moveType == Move.NONE) {
			switch (eatState) {
				case HUNGRY:
					onActionEat();
					break;

				case FULL:
					onActionRegurgiate();
					break;
			}
		}
	}

	@Override
	public void tick() {
		switch (eatState) {
			case HUNGRY:
			case FULL:
				// Normal movement runs only in HUNGRY and FULL. In the timed states the pig stays
				// in place.
				super.tick();
				break;

			case EATING: {
				final int timeTaken = GameData.TIME - lastEatChange;
				if (timeTaken >= 250) {
					// Creates a Movement for the pig toward the clone's tile, where the food lay,
					// and then drops the clone.
					GameData.currentMap.add(new Movement(this, clone.position));
					GameData.currentMap.remove(clone);

					eatState = FULL;
					lastEatChange = GameData.TIME;

					// The carried food's weight is added to the pig's, so heavier items make a
					// heavier pig on WeightButtons and on FragileBlock-style weight checks.
					weight += foodObj.weight;
					slowTurn = true;
				}
				break;
			}

			case REGURGATING: {
				final int timeTaken = GameData.TIME - lastEatChange;
				if (timeTaken >= 250) {
					weight -= foodObj.weight;
					slowTurn = true;

					GameData.currentMap.add(foodObj);
					GameData.currentMap.remove(clone);

					// The Movement is created while the food sits on the pig's tile. Afterwards
					// the food's clone and position are moved to the tile in front.
					foodObj.position.set(position);
					GameData.currentMap.add(new Movement(foodObj));
					foodObj.clone.position.set(MOVE_MATRIX[moveDirection]);
					foodObj.clone.position.add(position);
					foodObj.position.set(foodObj.clone.position);

					eatState = HUNGRY;
					lastEatChange = GameData.TIME;

					foodObj.uneat();
					// Clearing foodObj means store will report no food, and a later eat must find
					// a new item.
					foodObj = null;
				}
				break;
			}

			case STARVING:
				if ((GameData.TIME - lastEatChange) >= 400) {
					eatState = HUNGRY;
					lastEatChange = GameData.TIME;
				}
				break;
		}
	}

	@Override
	public void draw(final Graphics g, int drawX, int drawY, final Position drawTilePos) {
		if (isFlashing) {
			// While hurt, the sprite is hidden in every other 200-unit block of remaining time.
			// For example, 150 left gives 0, so it is skipped, while 350 gives 1, so it is drawn.
			if (GameData.TIME > GameData.hurtTimer) {
				isFlashing = false;
			} else if ((((GameData.hurtTimer - GameData.TIME) / 200) % 2) == 0) {
				return;
			}
		}

		if (!position.equals(drawTilePos)) {
			// When drawn from another tile, the position is shifted by the tile difference. For
			// example, one tile further in x moves the sprite by TILE_WIDTH, and one z level moves
			// it by TILE_DEPTH.
			drawX += -(drawTilePos.x - position.x) * Map.TILE_WIDTH;
			drawY += -(drawTilePos.y - position.y) * Map.TILE_HEIGHT + (drawTilePos.z - position.z)
					* Map.TILE_DEPTH;
		}

		int extraPigOffsetY = 0;
		if (eatState != FULL && (moveDirection == EAST || moveDirection == WEST)) {
			extraPigOffsetY = (Config.SCALE * 0) / 8;
		}

		clipX = 0;
		clipW = 0;
		clipY = 0;
		clipH = 0;

		// A clip is generated only for real moves in HUNGRY or FULL. The original clip is restored
		// after drawing when clipW is positive.
		if (moveType != Move.NONE
				&& moveType != MOVE_TURN
				&& moveType != MOVE_WAIT
				&& (eatState == FULL || eatState == HUNGRY)) {
			generateDrawClip(g, drawTilePos, drawX, drawY);
		}

		switch (eatState) {
			case HUNGRY: {
				int img = dirImages[moveDirection];
				int frame = 0;
				// A slide shows one fixed frame until CURRENT_DELAY past the move's duration.
				if (moveSpecialCondition == CONDITION_SLIDE && (GameData.TIME - moveStart) < (moveDuration + HG.CURRENT_DELAY)) {
					img++;
					frame = 1;
				} else if (moveType != Move.NONE) {
					if (moveType != MOVE_PUSHED) {
						img++;
						frame = (GameData.TIME / 100) % 4;
					}
				} else if (GameData.TIME > nextIdleTime) {
					frame = (GameData.TIME / 100) % 3;
					// After nextIdleTime, the idle animation cycles for 1000 units, and the next
					// idle is then scheduled 2000–5000 units later.
					if ((GameData.TIME - nextIdleTime) > 1000) {
						nextIdleTime = GameData.TIME + Util.random(2000, 5000);
					}
				}
				final int drawPosX = (drawX - Map.TILE_WIDTH / 2) - xSubpixels;
				final int drawPosY = (drawY - ySubpixels) + zSubpixels;
				drawShadow(g, drawPosX, drawPosY);
				if (moveDirection == EAST) {
					// Facing EAST uses the facing-WEST sheet flipped by createFrameId.
					img += dirImages[WEST] - dirImages[EAST];
					frame = Gfx.createFrameId(frame, 0, 2);
				}
				Gfx.drawImage(g, drawPosX, drawPosY + extraPigOffsetY, img, frame, 33);
				break;
			}

			case FULL: {
				int img = dirImagesFat[moveDirection];
				int frame = (GameData.TIME / 100) % 2;
				int xOffset = 0;
				int yOffset = 0;

				if (moveType != Move.NONE) {
					final int bobStep = (GameData.TIME / 100) % 8;
					final int offset;

					// Over the 8-step cycle, the bob offset runs 0,1,2,1,0,1,2,1. It is applied
					// across the direction of movement, so moving along x bobs vertically.
					if (bobStep < 4) {
						if (bobStep <= 2) {
							offset = bobStep;
						} else {
							offset = 4 - bobStep;
						}
					} else {
						if (bobStep <= 6) {
							offset = bobStep - 4;
						} else {
							offset = 8 - bobStep;
						}
					}

					if (moveGoal.x != 0) {
						yOffset = offset;
					} else if (moveGoal.y != 0) {
						xOffset = offset;
					}
				}

				if (moveType == MOVE_TURN) {
					yOffset -= Config.SCALE * 16 / 8;
				}

				final int drawPosX = (drawX - Map.TILE_WIDTH / 2) - xSubpixels;
				final int drawPosY = (drawY - ySubpixels) + zSubpixels;
				drawShadow(g, drawPosX, drawPosY);
				if (moveDirection == EAST) {
					// Facing EAST reuses the WEST sheet flipped by createFrameId.
					img = dirImagesFat[WEST];
					frame = Gfx.createFrameId(frame, 0, 2);
				}
				Gfx.drawImage(g, drawPosX + xOffset, drawPosY + yOffset, img, frame, 33);
				break;
			}

			case EATING: {
				final int timeTaken = GameData.TIME - lastEatChange;

				drawEating(timeTaken, g, drawX, drawY + extraPigOffsetY, drawTilePos);
				break;
			}

			case REGURGATING: {
				final int timeTaken = GameData.TIME - lastEatChange;

				// Play the eating animation backwards
				drawEating(250 - timeTaken, g, drawX, drawY, drawTilePos);
				break;
			}

			case STARVING: {
				int img = dirImagesFat[moveDirection] + 1;
				int frame = (GameData.TIME / 100) % 2;

				final int drawPosX = (drawX - Map.TILE_WIDTH / 2) - xSubpixels;
				final int drawPosY = (drawY - ySubpixels) + zSubpixels;
				drawShadow(g, drawPosX, drawPosY);
				if (moveDirection == EAST) {
					img = dirImagesFat[WEST] + 1;
					frame = Gfx.createFrameId(frame, 0, 2);
				}
				Gfx.drawImage(g, drawPosX, drawPosY + extraPigOffsetY, img, frame, 33);
				break;
			}
		}
		if (clipW > 0) {
			g.setClip(clipX, clipY, clipW, clipH);
		}

		drawSpotlight(g, drawX, drawY);
	}

	private void drawEating(final int timeTaken, final Graphics g, final int drawX, final int drawY,
			final Position drawTilePos) {
		int img = dirImagesFat[moveDirection] + 1;
		int frame = (GameData.TIME / 100) % 2;

		if (moveDirection == EAST) {
			img = dirImagesFat[WEST] + 1;
			frame = Gfx.createFrameId(frame, 0, 2);
		}

		int xOffset = 0;
		int yOffset = 0;

		final int drawPosX = (drawX - Map.TILE_WIDTH / 2) - xSubpixels;
		final int drawPosY = (drawY - ySubpixels) + zSubpixels;

		int extraPigOffsetY = 0;

		if (eatState != FULL && (moveDirection == EAST || moveDirection == WEST)) {
			extraPigOffsetY = (Config.SCALE * 0) / 8;
		}

		// Default shadow
		drawShadow(g, drawPosX, drawPosY);

		if (MOVE_MATRIX[moveDirection][Position.INDEX_X] != 0) {
			// The food slides half a tile over 250 units. For example, with timeTaken=125 and
			// TILE_WIDTH=32, (-125*32/2)/250 = -8, which is then multiplied by the x direction.
			xOffset = (-(timeTaken) * Map.TILE_WIDTH / 2) / 250;
			xOffset *= MOVE_MATRIX[moveDirection][Position.INDEX_X];

			Gfx.drawImage(g, drawPosX, drawPosY + extraPigOffsetY, img, frame, 33);

			foodObj.draw(g, drawX + xOffset - xSubpixels, drawPosY + yOffset, position);
		} else {
			yOffset = (-(timeTaken) * Map.TILE_HEIGHT / 2) / 250;
			yOffset *= MOVE_MATRIX[moveDirection][Position.INDEX_Y];

			// When the pig faces negative y, the food is drawn first so the pig covers it. In the
			// other case the food is drawn over the pig.
			if (MOVE_MATRIX[moveDirection][Position.INDEX_Y] < 0) {
				foodObj.draw(g, drawX + xOffset - xSubpixels, drawPosY + yOffset, position);
				Gfx.drawImage(g, drawPosX, drawPosY, img, frame, 33);
			} else {
				Gfx.drawImage(g, drawPosX, drawPosY, img, frame, 33);

				foodObj.draw(g, drawX + xOffset - xSubpixels, drawPosY + yOffset, position);
			}
		}
	}

	@Override
	public void store(final DataOutputStream stream) throws IOException {
		super.store(stream);
		stream.writeByte(weight);
		stream.writeBoolean(actionsBlocked);
		// Only FULL and EATING count as fed. In REGURGATING the food is treated as already
		// returned.
		final boolean hasFed = foodObj != null && (eatState == FULL || eatState == EATING);
		stream.writeBoolean(hasFed);
		if (hasFed) {
			// The spawn point identifies the eaten item when restoring, because its current
			// position is not kept on the map.
			final Position foodKey = foodObj.getSpawnPoint();
			stream.writeByte(foodKey.z);
			stream.writeByte(foodKey.y);
			stream.writeByte(foodKey.x);
		}
	}

	@Override
	public void restore(final DataInputStream inStream) throws IOException {
		super.restore(inStream);
		weight = inStream.readByte();
		actionsBlocked = inStream.readBoolean();
		final boolean hasFed = inStream.readBoolean();
		if (hasFed) {
			final int foodKeyZ = inStream.readByte();
			final int foodKeyY = inStream.readByte();
			final int foodKeyX = inStream.readByte();
			// The scan runs downward and each match overwrites foodObj, so the lowest-index
			// matching item wins.
			for (int i = GameData.currentMap.objects.size() - 1; i >= 0; --i) {
				final MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
				if (mo instanceof PushItem
						&& ((Placeable) mo).getSpawnPoint().equals(foodKeyZ, foodKeyY, foodKeyX)) {
					foodObj = (PushItem) mo;
				}
			}
			if (foodObj != null) {
				// A position of -1,-1,-1 keeps the eaten item off every tile while the pig carries
				// it.
				foodObj.position.set(-1, -1, -1);
				eatState = FULL;
				slowTurn = true;
			} else {
				slowTurn = true;
			}
		}
		nextIdleTime = GameData.TIME + Util.random(2000, 5000);
	}

	@Override
	public boolean canInteractWith(final MapObject mo) {
		if (eatState == HUNGRY) {
			// Only x and y are compared, so an item in front at a different z still counts. When
			// HUNGRY the pig interacts with edible items; in any other state it interacts with
			// WeightButtons.
			if (mo instanceof PushItem
					&& ((PushItem) mo).isEdible()
					&& ((PushItem) mo).position.x == position.x + MOVE_MATRIX[moveDirection][Position.INDEX_X]
					&& ((PushItem) mo).position.y == position.y + MOVE_MATRIX[moveDirection][Position.INDEX_Y]) {
				return true;
			}
		} else {
			if (mo instanceof WeightButton
					&& ((WeightButton) mo).position.x == position.x + MOVE_MATRIX[moveDirection][Position.INDEX_X]
					&& ((WeightButton) mo).position.y == position.y + MOVE_MATRIX[moveDirection][Position.INDEX_Y]) {
				return true;
			}
		}
		return false;
	}
}
