/*
 * Contract every menu entry implements: focus changes, key and pointer input, click handling,
 * drawing, setup against its owning Menu, and queries for layout height, visibility,
 * selectability, enabled state and softkey icons.
 */
package com.hg.aporkalypse.menu;

import com.hg.j2me.lcdui.Graphics;

public interface IMenuItem{
	public void onFocusLost();
	public void onFocus();
	public boolean onKeyPressed(int keyCode, boolean externalInteraction, boolean scroll);
	public void onPointerReleased(int x, int y);
	public boolean onPointerPressed(int x, int y, boolean mouseHover);
	boolean onPointerMoved(int x, int y, int xPointerDelta, int yPointerDelta);
	public boolean onClick();

	public void draw(Graphics g);
	public void init(Menu menu);
	public void revalidate();

	public boolean isEnabled();
	public boolean isSelectable();
	public boolean isVisible();
	public int getHeight();
	public int getAcceptIcon();
	public int getDeclineIcon();
} // IMenuItem
