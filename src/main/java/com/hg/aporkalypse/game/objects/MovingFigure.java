package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Player-steered figure on the tile map: turns key presses into queued moves, plans each step
 * against tile allowances, ramps, chasms and placeables, and may push one Movable along with it.
 */
public class MovingFigure extends Movable
{
	/** Results of adjustMoveOffset: */
	private static final int ADJUST_ALLOW = 1;
	private static final int ADJUST_ALLOW_AND_CHANGED = 2;
	private static final int ADJUST_BLOCKED = 0;
	private static final int ADJUST_CHASM = 3;
	private static final int ADJUST_CLOUD = 4;
	
	protected static final int CONDITION_NONE = 0;
	protected static final int CONDITION_SLIDE = 1;
	
	protected int moveNext = 0;
	
	private static final int[] dirImages = new int[] 
	                       {
			                 		190,
					                198,
					                194,
			                        186,
			                        190
			           };
	
	protected boolean ignoreRepeatedKeys = false;
	private int lastIgnoreKeyTime = -1;
	protected boolean moveBlocked = false;

	protected Movable pushedObj = null;

	protected boolean slowTurn = true;

	protected boolean mayPush = true;
	
	protected boolean mayCollect = true;
	
	protected boolean mayCloudWalk = false;
	
	protected int moveSpecialCondition = CONDITION_NONE;
	
	protected boolean isFlashing = false;
	
	protected int moveCurrent = 0;
	
	protected int moveDirection = 0;
	
	protected boolean controlAllowance = true;
	
	
	public MovingFigure(int z, int y, int x, int imageId)
	{
		super(z, y, x, imageId);
		
		moveDirection = EAST;
	}
	
	public void onDirectionKey(int key, boolean isRepeat)
	{
		if(controlAllowance)
		{
			if (moveType == Move.NONE) moveCurrent = 0;
			
			//Repeated keys are only handled while no move is running.
			if (!(moveCurrent != 0 && isRepeat))
			{
				if (!isRepeat)
				{
					ignoreRepeatedKeys = false;
					lastIgnoreKeyTime = -1;
				}
	
				// After a block, a held key is ignored for 400 ms. The first ignored repeat only
				// starts the clock.
				if (isRepeat && ignoreRepeatedKeys)
				{
					if (lastIgnoreKeyTime == -1)
					{
						lastIgnoreKeyTime = GameData.TIME;
						return;
					}
	
					if ( GameData.TIME - lastIgnoreKeyTime < 400)
					{
						return;
					}
					else
					{
						lastIgnoreKeyTime = -1;
						ignoreRepeatedKeys = false;
					}
				}	
				
				int newDirection = 0;
	
				switch (key)
				{
					case 2: newDirection = NORTH;
					break;
					case 3: newDirection = WEST;
					break;
					case 4: newDirection = EAST;
					break;
					case 5: newDirection = SOUTH;
					break;
				}
	
				if (newDirection != 0)
				{
					int oppositeDirection = DIRECTION_OPPOSITES[newDirection];
					// Reversing in the middle of a step goes to moveSwapDirection instead of
					// queuing the move. Pressing the current direction again clears any queued
					// move.
					if (moveCurrent == oppositeDirection)
					{
						moveSwapDirection(newDirection);
					}
					else
					{
						if (moveCurrent == 0)
						{
							moveNext = newDirection;
						}
						else if (moveCurrent == newDirection)
						{
							moveNext = 0;
						}
						else
						{
							moveNext = newDirection;
						}
					}
				}
			}
		}
	}
	
	public void onDirectionKeyRelease(int key)
	{
		// No cancelling while sliding, during a turn (MOVE_TURN) or pause (MOVE_WAIT), or when there was no last
		// move (Move.NONE).
		if (moveSpecialCondition != CONDITION_NONE || moveTypeLast == MOVE_TURN || moveTypeLast == Move.NONE || moveTypeLast == MOVE_WAIT) return;

		int releasedDirection = 0;

		switch (key)
		{
			case 2: releasedDirection = NORTH;
			break;
			case 3: releasedDirection = WEST;
			break;
			case 4: releasedDirection = EAST;
			break;
			case 5: releasedDirection = SOUTH;
			break;
		}
		if (moveDirection == releasedDirection)
		{
			//If the direction key is released during the first 1/4th of the move or within the current delay before the move ends, cancel the move.
			int movingTime = GameData.TIME - moveStart;
			if ((movingTime < moveDuration / 4) || (movingTime <= HG.CURRENT_DELAY) && (movingTime < moveDuration))
			{
				moveCancel();
				if (pushedObj != null) pushedObj.moveCancel();
			}
		}
	}
	
	public void onAction()
	{
		return;
	}
	
	public void moveSwapDirection(int newDirection)
	{
		return;
	}
	
	protected void midTimeCheck()
	{
		if (pushedObj == null)
		{
			super.midTimeCheck();
		}
		else
		{
			// While pushing, the figure waits for the pushed object's own mid-time check. It stops
			// if that object's move was cancelled (moveType Move.NONE).
			if(pushedObj.moveDoneMidTimeCheck)
			{
				if (pushedObj.moveType == Move.NONE)
				{
					moveCancel();
				}
				else
				{
					super.midTimeCheck();
				}
			}
		}
	}
	
	/**
	 * The offset for moveDir comes from MOVE_MATRIX. Case DIRECTION_NORTH_RAISE to DIRECTION_EAST_LOWER tiles each belong to
	 * one direction (NORTH/SOUTH/EAST/WEST). Leaving one for a tile with different allowance lowers z by one,
	 * unless leaving in that tile's direction. failMove is never set here, so the result is never
	 * null.
	 */
	private Position getMoveOffset(Position start, int moveDir)
	{
		int[] offsetMatrix = MOVE_MATRIX[moveDir];
		
		Position offset = new Position(offsetMatrix);
		boolean failMove = false;

		int currentAllowance = GameData.currentMap.getTileInfo(start) & Map.MASK_DIRECTION;

		//Leaving such a tile in any direction but its own lowers the offset by one level.
		switch (currentAllowance)
		{
			case Map.DIRECTION_NORTH_RAISE:
			{
				// Note that this looks up the tile next to start, not next to the figure's own
				// position. The two differ when the figure is planning the pushed object's next step.
				if ((GameData.currentMap.map[(start.z + offset.z)][(start.y + offset.y)][(start.x + offset.x)] & Map.MASK_DIRECTION) != currentAllowance)
				{
					if (moveNext != NORTH) offset.add(-1, 0, 0);
				}
			}
			break;
			case Map.DIRECTION_NORTH_LOWER:
			{
				if ((GameData.currentMap.map[(start.z + offset.z)][(start.y + offset.y)][(start.x + offset.x)] & Map.MASK_DIRECTION) != currentAllowance)
				{
					if (moveNext != SOUTH) offset.add(-1, 0, 0);
				}
			}
			break;
			case Map.DIRECTION_EAST_RAISE:
			{
				if ((GameData.currentMap.map[(start.z + offset.z)][(start.y + offset.y)][(start.x + offset.x)] & Map.MASK_DIRECTION) != currentAllowance)
				{
					if (moveNext != EAST) offset.add(-1, 0, 0);
				}
			}
			break;
			case Map.DIRECTION_EAST_LOWER:
			{
				if ((GameData.currentMap.map[(start.z + offset.z)][(start.y + offset.y)][(start.x + offset.x)] & Map.MASK_DIRECTION) != currentAllowance)
				{
					if (moveNext != WEST) offset.add(-1, 0, 0);
				}
			}
			break;
			case Map.DIRECTION_SPECIAL:
			{
				int planeInfo = GameData.currentMap.getTileInfo(position) & Map.MASK_BASE;
			}
			break;
		}

		return (failMove)? null : offset;
	}
	
	/* Returns one of these values:
	 * ADJUST_ALLOW
	 * ADJUST_ALLOW_AND_CHANGED
	 * ADJUST_BLOCKED
	 * ADJUST_CHASM
	 * ADJUST_CLOUD */
	private int adjustMoveOffset(Position moveOffset, Position advancePos)
	{
		int ret = ADJUST_BLOCKED;

		int tileAllowance = GameData.currentMap.getTileInfo(advancePos) & Map.MASK_DIRECTION; // allowance determines to finally allow or block

		switch (tileAllowance)
		{
			case Map.DIRECTION_FREE_SAME_Z:
			{
				ret = ADJUST_ALLOW;
			}
			break;
			case Map.DIRECTION_NORTH_RAISE:
			case Map.DIRECTION_NORTH_LOWER:
			case Map.DIRECTION_EAST_RAISE:
			case Map.DIRECTION_EAST_LOWER:
			{
				ret = ADJUST_ALLOW;
			}
			break;
			case Map.DIRECTION_AIR:
			{
				ret = ADJUST_CHASM; // No more adjustment.
			}
			break;

			case Map.DIRECTION_SPECIAL:
			{
				int belowLoc = GameData.currentMap.getTileInfo(advancePos.z - 1, advancePos.y, advancePos.x) & Map.MASK_BASE;

				switch (belowLoc)
				{
					case Block.CLOUD:
					{
						ret = ADJUST_CLOUD; // No more adjustment.
					}
					break;
				}
			}
			break;
			case Map.DIRECTION_BLOCKED:
			{
				// Guard the lookup above against the top edge of the map. At the top layer a DIRECTION_BLOCKED
				// tile always blocks.
				if (advancePos.z + 1 < GameData.currentMap.RESOLUTION_Z)
				{
					int tileAllowanceAbove = GameData.currentMap.map[(advancePos.z + 1)][(advancePos.y)][(advancePos.x)] & Map.MASK_DIRECTION;

					switch (tileAllowanceAbove)
					{
						case Map.DIRECTION_FREE_SAME_Z:
						{
							if (GameData.pigsCanJump)
							{
								ret = ADJUST_ALLOW_AND_CHANGED;
								moveOffset.add(1, 0, 0);
							}
						}
						break;
						case Map.DIRECTION_NORTH_RAISE:
						{
							if (moveNext == NORTH)
							{
								ret = ADJUST_ALLOW_AND_CHANGED;
								moveOffset.add(1, 0, 0);
							}
						}
						break;
						case Map.DIRECTION_NORTH_LOWER:
						{
							if (moveNext == SOUTH)
							{
								ret = ADJUST_ALLOW_AND_CHANGED;
								moveOffset.add(1, 0, 0);
							}
						}
						break;
						case Map.DIRECTION_EAST_RAISE:
						{
							if (moveNext == EAST)
							{
								ret = ADJUST_ALLOW_AND_CHANGED;
								moveOffset.add(1, 0, 0);
							}
						}
						break;
						case Map.DIRECTION_EAST_LOWER:
						{
							if (moveNext == WEST)
							{
								ret = ADJUST_ALLOW_AND_CHANGED;
								moveOffset.add(1, 0, 0);
							}
						}
						break;
					}
				}
			}
			break;
		}

		return ret;
	}
	
	/* Returns one of these values:
	 * 0: nothing to fall onto at this depth
	 * 1: the figure can land at this depth
	 * 3: the chasm continues below */
	private int getChasmMove(Position chasmPos, int lookDown)
	{
		Position lookPos = new Position(chasmPos);
		lookPos.add(-lookDown, 0, 0);
		
		int ret;
		
		//Outside of the map
		if (!GameData.currentMap.isPositionValid(lookPos))
		{
			ret = 0;
		}
		else
		{
			int fieldInfo = GameData.currentMap.getTileInfo(lookPos);
			int tileAllowance = fieldInfo & Map.MASK_DIRECTION; 
			
			MapObject mapObj;
			
			// check: placeable hinders falling
			if((fieldInfo & Map.BIT_OBJECT) != 0)
			{
				int idx = GameData.currentMap.getPlaceableIndexFor(lookPos);
				int olen = GameData.currentMap.objects.size();
				
				for(int i = idx; i < olen; i++)
				{
					mapObj = (MapObject)GameData.currentMap.objects.elementAt(i);
					if (!lookPos.equals(mapObj.getPosition())) break;
					if (mapObj instanceof MovementClone) mapObj = ((MovementClone)mapObj).original;
					if (mapObj instanceof Placeable)
					{
						Placeable pla = (Placeable)mapObj;
						if (pla != null)
						{
							int pushy = pla.getPushType(this);
							if (pushy == Placeable.BLOCKING || pushy == Placeable.PUSHABLE)
							{
				    			return 0;
							}
						}
					}
				}
			}
			
			switch(tileAllowance)
			{
				case Map.DIRECTION_FREE_SAME_Z:
					ret = 1;
					break;
				case Map.DIRECTION_BLOCKED:
					ret = 0;
					break;
				case Map.DIRECTION_AIR:
					//if there is still a space below and a chasm at the current level then you would just take another step down
					if (lookPos.z > 0)
					{
						lookPos.add(-1, 0, 0);
						int lowerInfo = GameData.currentMap.getTileInfo(lookPos);
						if((lowerInfo & Map.BIT_OBJECT) != 0)
						{
							int idx = GameData.currentMap.getPlaceableIndexFor(lookPos);
							int olen = GameData.currentMap.objects.size();
							
							for(int i = idx; i < olen; i++)
							{
								mapObj = (MapObject)GameData.currentMap.objects.elementAt(i);
								if (!lookPos.equals(mapObj.getPosition())) break;
								if (mapObj instanceof MovementClone) mapObj = ((MovementClone)mapObj).original;
								if (mapObj instanceof Placeable)
								{
									Placeable pla = (Placeable)mapObj;
									if (pla != null)
									{
										int pushy = pla.getPushType(this);
										if (pushy == Placeable.BLOCKING || pushy == Placeable.PUSHABLE)
										{
							    			return 1;
										}
									}
								}
							}
						}
						
						ret = 3;
					}
					else ret = 0;
					break;
				case Map.DIRECTION_SPECIAL:
					if (lookPos.z > 0)
					{
						lookPos.add(-1, 0, 0);
						int lowerInfo = GameData.currentMap.getTileInfo(lookPos);
						int lowerLoc = lowerInfo & Map.MASK_BASE;
						if (lowerLoc == Block.CLOUD)
						{
							ret = (mayCloudWalk)? 1 : 0;
						}
						else ret = 0;
					}
					else ret = 0;
					break;
				default:
					ret = 1;
			}
		}
		
		return ret;
	}
	
	/**
	 * Plans the step for moveNext from the current position. Each plan ends in one of four ways: a
	 * 100 ms turn (MOVE_TURN), a 100 ms pause (MOVE_WAIT), a 200 ms real move (Move.STANDARD, or Move.JUMP
	 * when falling), or a block that only updates facing.
	 */
	private void movePlanNext()
	{
		boolean changeFacing = false;
		
		//If we want to switch the facing direction
		if (moveDirection != moveNext)
		{
			changeFacing = true;

			//..and the figure decides to signal the facing direction
			if (slowTurn)
			{
                moveCurrent = moveNext;
				moveDirection = moveNext;
                moveNext = 0;
				moveType = MOVE_TURN;
                moveStart = GameData.TIME - moveTimeOffset;
                moveDuration = 100;
				
                moveGoal = new Position(0, 0, 0);
                return;
			}
		}
		
		boolean failMove = false;
		boolean fallingMotion = false;
		
		// The offset already includes a one-level drop when leaving a directed tile sideways.
		// getMoveOffset is expected to return null for a failed move, which blocks the step.
		Position nextMove = getMoveOffset(position, moveNext);
		
		if (nextMove == null)
		{
			failMove = true;
			
			nextMove = new Position(0, 0, 0);
		}
		
		Position advancePos = new Position(position);
		advancePos.add(nextMove);
		
		//Level boundary
		if (!GameData.currentMap.isPositionValid(advancePos))
		{
			failMove = true;
		}
		
		int adjustMove = ADJUST_BLOCKED;

		// Adjust the next moving direction depending on the tile allowance and the current tile location if not failed yet:
		if (!failMove)
		{
			adjustMove = adjustMoveOffset(nextMove, advancePos);
			
			// ADJUST_ALLOW_AND_CHANGED changed nextMove in place, so advancePos must be computed
			// again from the current position and the new offset.
			if (adjustMove != ADJUST_ALLOW)
			{
				//It might be possible that we changed the wanted direction with moveAdjust, so we do the calculation again.
				advancePos.set(position);
				advancePos.add(nextMove);
			}
			
			if (adjustMove == ADJUST_CLOUD)
			{
				if (mayCloudWalk)
				{
					adjustMove = ADJUST_ALLOW;
				}
				else
				{
					adjustMove = ADJUST_BLOCKED;
				}
			}
		}
		
		Position nextMove2 = null;
		
		// Remember whether a push was already going on, so the pre-push pause below happens only
		// when a push begins.
		boolean wasAlreadyPushing = pushedObj != null;
		
		pushedObj = null;
		
		//Are there placeables at the next position?
		if (!failMove)
		{
			if ((GameData.currentMap.getTileInfo(advancePos) & Map.BIT_OBJECT) != 0)
			{
				//need to check all objects at this position
				int idx = GameData.currentMap.getPlaceableIndexFor(advancePos);
				int olen = GameData.currentMap.objects.size();
				
				for(int i = idx; i < olen; i++)
				{
					MapObject mapObj = (MapObject)GameData.currentMap.objects.elementAt(i);
					
					// Objects at one position sit next to each other in the list, starting at
					// getPlaceableIndexFor. The scan stops at the first object at a different
					// position.
					if (!advancePos.equals(mapObj.getPosition())) break;
					
					if (mapObj instanceof MovementClone) mapObj = ((MovementClone)mapObj).original;
					
					if (mapObj instanceof Placeable)
					{
						Placeable pla = (Placeable)mapObj;
						
						int pushy = pla.getPushType(this);
						
						if (pushy != Placeable.PASSABLE)
						{
							// Without permission to push only type COLLECTABLE objects let us pass; type BLOCKING always hinders.
							if ((mayPush || pushy == Placeable.COLLECTABLE) && pushy != Placeable.BLOCKING)
							{
								if (pushy == Placeable.PUSHABLE && pla instanceof Movable)
								{
									pushedObj = (Movable)pla;
									
									// A pushed object that is already doing a real move (not a
									// turn or pause) gets its move cancelled. The figure then
									// carries on as if nothing were pushed.
									if (pushedObj.isMoving() && pushedObj.moveType != MOVE_WAIT && pushedObj.moveType != MOVE_TURN)
									{
										pushedObj.moveCancel();
										pushedObj = null;
									}
									else
									{
										//The next position of the pushed object has to be calculated as well. 
										nextMove2 = getMoveOffset(advancePos, moveNext);
										
										Position advance2 = new Position(advancePos);
										advance2.add(nextMove2);
										
										//Level boundary
										if (!GameData.currentMap.isPositionValid(advance2))
										{
											failMove = true;
										}
										else
										{
											int adjustMove2 = adjustMoveOffset(nextMove2, advance2);
	
											// A pushed object treats a cloud like a chasm.
											if (adjustMove2 == ADJUST_CLOUD) adjustMove2 = ADJUST_CHASM;
											
											if (adjustMove2 == ADJUST_BLOCKED || adjustMove2 == ADJUST_ALLOW_AND_CHANGED)
											{
												// Blocked at advance2 or it would have to climb.
												failMove = true;
											}
											else
											{
												//We cannot move into place-able objects
												if((GameData.currentMap.getTileInfo(advance2) & Map.BIT_OBJECT) != 0)
												{
													int idx2 = GameData.currentMap.getPlaceableIndexFor(advance2);
													
													// olen was read for the outer scan. The list is not
													// changed in between, so the same bound still holds
													// here.
													for(int n = idx2; n < olen; n++)
													{
														MapObject mapObj2 = (MapObject)GameData.currentMap.objects.elementAt(n);
														if (!advance2.equals(mapObj2.getPosition())) break;
														if (mapObj2 instanceof MovementClone) mapObj2 = ((MovementClone)mapObj2).original;
														
														if (mapObj2 instanceof Placeable)
														{
															Placeable pla2 = (Placeable)mapObj2;
															if (pla2 != null)
															{
																int pushy2 = pla2.getPushType(pla);
																if (pushy2 != Placeable.PASSABLE)
																{
																	failMove = true;
																	pla2.onBlock(pla);
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
							else // Moving object has been blocked by some object at advancePos
							{
								failMove = true;
								
								pla.onBlock(this);
								break;
							}
						}
					}
				}
			}
		}
		
		/* ***********************
		 * NO INTERACTIVE STUFF BEYOND THIS POINT
		 * ***********************/

		if (failMove)
		{
			moveDirection = moveNext;
			moveNext = 0;
			
			ignoreRepeatedKeys = true;
			moveBlocked = true;
		}
		else
		{
			//Next place is a chasm
			if (adjustMove == ADJUST_CHASM)
			{
				//Set move to blocked pessimistically
				adjustMove = ADJUST_BLOCKED;
				
				//Is there an obstacle in THIS field above?
				boolean aheadFieldPassable = true;
				
				//We cannot walk/fly on other objects but are allowed to be on one object at the same time
				if((GameData.currentMap.getTileInfo(advancePos) & Map.BIT_OBJECT) != 0)
				{
					int idx = GameData.currentMap.getPlaceableIndexFor(advancePos);
					int olen = GameData.currentMap.objects.size();
					
					for(int i = idx; i < olen; i++)
					{
						MapObject mapObj = (MapObject)GameData.currentMap.objects.elementAt(i);
						
						if (!advancePos.equals(mapObj.getPosition())) break;
						if (mapObj instanceof MovementClone) mapObj = ((MovementClone)mapObj).original;
						
						if (mapObj instanceof Placeable)
						{
							
							Placeable pla = (Placeable)mapObj;
							
							int pushy = pla.getPushType(this);
	
							if (pushy != Placeable.PASSABLE)
							{
								//We cannot ridge the object we tried to push or land on!
								//which one is the object I tried to push?
								if (pla != pushedObj)
								{
									pla.onBlock(this);
									aheadFieldPassable = false;
								}
								else
								{
									// The pushed object sits over the chasm. If nothing is found
									// one level below, the figure may step forward at the same
									// level.
									if (getChasmMove(advancePos, 1) == 0)
									{
										adjustMove = ADJUST_ALLOW;
									}
									
									aheadFieldPassable = false;
								}
							}
						}
					}
				}

				if (aheadFieldPassable)
				{
					// Look one level below the chasm tile. A result of 1 is a one-level drop. A
					// result of 3 means the chasm goes on, so look two levels down (offset z - 2).
					// A deeper chasm stays blocked.
					int halfCloseChasm = getChasmMove(advancePos, 1);
					
					if (halfCloseChasm == 1)
					{
						nextMove.add(-1, 0, 0);
						adjustMove = ADJUST_ALLOW_AND_CHANGED;

						fallingMotion = true;

						ignoreRepeatedKeys = true;
					}
					else if (halfCloseChasm == 0)
					{
						// Nothing to fall onto below, but the chasm tile itself can be stood on,
						// so this counts as a plain level step.
						if (getChasmMove(advancePos, 0) == 1)
						{
							//The pig is still in the same position and can move forward
							adjustMove = ADJUST_ALLOW;
						}
					}
					else
					{
						int farCloseChasm = getChasmMove(advancePos, 2);
						
						if (farCloseChasm == 1)
						{
							nextMove.add(-2, 0, 0);
							adjustMove = ADJUST_ALLOW_AND_CHANGED;
	
							fallingMotion = true;
	
							ignoreRepeatedKeys = true;
						}
					}
				}
			}
			
			//Turn first when pushing or changing the level
			if (changeFacing)
			{
				if (pushedObj != null || adjustMove == ADJUST_ALLOW_AND_CHANGED)
				{
					moveCurrent = moveNext;
					
					moveDirection = moveNext;

					moveNext = 0;
					moveType = MOVE_TURN;
					moveStart = GameData.TIME - moveTimeOffset;
					moveDuration = 100;
					
					moveGoal = new Position(0, 0, 0);
					return;
				}
			}
			else if ((moveTypeLast != MOVE_WAIT && moveTypeLast != Move.NONE && nextMove.z < 0) || (!wasAlreadyPushing && pushedObj != null))
			{
				// Outside of the directed tiles a short pause precedes the move
				int tileAllowance = GameData.currentMap.getTileInfo(position) & Map.MASK_DIRECTION;

				if (tileAllowance != Map.DIRECTION_EAST_LOWER && tileAllowance != Map.DIRECTION_EAST_RAISE 
						&& tileAllowance != Map.DIRECTION_NORTH_LOWER && tileAllowance != Map.DIRECTION_NORTH_RAISE)
				{
					moveCurrent = moveNext;
					
					moveDirection = moveNext;

					moveNext = 0;
					moveType = MOVE_WAIT;
					moveStart = GameData.TIME - moveTimeOffset;
					moveDuration = 100;
					
					moveGoal = new Position(0, 0, 0);
					return;
				}
			}

			//SET UP THE MOVING THROUGH ADJUSTMOVE
			if (adjustMove == ADJUST_ALLOW || adjustMove == ADJUST_ALLOW_AND_CHANGED)
			{
				// The pushed object is started and timed from the same moveStart and moveDuration,
				// so both stay in step. Both get their first tick right away, so there is no idle
				// frame.
				moveStart(nextMove);
				if (pushedObj != null) pushedObj.moveStart(nextMove2);
				
				moveGoal = nextMove;
				
				moveType = Move.STANDARD;
				if (fallingMotion) moveType = Move.JUMP;
				
				if (pushedObj != null)
				{
					pushedObj.moveGoal = nextMove2;
					pushedObj.moveType = MOVE_PUSHED;
				}
				
				// Start moving
				moveCurrent = moveNext;
				
				moveDirection = moveCurrent;
				moveNext = 0;
				
				moveStart = GameData.TIME - moveTimeOffset;
				
				// Real steps take 200 ms. Turns and pauses take 100 ms.
				moveDuration = 200;
				
				if (pushedObj != null)
				{
					pushedObj.moveStart = moveStart;
					pushedObj.moveDuration = moveDuration;
					pushedObj.moveTick();
				}
				
				moveTick();

				moveBlocked = false;
				
			}
			else if (adjustMove == ADJUST_BLOCKED)
			{
				moveDirection = moveNext;
				moveNext = 0;
				
				moveBlocked = true;
			}
		}
	}
	
	public void moveCancel()
	{
		if (moveType != Move.NONE)
		{
			super.moveCancel();
			moveBlocked = true;
			//pushedObj is set to NULL in movePlanNext.
		}
	}
	
	public void collect(Position pos)
	{
		if(mayCollect)
		{
			Collectable collObj = GameData.currentMap.getCollectableAt(pos);
			if(collObj != null) collObj.collect();
		}
	}
	
	public void specialMovesTick()
	{
		// Reads the tile under the figure. This assumes position.z is at least 1.
		int currentLoc = GameData.currentMap.getTileInfo(position.z-1, position.y, position.x) & Map.MASK_BASE;
		switch (currentLoc)
		{
			case Block.ICE:
			case Block.ICE_FOX:
				//Continue moving if the pig is not blocked and no turn or other moves are running.
				if ((moveBlocked == false) && !(moveType != Move.NONE && moveCurrent != 0))
				{
					//As long as the map is not left.
					Position goal = new Position(position);
					goal.add(new Position(MOVE_MATRIX[moveDirection]));

					if (GameData.currentMap.isPositionValid(goal))
					{
						int tileAllowance = GameData.currentMap.getTileInfo(goal) & Map.MASK_DIRECTION;
						if (tileAllowance != Map.DIRECTION_BLOCKED)
						{
							moveNext = moveDirection;
						}
					}
				}
				moveSpecialCondition = CONDITION_SLIDE;
				break;
			default:
				moveSpecialCondition = CONDITION_NONE;
				break;
		}
	}
	
	public void tick()
	{
		specialMovesTick();
		
		if (moveType != Move.NONE)
		{
			super.tick();
		}
		else
		{
			// Queued moves are dropped while control is taken away. When idle with nothing queued,
			// the timing offset and last move type are reset, so the next move starts fresh.
			if (moveNext != 0)
			{
				if(controlAllowance)
				{
					if (moveType == Move.NONE)
					{
						moveCurrent = 0;
						movePlanNext();
					}
				}
				else
				{
					moveNext = 0;
				}
			}
			else
			{
				moveTimeOffset = 0;
				moveTypeLast = Move.NONE;
			}
		}
	}
	
	public boolean isControllable()
	{
		return true;
	}
	
	public void allowControl(boolean allow)
	{
		controlAllowance = allow;
	}
	
	public boolean isMoving()
	{
		// A figure that has lost control reports itself as moving, so others treat it as busy.
		if(controlAllowance) return super.isMoving();
		else return true;
	}
	
	protected int clipX;
	protected int clipW;
	protected int clipY;
	protected int clipH;
	
	/**
	 * When the clone sits one tile away, clip the drawing to the half of the tile that matches the
	 * tile now being drawn. This way the two-tile figure is split between both tiles. clipX/Y/W/H
	 * keep the previous clip for restoring it later.
	 */
	protected void generateDrawClip(Graphics g, Position drawTilePos, int drawPosX, int drawPosY)
	{
		if (clone.position.y == position.y + 1)
		{
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipW = g.getClipWidth();
			clipH = g.getClipHeight();
			
			if (drawTilePos.y == position.y)
			{
				g.setClip(clipX, Math.max(Map.TILE_HEIGHT + drawPosY, clipY), clipW, clipH);
			}
			else
			{
				g.setClip(clipX, clipY, clipW, Math.min(Map.TILE_HEIGHT + drawPosY, clipH));
			}
		}
		else if (clone.position.y == position.y - 1)
		{
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipW = g.getClipWidth();
			clipH = g.getClipHeight();
			
			if (drawTilePos.y == clone.position.y)
			{
				g.setClip(clipX, Math.max(Map.TILE_HEIGHT + drawPosY, clipY),clipW, clipH);
			}
			else
			{
				g.setClip(clipX, clipY, clipW, Math.min(Map.TILE_HEIGHT + drawPosY, clipH));
			}
		}
		else if (clone.position.x == position.x + 1)
		{
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipW = g.getClipWidth();
			clipH = g.getClipHeight();
			
			if (drawTilePos.x == position.x)
			{
				g.setClip(Math.max(Map.TILE_WIDTH + drawPosX, clipX), clipY, clipW, clipH);
			}
			else
			{
				g.setClip(clipX, clipY, Math.min(Map.TILE_WIDTH + drawPosX, clipW), clipH);
			}
		}
		else if (clone.position.x == position.x - 1)
		{
			clipX = g.getClipX();
			clipY = g.getClipY();
			clipW = g.getClipWidth();
			clipH = g.getClipHeight();
			
			if (drawTilePos.x == clone.position.x)
			{
				g.setClip(Math.max(Map.TILE_WIDTH + drawPosX, clipX), clipY, clipW, clipH);
			}
			else
			{
				g.setClip(clipX, clipY, Math.min(Map.TILE_WIDTH + drawPosX, clipW), clipH);
			}
		}
	}
	
	public void drawCloneForced(Graphics g, int dx, int dy, Position vp)
	{
		drawClone(
				g, 
				(clone.position.x - vp.x) * Map.TILE_WIDTH + dx, 
				(clone.position.y - vp.y) * Map.TILE_HEIGHT + dy - (clone.position.z - vp.z) * Map.TILE_DEPTH, 
				clone.position
			);
	}
	
	public void draw(Graphics g, int drawPosX, int drawPosY, Position drawTilePos)
	{
		// moveDirection indexes dirImages directly, so it must be 0..4. Index 0 repeats the image
		// for direction 4. The image for motion is at the next id (img++).
		int img = dirImages[moveDirection];

		int frame = 0;
		
		if (moveType != Move.NONE)
		{
			img++;

            if (moveSpecialCondition == CONDITION_SLIDE)
            {
                frame = 1;
            }
            else
            {
                // The frame changes every 100 ms and cycles through the image's frame count.
                frame = (GameData.TIME / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
            }
		}
		else
		{
			//Idle animation during one second out of five
			if (GameData.TIME / 1000 % 5 == 1)
			{
				frame = (GameData.TIME / 100) % Gfx.getImageProperty(img, Gfx.IMAGE_PROPERTY_FRAMES_X);
			}
		}
		
		int dX = drawPosX - Map.TILE_WIDTH / 2 - xSubpixels;
		int dY = drawPosY - ySubpixels;
		
		Gfx.drawImage(g, dX, dY + zSubpixels, img, frame, 33);
	}
	
	public void drawSpotlight(Graphics g, int drawPosX, int drawPosY)
	{
		if(!isMoving() || moveType == MOVE_WAIT || moveType == MOVE_TURN)
		{
            int currentLoc = GameData.currentMap.getTileInfo(position) & Map.MASK_BASE;
            if(currentLoc == Block.END)
            {
                Gfx.drawImage(g, drawPosX, drawPosY, 89, 0, 40);
            }
		}
	}

	public void drawShadow(Graphics g, int drawPosX, int drawPosY)
	{		
		if(HG.getOption(9, J2MEActivity.getInstance()) != 0)
		{		
			Gfx.drawImage(g, drawPosX, drawPosY, 180, 0, 33);
		}
	}
	
	/*************** SAVING / LOADING ******************/
	public void store(DataOutputStream stream) throws IOException
	{
		// Only the facing is saved. It is written as one byte and read back signed, which is fine
		// for values 0..4.
		stream.writeByte(moveDirection);
	}
	
	public void restore(DataInputStream inStream) throws IOException
	{
		moveDirection = inStream.readByte();
	}
	
	public void activateFlashing()
	{
		isFlashing = true;
	}
	
	public boolean canInteractWith(MapObject mo)
	{
		return false;
	}
}
