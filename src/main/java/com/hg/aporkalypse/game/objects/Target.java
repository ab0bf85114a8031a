package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A target can be hit through a bullet weapon.
 *
 */
public class Target extends Placeable
{
	/** the frame */
	protected int frame = 0;
	
	/**
	 * Creates a new {@link Target}.
	 * 
	 * @param pos the position of the {@link Target}
	 * @param id the image id
	 */
	public Target(Position pos, int id)
	{
		super(pos.z, pos.y, pos.x, id);
	}
	
	/**
	 * Marks this {@link Target} as hit.
	 * 
	 * @param bullet the {@link BulletWeapon} that hit
	 */
	public void hit(BulletWeapon bullet)
	{
		// The bullet is not used; any hit sets frame 1, which doubles as the hit flag and the
		// drawn image.
		frame = 1;
	}
	
	/**
	 * Returns whether this {@link Target} was hit
	 * or not.
	 * 
	 * @return {@code true} if {@link #hit(BulletWeapon)} was called
	 */
	public boolean isHit()
	{
		// Frame 1 is the only hit state; it survives saving through store and restore.
		return (frame == 1);
	}

	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		Gfx.drawImage(g, xOffset - Map.TILE_WIDTH / 2, yOffset, imageId, frame,
				Graphics.BOTTOM | Graphics.HCENTER);
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		out.writeByte(frame);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		frame = in.readByte();
	}
}
