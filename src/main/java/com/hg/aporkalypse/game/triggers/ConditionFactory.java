/*
 * Builds a Condition from a numeric type code and a text parameter; only the weight and meta
 * conditions use the parameter.
 */
package com.hg.aporkalypse.game.triggers;

public class ConditionFactory {
	public static final int UNDEFINED = 0;
	public static final int WEIGHT = 1;
	public static final int WEIGHT_ONCE = 2;
	public static final int LEVER = 3;
	public static final int TARGET = 4;
	public static final int META = 5;
	public static final int PIG_ENTER = 6;

	public static Condition create(int type, String parameter) {
		Condition condition = null;
		
		// UNDEFINED and WEIGHT_ONCE have no case here and, like any unknown code, throw
		// IllegalArgumentException.
		switch (type) {
			case WEIGHT: {
				int param = 0;
				try {
					param = Integer.parseInt(parameter);
				} catch (NumberFormatException ex) {
					// A non-numeric weight such as "heavy" becomes 0, which ConditionWeight then
					// raises to a goal of 1.
					param = 0;
				}

				condition = new ConditionWeight(param);
				break;
			}
			case LEVER: {
				condition = new ConditionLever();
				break;
			}
			case TARGET: {
				condition = new ConditionTarget();
				break;
			}
			case META: {
				condition = new ConditionMeta(parameter);
				break;
			}
			case PIG_ENTER: {
				condition = new ConditionPigEnter();
				break;
			}
			default: {
				throw new IllegalArgumentException(
						"ConditionFactory.create(...): cannot create condition " +
						"with invalid type " + type + " ."
					);
			}
		}

		return condition;
	}
}
