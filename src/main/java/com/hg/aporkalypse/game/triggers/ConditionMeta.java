package com.hg.aporkalypse.game.triggers;

import com.hg.aporkalypse.game.map.Position;

/**
 * A condition to chain triggers.<br/>
 * It is fulfilled whenever the trigger referenced at construction time is.
 */
public class ConditionMeta implements Condition {

	private final Trigger trigger;
	
	public ConditionMeta(String triggerName) {
		// The referenced trigger must already be registered when this condition is built, so load
		// order matters.
		this.trigger = Trigger.get(triggerName);
		if (trigger == null) throw new RuntimeException();
	}

	@Override
	public boolean check(Position cause) {
		// Evaluating the chained trigger may itself fire that trigger's effects.
		return trigger.check();
	}

}
