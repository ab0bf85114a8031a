package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MovingFigure;

/**
 * A condition that succeeds when at least one character is at a specific position.
 */
public class ConditionPigEnter implements Condition {

	@Override
	public boolean check(Position position) {
		// Same occupancy test as BaseTrigger; the position argument is used every call, nothing is
		// cached.
		for (int i = GameData.currentMap.characters.size() - 1; i >= 0; --i) {
			MovingFigure figure = (MovingFigure) GameData.currentMap.characters.elementAt(i);
			
			if (figure.position.equals(position)) {
				return true;
			}
		}

		return false;
	}

}
