package com.hg.aporkalypse.game.objects;

/**
 * Toggleable objects can be switched between an active
 * and another state.
 * It has no notion of the real state of the toggled.
 *
 */
public interface Toggleable
{
	/**
	 * Toggles between the two different states the
	 * toggleable object has.
	 */
	public void toggle();
}
