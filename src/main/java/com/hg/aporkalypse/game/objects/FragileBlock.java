/*
 * A block that breaks after weight has stood on the tile at checkPos and has then left it. tick
 * sums the weight of characters standing in the column that starts at checkPos and sets destroy
 * once that sum reaches weightLimit. After the column empties, it plays a sound, starts the
 * destruction timer and calls prepareDestruction, which makes the tile passable. 500 time units
 * after the timer starts, tick removes the block. draw shakes and animates the block during that
 * window, and store/restore save only the destroy flag.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.DrawFunctions;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class FragileBlock extends Placeable implements Tickable {

	/**
	 * A single figure of weight 1 or more is enough to trigger destruction.
	 */
	private int weightLimit = 1;

	private boolean destroy = false;
	private int destructionStart = 0;

	private Position checkPos;

	public FragileBlock(final Position pos, final int imageId) {
		super(pos.z, pos.y, pos.x, imageId);

		// checkPos is a copy of the position shifted by (1,0,0); tick scans the z column from
		// checkPos.z upward at checkPos's y and x.
		checkPos = new Position(pos);
		checkPos.add(1, 0, 0);

		pushType = BLOCKING;
		// A weight of 0 means the block adds nothing when weight is summed elsewhere.
		weight = 0;
	}

	public void updateWalkmesh() {
		// Masks the 0x700 bits on both tiles before setting them, so
		// no earlier value of those bits survives.
		GameData.currentMap.andTileInfo(position, (short) ~Map.MASK_DIRECTION);
		GameData.currentMap.orTileInfo(position, Map.DIRECTION_BLOCKED);
		GameData.currentMap.andTileInfo(checkPos, (short) ~Map.MASK_DIRECTION);
		GameData.currentMap.orTileInfo(checkPos, Map.DIRECTION_FREE_SAME_Z);
	}

	/**
	 * Clears the base bits of the block's own tile before recomputing the walkmesh of both tiles,
	 * so the recomputation no longer sees a solid base there. The z-1 and y-1 guards keep the
	 * hidden-flag refresh inside the map at the lower edges.
	 */
	private void prepareDestruction() {
		GameData.currentMap.andTileInfo(position, (short) ~Map.MASK_BASE);
		GameData.currentMap.updateWalkmesh(position);
		GameData.currentMap.updateWalkmesh(checkPos);

		// Update spritebuffer
		DrawFunctions.checkHiddenFlag(position.z, position.y, position.x);
		if (position.z > 0) {
			DrawFunctions.checkHiddenFlag(position.z - 1, position.y, position.x);
		}
		if (position.y > 0) {
			DrawFunctions.checkHiddenFlag(position.z, position.y - 1, position.x);
		}
		if (position.z > 0 && position.y > 0) {
			DrawFunctions.checkHiddenFlag(position.z - 1, position.y - 1, position.x);
		}

		DrawFunctions.checkHiddenFlag(checkPos.z, checkPos.y, checkPos.x);

		pushType = PASSABLE;
	}

	@Override
	public void tick() {

		int currentWeight = 0;
		// The scan stops at the first tile that has base bits set or lacks the object bit. Before
		// destroy, it adds the weights of characters in the column. After destroy, it counts the
		// object-flagged tiles, so the sum is 0 only once nothing stands at checkPos.
		for (int z = checkPos.z; z < GameData.currentMap.RESOLUTION_Z
				&& ((GameData.currentMap.map[z][checkPos.y][checkPos.x] & Map.MASK_BASE) == 0)
				&& (GameData.currentMap.map[z][checkPos.y][checkPos.x] & Map.BIT_OBJECT) != 0; ++z) {

			if (destroy) {
				currentWeight++;
			} else {
				for (int i = GameData.currentMap.characters.size() - 1; i >= 0; --i) {
					final MovingFigure ob =
							((MovingFigure) GameData.currentMap.characters.elementAt(i));
					if (ob.position.equals(z, checkPos.y, checkPos.x)) {
						currentWeight += ob.weight;
					}
				}
			}
		}
		if (!destroy) {
			if (currentWeight >= weightLimit) {
				destroy = true;
			}
		} else if (destructionStart == 0 && currentWeight == 0) {
			if (Sound.isSoundAvailable(13)) {
				SoundHandler.queueSound(position, 13);
			}

			// The 200-unit lead gives a period of shaking on frame 0 before the break animation
			// begins in draw.
			destructionStart = GameData.TIME + 200;
			prepareDestruction();
		} else if (destructionStart != 0 && (GameData.TIME - destructionStart) > 500) {
			GameData.currentMap.remove(this);
			// Clears only bit 0x80, so the tile no longer reports an object on it.
			GameData.currentMap.andTileInfo(position, (short) ~Map.BIT_OBJECT);
			// An imageId of -1 marks the block as gone.
			imageId = -1;
		}
	}

	@Override
	public void draw(final Graphics g, final int drawX, final int drawY, final Position drawTilePos) {
		// Nothing is drawn here until destruction starts.
		if (destructionStart != 0) {
			// The jitter is -1, 0 or 1 for non-negative TIME. For example, TIME=10 gives 790%3-1 =
			// 0.
			final int offsetX = ((GameData.TIME * 79) % 3) - 1;
			final int offsetY = ((GameData.TIME * 51) % 3) - 1;

			if (destructionStart > GameData.TIME) {
				Gfx.drawImage(g, drawX + offsetX, drawY + offsetY, imageId, 0, 40);
			} else {
				final int timeTaken = GameData.TIME - destructionStart;
				if (timeTaken < 500) {
					// The frame advances in proportion to elapsed time. With 4 frames and
					// timeTaken=250, the frame is 4*250/500 = 2. Past 500, nothing is drawn.
					final int frame = (Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X) * timeTaken)
							/ 500;
					Gfx.drawImage(g, drawX + offsetX, drawY + offsetY, imageId, frame, 40);
				}
			}
		}
	}

	@Override
	public void store(final DataOutputStream stream) throws IOException {
		// Only destroy is written, not destructionStart, so a restored block that was already
		// breaking waits for an empty column again.
		stream.writeBoolean(destroy);
	}

	@Override
	public void restore(final DataInputStream inStream) throws IOException {
		// A null stream applies the destroyed walkmesh state directly.
		if (inStream == null) {
			prepareDestruction();
		} else {
			destroy = inStream.readBoolean();
		}
	}
}
