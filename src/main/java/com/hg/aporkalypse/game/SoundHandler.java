package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Util;

/**
 * Handles timing and play back of sounds. This will mainly be a hub between
 * sound requests from game entities and the {@link Sound} class.
 */
public class SoundHandler {

	/**
	 * Maximum delay before a scheduled background loop is played
	 */
	private final static int maxLoopDelay = 1500;

	/**
	 * Minimum delay before a scheduled background loop is played
	 */
	private final static int minLoopDelay = 500;

	/**
	 * A position to be used, if any sound wants to trigger a queueSound command
	 */
	private static Position currentTriggerPos = null;

	/**
	 * Set to the ID of the last loop that was played from the group of
	 * "in-game" loops
	 */
	public static int lastPlayedLoop = -1;

	/**
	 * If not -1, this is the ID of the game loop that is about to be played as
	 * background sound
	 */
	private static int nextLoop = -1;

	/**
	 * Timestamp that will be checked against to find out if the nextLoop can
	 * really now be played.
	 */
	private static int nextLoopTime = 0;

	/**
	 * Queues a sound to be played if the location is in visible proximity to
	 * the camera center.
	 * 
	 * @param position
	 *            The position that the sound originates at
	 * @param soundId
	 *            The ID of the sound that should be played
	 */
	public static void queueSound(Position position, int soundId) {
		// A null position keeps dist at 0, so a sound without an origin always passes the range
		// check below.
		int dist = 0;
		if (position != null) {
			dist = position.distanceTo(GameData.camera.getCenterZ(),
					GameData.camera.getCenterY(), GameData.camera.getCenterX());
		}
		// the smaller of both screen dimensions in tiles
		int maxDim = Math.min(Gfx.canvasWidth / Map.TILE_WIDTH + 1,
				Gfx.canvasHeight / Map.TILE_HEIGHT + 1);

		// dist is a squared distance, so it is compared against a squared radius of half the
		// smaller screen side, with a floor of 2. For example, a 240x320 canvas with 24-pixel
		// tiles gives maxDim 11 and a limit of 121 / 4 = 30.
		if (dist < Math.max(maxDim * maxDim / 4, 2)) {
			Sound.queueSound(soundId);
		}
	}

	/**
	 * Stores a position to be used, if any sound wants to trigger a queueSound
	 * command that doesn't offer a position itself. Set to null to dismiss
	 * stored position.
	 * 
	 * @param pos
	 *            The stored position or null to dismiss it.
	 */
	public static void setCurrentTrigger(Position pos) {
		currentTriggerPos = pos;
	}

	/**
	 * Triggers a sound to be played by using {@link #setCurrentTrigger(Position)}.
	 * 
	 * @param soundId
	 *            The ID of the sound that should be played
	 */
	public static void queueTriggerSound(int soundId) {
		// Without a stored trigger position the request is dropped, not played unpositioned.
		if (currentTriggerPos != null) {
			queueSound(currentTriggerPos, soundId);
		}
	}

	/**
	 * Sound handling house-keeping code that needs to be run at the start of
	 * frame
	 */
	public static void startFrame() {
		// nothing to do
	}

	/**
	 * Sound handling house-keeping code that needs to be run at the end of
	 * frame
	 */
	public static void endFrame() {
		// reset current trigger position to avoid accidental queues
		currentTriggerPos = null;
		// play background loop if scheduled and ready to be played
		if (nextLoop != -1 && HG.NOW > nextLoopTime) {
			// The loop is played only after the delay from playRandom has elapsed, and nextLoop is
			// cleared so it plays once.
			Sound.play(nextLoop);
			// lastPlayedLoop is recorded here, at play time, so getValidGameLoop avoids repeating
			// the loop actually heard.
			lastPlayedLoop = nextLoop;
			nextLoop = -1;
		}
		// play the first sound in the playback queue that matches other
		// criteria
		Sound.updateQueue();
	}

	/**
	 * Randomly selects a valid game loop to be played next without playing it
	 * 
	 * @return The ID of the valid sound effect to be played
	 */
	public static int getValidGameLoop() {
		// check if we're on a special level with a special sound
		if (GameData.level == 0) {
			return 2;
		} else if (GameData.level == 11 || GameData.level >= 17
				&& GameData.level <= 24) {
			// random selection, falling through when the loop was played last
			switch (Util.random(4)) {
			// Cases 0 and 1 fall through on purpose: if 6 was just played, try 7, then 4 after the
			// switch. Case 0 takes half of the four outcomes.
			case 0:
			case 1:
				if (lastPlayedLoop != 6) {
					return 6;
				}
			case 2:
				if (lastPlayedLoop != 7) {
					return 7;
				}
				break;
			case 3:
				break;
			// Util.random(4) is expected to return 0..3, so this branch only guards against an
			// out-of-range value.
			default:
				return 6;
			}
			if (lastPlayedLoop != 4) {
				return 4;
			}
			// Falls back to 6 when 4 was the last loop played, which may repeat nothing since 6
			// was skipped only if it was last.
			return 6;
		} else if (GameData.level == 16 || GameData.level == 25) {
			return 6;
		} else {
			// random selection, falling through when the loop was played last
			switch (Util.random(5)) {
			// Deliberate fall-through chain 3 -> 4 -> 5 -> 7 skips the last played loop. Cases 3
			// and 4 go straight to 7, so 7 is picked more often.
			case 0:
				if (lastPlayedLoop != 3) {
					return 3;
				}
			case 1:
				if (lastPlayedLoop != 4) {
					return 4;
				}
			case 2:
				if (lastPlayedLoop != 5) {
					return 5;
				}
				break;
			case 3:
			case 4:
				break;
			default:
				return 3;
			}
			if (lastPlayedLoop != 7) {
				return 7;
			}
			// Reached only when 7 was last played, so 3 never repeats the previous loop here.
			return 3;
		}
	}

	/**
	 * Schedules a random game loop for delayed playback if the in-game group
	 * is requested.
	 * 
	 * @param soundGroup
	 *            The sound group from which a random sound should be chosen.
	 * @return True, if a loop has been scheduled, false if remaining silent.
	 */
	public static boolean playRandom(int soundGroup) {
		// Only group 2 schedules a loop; any other group stays silent and returns false.
		switch (soundGroup) {
		case 2:
			// The delay is drawn between minLoopDelay and maxLoopDelay from HG.NOW. Calling again
			// before playback replaces the pending loop and its time.
			nextLoopTime = HG.NOW + Util.random(minLoopDelay, maxLoopDelay);
			nextLoop = getValidGameLoop();
			return true;
		default:
			return false;
		}
	}

}
