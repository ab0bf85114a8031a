package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.objects.HungerPig;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An effect to block or deblock controlled pigs {@linkplain HungerPig i.e. give the player an opportunity to give commands}.
 * 
 */
public class EffectAllowActions implements Effect {

	private final boolean allowControl;
	
	/**
	 * Block or deblock command area for all {@link HungerPig}s.
	 * @param allowControl pigs can be controlled iff this flag is true.
	 */
	public EffectAllowActions(boolean allowControl) {
		this.allowControl = allowControl;
	}
	
	@Override
	public void activate() {
		// Only pigs present at activation are changed; pigs added later keep their own flag.
		for (Object pig : GameData.currentMap.characters) {
			if (pig instanceof HungerPig) {
				((HungerPig) pig).actionsBlocked = !allowControl;
			}
		}
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void store(DataOutputStream stream) throws IOException {
	}

	@Override
	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

}
