/*
 * Fulfilled when the accumulated weight at a position reaches a goal. The result is copied onto
 * the pressed state of a weight button, which is looked up once on the first check.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.WeightButton;

public class ConditionWeight implements Condition {

	public final int goalWeight;

	public boolean searched = false;
	public WeightButton button = null;

	public ConditionWeight(int goalWeight) {
		// Goals of zero or below are raised to 1, so a goal of -4 is met by any accumulated weight
		// of at least 1.
		if (goalWeight > 0) {
			this.goalWeight = goalWeight;
		} else {
			this.goalWeight = 1;
		}
	}

	public boolean check(Position position) {
		if (searched == false) {
			/* look for a weight button among the objects at this position */
			int index = GameData.currentMap.getPlaceableIndexFor(position);
			int count = GameData.currentMap.objects.size();

			for (int i = index; i < count; ++i) {
				MapObject mapObject = (MapObject) GameData.currentMap.objects.elementAt(i);
				// Only the contiguous run of objects at this position, starting from the placeable
				// index, is searched; the first object elsewhere ends the search.
				if (position.equals(mapObject.getPosition()) == false) break;

				if (mapObject instanceof WeightButton) {
					button = (WeightButton) mapObject;
					break;
				}
			}

			searched = true;
		}

		final int accuWeight = GameData.currentMap.getWeight(position);
		final boolean ret = ((accuWeight >= goalWeight) ? true : false);

		if (button != null) {
			button.setPressed(ret);
		}

		return ret;
	}

}
