/*
 * Calls Activity.overridePendingTransition through reflection and caches the looked-up Method in a
 * static field. Any exception logs a warning once and clears the static flag, so every later call
 * does nothing.
 */
package com.hg.aporkalypse;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

public class ReflectAPI
{
	private static Method mTransitionOverride;
	private static boolean mHasTransitionOverride = true;

	public static void overridePendingTransition(Activity base, int enterAnim, int exitAnim)
	{
		if (mHasTransitionOverride)
		{
			try
			{
				if (mTransitionOverride == null)
				{
					// The lookup runs only on the first call, because the Method is kept for
					// reuse.
					mTransitionOverride = Activity.class.getMethod("overridePendingTransition", new Class[]
					{ Integer.TYPE, Integer.TYPE });
				}

				mTransitionOverride.invoke(base, enterAnim, exitAnim);
			}
			catch (Exception e)
			{
				Log.w("ReflectAPI", "overridePendingTransition() not supported");
				mHasTransitionOverride = false;
			}
		}
	}
}
