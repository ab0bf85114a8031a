/*
 * Do-nothing IMoreGames implementation: every lifecycle and paint method is empty and every
 * boolean handler returns false, so input always passes on to the caller.
 */
package com.hg.aporkalypse.util.moregames;

import com.hg.aporkalypse.menu.Menu;
import com.hg.j2me.lcdui.Graphics;

public final class MoreGamesNA implements IMoreGames {
	
	
	public void init()
	{
	}
	
	public void initMoreGamesItem(Menu menu)
	{
	}
	
	
	public boolean onKeyPressed(int vkeyCode, boolean isLongPress)
	{
		return false;
	}
	
	
	public boolean onKeyReleased(int vkeyCode)
	{
		return false;
	}
	
	public boolean onPointerPressed(int x, int y, boolean realDragged, boolean hold)
	{
		return false;
	}
	
	public boolean onPointerReleased(int x, int y)
	{
		return false;
	}
	
	public boolean onPointerMove(int x, int y, int realX, int realY)
	{
		return false;
	}
	
	public void display(int indicatorParameter)
	{
	}
	
	
	public void paintLoading(Graphics g)
	{
	}
	
	public void onPaint(Graphics g)
	{
	}
	
	
	public void onEnter()
	{
	}
	
	public void onRun()
	{
	}
	
	public void onLoad()
	{
	}
	
	public void onQuit()
	{
	}
	
	
	/**
	 * Returning false makes MoreGames.onCommand set its isActive flag to false.
	 */
	public boolean onCommand(int command, int vendor)
	{
		return false;
	}

}
