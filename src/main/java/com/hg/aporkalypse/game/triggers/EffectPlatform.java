/*
 * Flips a Platform, found by position or id, on both activate and deactivate, so each state change
 * of the driving trigger toggles it once. A missing platform throws NullPointerException at
 * construction.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.Platform;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectPlatform implements Effect {

	private Platform platform;

	public EffectPlatform(Position platformPos) {
		this.platform = Platform.get(platformPos);
		if (platform == null) throw new NullPointerException();
	}

	public EffectPlatform(String platformId) {
		this.platform = Platform.get(platformId);
		if (platform == null) throw new NullPointerException();
	}

	public void activate() {
		platform.toggle();
	}

	public void deactivate() {
		platform.toggle();
	}

	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}

}
