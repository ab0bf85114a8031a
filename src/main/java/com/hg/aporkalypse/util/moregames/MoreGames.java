/*
 * Static front for an optional more-games screen. Each lifecycle, paint and input call is
 * forwarded to the IMoreGames held in moregames, and does nothing or returns false while that
 * reference is null. isActive is refreshed from the result of onCommand and cleared by
 * quitMoreGames or by an unconsumed right softkey. It is reported only while an implementation is
 * present.
 */
package com.hg.aporkalypse.util.moregames;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.menu.Menu;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;

public final class MoreGames {
	
	private static final String TAG = "MoreGames";
	
	private static IMoreGames moregames = null;
	private static boolean isActive = false;
	
	public static boolean isActive() {
		return moregames != null ? isActive : false;
	}
	
	public static void quitMoreGames() {
		if (moregames != null)
			moregames.onQuit();
		// isActive is cleared even when no implementation is set, so a later set of moregames does
		// not revive a stale active state.
		isActive = false;
	}

	public static void init() {
	}
	
	public static void initMoreGamesItem(Menu menu) {
		if (moregames != null)
			moregames.initMoreGamesItem(menu);
	}
	
	/**
	 * Loads from the /mg/ resource folder; on any failure the error goes to HG.handleError and
	 * null is returned, so callers must cope with a missing image.
	 */
	public static Image loadImage(String name) {
		Image splash = null;
		
		try {
			HG.logMessage(TAG+": /mg/" + name);
			splash = Image.createImage("/mg/" + name);
		}
		catch (Exception e) {
			HG.handleError(e, "MoreGames: <loadImage>())");
		}
		return splash;
	}
	
	public static void onCommand(int command, int vendor) {
		if (moregames != null)
			isActive = moregames.onCommand(command, vendor);
	}
	
	public static void onEnter() {
		if (moregames != null)
			moregames.onEnter();
	}
	
	public static void onRun() {
		if (moregames != null)
			moregames.onRun();
	}
	
	public static void onLoad() {
		if (moregames != null)
			moregames.onLoad();
	}
	
	public static void display(int indicatorParameter) {
		if (moregames != null)
			moregames.display(indicatorParameter);
	}

	
	public static void onPaint(Graphics g) {
		if (moregames != null)
			moregames.onPaint(g);
	}
	
	public static void paintLoading(Graphics g) {
		if (moregames != null)
			moregames.paintLoading(g);
	}

	
	public static boolean onKeyPressed(int vkeyCode, boolean isLongPress) {
		if (moregames == null)
			return false;
		
		boolean result = moregames.onKeyPressed(vkeyCode, isLongPress);
		// If the implementation ignores the right softkey while the screen is active, the key
		// closes the screen here and counts as handled; e.g. an unhandled press with isActive true
		// returns true and leaves isActive false.
		if (!result && moregames != null && vkeyCode == VKey.SOFTKEY_RIGHT && isActive) {
			isActive = false;
			result = true;
		}
		
		return result;
	}
	
	
	public static boolean onKeyReleased(int vkeyCode) {
		return moregames == null ? false : moregames.onKeyReleased(vkeyCode);
	}
	
	public static boolean onPointerPressed(int x, int y, boolean realDragged, boolean hold) {
		return moregames == null ? false : moregames.onPointerPressed(x, y, realDragged, hold);
	}
	
	public static boolean onPointerReleased(int x, int y) {
		return moregames == null ? false : moregames.onPointerReleased(x, y);
	}
	
	public static boolean onPointerMove(int x, int y, int realX, int realY) {
		return moregames == null ? false : moregames.onPointerMove(x, y, realX, realY);
	}

}
