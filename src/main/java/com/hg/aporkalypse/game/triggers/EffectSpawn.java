/*
 * Maps a parameter word to a spawn type at construction. On activate it adds the matching special
 * effect to the current map at a stored position.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.SpecialFX;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A rather cheap Effect which just displays some effects for special live tiles like the lava flames.
 */
public class EffectSpawn implements Effect {
	public static final String LAVA_FLAME = "lava";
	public static final String DEVIL = "devil";
	public static final String ANGEL = "angel";
	
	private final Position position;
	private int type;
	
	private static final int TYPE_NONE = 0;
	private static final int TYPE_LAVA = 1;
	private static final int TYPE_DEVIL = 2;
	private static final int TYPE_ANGEL = 3;
	
	/**
	 * Matching is exact and case-sensitive: "lava" gives TYPE_LAVA, while "Lava" or any unknown
	 * word stays TYPE_NONE.
	 */
	public EffectSpawn(Position pos, String parameter) {
		this.type = TYPE_NONE;
		
		if (parameter.equals(LAVA_FLAME)) {
			type = TYPE_LAVA;
		} else if (parameter.equals(DEVIL)) {
			type = TYPE_DEVIL;
		} else if (parameter.equals(ANGEL)) {
			type = TYPE_ANGEL;
		}
		
		// The position is kept in a Position of its own instead of holding the caller's reference.
		position = new Position(0, 0, 0);
		position.set(pos);
	}
	
	@Override
	public void activate() {
		// Only the lava type has a case, which adds a lava splash SpecialFX; every other type adds
		// nothing.
		switch (type) {
			case TYPE_LAVA: {
				SpecialFX fx = new SpecialFX(position, Images.FX_SPLASH_LAVA, 500, 3);
				GameData.currentMap.add(fx);
				break;
			}
		}
	}

	@Override
	public void deactivate() {
	}

	@Override
	public void restore(boolean leftPos, DataInputStream stream) throws IOException {
	}

	@Override
	public void store(DataOutputStream stream) throws IOException {
	}

}
