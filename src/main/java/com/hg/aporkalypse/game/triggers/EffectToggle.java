/*
 * Flips one Toggleable map object on both activation and deactivation, so either call has the same
 * effect; it keeps no state, so store and restore do nothing.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Toggleable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class EffectToggle implements Effect {
	private Toggleable target;
	
	public EffectToggle(Position pos){
		// The scan runs from the end, so when several Toggleables share the position the one with
		// the lowest index is kept; with none, construction fails.
		for (int n = GameData.currentMap.objects.size()-1; n >=0; --n) {
			MapObject mo = (MapObject)GameData.currentMap.objects.elementAt(n);
			if (mo.getPosition().equals(pos) && mo instanceof Toggleable){
				target = (Toggleable)mo;
			}
		}
		if (target == null) {
			throw new NullPointerException();
		}
	}
	public void activate() {
		target.toggle();
	}

	public void deactivate() {
		target.toggle();
	}

	public void restore(boolean active, DataInputStream inStream) throws IOException {
	}

	public void store(DataOutputStream stream) throws IOException {
	}

}
