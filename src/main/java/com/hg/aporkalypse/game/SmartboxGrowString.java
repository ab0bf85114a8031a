/*
 * Typewriter text for a Smartbox: the text is wrapped to a width once, then revealed one character
 * every TIME_PER_CHARACTER units of HG.NOW, counted from its first draw. draw renders lines whose
 * characters are all due in full and a prefix of the current line, and sets finished once the
 * whole text is due. setFinished skips straight to the end. The first draw also records this
 * instance in GameData.growString.
 */
package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class SmartboxGrowString
{
	private static final int TIME_PER_CHARACTER = 20;
	        
	private int[] stringPositions;
	private int startTime;
	private String[] outputStrings;
	private boolean finished = false;
	public int totalHeight;
	private final int fontHeight;
	private int[] added_data;
	
	public SmartboxGrowString(String text, int[] passedData, int width)
	{
		added_data = passedData;
		
		fontHeight = Gfx.getFontHeight(passedData[Smartbox.CONTENT_DATA_TEXT_FONT]);
		
		outputStrings = Language.breakLines(
			   text,
			   Gfx.getFont(passedData[Smartbox.CONTENT_DATA_TEXT_FONT]),
			   width
		);
		
		totalHeight = outputStrings.length * fontHeight;
		
		// cumulative character counts at the start of each line
		stringPositions = new int[outputStrings.length + 1];
		stringPositions[0] = 0;
        // E.g. lines "Hello" and "world" give 0, 5, 10, the last entry being the total character
        // count.
        for (int i = 0; i < outputStrings.length; ++i)
        {
            stringPositions[i + 1] = stringPositions[i] + outputStrings[i].length();
        }
        startTime = -1;
        finished = false;
	}
	
	/**
	 * Draws the part of the text revealed so far, one character every
	 * TIME_PER_CHARACTER time units, starting at the given location.
	 *
	 * @param g Graphics
	 * @param x Draw x
	 * @param y Draw y
	 */
	public void draw(Graphics g, int x, int y)
	{
		int yPos = y;
		int i, pos;
		if(startTime == -1)
		{
			startTime = HG.NOW;
			GameData.growString = this;
		}
		int timePassed = HG.NOW - startTime;
		// finished needs strictly more than total * 20 units, e.g. above 200 for 10 characters.
		if (timePassed  >  (stringPositions[outputStrings.length]*TIME_PER_CHARACTER))
        {
			finished=true;
        }
    	for(i = 0; i < outputStrings.length; ++i)
    	{
    		int newx = x;
    		if (timePassed >= (stringPositions[i +1]*TIME_PER_CHARACTER))
    		{

    			 Gfx.drawString ( g, newx, yPos,outputStrings[i], added_data[Smartbox.CONTENT_DATA_TEXT_FONT],Graphics.TOP| Graphics.LEFT, added_data[Smartbox.CONTENT_DATA_TEXT_STYLE], added_data[Smartbox.CONTENT_DATA_TEXT_COLOR_FG], added_data[Smartbox.CONTENT_DATA_TEXT_COLOR_BG]);
    			
        	}
    		else
    		{
    			pos = (timePassed - (stringPositions[i]*TIME_PER_CHARACTER))/TIME_PER_CHARACTER;

    			if (pos > 0)
                {
                	Gfx.drawString ( g, newx, yPos,outputStrings[i].substring(0,pos), added_data[Smartbox.CONTENT_DATA_TEXT_FONT],Graphics.TOP | Graphics.LEFT, added_data[Smartbox.CONTENT_DATA_TEXT_STYLE], added_data[Smartbox.CONTENT_DATA_TEXT_COLOR_FG], added_data[Smartbox.CONTENT_DATA_TEXT_COLOR_BG]);
                }
    			
    		}
    		yPos += fontHeight;
    		
    	}
    }
    
    public void setFinished()
    {
    	// Backdates the start by one character more than the whole text so every line draws in
    	// full at once; since startTime is no longer -1, a later first draw neither restarts the
    	// clock nor registers this instance in GameData.growString.
    	startTime = HG.NOW - ((stringPositions[outputStrings.length] + 1)*TIME_PER_CHARACTER);    	    	
    	finished = true;
    }    
    public boolean isFinished()
    {
    	return finished;
    }
}
