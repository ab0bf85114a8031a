package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.map.Position;

public interface Condition {
	
	/**
	 * 
	 * @param position position that is checked for condition change
	 * @return true iff the condition is now fulfilled
	 */
	public boolean check(Position position);
}
