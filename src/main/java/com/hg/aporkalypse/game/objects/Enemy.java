package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Pig mobster.
 */
public class Enemy extends MovingFigure {

    private static final int ANGEL = 0x0;
    private static final int ANGEL_BOW = 0x1;
    private static final int DEVIL = 0x2;
    private static final int DEVIL_TRIDENT = 0x3;

    /** Regular enemy states - (used by {@link #state}). Walking along the waypoints. */
    private static final int NORMAL = 0x0;

    /** Regular enemy states - (used by {@link #state}). Standard moving enemy. */
    private static final int LOST = 0x1;
    
    /** Regular enemy states - (used by {@link #state}). Stopped walking for now and waiting for further direction. */
    private static final int STUCK = 0x2;

    private static final int DEAD = 0x3;

    /** Regular enemy states - (used by {@link #state}). Under control */
    private static final int CONTROLLED = 0x4;
    
    /** Regular enemy states - (used by {@link #state}). Under control while on a waypoint path. */
    private static final int CONTROLLABLE = 0x5;


    /** Animation states - none. */
    private static final int ANIM_NONE = 0x0;
    
    /** Animation states - (animation). Dying animation. */
    private static final int ANIM_DYING = 0x1;
    
    /** Animation states - (animation). Extended dying animation. */
    private static final int ANIM_DYING_EXTENDED = 0x2;
    
    /** Animation states - (animation). Attack animation. */
    private static final int ANIM_ATTACKING = 0x3;
    
    /** Animation states - (animation). Waiting for the fired weapon. */
    private static final int ANIM_ATTACK_WAIT = 0x4;

    /** Image list for attack animation. */
    private static final int[][] imageListAttack = new int[][] {
        {
            250,
            252,
            251,
            253,
            250
        },
        {
            266,
            268,
            267,
            269,
            266
        }
    };

    /** Image list for standard states. */
    private static final int[][] imageList = new int[][] {
        {
            238,
            244,
            241,
            247,
            238
        },
        {
            254,
            260,
            257,
            263,
            254
        }
    };

    /** Relative X and Y offsets of the hand image per type, indexed by direction * 2. */
    private static final int[][] offsets = new int[][] {
        new int[10],
        new int[10],
        new int[10],
        new int[10],
    };

    private static final int FLIGHT_OFFSET = 8;

    /** The maximum line of trajectory used to spot targets within the range of 3 fields. */
    private static final int SIGHT_RANGE = 3;

    /** The type of the enemy. */
    private int type;

    /** PestStink instance to control me */
    private PestStink controller;

    /**
     * Current non-movement animation.
     */
    private int animation;

    /**
     * Start of the current animation.
     */
    private int animationStart;

    private boolean armed;

    private BulletWeapon weapon;

    /** Waypoint list - this enemy follows. */
    private final Vector waypoints;
    
    /** Current index in {@link #waypoints} */
    private int waypointCurrent;

    /**
     * Current moving state.
     */
    private int state;

    /**
     * Frame that is currently drawn.
     */
    private int lastFrame;

    /**
     * Time of last frame change.
     */
    private int lastFrameChange;

    /**
     * Time to leave the current waypoint.
     */
    private int waypointLeaveTime;

    /**
     * Time to leave the current point.
     */
    private int pointTime;

    /**
     * Target to shoot at.
     */
    private MovingFigure target;

    /**
     * Direction towards the current target.
     */
    private int targetAim;

    /**
     * Whether the weapon has been added to the map.
     */
    private boolean weaponSpawned;

    /**
     * Creates a new enemy.
     * <p>Its type follows from the map block type.</p>
     */
    public Enemy(int layer, int y, int x, int type, int startDirection) {
        super(layer, y, x, 254);

		this.animation = ANIM_NONE;
		this.animationStart = 0;
		this.waypoints = new Vector();
		this.waypointCurrent = 0;
		this.state = NORMAL;
		this.lastFrame = 0;
		this.lastFrameChange = 0;
		this.waypointLeaveTime = 0;
		this.pointTime = 0;
		this.target = null;
		this.targetAim = 0;
		this.weaponSpawned = false;
		
		controller = null;

        this.type = ANGEL;
        armed = false;
        weapon = null;

        // enemies cannot be collected
        mayCollect = false;

        switch (type) {
        case Block.ENEMY_GOOD:
        	this.type = ANGEL;
            this.armed = false;
            break;
        case Block.ENEMY_EVIL:
        	this.type = DEVIL;
            this.armed = false;
            break;
        case Block.ENEMY_GOOD_WEAPON:
        	this.type = ANGEL_BOW;
            this.armed = true;
            break;
        case Block.ENEMY_EVIL_WEAPON:
        	this.type = DEVIL_TRIDENT;
            this.armed = true;
            break;
        default:
            break;
        }

        addWaypoint(layer, y, x);

        // addWaypoint sets the state to NORMAL. Setting LOST afterwards makes a newly created
        // enemy wander until a second waypoint is added.
        this.state = LOST;
        this.slowTurn = false;

        // A startDirection of 0 means the enemy picks its own direction. On level 25 the plain
        // DEVIL faces NORTH and every other type faces SOUTH. On all other levels the direction is random,
        // from 1 to 4.
        if (startDirection != 0) {
        	moveDirection = startDirection;
        } else {
        	if (GameData.level == 25) {
        		moveDirection = (this.type == DEVIL) ? NORTH : SOUTH;
        	} else {
        		moveDirection = Util.random(4) + 1;
        	}
        }
    }

    /** @return whether this is an angel */
    public boolean isAngel() {
        return type == ANGEL || type == ANGEL_BOW;
    }

    /** @return whether this is a devil */
    public boolean isDevil() {
        return type == DEVIL || type == DEVIL_TRIDENT;
	}

	/**
	 * @see com.hg.aporkalypse.game.objects.Placeable#getPushType(com.hg.aporkalypse.game.objects.MapObject)
	 */
	public int getPushType(MapObject entree) {
		/* Dead enemies don't block. */
		return (state == DEAD) ? Placeable.PASSABLE : super.getPushType(entree);
	}

    /**
     * Adds a waypoint.
     * <p>The state is thereby set to walking a predefined path.</p> 
     */
    public void addWaypoint(int layer, int y, int x) {
        addWaypoint(new Position(layer, y, x));
    }

    /**
     * Adds a waypoint.
     */
    public void addWaypoint(Position waypointPos) {
        waypoints.addElement(waypointPos);
        state = NORMAL;
    }

    private void drawAnimation(Graphics g, int x, int y, Position drawTilePos) {
        final int timePassed = GameData.TIME - animationStart;
        int frame, baseDrawX, baseDrawY;

        switch (animation) {
            case ANIM_ATTACKING:
            	/* Short animation before the actual attack of the enemy. */
                if (!isDead()) {
	                if (timePassed >= 400) {
	                    animation = ANIM_ATTACK_WAIT;
	                    animationStart = GameData.TIME;
	
	                    // Once the attack ends, the enemy turns to face the direction it fired in.
	                    // After that it falls through into ANIM_ATTACK_WAIT and draws the normal
	                    // pig.
	                    if (targetAim != 0) {
	                        moveDirection = targetAim;
	                    }
	
	                    if (!weaponSpawned) {
	                        spawnWeapon();
	                    }

	                    // fall through to normal animation
	                } else {
	                    // Attack images are chosen by type / 2, so ANGEL and ANGEL_BOW use row 0
	                    // and DEVIL and DEVIL_TRIDENT use row 1. Direction EAST reuses the image at
	                    // index WEST and is mirrored further down.
	                    int img = imageListAttack[type / 2][targetAim];
	                    if (targetAim == EAST) {
                            img = imageListAttack[type / 2][WEST];
	                    }
	                    // The frame grows with the time elapsed over the 400 ms attack. For
	                    // example, a 5-frame image at 200 ms gives 5 * 200 / 400 = 2.
	                    frame = Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X) * timePassed / 400;
	
	                    if (!weaponSpawned) {
	                        // The projectile enters the map partway through the swing: from frame
	                        // 2 for the bow and from frame 1 for the trident. Later frames do not
	                        // add it a second time because weaponSpawned is set.
	                        if (((type == ANGEL_BOW) && frame >= 2)
	                            || ((type == DEVIL_TRIDENT) && (frame >= 1))
	                        ) {
	                            spawnWeapon();
	                        }
	                    }
	
	                    baseDrawX = x - xSubpixels - Map.TILE_WIDTH / 2;
	                    baseDrawY = y - ySubpixels + zSubpixels;
	                    drawShadow(g, baseDrawX, baseDrawY);

	                    if (targetAim == EAST) {
                            // mirrored
	                        frame = Gfx.createFrameId(frame, 0, 2);
	                    }
	
	                    Gfx.drawImage(g,
	                                  baseDrawX, baseDrawY,
	                                  img,
	                                  frame,
	                                  33);
	                    break;
	                }
                } else {
                    return;
                }
                
            // Stays in this state until the fired weapon is gone. tick clears weapon once it is no
            // longer active, and only then does the animation return to ANIM_NONE.
            case ANIM_ATTACK_WAIT:
                if ((weapon == null) && !isDead()) {
                    animation = ANIM_NONE;
                }
                drawPig(g, x, y, 0);
                return; 

            case ANIM_DYING_EXTENDED:
                if (timePassed >= 2000) {
                    disappear();
                    return;
                } else {
                    frame = (timePassed / 100) % Gfx.getImageProperty(181, Gfx.IMAGE_PROPERTY_FRAMES_X);
                    baseDrawX = x - xSubpixels - Map.TILE_WIDTH / 2;
                    baseDrawY = y - ySubpixels + zSubpixels;
                    // The dying sprite rises half a tile over the first 500 ms and keeps rising
                    // after that, until it is removed at 2000 ms.
                    baseDrawY -= (Map.TILE_HEIGHT / 2 * timePassed) / 500;

                    Gfx.drawImage(g,
                                  baseDrawX, baseDrawY,
                                  181,
                                  frame,
                                  33);
                    // For the first 500 ms this falls through into ANIM_DYING so the body fades at
                    // the same time. After 500 ms only the rising sprite is drawn.
                    if (timePassed >= 500) {
                        return;
                    }
                    // simultaneously let the body disappear: fall through to ANIM_DYING
                }
            case ANIM_DYING:
                if (timePassed >= 500) {
                    disappear();
                    return;
                } else {
                    // The frame scales with elapsed time over 500 ms. The pig body underneath is
                    // drawn only while the frame is below 3.
                    frame = (timePassed * Gfx.getImageProperty(86, Gfx.IMAGE_PROPERTY_FRAMES_X)) / 500;
                    if (frame < 3) {
                        drawPig(g, x, y, lastFrame);
                    }
                    baseDrawX = x - xSubpixels - Map.TILE_WIDTH / 2;
                    baseDrawY = y - ySubpixels + zSubpixels;

                    Gfx.drawImage(g,
                                  baseDrawX, baseDrawY,
                                  86, frame,
                                  33);
                    return;
                }
        }
        
    }

	/**
	 * @return true if state is dead.
	 */
	public boolean isDead() {
		return state == DEAD;
	}

	public void draw(Graphics g, int x, int y, Position drawTilePos) {

		if (controller != null) {
			controller.draw(g, x, y, drawTilePos);
		}

		if (!position.equals(drawTilePos)) {
			// Moves the screen position from the tile being drawn to the enemy's own tile. With
			// TILE_WIDTH 16 and drawTilePos.x one more than position.x, x moves 16 pixels to the
			// left.
			x += -(drawTilePos.x - position.x) * Map.TILE_WIDTH;
			y += -(drawTilePos.y - position.y) * Map.TILE_HEIGHT + (drawTilePos.z - position.z) * Map.TILE_DEPTH;
		}

		// Resets the clip first so that a clip from an earlier draw is never reapplied. Only a
		// moving enemy (moveType other than Move.NONE, MOVE_TURN or MOVE_WAIT) builds a new clip.
		clipX = clipW = clipY = clipH = 0;

		if ((moveType != Move.NONE) && (moveType != MOVE_TURN) && (moveType != MOVE_WAIT)) {
			generateDrawClip(g, drawTilePos, x, y);
		}

		if (animation != ANIM_NONE) {
			drawAnimation(g, x, y, drawTilePos);
			if (clipW > 0) {
				g.setClip(clipX, clipY, clipW, clipH);
			}
		} else {
			int frame = lastFrame;

			/* frame change for moving */
			if (GameData.TIME - lastFrameChange > 100) {
				if (moveType == Move.NONE) {
					// When standing still, the frames step back toward 0. When moving, they cycle
					// through 1, 2, 3 and 4. Either way the frame changes at most once every 100
					// ms.
					frame = (lastFrame == 0 || lastFrame == 1) ? 0 : ((lastFrame == 2) ? 1 : 2);
				} else {
					frame = (lastFrame == 2 || lastFrame == 4) ? 3 : ((lastFrame == 3) ? 4 : ((lastFrame == 0) ? 1 : 2));
				}
				lastFrame = frame;
				lastFrameChange = GameData.TIME;
			}
			drawPig(g, x, y, frame);

			if (clipW > 0) {
				g.setClip(clipX, clipY, clipW, clipH);
			}
		}

	}

	/**
	 * Draw the pig.
	 */
	private void drawPig(Graphics g, int x, int y, int frame) {
		final int additionalYOffset;

		switch (frame) {
		case 1:
			additionalYOffset = 2;
			break;
		case 2:
			additionalYOffset = 5;
			break;
		case 3:
		case 4:
			additionalYOffset = 8;
			break;
		default:
			additionalYOffset = 0;
			break;
		}

		int image;
		// The row is picked by type / 2, as in the attack animation. Direction EAST has no image of
		// its own and uses index WEST, drawn mirrored.
		image = imageList[type / 2][moveDirection];

		if (moveDirection == EAST) {
			image = imageList[type / 2][WEST];
			frame = Gfx.createFrameId(frame, 0, 2);
		}

		/* determine pitchfork or bow. */
		int imageHand = image + 1;
		if (armed) {
			imageHand += 1;
		}

		// offsets is indexed by the full type (0 to 3) and holds an X and Y pair per direction.
		// That means moveDirection * 2 + 1 must stay below 10.
		final int handXOffset = offsets[type][moveDirection * 2];
		final int handYOffset = offsets[type][moveDirection * 2 + 1];

		int baseDrawX = x - xSubpixels - Map.TILE_WIDTH / 2;
		int baseDrawY = y - ySubpixels + zSubpixels - additionalYOffset;

		drawShadow(g, baseDrawX, baseDrawY);

		/*
		 * draw hand/pitch fork first for moving upwards, draw after enemy
		 * itself for other directions.
		 */
		if (moveDirection == NORTH) {
			Gfx.drawImage(g,
						  baseDrawX + handXOffset, baseDrawY + handYOffset,
						  imageHand,
						  frame,
						  33);
			Gfx.drawImage(g,
						  baseDrawX, baseDrawY,
						  image,
						  frame,
						  33);
		} else {
			Gfx.drawImage(g,
						  baseDrawX, baseDrawY,
						  image,
						  frame,
						  33);
			Gfx.drawImage(g,
						  baseDrawX + handXOffset, baseDrawY + handYOffset,
						  imageHand,
						  frame,
						  33);

		}
	}

	/**
	 * Plots the next turn to follow a predefined path.
	 */
	private void plotWaypointPath() {
		// Only NORMAL enemies that have at least two waypoints follow a path. The constructor adds
		// the spawn tile as the first waypoint.
		if (state == STUCK || state == DEAD || state == CONTROLLED || state == CONTROLLABLE
				|| state == LOST || waypoints.size() <= 1) {
			return;
		}

		Position goalPos = (Position) waypoints.elementAt(waypointCurrent);

		if (position.equals(goalPos)) {
			// The enemy waits 450 ms at each waypoint before moving on. A value of 0 means the
			// wait has not started yet.
			if (waypointLeaveTime == 0) {
				waypointLeaveTime = GameData.TIME + 450;
				return;
			} else if (waypointLeaveTime > GameData.TIME) {
				return;
			}

			waypointLeaveTime = 0;
			/* select next waypoint on path. */
			waypointCurrent++;
			// The path loops back to the first waypoint after the last one.
			if (waypointCurrent >= waypoints.size()) {
				waypointCurrent = 0;
			}

			goalPos = (Position) waypoints.elementAt(waypointCurrent);
		}
		
		/*
		 * find out where to move next.
		 * only 90°-pathfinding in an open area assumed.
		 */
		if (goalPos.x > position.x) {
			moveNext = EAST;
		} else if (goalPos.x < position.x) {
			moveNext = WEST;
		} else if (goalPos.y > position.y) {
			moveNext = SOUTH;
		} else if (goalPos.y < position.y) {
			moveNext = NORTH;
		}
	}

	/**
	 * Plots the next turn as random path.
	 * <p>The next turn is as following:</p>
	 * <ul>
	 * <li>If the previous way is still free, the previous is moved again.</li>
	 * <li>If the way is blocked, a random direction across the previous one is chosen.</li>
	 * <li>If the next points are blocked as well the state is changed to STUCK and the path is not changed.</li>
	 * </ul>
	 */
	private void plotRandomPath() {
		if (state != LOST) {
			return;
		}

		// A movement of type MOVE_WAIT is treated as blocked and reset to Move.NONE, so the enemy picks a new
		// direction.
		if (moveType == MOVE_WAIT) {
			/* after this movement type the way counts as blocked. */
			moveType = Move.NONE;
			moveBlocked = true;
		}

		if (!moveBlocked) {
			moveNext = moveDirection;
		} else {
			final int dir; // helper integer for direction

			/*
			 * wait for a little while at a waiting point
			 */
			if (pointTime == 0) {
				pointTime = GameData.TIME + 450;
			}
			if (GameData.TIME > pointTime) {
				pointTime = 0;

				/* find out where to turn next. */
				if (moveDirection == NORTH || moveDirection == SOUTH) {
					if (Util.coinFlip()) {
						moveNext = EAST;
					} else {
						moveNext = WEST;
					}
				} else {
					if (Util.coinFlip()) {
						moveNext = NORTH;
					} else {
						moveNext = SOUTH;
					}
				}
				
				/* subtract additional offset from plate if one is moved down via stairs */
				switch (GameData.currentMap.getTileInfo(position) & Map.MASK_DIRECTION) {
				case Map.DIRECTION_NORTH_RAISE: dir = SOUTH; break;
				case Map.DIRECTION_NORTH_LOWER: dir = NORTH; break;
				case Map.DIRECTION_EAST_RAISE: dir = WEST; break;
				case Map.DIRECTION_EAST_LOWER: dir = EAST; break;
				default: dir = 0; break;
				}

				final Position advPos = new Position(MOVE_MATRIX[moveNext]);
				advPos.add(position);

				if (moveNext == dir) {
					advPos.add(-1, 0, 0);
				}

				// A tile off the map counts as DIRECTION_BLOCKED, and so does an invalid one. Both are treated
				// as blocked along with DIRECTION_AIR and DIRECTION_SPECIAL, and so is a tile the enemy can stand on an
				// object at.
				int tileInfo =
					(GameData.currentMap.isPositionValid(advPos)) ? GameData.currentMap
						.getTileInfo(advPos) & Map.MASK_DIRECTION : Map.DIRECTION_BLOCKED;
				boolean tileAccess = (tileInfo == Map.DIRECTION_BLOCKED) ? false
					: GameData.currentMap.canStandOnObject(advPos, this);

				/*
				 * if the new direction is blocked also, select the other
				 * direction along the axis.
				 */
				if ((tileInfo == Map.DIRECTION_AIR)
						|| (tileInfo == Map.DIRECTION_BLOCKED)
						|| (tileInfo == Map.DIRECTION_SPECIAL) || tileAccess) {

					// If the first sideways direction is blocked, the enemy tries the opposite
					// sideways direction. If that is blocked too, it tries turning back.
					moveNext = DIRECTION_OPPOSITES[moveNext];

					advPos.set(MOVE_MATRIX[moveNext]);
					advPos.add(position);

					if (moveNext == dir) {
						advPos.add(-1, 0, 0);
					}

					tileInfo =
						(GameData.currentMap.isPositionValid(advPos)) ? GameData.currentMap
							.getTileInfo(advPos) & Map.MASK_DIRECTION : Map.DIRECTION_BLOCKED;
					tileAccess = (tileInfo == Map.DIRECTION_BLOCKED) ? false
							: GameData.currentMap.canStandOnObject(advPos, this);

					/*
					 * one look back to see if one is really stuck.
					 * if the way back is free, turn into it.
					 */
					if ((tileInfo == Map.DIRECTION_AIR)
							|| (tileInfo == Map.DIRECTION_BLOCKED)
							|| (tileInfo == Map.DIRECTION_SPECIAL) || tileAccess) {
						
						moveNext = DIRECTION_OPPOSITES[moveDirection];

						advPos.set(MOVE_MATRIX[moveNext]);
						advPos.add(position);

						if (moveNext == dir) {
							advPos.add(-1, 0, 0);
						}
						
						tileInfo = (GameData.currentMap.isPositionValid(advPos)) ? GameData.currentMap
							.getTileInfo(advPos) & Map.MASK_DIRECTION : Map.DIRECTION_BLOCKED;
						tileAccess = (tileInfo == Map.DIRECTION_BLOCKED) ? false
								: GameData.currentMap.canStandOnObject(advPos, this);

						switch (tileInfo) {
						case Map.DIRECTION_BLOCKED:
						case Map.DIRECTION_AIR:
						case Map.DIRECTION_SPECIAL:
							// STUCK is set only when the way back is blocked as well. In that case
							// moveNext keeps the current direction.
							if (!tileAccess) {
								state = STUCK;
								moveNext = moveDirection;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Tests for potential targets in the line of fire.
	 * <p>
	 * Sets {@link #target} and {@link #targetAim} appropriately.
	 * </p>
	 */
	private void lookForTargets() {
		// Holds the sight step of the closest target found so far, so a nearer figure in another
		// direction replaces a farther one.
		int distance = Integer.MAX_VALUE;

		/* controlled enemies don't look for targets. */
		if (state == CONTROLLED || state == CONTROLLABLE) {
			return;
		}

		target = null;

		for (int direction = NORTH; direction <= WEST; direction++) {
			/* Don't watch behind. */
			if (direction == DIRECTION_OPPOSITES[moveDirection]) {
				continue;
			}

			final int[] coChange = MOVE_MATRIX[direction];

			final Position targetPos = new Position(position);

			for (int sightStep = 0; sightStep < SIGHT_RANGE; sightStep++) {
				/* check each tile that has a line of trajectory to the enemy per sight step. */
				targetPos.add(coChange[Position.INDEX_Z], coChange[Position.INDEX_Y], coChange[Position.INDEX_X]);

				if (GameData.currentMap.isPositionValid(targetPos) == false) {
					break;
				}
				
				final int tileInfo = GameData.currentMap.getTileInfo(targetPos);

				/* break sight immediately if the tile base is an opaque block. */
				if ((tileInfo & Map.MASK_BASE) != 0
					&& Block.info[tileInfo & Map.MASK_BASE][2] == Block.OPAQUE) {
					break;
				}

				if ((tileInfo & Map.BIT_OBJECT) != 0) {
					final int startIndex = GameData.currentMap
						.getPlaceableIndexFor(targetPos);

					final int olen = GameData.currentMap.objects.size();

					// Placeables on one tile are stored next to each other starting at startIndex.
					// The loop stops at the first object on a different tile.
					for (int k = startIndex; k < olen; k++) {
						final MapObject mo = (MapObject) GameData.currentMap.objects
							.elementAt(k);
						
						if (mo instanceof Placeable) {
							Placeable blocker = (Placeable) mo;
							if (!blocker.position.equals(targetPos)) {
								/* end search early, if object is not at the tile position. */
								break;
							}
							final int pushy = blocker.getPushType(this);

							if ((pushy == Placeable.BLOCKING)
								|| (pushy == Placeable.PUSHABLE)) {

								// Other enemies block sight but are never chosen as targets.
								if ((blocker instanceof Enemy) == false) {
									if ((blocker instanceof MovingFigure)) {
										if (sightStep < distance) {
											/* select the closest target to shoot. */
											distance = sightStep;
											targetAim = direction;
											target = (MovingFigure) blocker;
										}
									}
								}

								/* sight is blocked here. */
								sightStep = SIGHT_RANGE;
								break;
							} // if
						} // if
					} // for
				} else if ((tileInfo & Map.MASK_BASE) != 0) {
					/* break sight if the tile is a solid block. */
					break;
				}
			} // for sightStep
		} // for direction
	}

	/**
	 * Adds the prepared {@link #weapon} to the map.
	 * Sets {@link #weaponSpawned} flag.
	 */
	private void spawnWeapon() {
		GameData.currentMap.add(weapon);
		weaponSpawned = true;
	}

    /**
     * Fires the weapon at the target, initiates the attack animation.
     * <p>Does nothing unless {@link #target} is set.</p>
     */
	private void fireAtTarget() {
        int source = BulletWeapon.SOURCE_ANGEL;
        
        // Fires only while standing frame 0 is shown and a target is set. The target is then
        // cleared, so the same sighting is not fired at twice.
        if (lastFrame <= 0 && target != null) {
        	if (isDevil()) {
        		source = BulletWeapon.SOURCE_DEVIL;
        		if (Sound.isSoundAvailable(29)) {
        			SoundHandler.queueSound(position, 29);
        		}
        	} else {
        		if (Sound.isSoundAvailable(12)) {
        			SoundHandler.queueSound(position, 12);
        		}
        	}
            // The weapon is created here but added to the map only later, by spawnWeapon, during
            // the attack animation.
            weapon = new BulletWeapon(position.z, position.y, position.x,
                                      targetAim, source, this);
            weaponSpawned = false;
            
            target = null;
            
            animation = ANIM_ATTACKING;
            animationStart = GameData.TIME;
        }
	}

	public void tick() {
        if (armed) {
        	// An armed enemy looks for targets only while it is alive and has no shot in flight.
        	if (state != DEAD && weapon == null && target == null) {
        		lookForTargets();
        	}
        }

        if ((weapon != null) && (!weapon.isActive())) {
            weapon = null;
        }

        // A target is attacked only while the enemy is not moving (moveType Move.NONE or MOVE_WAIT). Otherwise it
        // goes on moving normally.
        if ((target != null) && (state != DEAD) && (moveType == Move.NONE || moveType == MOVE_WAIT)) {
        	/*
        	 * If a target has been spotted and the enemy is not moving, immediately attack it!
        	 */
        	fireAtTarget();
        } else {
            if (state == NORMAL) {
            	/*
            	 * If a waypoint has been added, take the smallest path between them (just following the lines;
            	 * the pig does NOT stray from the path, i.e. using diagonals)
            	 */
            	if (moveType == Move.NONE && weapon == null) {
                    plotWaypointPath();
            	}
            } else if (state == LOST) {
                /*
            	 * The pig is not bound to an explicit area or waypoint. If there is no obstacle in the way, keep walking.
            	 * Otherwise, take a break for a short while, then pick a random direction to walk along the field.
            	 * If both options are blocked, the state is turned to STUCK.
            	 */
            	if ((moveType == Move.NONE || moveType == MOVE_WAIT) && weapon == null) {
                    plotRandomPath();
            	}
            } else if (state == STUCK) {
        		/*
        	  	 * The pig stopped, due random movement. After a while, it can move again on its path.
        	   	 */
                if (pointTime == 0) {
                    // A stuck enemy waits 800 ms, then picks a random direction and goes back to
                    // wandering.
                    pointTime = GameData.TIME + 800;
                }
                if (GameData.TIME > pointTime) {
                    pointTime = 0;
                    moveNext = Util.random(4) + 1;
                    state = LOST;
                }
            }

            super.tick();

            if (controller != null) {
                controller.tick();
            }
        }
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
		if (armed) {
			// Switching armed also switches the type between ANGEL↔ANGEL_BOW and DEVIL↔DEVIL_TRIDENT, so the image rows and
			// the hand offsets stay consistent.
			if (type == ANGEL) {
				type = ANGEL_BOW;
			}
			if (type == DEVIL) {
				type = DEVIL_TRIDENT;
			}
		} else {
			if (type == ANGEL_BOW) {
				type = ANGEL;
			}
			if (type == DEVIL_TRIDENT) {
				type = DEVIL;
			}
		}
	}

	public void die() {
		if (state != DEAD) {
			if (Sound.isSoundAvailable(15)) {
				SoundHandler.queueSound(position, 15);
			}
			animation = ANIM_DYING;
			animationStart = GameData.TIME;
			moveType = Move.NONE;
			state = DEAD;
			// When death is a ghost, the body plays the longer dying animation and death jumps
			// onto the enemy's position.
			if (GameData.death != null && GameData.death.isGhost()) {
				animation = ANIM_DYING_EXTENDED;

				/*
				 * order Death to jump on enemy, depending how far he is in his
				 * translation movement
				 */
				if (this.controlAllowance == false && GameData.currentMap.isPositionValid(clone.position)) {
					final Position platPos = new Position(position.z - 1, position.y, position.x);
					final int tileInfo = GameData.currentMap.getTileInfo(platPos);
					final int olen = GameData.currentMap.objects.size();

					if ((tileInfo & Map.BIT_OBJECT) != 0) {
						final int startIndex = GameData.currentMap.getPlaceableIndexFor(platPos);

						for (int i = startIndex; i < olen; i++) {
							MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(i);
							if (!platPos.equals(mo.getPosition())) {
								break;
							}
							if (mo instanceof MovementClone) {
								mo = ((MovementClone) mo).original;
							}
							if (mo instanceof Platform) {
								GameData.death.jumpTo(clone.position);

								final Platform plat = (Platform) mo;
								plat.addFloater(GameData.death);
							}
						}
					}
				} else {
					// If the enemy is past the halfway point of a move, death jumps to the target
					// tile of the move (clone). Otherwise it jumps to the tile the enemy is
					// leaving.
					if ((moveType != Move.NONE)
							&& (GameData.TIME - moveStart > moveDuration / 2)) {
						GameData.death.jumpTo(clone.position);
					} else {
						GameData.death.jumpTo(position);
					}
				}
			}

			if (controller != null) {
				release();
			}
		}
	}

	public void onAction() {
		if (controlAllowance && (state == CONTROLLED || state == CONTROLLABLE)) {
			release();
		}
	}

	/**
	 * Removes the enemy from its tile and from the object list, and removes its movement clone as
	 * well.
	 */
	private void disappear() {
		GameData.currentMap.removeObjectFrom(position, this);
		GameData.currentMap.remove(this);
		GameData.currentMap.remove(clone);
	}

	/** Returns whether this character can be controlled */
	public boolean isControllable() {
		return state == CONTROLLED || state == CONTROLLABLE || GameData.controllThemAll;
	}

	public void activeControl() {
		state = CONTROLLED;
	}

	/**
	 * control the pig
	 */
	public void control(PestStink controller) {
		// An enemy that is already on a waypoint path becomes CONTROLLABLE, so that release sends
		// it back to NORMAL. All other enemies become CONTROLLED, which release turns into LOST.
		if (state != NORMAL) {
			state = CONTROLLED;
		} else {
			state = CONTROLLABLE;
		}

		this.controller = controller;
		slowTurn = true;
	}

	/**
	 * release the pig from a controller.
	 */
	public void release() {
		if (state == CONTROLLED) {
			state = LOST;
		} else if (state == CONTROLLABLE) {
			state = NORMAL;
		}

		// The controller is put back on the map and then killed, so it can be cleared from the
		// enemy.
		if (controller != null) {
			GameData.currentMap.add(controller);
			controller.die();
			controller = null;
		}

		if (GameData.camera instanceof CharacterCamera) {
			if (((CharacterCamera) GameData.camera).getCharacter() == this) {
				((CharacterCamera) GameData.camera).releaseCamera();
			}
		}

		slowTurn = false;
	}

	public boolean isStorable() {
		return storeMe;
	}

	/**
	 * Writes state and waypointCurrent as one byte each after the superclass data. restore must
	 * read them in this same order.
	 */
	public void store(DataOutputStream outStream) throws IOException {
		super.store(outStream);

		outStream.writeByte(state);
        outStream.writeByte(waypointCurrent);
	}

	/**
	 * Reads back exactly what store wrote, in the same order: the superclass data, then state,
	 * then waypointCurrent as single signed bytes. Both values must stay within byte range, and
	 * the index is not checked against the waypoint list size.
	 */
	public void restore(DataInputStream inStream) throws IOException {
		super.restore(inStream);

		state = inStream.readByte();
        waypointCurrent = inStream.readByte();
	}

}
