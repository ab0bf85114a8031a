package com.hg.j2me.lcdui;

import com.hg.j2me.J2MEActivity;

/**
 * The screen a MIDlet draws on. Painting happens only in the activity's game thread, which calls
 * paint each frame; the input and notification methods are called by the activity.
 */
public abstract class Canvas {

	/** One touch of a virtual joystick pad, as HandleTouchAPI9 fills it. */
	public static class PointerData {
		/**
		 * Filled per touch; prevTouchX and prevTouchY hold the touch's previous position.
		 */
		public int action;
		public int pointerID;
		public float touchX;
		public float touchY;
		public float prevTouchX;
		public float prevTouchY;
	}

	public Canvas() {
	}

	public abstract void paint(Graphics g);

	/** The game thread paints every frame, so a repaint request has nothing left to do. */
	public void repaint() {
	}

	/**
	 * Follows the activity's view, not a fixed screen size; it is 0 until that view is laid out.
	 */
	public int getWidth() {
		return J2MEActivity.getInstance().getView().getWidth();
	}

	public int getHeight() {
		return J2MEActivity.getInstance().getView().getHeight();
	}

	/**
	 * Input and visibility hooks do nothing here; a game overrides the ones it needs.
	 */
	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(int x, int y) {
	}

	public void pointerReleased(int x, int y) {
	}

	public void pointerDragged(int x, int y) {
	}

	public void joystickEvent(int padId, PointerData event) {
	}

	public void sizeChanged(int w, int h) {
	}

	public void hideNotify() {
	}

	public void showNotify() {
	}
}
