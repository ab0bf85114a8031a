package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

/**
 * Object for a short-lived special effect that removes
 * itself from the map once its duration is over.
 *
 */
public class SpecialFX implements MapObject, Tickable
{
	/** position */
	private final Position position;
	/** image id */
	private int imageId;
	/** duration of effect */
	private final int duration;
	/** frame */
	private int frame = 0;
	/** time of spawning */
	private final int spawnTime = GameData.TIME;
	/** tile order */
	private final int tileOrder;

	public SpecialFX(Position pos, int imageId, int duration, int zOrder)
	{
		position = new Position(pos);
		this.imageId = imageId;
		this.duration = duration;
		tileOrder = zOrder;
	}

	public SpecialFX(Position pos, int imageId)
	{
		// Default effect lasts 400 time units in tile order 0.
		this(pos, imageId, 400, TO_BACKGROUND);
	}

	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		// effects in tile order 4 rise over their lifetime
		if (tileOrder == TO_FOREGROUND)
		{
			int time = GameData.TIME - spawnTime;
			yOffset -= Map.TILE_HEIGHT * time / duration;
		}
		
		Gfx.drawImage(g, xOffset - Map.TILE_WIDTH / 2, yOffset - Map.TILE_HEIGHT / 2, imageId, frame,
				Graphics.VCENTER | Graphics.HCENTER);
	}

	@Override
	public boolean drawAt(Position pos)
	{
		return position.equals(pos);
	}

	@Override
	public Position getPosition()
	{
		return position;
	}

	@Override
	public int getTileOrder()
	{
		return tileOrder;
	}

	@Override
	public void tick()
	{
		int timePassed = GameData.TIME - spawnTime;
		if (timePassed < this.duration)
		{
			int frames = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
			// Frame runs from 0 up to frames-1 over the duration; the effect removes itself once
			// the duration is reached.
			frame = timePassed * frames / this.duration;

			// switch to the second image after half the duration
			if (imageId == 155 && timePassed > this.duration / 2)
			{
				imageId = 85;
			}
		}
		else
		{
			GameData.currentMap.remove(this);
		}
	}
}
