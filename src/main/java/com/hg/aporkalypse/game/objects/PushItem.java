package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.view.ChaseCamera;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// a crate, a gravestone, a tree...everything that is pushable and can move
// around in maps
/**
 * A pushable Item like a crate.
 *
 */
public class PushItem extends Movable
{
	
	// animation related
	/** animation: no animation */
	private static final int NONE = 0;
	/** animation: crate break animation */
	private static final int DEAD = 1;
	/** animation: water splash */
	private static final int SPLASH_WATER = 2;
	/** animation: lava splash */
	private static final int SPLASH_LAVA = 3;
	/** animation: breaking into dust */
	private static final int DUST = 4;
	/** animation: red cloud explosion */
	private static final int SPLAT_CLOUD = 5;
	/** animation: reappearing */
	private static final int REAPPEAR = 6;
	/** animation: eaten disappearing */
	private static final int EATEN = 7;

	/** the current animation the PushItem is playing */
	private int animation = NONE;
	/** the timestamp for the animation */
	private int timeStamp = 0;
	/** safes whether the PushItem is part of a game goal */
	private boolean essential = false;
	/** camera durations for the reappearing animation
	 * of an essential PushItem */
	private static int[] respawnCameraDurations;
	static
	{
		respawnCameraDurations = new int[] {600, 2000, 600};
	}
	/** the camera chasing effect is only to be shown once,
	 * never again if the PushItem appears again */
	private boolean shownRespawn = false;

	/**
	 * Creates a new {@code PushItem}.
	 *
	 * @param z the z position
	 * @param y the y position
	 * @param x the x position
	 * @param imageId the image id
	 */
	public PushItem(int z, int y, int x, int imageId)
	{
		super(z, y, x, imageId);
		pushType = PUSHABLE;
	}

	@Override
	public int getPushType(MapObject mo)
	{
		// Enemies that are not controllable always get push type 1, before the animation check.
		if (mo instanceof Enemy && !((Enemy)mo).isControllable())
		{
			return BLOCKING;
		}
		// While moving with move type 4 or playing any animation, the item never blocks figures
		// standing above it; everything else at or below its level is told 1.
		if (moveType == Move.FALL || animation != NONE)
		{
			// only figures above the item are let through
			if (mo instanceof MovingFigure)
			{
				if (((MovingFigure)mo).position.z <= position.z)
				{
						return BLOCKING;
				}
			}
			else
			{
				return BLOCKING;
			}
			return PASSABLE;
		}
		return pushType;
	}

	/**
	 * Marks this object as an essential object to game goals.
	 */
	public void markAsEssential()
	{
		this.essential = true;
		// Sets a flag on the spawn tile so the map knows a goal item belongs there.
		GameData.currentMap.orTileInfo(this.getSpawnPoint(), Block.ESSENTIAL_MARKER);
	}

	/**
	 * Unmarks this object.
	 */
	public void unmark()
	{
		this.essential = false;
	}

	/**
	 * Returns if this {@code PushItem} is still
	 * coherent enough to not have been eaten.
	 *
	 * @return {@code true} if this item is edible
	 */
	public boolean isEdible()
	{
		return animation == NONE;
	}

	@Override
	public void die()
	{
		// ignore if already dead
		if (animation != NONE)
		{
			return;
		}
		timeStamp = GameData.TIME;
		// The low seven bits of the tile info beneath the item pick the death animation; other
		// bits are masked off so flags do not change the choice.
		int info = GameData.currentMap.getTileInfo(position.z - 1, position.y, position.x) & Map.MASK_BASE;
		switch (info)
		{
			case Block.WATER:
				if (Sound.isSoundAvailable(30))
				{
					SoundHandler.queueSound(position, 30);
				}
				animation = SPLASH_WATER;
				break;
			case Block.CLOUD:
				animation = SPLAT_CLOUD;
				break;
			case Block.LAVA:
				animation = SPLASH_LAVA;
				break;
			default:
				animation = DUST;
				break;
		}
	}

	/**
	 * Destroys this object if marked as not essential
	 * else sets it to respawning after a longer
	 * delete-spawn loop.
	 */
	private void destroy()
	{
		// An essential item is not removed; its clone is dropped from two levels below the top at
		// the spawn point, and the camera chase runs only on the first respawn.
		if (essential)
		{
			animation = REAPPEAR;
			clone.position.set(getSpawnPoint());
			// The REAPPEAR state ends in tick once the clone falls below this height.
			clone.position.z = GameData.currentMap.RESOLUTION_Z - 2;
			moveType = Move.FALL;
			moveDuration = HG.CURRENT_DELAY;
			moveStart = GameData.TIME;
			GameData.currentMap.add(clone);
			if (!shownRespawn)
			{
				GameData.camera = new ChaseCamera(GameData.camera, getSpawnPoint(), respawnCameraDurations);
				shownRespawn = true;
			}
			return;
		}

		// Non-essential items are removed from both the tile and the object list.
		animation = DEAD;
		GameData.currentMap.removeObjectFrom(position, this);
		GameData.currentMap.remove(this);
	}

	/**
	 * Returns whether this {@code PushItem} is for pushing off an edge,
	 * falling, a trap or being eaten.
	 *
	 * @see com.hg.aporkalypse.game.objects.Movable#isLeaving()
	 */
	@Override
	public boolean isLeaving()
	{
		// Any move type other than 0, 7 and 8, or any running animation, counts as leaving.
		return (moveType != Move.NONE && moveType != MOVE_TURN && moveType != MOVE_WAIT)
				|| animation != NONE;
	}
	
	/**
	 * Sets this {@code PushItem} to being eaten.
	 */
	public void eat()
	{
		this.animation = EATEN;
	}
	
	/**
	 * Stops this {@code PushItem} from being eaten.
	 */
	public void uneat()
	{
		this.animation = NONE;
	}

	@Override
	public void tick()
	{
		if (animation == NONE)
		{
			super.tick();
		}
		else if (animation == EATEN)
		{
			// An item being eaten is frozen: it neither moves nor advances its animation until
			// uneat is called.
			return;
		}
		else if (animation == REAPPEAR)
		{
			super.tick();
			if (clone.position.z < GameData.currentMap.RESOLUTION_Z - 2)
			{
				animation = NONE;
			}
		}
		else if (animation != DEAD)
		{
			// Death animations last 500 time units; after that destroy decides between respawn and
			// removal.
			if (GameData.TIME - timeStamp >= 500)
			{
				animation = DEAD;
				destroy();
			}
		}
	}

	/**
	 * Draws this {@code PushItem}.
	 *
	 * @see com.hg.aporkalypse.game.objects.Movable#draw(Graphics, int, int, Position)
	 */
	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		if (animation == NONE)
		{
			super.draw(g, xOffset, yOffset, mapOffset);
			return;
		}
		else if (animation == REAPPEAR)
		{
			return;
		}
		else if (animation == DEAD)
		{
			return;
		}
		else if (animation == EATEN)
		{
			super.draw(g, xOffset, yOffset, mapOffset);
			return;
		}

		// correction of the drawing position
		if (!position.equals(mapOffset))
		{
			// Shifts the drawing origin by whole tiles when the item is drawn from another tile's
			// position.
			xOffset += -(mapOffset.x - position.x) * Map.TILE_WIDTH;
			yOffset += -(mapOffset.y - position.y) * Map.TILE_HEIGHT + (mapOffset.z - position.z) * Map.TILE_DEPTH;
		}
		int elTime = GameData.TIME - timeStamp;
		if (elTime >= 500)
		{
			return;
		}

		int img = 0;
		switch (animation)
		{
			case SPLASH_WATER:
				img = 91;
				break;
			case SPLASH_LAVA:
				img = 90;
				break;
			case SPLAT_CLOUD:
				img = 20;
				// The cloud variant sinks the item by one tile depth over 500 units, e.g. 250
				// elapsed gives half of TILE_DEPTH.
				int yOff = (Map.TILE_DEPTH * elTime) / 500;
				super.draw(g, xOffset, yOffset + yOff, mapOffset);
				int f = (GameData.TIME / 150) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
				Gfx.drawImage(g, xOffset, yOffset + Map.TILE_HEIGHT, img, f, 40);
				return;
			case DUST:
				img = 86;
				break;
		}
		// Maps the 500-unit animation onto the image's frames, e.g. 8 frames at 250 elapsed gives
		// frame 4.
		int fr = (elTime * Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X)) / 500;
		int xPos = xOffset - xSubpixels - Map.TILE_WIDTH / 2;
		int yPos = yOffset - ySubpixels;
		Gfx.drawImage(g, xPos, yPos + zSubpixels, img, fr, Graphics.BOTTOM | Graphics.HCENTER); 
	}

	/**
	 * Returns whether this object is currently storable:
	 * if it is essential or not yet destroyed the boolean
	 * returned is {@code true}.
	 *
	 * @see com.hg.aporkalypse.game.Storable#isStorable()
	 */
	@Override
	public boolean isStorable()
	{
		// Essential items stay storable even mid-animation, since they will respawn.
		return essential || animation == NONE;
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		out.writeByte(animation);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		// Only the animation state is saved; any non-NONE value puts the item back at its spawn
		// point.
		int anim = in.readByte();
		if (anim != NONE)
		{
			position.set(getSpawnPoint());
		}
	}
}
