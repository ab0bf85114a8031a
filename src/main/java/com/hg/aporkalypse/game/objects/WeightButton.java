package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A button that can be pressed by a {@link MapObject}.
 *
 */
public class WeightButton extends Placeable
{
	/** the current frame number */
	protected int frame = 0;

	/**
	 * Creates a new {@code WeightButton}.
	 *
	 * @param pos the {@code WeightButton}'s position
	 * @param imageId the image id of the {@code WeightButton}
	 */
	public WeightButton(Position pos, int imageId)
	{
		super(pos.z, pos.y, pos.x, imageId);
		// Zero weight and push type 0 let objects move onto the button.
		weight = 0;
		pushType = PASSABLE;
	}

	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		Gfx.drawImage(g, xOffset - Map.TILE_WIDTH / 2, yOffset, imageId, frame,
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	/**
	 * Returns if the button is pressed.
	 * 
	 * @return {@code true} if pressed
	 */
	public boolean getPressed()
	{
		// Frame 1 means pressed; the frame also picks the drawn image and is what gets saved.
		return (frame == 1);
	}

	/**
	 * Sets if the button is pressed.
	 * 
	 * @param isPressed if the button is pressed
	 */
	public void setPressed(boolean isPressed)
	{
		if (isPressed)
		{
			frame = 1;
		}
		else
		{
			frame = 0;
		}
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		out.writeByte(frame);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		// Restores the pressed state directly from the saved frame.
		frame = in.readByte();
	}
}
