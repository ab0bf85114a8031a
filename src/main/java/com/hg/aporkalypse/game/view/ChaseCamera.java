package com.hg.aporkalypse.game.view;

import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.util.KeyHandler;

/*
 * the ChaseCamera scrolls to a certain position, shows that position for a while 
 * and then scrolls back to the former position of the old camera.
 * (Note that, if you update the x- or y-values of the target position, the camera won't adapt
 * to those updates; the position is used only for start values!)
 * it is possible to give the camera any time delay like this:
 * int[] duration = new int[]{1000, 3000, 1000};
 * if time is null, the default values shown above are taken and if one of the values
 * in time is unset or 0, the default is taken at the corresponding place.
 * a watch duration of -1 keeps the camera at the target until it is ended.
 */
public class ChaseCamera implements Camera {
	private static final int TOWARDS = 0;
	private static final int WATCH = 1;
	private static final int LEAVE = 2;

	private int state;

	private int distanceX;
	private int distanceY;

	private Camera oldCamera;

	private Position target;

	private int startTime;
	private int[] duration;

	/** the last center of the ChaseCamera */
	private int centerX; private int centerY; private int centerZ;
	private int subX; private int subY; private int subZ;

	private boolean enforced;
	private boolean mPreviousShowVirutalDpad;

	public ChaseCamera(Camera oldCamera, Position pos, int[] time) {
		state = TOWARDS;
		enforced = false;
		distanceX = 0;
		distanceY = 0;
		target = new Position(0,0,0);
		startTime = 0;
		// A nested chase is unwrapped so that end() hands control back to the underlying camera,
		// not to a chase that has already finished.
		if (oldCamera instanceof ChaseCamera) {
			this.oldCamera = ((ChaseCamera)oldCamera).oldCamera;
		} else {
			this.oldCamera = oldCamera;
		}
		// The start view is read from the passed camera, so a chase that replaces another chase
		// starts from wherever the view currently is.
		centerX = oldCamera.getCenterX();
		centerY = oldCamera.getCenterY();
		centerZ = oldCamera.getCenterZ();
		subX = oldCamera.getSubX();
		subY = oldCamera.getSubY();
		subZ = oldCamera.getSubZ();
		
		target.set(pos);
		startTime = GameData.TIME;
		
		duration = new int[3];
		duration[TOWARDS] = 1000;
		duration[WATCH] = 3000;
		duration[LEAVE] = 1000;
		if (time != null) {
			for (int i = 0; i < duration.length; i++) {
				if (i < time.length && time[i] != 0) {
					duration[i] = time[i];
				}
			}
		}
		distanceX = (target.x - centerX)*Map.TILE_WIDTH - subX;
		// The distance is in pixels. Each z level above 1 raises the target on screen by
		// TILE_DEPTH.
		distanceY = (target.y - centerY)*Map.TILE_HEIGHT - subY - (target.z-1)*Map.TILE_DEPTH;
		
		// This releases any pointer still held on the old camera, so it does not carry on a drag
		// while the chase runs.
		oldCamera.onPointerRelease(KeyHandler.getPointerX(), KeyHandler.getPointerY());

		// The virtual dpad is hidden during the chase and restored in end().
		mPreviousShowVirutalDpad = (oldCamera instanceof ChaseCamera)
				? ((ChaseCamera)oldCamera).mPreviousShowVirutalDpad
				: GameData.showVirualDpad;
		GameData.showVirualDpad = false;
	}
	public ChaseCamera(Camera oldCamera, Position pos) {
		this(oldCamera, pos, null);
	}
	public ChaseCamera(Camera oldCamera, Position pos, boolean enforce) {
		this(oldCamera, pos, null);
		this.enforced = enforce;
	}
	private void recalculateDistance() {
		distanceX = (target.x - oldCamera.getCenterX())*Map.TILE_WIDTH - oldCamera.getSubX();
		distanceY = (target.y - oldCamera.getCenterY())*Map.TILE_HEIGHT - oldCamera.getSubY() - (target.z-1)*Map.TILE_DEPTH;
	}

	@Override public int getCenterX() {return centerX;}
	@Override public int getCenterY() {return centerY;}
	@Override public int getCenterZ() {return centerZ;}
	@Override public int getSubX() {
		int result;
		switch (state) {
		case TOWARDS:
			int tmp = duration[state]-(GameData.TIME - startTime);
			if (tmp > 0) {
				// This eases out quadratically: offset = d·(1 − (tmp/dur)²). Dividing by SCALE
				// before squaring keeps the product inside int range, at the cost of the low
				// digits. For d=100, dur=1000 and tmp=500 this gives about 75.
				result = subX +  distanceX - distanceX * tmp / Config.SCALE * tmp / duration[state] / duration[state] * Config.SCALE;
				break;
			} else {
				state = WATCH;
				startTime = GameData.TIME;				
			}
		// The missing break is deliberate: when a phase runs out, the next phase is evaluated in
		// the same call, so no frame is skipped.
		case WATCH:
			tmp = duration[state]-(GameData.TIME - startTime);
			// An enforced chase, or a watch duration of -1, stays on the target until end() is
			// called.
			if (tmp > 0 || enforced || duration[state] == -1) {
				result = subX + distanceX;
				break;
			} else {
				state = LEAVE;
				startTime = GameData.TIME;
				// The return distance is measured from the old camera's current view, because that
				// view may have moved during the chase.
				recalculateDistance();
			}
		case LEAVE:
			tmp = duration[state]-(GameData.TIME - startTime);
			if (tmp > 0) {
				// Moving back, the offset shrinks as (tmp/dur)², reaching the old view at tmp=0.
				result = subX + distanceX*tmp/Config.SCALE*tmp/duration[state]/duration[state]*Config.SCALE;
				break;
			} else {
				end();
			}
		// This is reached after end() or when no phase is active, and shows the starting sub
		// offset.
		default:
			result = subX;
		}
		return result;
	}
	@Override public int getSubY() {
		int result;
		switch (state) {
		case TOWARDS:
			int tmp = duration[state]-(GameData.TIME - startTime);
			if (tmp > 0) {
				result = subY + distanceY  - distanceY * tmp / Config.SCALE * tmp / duration[state] / duration[state] * Config.SCALE;
				break;
			} else {
				state = WATCH;
				startTime = GameData.TIME;
			}
		case WATCH:
			tmp = duration[state]-(GameData.TIME - startTime);
			if (tmp > 0 || enforced || duration[state] == -1) {
				result = subY + distanceY;
				break;
			} else {
				state = LEAVE;
				startTime = GameData.TIME;
			}
		case LEAVE:
			tmp = duration[state]-(GameData.TIME - startTime);
			if (tmp > 0) {
				result = subY + distanceY  * tmp / Config.SCALE * tmp / duration[state] / duration[state] * Config.SCALE;
				break;
			} else {
				end();
			}
		default:
			result = subY;
		}
		return result;
	}
	@Override public int getSubZ() {return subZ;}
	public void end() {
		// A negative leave duration keeps this camera installed. The dpad is still restored.
		if (duration[LEAVE] >= 0) {
			GameData.camera = oldCamera;
			GameData.cameraTime = GameData.TIME;
		}

		GameData.showVirualDpad = mPreviousShowVirutalDpad;
	}
	@Override
	public void onKeyPressed(int vkeyCode, boolean repeat) {
		switch (vkeyCode) {
		case VKey.ACTION:
		case VKey.SOFTKEY_LEFT:
		case VKey.SOFTKEY_RIGHT:
			// Key repeats are ignored, so holding a key does not end the chase. An enforced chase
			// ignores these keys entirely.
			if (!enforced && !repeat) {
				end();
			}
			break;
		}
	}
	@Override public void onKeyReleased(int vkeyCode) {}
	@Override public void onPointerPress(int x, int y) {}
	@Override public void onPointerHold(int x, int y) {}
	@Override
	public void onPointerClick(int x, int y) {
		// A click ends the chase even when it is enforced.
		end();
	}
	@Override public void onPointerRelease(int x, int y) {}
	@Override public void onPointerDrag(int x, int y, int oldX, int oldY) {}
	@Override public void tick() {}
	@Override public boolean drawSelector() {return false;}
	@Override public void updateOptions() {}
	@Override public void onJoystickMove(int padId, float x, float y, float oldX, float oldY) {}
	@Override public void onJoystickPress(int padId, float x, float y) {}
	@Override public void onJoystickRelease(int padId, float x, float y) {}
}
