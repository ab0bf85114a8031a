/*
 * Singleton that keeps a step counter and a list of listeners. Each nextStep call increments the
 * counter and pushes the new value to every registered listener, while stop drops all listeners
 * but leaves the counter as it is.
 */
package com.hg.aporkalypse.menuactivity;

import java.util.ArrayList;
import java.util.List;

public class AnimationController {

	
	public static interface AnimationStepListener {
		
		public void nextAnimationStep(int step);
	}
	
	private List<AnimationStepListener> listeners;
	
	private int step;
	
	
	private static AnimationController instance = null;
	
	public static AnimationController getInstance() {
		if (instance == null) {
			instance = new AnimationController();
		}
		return instance;
	}
	
	
	private AnimationController() {
		step = 0;
		listeners = new ArrayList<AnimationStepListener>();
	}
	
	public int getCurrentStep() {
		return step;
	}
	
	public synchronized void stop() {
		listeners.clear();
	}
	
	public synchronized void register(AnimationStepListener listener) {
		listeners.add(listener);
	}
	
	public synchronized void unregister(AnimationStepListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * The counter starts at 0, so the first call delivers step 1 to the listeners.
	 */
	public synchronized void nextStep() {
		step++;
		
		for (AnimationStepListener item : listeners) {
			item.nextAnimationStep(step);
		}
	}
}
