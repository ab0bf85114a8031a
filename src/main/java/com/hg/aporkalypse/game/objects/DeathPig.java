/*
 * Controls a pig that can fade into a ghost and back, pass cages and stand on clouds while a
 * ghost, and port to a target. onAction() starts or reverses a 500-unit fade, tick() finishes it
 * and sets the ghost's abilities, and draw() picks pig, ghost or blended frames from the same
 * lastStateChange stamp. jumpTo() and moveFinish() run a two-stage port: a prepare move, then a
 * 500-unit MOVE_OTHER move of the clone to the target, after which the pig takes the clone's
 * position and the camera follows it. Cage calls setCaged when the pig is on its tile.
 */
package com.hg.aporkalypse.game.objects;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DeathPig extends MovingFigure {
	
	private static final int PIG = 0;
	private static final int FADEOUT = 1;
	private static final int GHOST = 2;
	private static final int FADEIN = 3;
	private static final int PORTING = 4;
	private static final int CAGED = 5;
	
	private static final int FADE_IMG = 86;

	/**
	 * Indexed by moveDirection, with index 4 repeating index 0; for EAST, draw uses the WEST
	 * images with a frame id from Gfx.createFrameId.
	 */
	private static final int[] dirImages = { 229, 235, 232, 226, 229 };
	private static final int[] dirImagesGhost = { 231, 237, 234, 228, 231 };
	
	private int state = PIG;
	private int lastStateChange = 0;
	private int nextIdleTime = Util.random(1500);
	
	private final Position portTarget = new Position(0, 0, 0);
	
	public DeathPig(int z, int y, int x) {
		super(z, y, x, 226);
	}
	
	public void die() {
		Game.onLoseLevel(position, 74, this);
	}

	public void checkFooting() {
		// A ghost above a cloud block skips the footing check, so the cloud holds it up.
		if (isGhost()) {
			int lowerInfo = GameData.currentMap.getTileInfo(position.z - 1, position.y, position.x);
			if ((lowerInfo & Map.MASK_BASE) == Block.CLOUD) {
				return;
			}
		}
		super.checkFooting();
	}
	
	public void onBlock(MapObject blocked) {
		if (blocked instanceof Enemy) {
			// Only enemies that are not controllable hurt the pig on contact.
			if (!((Enemy)blocked).isControllable()) {
				Game.onHurtPig(this);
			}
		}
	}
	
	public void setCaged(boolean caged) {
		if (caged) {
			state = CAGED;
			allowControl(false);
		} else {
			// Releasing resets only CAGED to PIG, leaving ghost and fade states alone, but always
			// returns control.
			if (state == CAGED) state = PIG;
			allowControl(true);
		}
	}
	
	public void onAction() {
		// Form changes are ignored while any move is under way.
		if (moveType != Move.NONE) return;
		int timeMissing;
		switch (state) {
		case PIG:
			state = FADEOUT;
			if (Sound.isSoundAvailable(21)) {
				SoundHandler.queueSound(position, 21);
			}
			lastStateChange = GameData.TIME;
			break;
		case FADEOUT:
			// Reverses by backdating: 100 into the fade-out gives timeMissing 400, so the fade-in
			// counts as 400 along and ends 100 later.
			timeMissing = 500 - (GameData.TIME - lastStateChange);
			lastStateChange = GameData.TIME - timeMissing;
			state = FADEIN;
			break;
		case GHOST:
			// Over a cloud the ghost cannot turn solid; sound 20 and a 200 vibration signal that
			// instead.
			if ((GameData.currentMap.getTileInfo(position.z - 1, position.y, position.x) & Map.MASK_BASE) == Block.CLOUD) {
				if (Sound.isSoundAvailable(20)) {
					SoundHandler.queueSound(position, 20);
				}
				Device.vibrate(200);
			} else {
				state = FADEIN;
				lastStateChange = GameData.TIME;
			}
			break;
		case FADEIN:
			timeMissing = 500 - (GameData.TIME - lastStateChange);
			lastStateChange = GameData.TIME - timeMissing;
			state = FADEOUT;
			break;
		case CAGED:
			// Taking ghost form is the way out of a cage: control returns and the fade-out begins.
			allowControl(true);
			state = FADEOUT;
			if (Sound.isSoundAvailable(21)) {
				SoundHandler.queueSound(position, 21);
			}
			lastStateChange = GameData.TIME;
		}
	}
	
	public void moveFinish() {
		// End of the port's prepare stage: restarts as a 500-unit MOVE_OTHER move with the clone
		// at the target, removed and re-added to the map after its position changed.
		if (moveType == MOVE_PREPARE && state == GHOST) {
			moveType = MOVE_OTHER;
			xSubpixels = 0;
			ySubpixels = 0;
			zSubpixels = 0;
			moveGoal.set(portTarget);
			clone.position.set(portTarget);
			moveDuration = 500;
			moveStart = GameData.TIME;

			GameData.currentMap.remove(clone);
			GameData.currentMap.add(clone);
			return;
		}
		// End of the port: the pig takes the clone's position, the camera follows it and
		// currentPigIndex points at it.
		if (moveType == MOVE_OTHER && state == GHOST) {
			// we have just arrived at our destination
			position.set(clone.position);
			GameData.camera = new CharacterCamera(this, GameData.camera);
			GameData.currentPigIndex = GameData.currentMap.characters.indexOf(this);
		}
		super.moveFinish();
	}
	
	public void jumpTo(Position target) {
		// Only a ghost ports; the tagged move ends in moveFinish.
		if (isGhost()) {
			moveType = MOVE_PREPARE;
			portTarget.set(target);
			GameData.currentMap.tagForMove(this);
		}
	}
	
	public boolean isGhost() {
		return state == GHOST || state == PORTING;
	}
	
	public void tick(){
		int timeTaken;
		switch (state) {
		case FADEOUT:
			timeTaken = GameData.TIME - lastStateChange;
			// After 500 units the ghost cannot push or collect, can walk on clouds and has no
			// weight.
			if (timeTaken >= 500) {
				state = GHOST;
				mayPush = false;
				mayCollect = false;
				mayCloudWalk = true;
				lastStateChange = GameData.TIME;
				weight = 0;
			}
			break;
		case PORTING:
			timeTaken = GameData.TIME - lastStateChange;
			if (timeTaken >= 500) {
				state = GHOST;
				lastStateChange = GameData.TIME;
			}
			break;
		case FADEIN:
			timeTaken = GameData.TIME - lastStateChange;
			// Turning solid restores weight and abilities, tags the pig for a move, collects at
			// its tile, then checks for a cage.
			if (timeTaken >= 500) {
				weight = 1;
				mayPush = true;
				mayCollect = true;
				mayCloudWalk = false;
				GameData.currentMap.tagForMove(this);
				collect(position);
				state = PIG;
				lastStateChange = GameData.TIME;
				// check for caging
				int idx = GameData.currentMap.getPlaceableIndexFor(position);
				MapObject mo;
				// Scans from the first object at this position and stops at the first elsewhere,
				// unwrapping movement clones so a moving cage is found too.
				for (int i = idx, olen = GameData.currentMap.objects.size(); i < olen; i++) {
					mo = (MapObject)GameData.currentMap.objects.elementAt(i);
					if (!position.equals(mo.getPosition())) break;
					if (mo instanceof MovementClone) {
						mo = ((MovementClone)mo).original;
					}
					if (mo instanceof Cage) {
						setCaged(true);
					}
				}
			}
			break;
		case GHOST:
			// A porting ghost skips the figure tick; once moveDuration has passed it tags itself
			// so moveFinish can run.
			if (moveType == MOVE_OTHER) {
				if (GameData.TIME - moveStart >= moveDuration) {
					// port time is over: hand the move back to the map
					GameData.currentMap.tagForMove(this);
				}
				break;
			}
		// Reached by a non-porting ghost and by a plain pig; fades and CAGED never run super.tick.
		case PIG:
			super.tick();
		}
	}
	
	public void draw(Graphics g, int drawX, int drawY, Position drawTilePos) {
		// A hurt pig blinks every 200 units: with 150 left (150 / 200 = 0) it is hidden, with 350
		// left it is drawn.
		if (isFlashing) {
			if (GameData.TIME > GameData.hurtTimer) {
				isFlashing = false;
			} else if ((((GameData.hurtTimer - GameData.TIME) / 200) % 2) == 0) {
				return;
			}
		}
		if (!position.equals(drawTilePos)) {
			drawX += -(drawTilePos.x - position.x) * Map.TILE_WIDTH;
			drawY += -(drawTilePos.y - position.y) * Map.TILE_HEIGHT + (drawTilePos.z - position.z) * Map.TILE_DEPTH;
		}
		clipX = clipW = clipY = clipH = 0;
		if (moveType != Move.NONE && moveType != MOVE_TURN && moveType != MOVE_WAIT) {
			generateDrawClip(g, drawTilePos, drawX, drawY);
		}
		
		int drawPosX = drawX - Map.TILE_WIDTH / 2 - xSubpixels;
		int drawPosY = zSubpixels + (drawY - ySubpixels);
		int timeTaken;
		int frame, frameCount, img, f;
		switch (state) {
		case FADEIN:
			timeTaken = GameData.TIME - lastStateChange;
			if (timeTaken < 500) {
				frameCount = Gfx.getImageProperty(FADE_IMG, Gfx.IMAGE_PROPERTY_FRAMES_X);
				frame = (frameCount * timeTaken) / 500;
				f = 0;
				// With 10 fade frames, 300 of 500 gives frame 6, in the second half, so the pig
				// image shows under the overlay.
				if (frame < frameCount / 2) {
					if (moveDirection == EAST) {
						img = dirImagesGhost[WEST];
						f = Gfx.createFrameId(0, f, 2);
					} else {
						img = dirImagesGhost[moveDirection];
					}
				} else {
					if (moveDirection == EAST) {
						img = dirImages[WEST];
						f = Gfx.createFrameId(0, f, 2);
					} else {
						img = dirImages[moveDirection];
					}
				}
				drawShadow(g, drawPosX, drawPosY);
				Gfx.drawImage(g, drawPosX, drawPosY, img, f, 33);
				Gfx.drawImage(g, drawPosX, drawPosY, FADE_IMG, frame, 33);
				break;
			}
			// fade finished: draw as a pig
		case CAGED:
		case PIG:
			img = dirImages[moveDirection];
			f = 0;
			// A slide shows frame 1 of the walk image for moveDuration plus HG.CURRENT_DELAY;
			// moves other than being pushed cycle four walk frames; standing still plays a
			// two-frame idle for 1000 units after nextIdleTime, then schedules the next 1500 to
			// 3500 later.
			if (moveSpecialCondition == CONDITION_SLIDE
					&& GameData.TIME - moveStart < moveDuration + HG.CURRENT_DELAY) {
				f = 1;
				img++;
			} else if (moveType != Move.NONE) {
				if (moveType != MOVE_PUSHED) {
					f = (GameData.TIME / 100) % 4;
					img++;
				}
			} else {
				if (GameData.TIME > nextIdleTime) {
					f = (GameData.TIME / 100) % 2;
					if (GameData.TIME - nextIdleTime > 1000) {
						nextIdleTime = GameData.TIME + Util.random(1500, 3500);
					}
				}
			}
			if (moveDirection == EAST) {
				// Keeps the walk image's +1 offset while switching to the WEST set.
				img = dirImages[WEST] + img - dirImages[moveDirection];
				f = Gfx.createFrameId(f, 0, 2);
			}
			drawShadow(g, drawPosX, drawPosY);
			Gfx.drawImage(g, drawPosX, drawPosY, img, f, 33);
			// During a MOVE_OTHER move the fade frames rise over moveDuration on top of the pig.
			if (moveType == MOVE_OTHER) {
				timeTaken = GameData.TIME - moveStart;
				frameCount = Gfx.getImageProperty(FADE_IMG, Gfx.IMAGE_PROPERTY_FRAMES_X);
				frame = frameCount * timeTaken / moveDuration;
				Gfx.drawImage(g, drawPosX, drawPosY, FADE_IMG, frame, 33);
			}
			break;
		case FADEOUT:
			timeTaken = GameData.TIME - lastStateChange;
			if (timeTaken < 500) {
				frameCount = Gfx.getImageProperty(FADE_IMG, Gfx.IMAGE_PROPERTY_FRAMES_X);
				// The fade-out runs the fade frames backwards, so it opens on the pig image and
				// ends on the ghost image.
				frame = (frameCount - 1) - (frameCount * timeTaken) / 500;
				f = 0;
				if (frame < frameCount / 2) {
					if (moveDirection == EAST) {
						img = dirImagesGhost[WEST];
						f = Gfx.createFrameId(0, f, 2);
					} else {
						img = dirImagesGhost[moveDirection];
					}
				} else {
					if (moveDirection == EAST) {
						img = dirImages[WEST];
						f = Gfx.createFrameId(0, f, 2);
					} else {
						img = dirImages[moveDirection];
					}
				}
				drawShadow(g, drawPosX, drawPosY);
				Gfx.drawImage(g, drawPosX, drawPosY,img, f, 33);
				Gfx.drawImage(g, drawPosX, drawPosY, FADE_IMG, frame, 33);
				break;
			}
			// fade finished: draw as a ghost
		case GHOST:
			img = dirImagesGhost[moveDirection];
			frame = (GameData.TIME / 100) % 6;
			if (moveDirection == EAST) {
				img = dirImagesGhost[WEST];
				frame = Gfx.createFrameId(frame, 0, 2);
			}
			f = (GameData.TIME / 150) % 6;
			// The bob goes 0, 1, 2, 3, 2, 1 pixels as f steps every 150 units.
			int bobOffset = (f >= 3) ? (6 - f) : f;
			drawShadow(g, drawPosX, drawPosY);
			Gfx.drawImage(g, drawPosX, drawPosY + bobOffset, img, frame, 33);
			break;
		}
		// After drawing, the clip is set to the stored rectangle when generateDrawClip left a
		// nonzero width.
		if (clipW > 0) {
			g.setClip(clipX, clipY, clipW, clipH);
		}
		drawSpotlight(g, drawX, drawY);
	}
	
	public void store(DataOutputStream stream) throws IOException {
		super.store(stream);
		// Transitional states are saved as their end state, and the live state is changed to
		// match.
		if (state == FADEIN) state = PIG;
		else if (state == FADEOUT) state = GHOST;
		else if (state == PORTING) state = GHOST;
		stream.writeByte(state);
	}
	
	public void restore(DataInputStream inStream) throws IOException {
		super.restore(inStream);
		state = inStream.readByte();
		if (state == CAGED) {
			setCaged(true);
		} else {
			setCaged(false);
		}
		nextIdleTime = GameData.TIME + Util.random(1500, 3500);
		// A restored ghost gets its ghost abilities here, since the fade-out in tick that sets
		// them does not run.
		switch (state) {
		case GHOST:
			mayPush = false;
			mayCollect = false;
			mayCloudWalk = true;
			weight = 0;
			break;
		}
	}
}
