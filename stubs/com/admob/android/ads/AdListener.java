/*
 * Stand-in for the outside ad service's listener interface (com.admob.android.ads), which can't
 * be had here: the callbacks the game implements.
 */
package com.admob.android.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);
}
