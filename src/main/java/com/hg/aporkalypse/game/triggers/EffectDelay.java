/*
 * Carries a delay value that is read through getDelay. All Effect methods do nothing, and the
 * constructor always replaces the default of 300.
 */
package com.hg.aporkalypse.game.triggers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectDelay implements Effect {

	private int delay = 300;

	public EffectDelay(int d) {
		this.delay = d;
	}

	public int getDelay() {
		return delay;
	}

	public void activate() {}
	public void deactivate() {}
	public void restore(boolean leftPos, DataInputStream stream) throws IOException {}
	public void store(DataOutputStream stream) throws IOException {}

}
