/*
 * Contract for a more-games screen driven through MoreGames: setup and menu hooks, a command that
 * reports whether the screen becomes active, lifecycle and paint calls, and key and pointer
 * handlers that return true when they consume the event.
 */
package com.hg.aporkalypse.util.moregames;

import com.hg.aporkalypse.menu.Menu;
import com.hg.j2me.lcdui.Graphics;

public interface IMoreGames {
	
	void init();
	void initMoreGamesItem(Menu menu);
	
	boolean onCommand(int command, int vendor);
	void onEnter();
	void onRun();
	void onLoad();
	void display(int indicatorParameter);
	void onPaint(Graphics g);
	void paintLoading(Graphics g);
	void onQuit();
	
	
	boolean onKeyPressed(int vkeyCode, boolean isLongPress);
	boolean onKeyReleased(int vkeyCode);
	boolean onPointerPressed(int x, int y, boolean realDragged, boolean hold);
	boolean onPointerReleased(int x, int y);
	boolean onPointerMove(int x, int y, int realX, int realY);
}
