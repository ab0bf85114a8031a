/*
 * Plays a tile animation when any character stands on one fixed map cell. It remembers the last
 * reported state so the effect runs when that state changes rather than on every poll. check is
 * meant to be polled; it reads GameData.currentMap.characters through checkCondition and calls
 * activate or deactivate only when the result differs from active.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.AnimatedTile;
import com.hg.aporkalypse.game.objects.MovingFigure;

import java.util.Vector;

public class BaseTrigger {

	private final Position position;

	/**
	 * When false, a falling condition returns early and leaves active true, so activate runs only
	 * the first time a character arrives.
	 */
	private boolean isSwitch = false;
	
	private boolean active = false;

	
	public BaseTrigger(int z, int y, int x, boolean activation) {
		this.position = new Position(z, y, x);
		isSwitch = activation;
	}

	public BaseTrigger(int z, int y, int x) {
		this(z, y, x, false);
	}
	
	public boolean check() {
		final boolean condition = checkCondition();

		if (condition != active) {
			if (condition) {
				activate();
			} else if (isSwitch) {
					deactivate();
			} else {
				return condition;
			}

			active = condition;
		}
		
		return condition;
	}
	
	/**
	 * All conditions are made in here.
	 */
	private boolean checkCondition() {
		final Vector chars = GameData.currentMap.characters;
		
		for (int i = chars.size() - 1; i >= 0; --i) {
			MovingFigure figure = (MovingFigure) chars.elementAt(i);
			
			if (figure.position.equals(position)) {
				return true;
			}
		}

		return false;
	}

	private void deactivate() { }

	private void activate() {
		final AnimatedTile anim = new AnimatedTile(2, 2, 6, Block.STAIRS_SOUTH);
		
		GameData.currentMap.add(anim);
		anim.init();
	}

}
