/*
 * Sets GameData.levelWon on activate and clears it on deactivate, so the win holds only while the
 * effect stays activated.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectLevelWin implements Effect {

	public EffectLevelWin() {
	}

	public void activate() {
		GameData.levelWon = true;
	}

	public void deactivate() {
		GameData.levelWon = false;
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}

}
