/*
 * Stand-in for the outside ad service's banner view (com.admob.android.ads), which can't be had
 * here: an empty layout that never receives an ad. Only the members the game calls.
 */
package com.admob.android.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	public AdView(Context context) {
		super(context);
	}

	/** No ad ever arrives, so the listener is never called and need not be kept. */
	public void setAdListener(AdListener listener) {
	}

	/**
	 * Does nothing here, unlike AdMob, which requests a new ad.
	 */
	public void requestFreshAd() {
	}

	public void cleanup() {
	}
}
