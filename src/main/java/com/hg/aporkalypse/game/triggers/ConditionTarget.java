package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Target;

/**
 * A target condition checks if a given {@linkplain Target} has been hit.
 */
public class ConditionTarget implements Condition {

	private Target target = null;
	
	private boolean searched = false;
	
	/**
	 * @param position position used to look up the target on the first call.
	 */
	@Override
	public boolean check(Position position) {
		// The target is searched only on the first call; the position given later is ignored.
		if (!searched) {
			for (int n = GameData.currentMap.objects.size() - 1; n >= 0; --n) {
				MapObject mapObject = (MapObject) GameData.currentMap.objects.elementAt(n);
				if (mapObject.getPosition().equals(position)) {
					if (mapObject instanceof Target) {
						// Several targets at one position: the lowest index is kept, since the
						// loop counts down.
						target = (Target) mapObject;
					}
				}
			}
			
			searched = true;
			
			if (target == null) {
				// Throws on first use when no target sits at the position, and searched is already
				// true then, so later calls fail on a null target.
				throw new RuntimeException();
			}
		}
		
		return target.isHit();
	}
}
