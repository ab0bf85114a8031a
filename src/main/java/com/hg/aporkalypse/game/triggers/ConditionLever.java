/*
 * Reports the state of the lever at the checked position, finding it on the first call and reusing
 * it afterwards.
 */
package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.Lever;
import com.hg.aporkalypse.game.objects.MapObject;

public class ConditionLever implements Condition {

	private Lever lever = null;
	
	private boolean searched = false;
	
	@Override
	public boolean check(Position position) {
		if (!searched) {
			// The scan runs downward and overwrites on each match, so if several levers share the
			// position, the one with the lowest index wins.
			for (int n = GameData.currentMap.objects.size() - 1; n >= 0; --n) {
				MapObject mapObject = (MapObject) GameData.currentMap.objects.elementAt(n);
				if (mapObject.getPosition().equals(position)) {
					if (mapObject instanceof Lever) {
						lever = (Lever) mapObject;
					}
				}
			}
			
			searched = true;
			
			if (lever == null) {
				throw new RuntimeException();
			}
		}
		
		return lever.getState();
	}
}
