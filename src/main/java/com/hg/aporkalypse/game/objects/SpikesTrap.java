package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Class which represents spike traps in levels.
 * They alternately pop in and out while active; toggling
 * switches them off and on.
 *
 */
public class SpikesTrap extends Placeable implements Tickable, Toggleable
{
	/** the variable remembering the current {@code SpikesTrap}'s animation state */
	private int spikeState = OUT;
	/** the constant defining the animation state out (spikes are popped out) */
	private static final int OUT = 0;
	/** the constant defining the animation state anim (spikes are in their animation state) */
	private static final int ANIM = 1;
	/** the constant defining the animation state in (spikes are popped in) */
	private static final int IN = 2;
	/** the variable stating whether the {@code SpikesTrap} is active or not */
	private boolean active = true;
	/** the starttime */
	private int startTime = 0;
	
	/**
	 * Creates a new {@link SpikesTrap}.
	 * 
	 * @param zLvl the z value of the {@link SpikesTrap}
	 * @param y the y value of the {@link SpikesTrap}
	 * @param x the x value of the {@link SpikesTrap}
	 * @param id the image id of the {@link SpikesTrap}
	 */
	public SpikesTrap(int zLvl, int y, int x, int id)
	{
		super(zLvl, y, x, id);
		pushType = PASSABLE;
		// sync startTime
		startTime = GameData.TIME;
	}

	/**
	 * Determines the push type depending on the spike state.
	 * Deathpigs in ghost state pass through.
	 */
	@Override
	public int getPushType(MapObject mo)
	{
		// Ghost death pigs always pass; others are blocked only while spikes are out.
		return (mo instanceof DeathPig && ((DeathPig)mo).isGhost()) ? PASSABLE
				: (spikeState != OUT) ? PASSABLE : BLOCKING;
	}

	@Override
	public void toggle()
	{
		// Resetting the start time restarts the cycle on reactivation and times the retract delay
		// on deactivation.
		active = !active;
		// remember the switch
		startTime = GameData.TIME;
	}

	@Override
	public void tick()
	{
		if (active)
		{
			int timeTaken = GameData.TIME - startTime;
			// The cycle is 3.5 seconds of 100-unit steps: steps 0 and 10 animate, 1 to 9 out, 11
			// to 34 in.
			int val = (timeTaken / 100) % 35;
			if (val == 0 || val == 10)
			{
				spikeState = ANIM;
			}
			else if (val < 10)
			{
				spikeState = OUT;
			}
			else
			{
				spikeState = IN;
			}
		}
		else
		{
			// When switched off, spikes pass through ANIM and are fully in 100 units after the
			// toggle.
			if (spikeState == OUT)
			{
				spikeState = ANIM;
			}
			else
			{
				if (GameData.TIME - startTime >= 100)
				{
					spikeState = IN;
				}
			}
		}
		// check for movable to kill
		if (spikeState == OUT)
		{
			Movable figure = GameData.currentMap.getMovableAt(position);
			if (figure != null)
			{
				if (!(figure instanceof DeathPig) || !((DeathPig)figure).isGhost())
				{
					figure.die();
				}
			}
		}
	}

	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		// The spike state doubles as the image frame.
		Gfx.drawImage(g, xOffset - Map.TILE_WIDTH / 2, yOffset, imageId, spikeState, Graphics.BOTTOM | Graphics.HCENTER);
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		out.writeBoolean(active);
		// An inactive trap is always saved as retracted.
		if (!active)
		{
			spikeState = IN;
		}
		out.writeByte(spikeState);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		active = in.readBoolean();
		spikeState = in.readByte();
	}

}
