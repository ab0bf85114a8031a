/*
 * Contract for trigger effects: activate and deactivate switch them, and store and restore persist
 * their state through data streams.
 */
package com.hg.aporkalypse.game.triggers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Effect {

	public void activate();
	public void deactivate();
	
	public void store(DataOutputStream stream) throws IOException;
	public void restore(boolean leftPos, DataInputStream stream) throws IOException;

}
