package com.hg.j2me.lcdui;

import com.hg.j2me.midlet.MIDlet;

import java.util.HashMap;

/**
 * The display of a MIDlet: holds the Canvas that the game thread paints.
 */
public class Display {
	/**
	 * One Display per MIDlet, kept until clear removes it.
	 */
	private static final HashMap<MIDlet, Display> displays = new HashMap<MIDlet, Display>();

	private Canvas current;

	/**
	 * Synchronized like clear, since the map is a plain HashMap.
	 */
	public static synchronized Display getDisplay(MIDlet midlet) {
		Display display = displays.get(midlet);
		if (display == null) {
			display = new Display();
			displays.put(midlet, display);
		}
		return display;
	}

	public static synchronized void clear(MIDlet midlet) {
		displays.remove(midlet);
	}

	public Canvas getCurrent() {
		return current;
	}

	/**
	 * Only the Canvas set here is what the game thread paints.
	 */
	public void setCurrent(Canvas canvas) {
		current = canvas;
	}

	/**
	 * The game thread calls midlet.run() on every pass, so the next frame is already on its way.
	 */
	public void callSerially(Runnable r) {
	}
}
