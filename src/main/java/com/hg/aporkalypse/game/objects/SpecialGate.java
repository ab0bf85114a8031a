package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A special gate that is opened by a matching key item.
 *
 */
public class SpecialGate extends Door
{
	/** special type constant for a heaven gate */
	public static final int HEAVEN = 0;
	/** special type constant for a hell/devil gate */
	public static final int HELL = 1;
	/** the type of this special gate */
	private int type = HEAVEN;
	/** the key item that has been placed into this gate */
	private PushItem myKey = null;
	
	/**
	 * Creates a new {@code SpecialGate}.
	 *
	 * @param pos the {@code SpecialGate}'s position
	 * @param imageId the image to use
	 */
	public SpecialGate(Position pos, int imageId)
	{
		super(pos, imageId);
		if (imageId == 62)
		{
			type = HELL;
		}
		else if (imageId == 66)
		{
			type = HEAVEN;
		}
		
		// resync image with frame
		frame = 0;
	}

	@Override
	public int getPushType(MapObject entree)
	{
		// the gate no longer blocks once its key has been used
		if (closeState == OPEN && animStart == 0)
		{
			return PASSABLE;
		}
		if (entree instanceof Enemy)
		{
			boolean angel = ((Enemy) entree).isAngel();
			// Angels pass heaven gates, other enemies pass hell gates.
			if ((angel && type == HEAVEN) || (!angel && type == HELL))
			{
				return PASSABLE;
			}
			return BLOCKING;
		}
		else if (entree instanceof PushItem)
		{
			int img = ((PushItem) entree).imageId;
			// Only the matching key item may enter the gate tile.
			if ((img == 153 && type == HEAVEN)
				|| (img == 154 && type == HELL))
			{
				return PASSABLE;
			}
			return BLOCKING;
		}
		else if (entree instanceof Placeable)
		{
			return BLOCKING;
		}
		return BLOCKING;
	}
	
	/**
	 * Returns the special type of this {@code SpecialGate}.
	 * The values this method might return are either
	 * {@code SpecialGate.HEAVEN} or {@code SpecialGate.HELL}.
	 * 
	 * @return the special type of this {@code SpecialGate}
	 */
	public int getSpecialType()
	{
		return type;
	}
	
	@Override
	public void tick()
	{
		if (closeState == CLOSED)
		{
			if (imageId != -1)
			{
				frame = (GameData.TIME / 100) % Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
			}
			if (animStart == 0)
			{
				// Objects on a tile are assumed contiguous from the placeable index, so the scan
				// stops at the first object on another tile.
				int pix = GameData.currentMap.getPlaceableIndexFor(position);
				int olen = GameData.currentMap.objects.size();

				// look for a matching key among the objects on this tile
				for (int i = pix; i < olen; i++)
				{
					MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
					if (!mo.getPosition().equals(position))
					{
						return;
					}

					if (mo instanceof PushItem)
					{
						int img = ((PushItem)mo).imageId;
						if ((type == HEAVEN && img == 153)
								|| (type == HELL && img == 154))
						{
							// Starting the animation unmarks the key and sets it to push type 1,
							// so it no longer counts for goals.
							animStart = GameData.TIME;
							myKey = (PushItem)mo;
							myKey.unmark();
							myKey.pushType = BLOCKING;
							SoundHandler.queueSound(position, 13);
						}
					}
				}
			}
			else
			{
				int timeTaken = GameData.TIME - animStart;
				// After 400 units the gate opens and the key is destroyed; before that the image
				// blinks every 100 units.
				if (timeTaken >= 400)
				{
					animStart = 0;
					closeState = OPEN;
					imageId = -1;

					myKey.die();
				}
				else if (timeTaken / 100 % 2 == 0)
				{
					// show no image
					imageId = -1;
				}
				else
				{
					// flash up a bit
					imageId = (type == HELL) ? 62 : 66;
				}
			}
		}
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		out.writeByte(closeState);
		// frame 63 marks a gate whose key has been used
		if (closeState == OPEN)
		{
			// The saved frame encodes the open state; restore hides the image when it reads 63.
			frame = 63;
		}
		else if (closeState == CLOSED)
		{
			frame = 0;
		}
		out.writeByte(frame);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		closeState = in.readByte();
		frame = in.readByte();
		if (frame == 63)
		{
			imageId = -1;
			frame = 0;
		}
	}
}
