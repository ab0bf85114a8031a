/*
 * Singleton that decides once, at construction, whether the device has the extra game keys, by
 * matching the device name prefix and the manufacturer string; hasPsxKeys reports that cached
 * result.
 */
package com.hg.aporkalypse.menuactivity;

import android.os.Build;

public class DecisionMaker {

	public static DecisionMaker getInstance() {
		if (sInstance == null) {
			sInstance = new DecisionMaker();
		}
		
		return sInstance;
	}
	
	
	private static DecisionMaker sInstance = null;	
	private boolean mHasPSXKeys = false;

	
	
	@SuppressWarnings("deprecation")
	private DecisionMaker() {
		try {
			if (Build.DEVICE.startsWith("R800") && Build.MANUFACTURER.equals("Sony Ericsson")) {
				mHasPSXKeys = true;
			}
			
		} catch (Exception e) {}
	}
	
	
	public boolean hasPsxKeys() {
		return mHasPSXKeys;
	}
}
