package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.MovingObject;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.map.Tickable;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

/**
 * @class Movable
 * A Placeable object that can be pushed
 */
public class Movable extends Placeable implements Tickable, MovingObject {
	// Movement
	public static final int STAND = 0;
	/**
	 * These values index DIRECTION_OPPOSITES and MOVE_MATRIX, so the order must stay STAND, NORTH,
	 * EAST, SOUTH, WEST.
	 */
	public static final int NORTH = 1;
	public static final int EAST  = 2;
	public static final int SOUTH = 3;
	public static final int WEST  = 4;
	
	public static final int[] DIRECTION_OPPOSITES = new int[] {
		0, SOUTH, WEST, NORTH, EAST
	};
	
	/**
	 * Rows are z, y, x offsets per direction: NORTH gives y minus one, EAST gives x plus one.
	 */
	public static final int[][] MOVE_MATRIX = new int[][] {
		{0, 0, 0},
		{0, -1, 0},
		{0, 0, 1},
		{0, 1, 0},
		{0, 0, -1}
	};
	
	public int xSubpixels = 0;
	public int ySubpixels = 0;
	public int zSubpixels = 0;
	protected int moveType = Move.NONE;
	protected int moveTypeLast = Move.NONE;
	protected int moveStart = 0;
	protected int moveDuration = 0;
	protected int moveTimeOffset = 0;
	protected Position moveGoal = new Position(0, 0, 0);
	
	protected Position additionalStuckPos = new Position(0, 0, 0);
	
	protected boolean mayFloat = false;
	
	/**
	 * Whether the collision check at a quarter of the move is performed
	 */
	protected boolean moveDoMidTimeCheck = true;
	protected boolean moveDoneMidTimeCheck = false;

	/**
	 * Random animation offset so objects don't animate in sync
	 */
	private final int frmOffset;
	
	public Movable(int z, int y, int x, int imageId, int pushType) {
		super(z, y, x, imageId, pushType);
		xSubpixels = 0;
		ySubpixels = 0;
		zSubpixels = 0;
		// Create a clone used while moving
		clone = new MovementClone(this);
		// Image 31 gets no animation offset
		final int frmCnt = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
		// The offset spans up to one full animation cycle of 150 time units per frame, e.g. 4
		// frames give 0 to 599.
		frmOffset = (imageId == 31) ? 0 : Util.random(frmCnt * 150);
	}
	
	public Movable(Position position, int imageId) {
		this(position.z, position.y, position.x, imageId, Placeable.BLOCKING);
	}
	
	public Movable(int z, int y, int x, int imageId) {
		this(z, y, x, imageId, Placeable.BLOCKING);
	}
	
	public boolean isMoving() {
		// The current frame delay is added so a move counts as running for one more frame after
		// its duration ends.
		return moveType != Move.NONE && moveStart + moveDuration + HG.CURRENT_DELAY > GameData.TIME;
	}
	
	public boolean isLeaving() {
		return moveType != Move.NONE && moveType != MOVE_TURN && moveType != MOVE_WAIT;
	}

	protected final MovementClone clone;
	public void drawClone(Graphics g, int drawX, int drawY, Position drawTilePos) {
		// The clone is drawn only while it stands on another tile than the object.
		if (!clone.position.equals(position))
			draw(g, drawX, drawY, drawTilePos);
	}
	
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		int frame = 0;
		final int frameCount = Gfx.getImageProperty(imageId, Gfx.IMAGE_PROPERTY_FRAMES_X);
		if (frameCount > 0)
			frame = ((frmOffset + GameData.TIME) / 150) % frameCount;
		
		int drawPosX = drawX - xSubpixels - Map.TILE_WIDTH / 2;
		int drawPosY = drawY - ySubpixels + zSubpixels;
		
		if (!position.equals(drawTilePos)) {
			drawPosX += -(drawTilePos.x - position.x) * Map.TILE_WIDTH;
			drawPosY += -(drawTilePos.y - position.y) * Map.TILE_HEIGHT + (drawTilePos.z - position.z) * Map.TILE_DEPTH;
		}

		int clipX = 0;
		int clipW = 0;
		int clipY = 0;
		int clipH = 0;
		
		// Correct for moving objects (above/below)
		if (moveType != Move.NONE && moveType != MOVE_TURN) {
			// While crossing rows the sprite is drawn on both tiles, and the clip keeps each
			// tile's part from overlapping the other.
			if (clone.position.y == position.y + 1) {
				// Need to clip the sprites
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipW = g.getClipWidth();
				clipH = g.getClipHeight();
				if (drawTilePos.y == position.y)
					g.setClip(clipX, Math.max(drawY, clipY), clipW, clipH);
				else
					g.setClip(clipX, clipY, clipW, Math.min(drawY - Map.TILE_HEIGHT - clipY, clipH));
			}
			else if (clone.position.y == position.y - 1) {
				// Need to clip the sprites
				clipX = g.getClipX();
				clipY = g.getClipY();
				clipW = g.getClipWidth();
				clipH = g.getClipHeight();
				if (drawTilePos.y == clone.position.y)
					g.setClip(clipX, Math.max(drawY - Map.TILE_HEIGHT, clipY), clipW, clipH);
				else
					g.setClip(clipX, clipY, clipW, Math.min(Map.TILE_HEIGHT + drawY - clipY, clipH));
			}
		}
		
		Gfx.drawImage(g, drawPosX, drawPosY, imageId, frame, 33);
		
		// The clip is restored only when it was changed, shown by a nonzero saved width.
		if (clipW > 0)
			g.setClip(clipX, clipY, clipW, clipH);
	}
	
	/**
	 * Checks if the figure is standing on the floor and should fall otherwise
	 */
	public void checkFooting() {
		if (!mayFloat && GameData.currentMap.isPositionValid(position)) {
			int currentInfo = GameData.currentMap.getTileInfo(position);
			boolean falling = false;

			// Floor kind DIRECTION_AIR always drops; kind DIRECTION_SPECIAL drops only when the tile below has floor
			// type CLOUD.
			if ((currentInfo & Map.MASK_DIRECTION) == Map.DIRECTION_AIR)
				falling = true;
			if ((currentInfo & Map.MASK_DIRECTION) == Map.DIRECTION_SPECIAL &&
					(GameData.currentMap.getTileInfo(position.z - 1 , position.y, position.x) & Map.MASK_BASE) == Block.CLOUD)
				falling = true;
			
			if (falling) {
				Position lowPos = new Position(position);
				lowPos.add(-1, 0, 0);
				// Check if the spot underneath us is a hole
				int lowerInfo = GameData.currentMap.getTileInfo(lowPos);
				// Falling onto floor kind DIRECTION_BLOCKED removes the object instead of starting a fall.
				if ((lowerInfo & Map.MASK_DIRECTION) == Map.DIRECTION_BLOCKED) {
					die();
				}
				else {
					boolean standing = false;
					if ((lowerInfo & Map.BIT_OBJECT) != 0) {
						final int idx = GameData.currentMap.getPlaceableIndexFor(lowPos);
						final int olen = GameData.currentMap.objects.size();
						// Objects on one position are contiguous from the index returned, so the
						// scan stops at the first other position.
						for (int i = idx; i < olen; i++) {
							MapObject mo = (MapObject)GameData.currentMap.objects.elementAt(i);
							if (!lowPos.equals(mo.getPosition()))
								break;
							if (mo instanceof MovementClone)
								mo = ((MovementClone)mo).original;
							if (!(mo instanceof Placeable))
								continue;
							final int pushy = ((Placeable)mo).getPushType(this);
							if (pushy == Placeable.PUSHABLE || pushy == Placeable.BLOCKING) {
								standing = true;
								break;
							}
						}
					}
					if (standing)
						return;
					
					// Let ourselves fall
					moveType = Move.FALL;
					// The offset left over from the previous move is subtracted so chained moves
					// keep their timing.
					moveStart = GameData.TIME - moveTimeOffset;
					moveDuration = 200;
					// A fall always goes down by exactly one level over 200 time units.
					moveGoal = new Position(-1, 0, 0);
					clone.position.set(position);
					clone.position.add(moveGoal);
					GameData.currentMap.add(clone);
				}
			}
		}
	}
	
	/**
	 * Die
	 */
	public void die() {
		GameData.currentMap.remove(this);
		GameData.currentMap.remove(clone);
	}
	
	/**
	 * Ticks this figure
	 */
	public void tick() {
		if (moveType != Move.NONE)
			moveTick();
	}

	// ------------------------------------------------------------------------
	// Movement
	// ------------------------------------------------------------------------

	public void moveCancel() {
		if (moveType != Move.NONE) {
			// Interrupted
			moveType = Move.NONE;
			GameData.currentMap.remove(clone);
			xSubpixels = 0;
			ySubpixels = 0;
			zSubpixels = 0;
		}
	}
	
	/**
	 * Ends any current move
	 */
	public void moveFinish() {
		if (moveType == Move.STANDARD || moveType == MOVE_REVERSE || moveType == Move.FALL || moveType == MOVE_PUSHED || moveType == Move.JUMP) {
			// The object is re-registered at the clone's position and the clone leaves the map
			// before the position changes.
			GameData.currentMap.removeObjectFrom(position, this);
			GameData.currentMap.remove(clone);
			position.set(clone.position);
			GameData.currentMap.moveObjectTo(position, this);
		}

		// Play effects
		if ((moveType == Move.FALL && (GameData.currentMap.getTileInfo(position.z - 1 , position.y, position.x) & Map.MASK_BASE) != 0) || moveType == Move.JUMP) {
			if (weight > 0) {
				SpecialFX specialFx = new SpecialFX(position, 96);
				GameData.currentMap.add(specialFx);
				if (Sound.isSoundAvailable(32)) {
					SoundHandler.queueSound(position, 32);
				}
			}
		}

		// Cleaning up
		xSubpixels = 0;
		ySubpixels = 0;
		zSubpixels = 0;
		// Check if the new position is a stair that has to be compensated
		final int lowerTile = GameData.currentMap.getTileInfo(position.z, position.y, position.x) & Map.MASK_DIRECTION;
		// Stair floor kinds raise the object by a third of a tile depth.
		if (lowerTile == Map.DIRECTION_EAST_LOWER ||
				lowerTile == Map.DIRECTION_EAST_RAISE ||
				lowerTile == Map.DIRECTION_NORTH_LOWER ||
				lowerTile == Map.DIRECTION_NORTH_RAISE)
			zSubpixels = Map.TILE_DEPTH / 3;

		this.moveTypeLast = moveType;
		this.moveType = Move.NONE;
	}
	
	public void moveInit(Position change, int duration, boolean forced) {
		// Forced moves skip the mid time check
		moveDoMidTimeCheck = !forced;
		moveStart(change);
		moveGoal.set(change);
		moveStart = GameData.TIME;
		moveDuration = duration;
		// Start moving
		moveType = Move.STANDARD;
	}
	
	public void moveStart(Position change) {
		// Signal other objects that we've moved
		Position newPos = new Position(position);
		newPos.add(change);
		// The map learns of the target tile before the clone is placed there.
		GameData.currentMap.moveObjectTo(newPos, this);
		// Start moving on the map
		this.clone.position.set(this.position);
		this.clone.position.add(change);
		GameData.currentMap.add(this.clone);
		// Reset MTC
		moveDoneMidTimeCheck = !moveDoMidTimeCheck;
	}
	
	/**
	 * Collect this object
	 */
	public void collect(Position p) {
		// Base implementation does nothing
	}

	/**
	 * Mid time check for collisions
	 */
	protected void midTimeCheck() {
		final int idx = GameData.currentMap.getPlaceableIndexFor(clone.position);
		final int olen = GameData.currentMap.objects.size();
		for (int i = idx; i < olen; i++) {
			MapObject mo = (MapObject)GameData.currentMap.objects.elementAt(i);
			MapObject actualOb = mo;
			if (!mo.getPosition().equals(clone.position))
				break;
			if (mo instanceof MovementClone)
				mo = ((MovementClone)mo).original;
			// Our own clone and non-placeable objects never block us.
			if (mo == this || !(mo instanceof Placeable))
				continue;
			final int pushy = ((Placeable)mo).getPushType(this);
			// Only push type BLOCKING blocks here; the rules decide which of two movers gives way.
			if (pushy == Placeable.BLOCKING) {
				// Check for movement
				if (actualOb instanceof MovementClone) {
					// Another Figure/Object is intending to move here and has
					// already passed its check, so we have to cancel
					if (((Movable)mo).moveDoneMidTimeCheck)
						moveCancel();
					// Both Figures are moving, decide which one has to stop
					else if (pushType == Placeable.PUSHABLE || moveType == Move.FALL)
						((Movable)mo).moveCancel();
					else if (((Movable)mo).pushType == Placeable.PUSHABLE || ((Movable)mo).moveType == Move.FALL)
						moveCancel();
					else if (((Movable)mo).moveType != Move.NONE && moveStart <= ((Movable)mo).moveStart)
						((Movable)mo).moveCancel();
					else if (((Movable)mo).moveType == Move.NONE)
						continue;
					else // We started later than the other one
						moveCancel();
				}
				else {
					// Another Figure is standing at the spot where a different
					// Figure has moved to while we expected it to be empty now
					moveCancel();
				}
			}
		}
		// The check runs once per move, even after a cancel.
		moveDoneMidTimeCheck = true;
	}
	
	/**
	 * Values 1, 3 and 4 match Move.STANDARD, JUMP and FALL, so both sets of constants are compared
	 * against moveType.
	 */
	protected static final int MOVE_NONE = 0;
	protected static final int MOVE_STANDARD = 1;
	protected static final int MOVE_REVERSE = 2;
	protected static final int MOVE_JUMP = 3;
	protected static final int MOVE_FALL = 4;
	protected static final int MOVE_SLIDE = 5;
	protected static final int MOVE_OTHER = 6;
	protected static final int MOVE_TURN = 7;
	protected static final int MOVE_WAIT = 8;
	protected static final int MOVE_PUSHED = 9;
	protected static final int MOVE_PREPARE = 10;

	public boolean moveHasCommited() {
		// A move is committed once a quarter of its duration has passed, the same point as the mid
		// time check.
		return GameData.TIME - moveStart > moveDuration / 4;
	}
	
	public void moveTick() {
		int timePassed = GameData.TIME - moveStart;
		if (!moveDoneMidTimeCheck && timePassed >= moveDuration / 4) {
			// Check moves of other dudes
			midTimeCheck();
			// Now double-check if we can move
			if (moveType == Move.NONE)
				return;
		}
		if (timePassed >= moveDuration) {
			GameData.currentMap.tagForMove(this);
			// Collect items
			if (moveType != MOVE_WAIT && moveType != MOVE_TURN)
				collect(clone.position);
			// Overshoot past the duration is kept so the next move can start that far in the past.
			moveTimeOffset = timePassed - moveDuration;
		}
		switch (moveType) {
			case Move.STANDARD:
			case MOVE_REVERSE:
			case MOVE_PUSHED:
				// Correct for subpixels if going another direction
				if (moveGoal.x != 0)
					xSubpixels = -moveGoal.x * Map.TILE_WIDTH * timePassed / moveDuration;
				if (moveGoal.y != 0)
					ySubpixels = -moveGoal.y * Map.TILE_HEIGHT * timePassed / moveDuration;
				
				int goalZ = -moveGoal.z * Map.TILE_DEPTH;
				int baseZOff = 0;
				int lowerTile = GameData.currentMap.getTileInfo(position.z, position.y,
						position.x) & Map.MASK_DIRECTION;
				int cloneLowerTile = GameData.currentMap.getTileInfo(clone.position.z, clone.position.y,
						// Check the tile under the end of our move
						clone.position.x) & Map.MASK_DIRECTION;
				if (lowerTile == Map.DIRECTION_EAST_LOWER || lowerTile == Map.DIRECTION_EAST_RAISE ||	lowerTile == Map.DIRECTION_NORTH_LOWER ||	lowerTile == Map.DIRECTION_NORTH_RAISE)
					baseZOff = Map.TILE_DEPTH / 3;
				if (cloneLowerTile == Map.DIRECTION_EAST_LOWER || cloneLowerTile == Map.DIRECTION_EAST_RAISE ||	cloneLowerTile == Map.DIRECTION_NORTH_LOWER ||	cloneLowerTile == Map.DIRECTION_NORTH_RAISE)
					goalZ += Map.TILE_DEPTH / 3;
				// Height blends linearly from the start tile's stair offset to the goal's, e.g. 0
				// to a third of a tile depth.
				zSubpixels = (goalZ - baseZOff) * timePassed / moveDuration + baseZOff;
				break;
			case Move.JUMP:
				if (moveGoal.x != 0)
					xSubpixels = -moveGoal.x * Map.TILE_WIDTH * timePassed / moveDuration;
				if (moveGoal.y != 0)
					ySubpixels = -moveGoal.y * Map.TILE_HEIGHT * timePassed / moveDuration;
				if (moveGoal.z < 0) {
					// The first half lifts the object by 2 * SCALE; the second half moves it
					// toward the drop target.
					if (timePassed < moveDuration / 2)
						zSubpixels = Config.SCALE * -16 / 8 * timePassed / (moveDuration / 2);
					else
						zSubpixels = -moveGoal.z * Map.TILE_DEPTH * (timePassed - moveDuration / 2) / (moveDuration / 2);
				}
				else if (moveGoal.z > 0) {
					// Not expected to occur
				}
				break;
			case Move.FALL:
				zSubpixels = -moveGoal.z * Map.TILE_DEPTH * timePassed / moveDuration;
				break;
		}
	}

	// ------------------------------------------------------------------------
	// Events
	// ------------------------------------------------------------------------

	/**
	 * Implement this for custom move beginning handling
	 */
	public void onMoveBegin(Move move) {
		// No default implementation
	}

	/**
	 * Implement this for custom move ending handling
	 */
	public void onMoveEnd(Move move) {
		// No default implementation
	}

	/**
	 * Implement this for custom move canceling handling
	 */
	public void onMoveCancel(Move move) {
		// No default implementation
	}

	// ------------------------------------------------------------------------
	// MapObject interface
	// ------------------------------------------------------------------------

	public int getTileOrder() {
		// Objects with push type 0 sort below, all others above.
		return pushType == 0 ? MapObject.TO_LOW : MapObject.TO_HIGH;
	}

}
