package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player with the companion pig
 * wearing a gun.
 *
 */
public class WarPig extends MovingFigure
{
	/** the constant for not shooting*/
	private static final int NONE = 0;
	/** the constant for a shooting animation*/
	private static final int FIRING = 1;
	/** the constant for reloading timeout*/
	private static final int RELOAD = 2;

	/** the current shooting state*/
	private int shootState = NONE;
	/** the shooting time*/
	private int shootTime = 0;

	/** the image ids in all directions the wearing pig has*/
	private final static int[] dirImages;
	static
	{
		// Indexed by move direction; index 4 is also used for direction 2, which is drawn
		// mirrored.
		dirImages = new int[] { 205, 211, 208, 202, 205 };
	}
	
	/**
	 * Creates a new {@link WarPig}.
	 * 
	 * @param z the z position of the new {@link WarPig}
	 * @param y the y position of the new {@link WarPig}
	 * @param x the x position of the new {@link WarPig}
	 */
	public WarPig(int z, int y, int x)
	{
		super(z, y, x, 202);
		slowTurn = true;
	}

	@Override
	public void die()
	{
		Game.onLoseLevel(position, 77, this);
	}

	@Override
	public void onBlock(MapObject blocked)
	{
		if (blocked instanceof Enemy && !((Enemy)blocked).isControllable())
		{
			Game.onHurtPig(this);
			return;
		}
	}
	
	@Override
	public void onAction()
	{
		// Shooting needs control, a standing pig and no shot already in progress.
		if (controlAllowance && moveType == Move.NONE && shootState == NONE)
		{
			if (Sound.isSoundAvailable(26))
			{
				SoundHandler.queueSound(position, 26);
			}
			Device.vibrate(200);
			shootState = FIRING;
			// The bullet leaves 200 units after the button press.
			shootTime = GameData.TIME + 200;
		}
	}

	@Override
	public void tick()
	{
		if (shootState == NONE)
		{
			super.tick();
		}
		else if (shootState == RELOAD)
		{
			if (shootTime < GameData.TIME)
			{
				shootState = NONE;
			}
		}
		else if (GameData.TIME > shootTime)
		{
			BulletWeapon bullet = new BulletWeapon(position.z, position.y, position.x, moveDirection, BulletWeapon.SOURCE_WARPIG, this);
			GameData.currentMap.add(bullet);
			// reload for 300 ticks
			shootState = RELOAD;
			// The pig is locked out of moving and shooting for 300 units after the bullet spawns.
			shootTime = GameData.TIME + 300;
		}
	}
	
	/**
	 * Handles the shooting animation.
	 * 
	 * @param g the graphics object 
	 * @param xOffset the x position
	 * @param yOffset the y position
	 */
	private void drawAnimation(Graphics g, int xOffset, int yOffset)
	{
		int img = dirImages[moveDirection] + 2;
		if (moveDirection == EAST)
		{
			img = dirImages[WEST] + 2;
		}
		int imgFrame = 0;
		int timePassed = 0;
		if (shootState == FIRING)
		{
			// Both phases are measured on one 500-unit timeline: firing covers 0 to 200, reload
			// 200 to 500, and the animation stops at 400.
			timePassed = 200 - (shootTime - GameData.TIME);
		}
		else
		{
			timePassed = 500 - (shootTime - GameData.TIME);
		}
		if (timePassed < 400)
		{
			int frames = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
			imgFrame = (timePassed * frames) / 400;
		}
		else
		{
			img = dirImages[moveDirection];
			if (moveDirection == EAST)
			{
				img = dirImages[WEST];
			}
		}
		int destX = xOffset - Map.TILE_WIDTH/2 - xSubpixels;
		int destY = yOffset - ySubpixels + zSubpixels;
		drawShadow(g, destX, destY);
		// direction 2 uses the mirrored image
		if (moveDirection == EAST)
		{
			imgFrame = Gfx.createFrameId(imgFrame, 0, 2);
		}		
		Gfx.drawImage(g, destX, destY, img, imgFrame, Graphics.BOTTOM | Graphics.HCENTER);
	}

	@Override
	public void draw(Graphics g, int xOffset, int yOffset, Position mapOffset)
	{
		if (isFlashing)
		{
			// While hurt, the pig is hidden in alternating 200-unit windows until the hurt timer
			// runs out.
			if (GameData.TIME > GameData.hurtTimer)
			{
				isFlashing = false;
			}
			else if (((GameData.hurtTimer - GameData.TIME) / 200) % 2 == 0)
			{
				return;
			}
		}
		//correction of the drawing position
		if (!position.equals(mapOffset))
		{
			xOffset += -(mapOffset.x - position.x) * Map.TILE_WIDTH;
			yOffset += -(mapOffset.y - position.y) * Map.TILE_HEIGHT + (mapOffset.z - position.z)
					* Map.TILE_DEPTH;
		}
		clipX = 0;
		clipW = 0;
		clipY = 0;
		clipH = 0;
		if (moveType != Move.NONE && moveType != MOVE_TURN
				&& moveType != MOVE_WAIT)
		{
			generateDrawClip(g, mapOffset, xOffset, yOffset);
		}

		if (shootState != NONE)
		{
			// draw shooting animation instead of normal figure
			drawAnimation(g, xOffset, yOffset);
			if (clipW > 0)
			{
				g.setClip(clipX, clipY, clipW, clipH);
			}
			return;
		}
		
		int img = dirImages[moveDirection];
		if (moveDirection == EAST)
		{
			img = dirImages[WEST];
		}
		int imgFrame = 0;
		// animation played backwards while the special move condition lasts
		if (moveSpecialCondition == CONDITION_SLIDE
				&& GameData.TIME - moveStart < moveDuration + HG.CURRENT_DELAY)
		{
			img += 1;
			int frames = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
			imgFrame = frames - (GameData.TIME / 100) % frames - 1;
		}
		else if (moveType != Move.NONE)
		{
			if (moveType != MOVE_PUSHED)
			{
				img += 1;
				int frames = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
				imgFrame = (GameData.TIME / 100) % frames;
			}
		}
		else
		{
			imgFrame = (GameData.TIME / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
		}
		int elevation = 0;
		// raise the figure for move type 7
		if (moveType == MOVE_TURN)
		{
			// Lifts the figure by two scaled pixels, e.g. 4 pixels at scale 2.
			elevation -= (Config.SCALE * 16) / 8;
		}

		int destX = xOffset - Map.TILE_WIDTH/2 - xSubpixels;
		int destY = yOffset - ySubpixels + zSubpixels;
		drawShadow(g, destX, destY);
		if (moveDirection == EAST)
		{
			imgFrame = Gfx.createFrameId(imgFrame, 0, 2);
		}		
		Gfx.drawImage(g, destX, destY + elevation, img, imgFrame, Graphics.BOTTOM | Graphics.HCENTER);
		if (clipW > 0)
		{
			g.setClip(clipX, clipY, clipW, clipH);
		}
		drawSpotlight(g, xOffset, yOffset);
	}

	@Override
	public void store(DataOutputStream out) throws IOException
	{
		super.store(out);
	}

	@Override
	public void restore(DataInputStream in) throws IOException
	{
		super.restore(in);
	}

	@Override
	public boolean canInteractWith(MapObject mo)
	{
		boolean checkPosition = false;

		if (mo instanceof Target)
		{
			checkPosition = true;
		}

		if (mo instanceof Enemy &&
			!((Enemy) mo).isDead() &&
			!((Enemy) mo).isControllable())
		{
			checkPosition = true;
		}

		// the target has to lie within the cone in front of the pig
		if (checkPosition && mo instanceof Placeable)
		{
			Position targetPos = ((Placeable) mo).position;
			int diffY = targetPos.y - position.y;
			int diffX = targetPos.x - position.x;
			switch (moveDirection)
			{
				case NORTH:
					return (Math.abs(diffX) < -diffY);
				case EAST:
					return (Math.abs(diffY) < diffX);
				case SOUTH:
					return (Math.abs(diffX) < diffY);
				case WEST:
					return (Math.abs(diffY) < -diffX);
			}
		}
		return false;
	}
}
