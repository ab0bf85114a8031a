/*
 * Stand-in for the outside ad service's settings (com.admob.android.ads), which can't be had
 * here: it keeps the publisher id and does nothing with it.
 */
package com.admob.android.ads;

import android.content.Context;

public class AdManager {
	private static String publisherId;

	public static String getPublisherId(Context context) {
		return publisherId;
	}

	public static void setPublisherId(String id) {
		publisherId = id;
	}
}
