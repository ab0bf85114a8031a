/*
 * Holds process-wide resource access and a screen scale that setup derives once. setup must run
 * before any other member, because all of them read the static fields it fills. String lookups
 * resolve names in the stored package and strip every "|" from the text.
 */
package com.hg.android.CoreGraphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ResHandler {

	static Context context;
	static Resources res;
	private static float scaleValue;
	public static float aspectScaleX;
	public static float aspectScaleY;
	public static boolean manualScale;
	
	static String pkg;
	
	public static void setup(Activity activity, String packageName) {
		context = activity.getApplicationContext();
		res = context.getResources();
		pkg = packageName;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		scaleValue = dm.density;
		
		manualScale = false;
		// A 1024x600 display whose densityDpi is not 240 gets a fixed scale of 1.5 instead of its
		// reported density, and manualScale records that the override happened.
		if (dm.widthPixels == 1024 && dm.heightPixels == 600 && dm.densityDpi != 240) {
			scaleValue = 1.5f;
			manualScale = true;
		}
		
		// Example: an 800x480 display at density 1.5 gives aspectScaleX = 800 / 1.5 / 480 ≈ 1.11
		// and aspectScaleY = 480 / 1.5 / 320 = 1.0.
		aspectScaleX = ((float)dm.widthPixels / scaleValue / 480.0f);
		aspectScaleY = ((float)dm.heightPixels / scaleValue / 320.0f);
	}
	
	public static int getResID(String name, String id_type) {
		return res.getIdentifier(name, id_type, pkg);
	}
	
	public static String getString(String textid) {
		int id = res.getIdentifier(textid, "string", pkg);
		String result;
		
		// getIdentifier returns 0 when no string of that name exists, so a bad id is logged and
		// yields an empty string rather than an exception.
		if (id == 0) {
			DebugLog.e("ResHandler", "Invalid textid: " + textid);
			result = "";
		} else {
			result = res.getString(id).replace("|", ""); // remove all "|"
		}
		
		return result;
	}
	
	public static String getString(int id) {
		return res.getString(id).replace("|", ""); // remove all "|"
	}
	
	public static float getScaledValue2(float v) {
		return v * scaleValue;
	}
	
	public static float getScaledValue(float v) {
		// Returns its input unchanged; getScaledValue2 is the variant that multiplies by
		// scaleValue.
		return v;
	}
	
	public static Resources getResources() {
		return res;
	}
	
	public static Context getContext() {
		return context;
	}
}
