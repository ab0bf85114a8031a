/*
 * Hands the camera over to a ChaseCamera aimed at a stored position, with durations parsed from a
 * parameter string. Each instance does this at most once.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.view.ChaseCamera;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectCameraMove implements Effect {

	private Position position;
	private int[] duration;
	private boolean played = false;

	private static final char DURATION_SEPERATOR = '|';

	public EffectCameraMove(Position pos, String durations) {
		this.position = new Position(pos);

		duration = new int[3];

		int lastIndex = 0;

		// Parses up to three '|'-separated integers: "100|200|300" fills all three, "500" gives
		// {500,0,0} and a fourth value is ignored. Non-numeric text throws NumberFormatException.
		for (int i = 0; i < duration.length; ++i) {
			int curIndex = durations.indexOf(DURATION_SEPERATOR, lastIndex);

			if (curIndex == -1) {
				duration[i] = Integer.parseInt(durations.substring(lastIndex));
				break;
			}

			duration[i] = Integer.parseInt(durations.substring(lastIndex, curIndex));
			lastIndex = curIndex + 1;
		}
	}

	public void activate() {
		if (played == false) {
			played = true;
			ChaseCamera cam = new ChaseCamera(GameData.camera, position, duration);
			// cameraTime is reset only when the current camera is not already a ChaseCamera, so a
			// move started during another keeps the existing cameraTime.
			if (GameData.camera instanceof ChaseCamera == false) {
				GameData.cameraTime = GameData.TIME;
			}
			GameData.camera = cam;
		}
	}

	public void deactivate() {
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}
}
