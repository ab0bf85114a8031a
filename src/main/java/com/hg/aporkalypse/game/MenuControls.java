/*
 * Runs a menu screen that pages between linked control screens. init reads the previous and next
 * menu states from the first ControlNext item, and keys 3 and 4 switch to them and clear the
 * active menu's history. A horizontal pointer swipe is tracked from press through moves and turned
 * into the same key press on release. drawComponents lays items out from the top down and copies
 * the position of any ControlImage into static fields.
 */
package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.menu.IMenuItem;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.menu.item.ControlButton;
import com.hg.aporkalypse.menu.item.ControlImage;
import com.hg.aporkalypse.menu.item.ControlNext;
import com.hg.j2me.lcdui.Graphics;

public class MenuControls extends Menu {
	
	/**
	 * Static values that are rewritten on each drawComponents pass from the ControlImage item's
	 * position.
	 */
	public static int controlImageX = 0;
	public static int controlImageY = 0;
	
	/**
	 * -1 means there is no neighbouring screen in that direction, so the key falls through to
	 * Menu.
	 */
	protected int nextState = -1;
	protected int prevState = -1;
	
	/**
	 * pointerStartX of -1 means no swipe is being tracked; pointerMinX and pointerMaxX hold the
	 * farthest x reached in each direction.
	 */
	private int pointerStartX = -1;
	private int pointerMinX   = -1;
	private int pointerMaxX   = -1;
	
	@Override
	public void init() {
		super.init();

		ControlNext next = getControlNextItem();
		if (next != null) {
			nextState = next.getNextMenu();
			prevState = next.getPrevMenu();
		}
	}

	@Override
	public boolean onKeyPressed(int keyCode, boolean doubleClick, boolean repeat) {
		switch (keyCode) {
		case 3:
			if (prevState != -1) {
				this.setState(prevState, parameter, false);
				HG.getActiveMenu().clearHistory();
				return true;
			}
			break;
		case 4:
			if (nextState != -1) {
				this.setState(nextState, parameter, false);
				HG.getActiveMenu().clearHistory();
				return true;
			}
			break;
		}
		return super.onKeyPressed(keyCode, doubleClick, repeat);
	}

	@Override
	public boolean onPointerPressed(int x, int y, boolean performedClick, boolean doubleClick) {
		boolean result = false;
		int direction = 0;
		if (direction == 0) {
			// A press consumed by a menu item cancels swipe tracking; otherwise tracking starts at
			// x.
			if (super.onPointerPressed(x, y, performedClick, doubleClick)) {
				pointerMaxX = pointerMinX = pointerStartX = -1;
				result = true;
			} else {
				pointerMaxX = pointerMinX = pointerStartX = x;
				result = false;
			}
		} else if (performedClick){
			if (direction == -1) {
				result = onKeyPressed(3, doubleClick, false);
			} else if (direction == 1) {
				result = onKeyPressed(4, doubleClick, false);
			}
		}
		return result;
	}

	@Override
	public boolean onPointerMove(int x, int y, int lastX, int lastY) {
		if (pointerStartX != -1) {
			// A leftward move is kept only if the pointer never went right and has not turned back
			// by more than the tolerance. With a tolerance of 10 and a start of 200, moving to 180
			// sets the minimum to 180, and moving back to 195 cancels the swipe.
			if (x < pointerStartX - Config.POINTER_CLICK_TOLERANCE) {
				if (pointerStartX == pointerMaxX) {
					if (pointerMinX + Config.POINTER_CLICK_TOLERANCE > x) {
						// still moving left
						pointerMinX = Math.min(pointerMinX, x);
					} else {
						pointerStartX = -1;
					}
				} else {
					pointerStartX = -1;
				}
			} else if (x > pointerStartX + Config.POINTER_CLICK_TOLERANCE && pointerStartX == pointerMinX) {
				if (pointerStartX == pointerMinX) {
					if (pointerMaxX - Config.POINTER_CLICK_TOLERANCE < x) {
						// still moving right
						pointerMaxX = Math.max(pointerMaxX, x);
					} else {
						pointerStartX = -1;
					}
				} else {
					pointerStartX = -1;
				}
			}
		}
		return super.onPointerMove(x, y, lastX, lastY);
	}
	
	@Override
	public void onPointerReleased(int x, int y) {
		super.onPointerReleased(x, y);
		if (pointerStartX != -1) {
			// A leftward swipe acts like key 4 (next) and a rightward swipe acts like key 3
			// (previous), after the base class has handled the release.
			if (pointerMinX < pointerStartX) {
				// swiped left
				onKeyPressed(4, false, false);
			} else if (pointerMaxX > pointerStartX) {
				// swiped right
				onKeyPressed(3, false, false);
			}
		}
	}
	
	public final ControlNext getControlNextItem() {
		ControlNext result = null;

		final int count = items.length;
		// Returns the first ControlNext found, or null if there is none.
		for (int i = 0; i < count; i++) {
			if (items[i] instanceof ControlNext) {
				result = (ControlNext) items[i];
				break;
			}
		}
		return result;
	}
	
	@Override
	public void drawComponents(Graphics g) {
		// The first item starts half a menu area below the top, shifted up by scrollOffset.
		int maxTop    = menuAreaTop + menuAreaHeight / 2 - scrollOffset;
		for(int i = 0; i < itemCount; i++) {
			IMenuItem item = items[i];
			
			int itemHeight = item.getHeight();

			// Items lying wholly above menuBorderTop are skipped, and the rest are clipped to the
			// menu area's height.
			if(maxTop + itemHeight > menuBorderTop) {
				currentItemX = menuAreaLeft;
				currentItemY = maxTop;
				currentItemTextY = maxTop + itemHeight / 2;				
				currentItemWidth  = menuAreaWidth;
				currentItemHeight = itemHeight;
				g.setClip(g.getClipX(), menuAreaTop, g.getClipWidth(), menuAreaHeight);
				item.draw(g);
			}
			if (item instanceof ControlImage) {
				controlImageX = ((ControlImage)item).getControlImageX();
				controlImageY = ((ControlImage)item).getControlImageY();
			}
			
			maxTop += itemHeight;
			// Stops once past the bottom unless the item is a ControlButton or ControlImage, so
			// later items still get laid out and the image position is still recorded.
			if(maxTop > menuAreaBottom) {
				// no need to draw over the border
				if (!(item instanceof ControlButton) && !(item instanceof ControlImage)) {   // button belongs to bottom
					break;
				}
			}
		}
	}
}
