/*
 * Implements a scrollable box of mixed content: wrapped or single text lines, typewriter grow
 * strings, images and invisible spacers. Items live in two parallel vectors, content holding the
 * item and content_data its int properties, and every add method writes the item's measured size
 * into its array and grows content_width and content_height. Each paint call first advances the
 * scroll state by one frame unless the game is paused, using constant speeds, easing toward
 * scroll_to_y, or jumping to it. It then wraps or clamps the offsets, clips to the box and draws
 * the visible items top to bottom, or left to right when a horizontal speed is set. A scrollbar is
 * drawn when the content is taller than the box.
 */
package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.util.Vector;

public class Smartbox {
	
	public static final int CONTENT_LAYOUT_PARALEL = 0;
	public static final int CONTENT_LAYOUT_BLOCK = 1;

	public static final int CONTENT_STYLE_PLAIN = 0;
	public static final int CONTENT_STYLE_OUTLINE = 1;
	public static final int CONTENT_STYLE_SHADOW = 2;
	public static final int CONTENT_STYLE_RELIEF = 3;
	public static final int CONTENT_STYLE_INSET = 4;
	
	/**
	 * Indices into each item's int array in content_data; each *_PROPS value is one past the
	 * highest index of its kind, the array length that kind needs, e.g. a text item uses slots 0
	 * to 6 and so needs 7.
	 */
	public static final int CONTENT_DATA_TEXT_PROPS = 7;
	public static final int CONTENT_DATA_TEXT_COLOR_BG = 6;
	public static final int CONTENT_DATA_TEXT_COLOR_FG = 5;
	public static final int CONTENT_DATA_TEXT_STYLE = 4;
	public static final int CONTENT_DATA_TEXT_FONT = 3;
	/**
	 * The width and height slots are overwritten by every add method with the measured item size,
	 * so callers need not fill them.
	 */
	public static final int CONTENT_DATA_WIDTH = 1;
	public static final int CONTENT_DATA_HEIGHT = 2;
	public static final int CONTENT_DATA_ALIGNMENT = 0;
	
	public static final int CONTENT_DATA_IMAGETEXTPAIR_PROPS = 9;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_SPACER = 8;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_LAYOUT = 7;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_BG = 6;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_COLOR_FG = 5;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_STYLE = 4;
	public static final int CONTENT_DATA_IMAGETEXTPAIR_FONT = 3;
	
	public static final int CONTENT_DATA_IMAGE_PROPS = 6;
	public static final int CONTENT_DATA_IMAGE_COLOR_BG = 5;
	public static final int CONTENT_DATA_IMAGE_COLOR_FG = 4;
	public static final int CONTENT_DATA_IMAGE_STYLE = 3;
	
	public static final int CONTENT_DATA_SPACER_PROPS = 3;

	public static final int CONTENT_DATA_MINIMUM_PROPS = 3;
	
	public static final int BOX_FLAGS_DEFAULT = 0x0;
	public static final int BOX_FLAG_NO_WORD_WRAP = 0x1;
	public static final int BOX_FLAG_SCROLL_WRAP = 2;
	/**
	 * This value includes the BOX_FLAG_NO_WORD_WRAP bit, so the horizontal test also requires
	 * no-wrap, and a horizontal box always takes the no-wrap paths.
	 */
	public static final int BOX_FLAG_HORIZONTAL = 5;

	public static final int BOX_REGULAR_SCROLL = 0;
	public static final int BOX_FAST_SCROLL = 1;
	public static final int BOX_POINTER_SCROLL = 2;
	public static final int SMARTBOX_SIZE = (10); // Initial capacity of the
													// smartbox vectors
	public static final int SMARTBOX_GROW = (10); // Capacity increment of the
													// smartbox vectors
	private static final int standard_scale = (8); // Base scale for scaled
													// dimensions
	private static final int scale = Config.SCALE;

	/**
	 * Pixel offsets of the content within the box; paint adds the speeds to them each frame and
	 * then wraps or clamps them.
	 */
	int scroll_x;
	int scroll_y;
	int content_width; // Total document width, may exceed box width
	int content_height; // Total document height, may exceed box height
	int width; // Width of Smartbox
	int height; // Height of Smartbox
	int flags;
	int scroll_y_delay; // frames to wait until scroll is started
	int scroll_x_delay;
	int scroll_y_speed; // scroll speed, pixels per frame
	int scroll_x_speed;

	int scrollbar_x_offset;

	/**
	 * Image id of the scroll arrows; its width is reserved on the right when wrapping text, and 0
	 * turns the scrollbar off.
	 */
	int scroll_arrows;
	Vector<Object> content; // contents consist of Strings, grow strings,
					// image keys and spacers
	
	protected  int scroll_time; //time when scrolling started
	protected  int scroll_time_start_y; //scroll start position

	/**
	 * Target offset for scrollingStyle 1 (eased) and 2 (instant); style 0 moves by the per-frame
	 * speeds instead.
	 */
	int scroll_to_y;
	int scrollingStyle = 0;

	public Smartbox(int _width, int _height, int _flags, int _scroll_arrows) {
		flags = _flags;
		width = _width;
		height = _height;
		scroll_arrows = _scroll_arrows;
		content = new Vector<Object>(SMARTBOX_SIZE, SMARTBOX_GROW);
		content_data = new Vector<int[]>(SMARTBOX_SIZE, SMARTBOX_GROW);
		scrollingStyle = 0;
		scroll_to_y = 0;
		scroll_time = HG.NOW;
		scroll_time_start_y = scroll_y;
	}

	private Smartbox() {
	}

	/**
	 * Entry i describes content element i, so both vectors must be added to and cleared together;
	 * several entries may share one array.
	 */
	Vector<int[]> content_data; // per-item data arrays, parallel to content

	/**
	 * Empties the content and resets the measured size and the scroll target, but keeps the scroll
	 * offsets, speeds, delays, style and arrow image.
	 */
	public void reinitialize(int _width, int _height, int _flags) {
		flags = _flags;
		width = _width;
		height = _height;

		content.removeAllElements();
		content_data.removeAllElements();
		content_width = 0;
		content_height = 0;
		scroll_to_y = 0;
	}

	/**
	 * The grow string is wrapped at the full box width and stored as one item as tall as all its
	 * lines; the width slot receives content_width as it stood before this call, after which
	 * content_width becomes the box width.
	 */
	public SmartboxGrowString addGrowText(String text, int[] added_data) {
		SmartboxGrowString con = new SmartboxGrowString(text, added_data, width);
		int item_height = con.totalHeight;
		int item_width = content_width;

		added_data[CONTENT_DATA_WIDTH] = item_width;
		added_data[CONTENT_DATA_HEIGHT] = item_height;
		content.addElement(con);
		content_data.addElement(added_data);
		content_width = width;
		content_height += item_height;
		return con;
	}

	/**
	 * With word wrap the text is broken to the box width minus the arrow image width, and each
	 * line becomes its own item sharing the one added_data array, so a later change to that array
	 * affects all lines. Without wrap the whole string is one item, placed side by side in
	 * horizontal boxes and stacked otherwise.
	 */
	public void addText ( String added, int[] added_data) {
		int item_width;
		int item_height = Gfx.getFontHeight ( added_data[CONTENT_DATA_TEXT_FONT] );

		if ( ( flags & BOX_FLAG_NO_WORD_WRAP )!= BOX_FLAG_NO_WORD_WRAP )
		{
			int arrows_width = Gfx.getImageWidth ( scroll_arrows );
			
			String[] strings = Language.breakLines (  added, Gfx.getFont ( added_data[CONTENT_DATA_TEXT_FONT] ), width - arrows_width );
			
			item_width = width;
			added_data[CONTENT_DATA_WIDTH] = item_width;
			added_data[CONTENT_DATA_HEIGHT] = item_height;
			
			for ( int i = 0 ; i < strings.length ; i++ )
			{
				content.addElement ( strings[i] ); 	
				content_data.addElement ( added_data );
				content_height += item_height;
			}
		
			content_width = Math.max( content_width, item_width );
		}
		else
		{
			item_width = Gfx.getFont ( added_data[CONTENT_DATA_TEXT_FONT] ).stringWidth ( added );
			added_data[CONTENT_DATA_WIDTH] = item_width;
			added_data[CONTENT_DATA_HEIGHT] = item_height;
			
			// The width slot above was measured on the text before special characters are removed.
			String s = Language.removeSpecialChars ( added );
			
			content.addElement ( s );
			content_data.addElement ( added_data );
			if ( ( flags & BOX_FLAG_HORIZONTAL ) == BOX_FLAG_HORIZONTAL )
			{
				// Side-by-side items add their widths and take the tallest height, e.g. items 40
				// and 25 wide give content_width 65.
				content_width += item_width;
				content_height = Math.max ( content_height, item_height );
			}
			else 
			{
				content_width = Math.max( content_width, item_width );
				content_height += item_height;
			}
		}

		
	}

	/**
	 * A spacer is an undrawn item of the given height and width 1; storing it as a Byte is what
	 * lets paint tell it apart from text and images, and it limits the height to the byte range.
	 */
	public void addSpacer( Byte added, int [] added_data) {
		int item_height= added;
		int item_width = 1;
		added_data[ CONTENT_DATA_WIDTH ] = item_width;
		added_data[ CONTENT_DATA_HEIGHT ] = item_height;
		content.addElement ( new Byte( (byte)added ) );
		content_data.addElement ( added_data );
		content_width = Math.max( content_width, item_width );
		content_height += item_height;
	}

	/**
	 * Images always stack vertically, even in horizontal boxes.
	 */
	public void addImage ( int img, int frm, int[] added_data) {
		
		int item_height,item_width;
		item_height = Gfx.getImageHeight ( img  );
		item_width = Gfx.getImageWidth ( img  );
		
		// image id in the upper 16 bits, frame in the lower 16 bits
		Integer img_key = new Integer(img * 0x10000 + frm );
		
		added_data [ CONTENT_DATA_WIDTH ] = item_width;
		added_data [ CONTENT_DATA_HEIGHT ] = item_height;
		
		// Storing the key as an Integer marks this item as an image for paint, e.g. image 3 frame
		// 2 gives 196610, decoded there as 196610 / 0x10000 = 3 and 196610 & 0xFFFF = 2.
		content.addElement(img_key);
		content_data.addElement ( added_data );
		
		content_width= Math.max( content_width, item_width );
		content_height+= item_height;
	}

	/**
	 * Advances scrolling by one frame, then draws the visible content inside the box placed at (x,
	 * y) by anchor. An empty box returns at once, which also keeps the wrap modulo below from
	 * dividing by zero.
	 */
	public void paint(Graphics g,int x,int y, int anchor )
	{
		if ( content_width == 0 || content_height == 0 )
			return;
		int offset;
		
		// Anchor bits turn x and y into the box's top-left corner, e.g. HCENTER with width 120
		// moves x left by 60.
		if ( anchor != 0 )
		{
			if (( anchor & Graphics.HCENTER ) == Graphics.HCENTER  )
				x -= width / 2;
			else if ( ( anchor & Graphics.RIGHT ) == Graphics.RIGHT )
			{
				x -= width;
			}
	
			if ( ( anchor & Graphics.VCENTER ) == Graphics.VCENTER  )
				y -= height / 2;
			else if ( ( anchor & Graphics.BOTTOM ) == Graphics.BOTTOM )
			{
				y -= height;
			}
		}	
  
        // While the game is paused the scroll state stays frozen and only drawing happens.
        if ( !HG.isPaused() )
        {
    		if ( scrollingStyle == 0)//normal scroll
    		{
    			// The horizontal speed only applies when the content is wider than the box; on
    			// each axis the delay is counted down one per frame before any movement.
    			if ( content_width > width )
    			{
    				if ( scroll_x_delay > 0 )
    					scroll_x_delay--;
    	    		else
    	    			scroll_x +=scroll_x_speed;						
    			}
    			if( scroll_y_delay > 0 )
    				scroll_y_delay--;
    	        else
    	    		scroll_y += scroll_y_speed;
    		}
    		
    		// eased scrolling towards scroll_to_y
    		if (scrollingStyle == 1)
    		{
    			int amount;
    			// Moves half the remaining distance each frame, at least one pixel, e.g. from 0
    			// toward 10: 5, 7, 8, 9, 10.
    			if (scroll_to_y < scroll_y)
    			{
    				amount = (scroll_y -scroll_to_y)/2 ;
    				if (amount == 0)
    					amount = 1;
    				scroll_y -= amount;
    			}
    			if (scroll_to_y > scroll_y)
    			{
    				amount = (scroll_to_y - scroll_y)/2 ;
    				if (amount == 0)
    					amount = 1;
    				scroll_y += amount;
    			}
    		}
    		if (scrollingStyle == 2)//jump directly to the target position
    		{
    			if (scroll_to_y != scroll_y)
    				scroll_y = scroll_to_y;
    		}
    			
    		
    		// Wrapping keeps the offsets within the content size; % keeps the sign in Java, so
    		// negatives are shifted up, e.g. scroll_y -30 with content_height 100 becomes 70.
    		if( ( flags & BOX_FLAG_SCROLL_WRAP ) == BOX_FLAG_SCROLL_WRAP  )
    		{
    			scroll_x= scroll_x %  content_width;
    			scroll_y= scroll_y % content_height;
    			
    			if( scroll_x<0 )
    				scroll_x+=  content_width;
    			
    			if( scroll_y<0 )scroll_y+=content_height;
    		}
    		else if( ( flags & BOX_FLAG_NO_WORD_WRAP ) == BOX_FLAG_NO_WORD_WRAP  )
    		{
                // Once the content has scrolled fully out, the offset restarts at -content_width,
                // so the text re-enters from the right of its start position.
                if ( scroll_x > content_width )
                    scroll_x = -content_width;
    		}
            else           
            {
            	scroll_x = Util.clip( scroll_x, 0, content_width - width );
                scroll_y = Util.clip( scroll_y, 0, content_height - height );
                
                // scrollBoxToY lets the target run up to |ymod| past either end, so once the
                // offset is clamped at an end the target is pulled back to it and the easing stops
                // pressing against the edge.
                if ( scrollingStyle == 1 )
                {
                    if ( scroll_y <= 0 )
                    {
                		scroll_to_y = 0;
                    }
                    if ( scroll_y >= content_height - height )
                    {
                		scroll_to_y = content_height - height;
                    }
                }
                
            }           
        }
		
		int w,h;
		int cliX,cliY,cliH,cliW;
		
        cliX = g.getClipX ();
        cliY = g.getClipY ();
        int savedCliY = cliY;
        cliH = g.getClipHeight ();
        cliW = g.getClipWidth ();
        
        // With y above the clip, the clip top is moved up to y so the box is not pushed down;
        // savedCliY keeps the caller's value for the restore at the end.
        if ( y < 0 )
        	cliY = y;

        x = Math.max ( cliX, x);
        y = Math.max ( cliY, y);
        
        
        // w and h are what remains of the box inside the caller's clip; if nothing remains, the
        // method returns before changing the clip.
        w = Math.min ( cliX - x + cliW, width );
        h = Math.min ( cliY - y + cliH, height );
        
        if ( w <= 0 || h <= 0 )
        	return;
        
        g.setClip ( x, y, w, h );
        
        int item_x,item_y;
        int ctr = 0;
        
        // Items are laid out top to bottom unless a horizontal speed is set; then they run left to
        // right.
        if ( scroll_x_speed == 0 )
        {
        	offset = -scroll_y;
        	int max_y = offset+height;
        	
        	int arrowWidth = Gfx.getImageWidth( scroll_arrows ) / 2;
        	int arrowHeight = Gfx.getImageHeight( scroll_arrows );
        	
        	for ( ctr = 0 ; ctr < content.size() ; ctr++ )
        	{
        		Object item=content.elementAt(ctr);
                int[] item_data   =content_data.elementAt ( ctr );

                // Items lying wholly above the box only advance the offset and are not drawn.
                if ( (item_data[CONTENT_DATA_HEIGHT]+offset) < 0 )
                {
                    offset += item_data[CONTENT_DATA_HEIGHT];
                    continue;
                }
                else
                {
                	item_y = offset + y;

                	if ( item instanceof SmartboxGrowString )
                	{
                		SmartboxGrowString grow = (SmartboxGrowString)item;
                		grow.draw( g, x, item_y );
                	}
                	else if ( item instanceof String)
                	{
                        int tx = x, ta = Graphics.TOP; 
	                	// Alignments that match no case fall back to LEFT.
	                	switch ( item_data[CONTENT_DATA_ALIGNMENT] & 0x0D )
	                	{
	                	case Graphics.HCENTER:
	                        // When the whole content fits without scrolling, text is centred in
	                        // the box; otherwise it moves left by about half of arrowWidth to
	                        // centre beside the scroll arrows.
	                        if ( scroll_y <= 0 && height >= content_height - scroll_y )
	                        {
	                    		tx = x + w / 2;
	                        }
	                        else
	                        {
	                    		tx = x + w / 2 - arrowWidth / 2 + 1;
	                        }
	                		ta = Graphics.TOP | Graphics.HCENTER;
	                		break;
	                	case Graphics.RIGHT:
	                        // Right alignment likewise gives up arrowWidth at the right edge
	                        // whenever the content scrolls.
	                        if ( scroll_y <= 0 && height >= content_height - scroll_y )
	                        {
	                    		tx = x + w ;
	                        }
	                        else
	                        {
	                    		tx = x + w - arrowWidth;
	                        }
	                		ta = Graphics.TOP | Graphics.RIGHT;
	                		break;
	                	case Graphics.LEFT:
	                	default:
	                		tx = x ;
	                		ta = Graphics.TOP | Graphics.LEFT;
	                		break;
	                	}

	                    Gfx.drawString( g, tx, item_y,  (String)item, item_data[ CONTENT_DATA_TEXT_FONT ],ta, item_data[ CONTENT_DATA_TEXT_STYLE ],item_data[ CONTENT_DATA_TEXT_COLOR_FG ],item_data[ CONTENT_DATA_TEXT_COLOR_BG ]);
                	}
                	
                	// Images are aligned the same way as text lines.
                	if (item instanceof Integer)
                	{
                        int tx = x, ta = Graphics.TOP; 
	                	switch ( item_data[CONTENT_DATA_ALIGNMENT] & 0x0D )
	                	{
	                	case Graphics.HCENTER:
	                        if ( scroll_y <= 0 && height >= content_height - scroll_y )
	                        {
	                    		tx = x + w / 2;
	                        }
	                        else
	                        {
	                    		tx = x + w / 2 - arrowWidth / 2 + 1;
	                        }
	                		ta = Graphics.TOP | Graphics.HCENTER;
	                		break;
	                	case Graphics.RIGHT:
	                        if ( scroll_y <= 0 && height >= content_height - scroll_y )
	                        {
	                    		tx = x + w ;
	                        }
	                        else
	                        {
	                    		tx = x + w - arrowWidth;
	                        }
	                		ta = Graphics.TOP | Graphics.RIGHT;
	                		break;
	                	case Graphics.LEFT:
	                	default:
	                		tx = x ;
	                		ta = Graphics.TOP | Graphics.LEFT;
	                		break;
	                	}
	                	
	                	Integer img_key = (Integer)item;
	                	int img_key2 = img_key.intValue();
	                	
	                	int _image = img_key2/0x10000;
	                	int frm = img_key2 & 0xFFFF;
	                	
                		Gfx.drawImage (g,tx,item_y, _image, frm, ta );
                	}
                	
                	if (item instanceof Byte)
                	{
	                	// spacers are not drawn
                	}
                	
                	// Drawing stops once the running offset passes max_y, the box height shifted
                	// by the starting offset.
                	offset += item_data[CONTENT_DATA_HEIGHT];
                	if ( offset > max_y )
                		break;
                	
                }
                
        	}
        	
            // The scrollbar needs an arrow image and content taller than the box; the clip is
            // widened to the canvas width because the bar sits right of the box.
            if ( scroll_arrows != 0 )  
            {
        		g.setClip ( x, y, Gfx.canvasWidth, h );
        		
                if ( height < content_height )
                {
                    g.setColor( 0x00 ); //Black
                    // The bar is Config.SCALE pixels wide and starts SCALE / 2 right of the box;
                    // its height is the visible share, at least 8, e.g. height 100 and content 400
                    // give 25, and at scroll_y 300 it sits at y + 75, the bottom.
                    int sb_w = Config.SCALE * 8 / standard_scale;
                    int sb_x = ( width + x ) + Config.SCALE * 4 / standard_scale;
                    int sb_h = Math.max ( 8, height * height / content_height );
                    int sb_y = y + ( height - sb_h ) * scroll_y / ( content_height - height );
                    
                    for ( int i=0 ; i < sb_w ; i++ )
                    {
                        int outline = 0;
                        // The first and last columns are one pixel shorter at both ends, rounding
                        // the bar's corners.
                        if ( i == 0 || i == sb_w - 1 )
                            outline = 1;
                        g.drawLine( sb_x + i, sb_y + outline, sb_x + i, sb_y + sb_h - 1 - outline );
                    }
                    
                    if ( content_height > 0 )//Total document height, may exceed box height
                    {
                        int separator = scale * 9 / 16;
                        int barH = ( ( height - ( arrowHeight * 2 ) ) * height / content_height );
                        int barY = ( ( height - ( arrowHeight * 2 ) ) - barH );
                        barY = ( scroll_y * barY / ( content_height - height ) );
                    }
                }
            }
        	
        }
        else
        {
        	// Horizontal layout: items whose right edge is left of the box are skipped, and only
        	// String items are drawn, while images and spacers just take up width.
        	offset = -scroll_x;
        	int max_x= offset + width;

    		for ( ctr = 0 ; ctr < content.size() ; ctr++ )
    		{
        		Object item=content.elementAt(ctr);
                int[] item_data   =content_data.elementAt ( ctr );

                if ( (offset+item_data[CONTENT_DATA_WIDTH]) < 0 )
                {
                    offset += item_data[CONTENT_DATA_WIDTH];
                    continue;
                }

                int item_flags = item_data[CONTENT_DATA_ALIGNMENT];
                
                item_x = offset + x;
                item_y = y;
                if ( item instanceof String)
            	{
                    int tx = x, ta = Graphics.TOP; 
                	switch ( item_data[CONTENT_DATA_ALIGNMENT] & 0x0D )
                	{
                	case Graphics.HCENTER:
                		tx = x + w / 2;
                		ta = Graphics.TOP | Graphics.HCENTER;
                		break;
                	case Graphics.RIGHT:
                		ta = Graphics.TOP | Graphics.RIGHT;
                		tx = x + w ;
                		break;
                	case Graphics.LEFT:
                	default:
                		tx = x ;
                		ta = Graphics.TOP | Graphics.LEFT;
                		break;
                	}
                	
                	// When the content is wider than the box, each string goes at its own running
                	// x rather than the aligned position, so the row scrolls as one.
                	if ( width < content_width )
                	{
                		tx = item_x;
                		ta = Graphics.TOP | Graphics.LEFT;
                	}

                    Gfx.drawString( g, tx, item_y,  (String)item, item_data[ CONTENT_DATA_TEXT_FONT ],ta, item_data[ CONTENT_DATA_TEXT_STYLE ],item_data[ CONTENT_DATA_TEXT_COLOR_FG ],item_data[ CONTENT_DATA_TEXT_COLOR_BG ]);
            	}
                
                offset += item_data[CONTENT_DATA_WIDTH];
                if ( offset > max_x )
                	break;

    		}

        }
        
		int arrowWidth = Gfx.getImageWidth( scroll_arrows ) / 2;
		Gfx.getImageHeight( scroll_arrows );
        
        // Restores the caller's clip with savedCliY, since cliY may have been replaced by a
        // negative y.
        g.setClip (cliX,savedCliY,cliW,cliH);
	}
	
	/**
	 * Delays are counted in paint frames before style-0 scrolling starts on each axis.
	 */
	public void setScrollDelay ( int xdelay, int ydelay )
	{
		scroll_x_delay = xdelay;
		scroll_y_delay = ydelay;
	}
	
	public void setScrollSpeed ( int xspeed,int yspeed )
	{
	}
	
	/**
	 * Switches to eased scrolling and moves the target by ymod, letting it go at most |ymod| past
	 * either end; e.g. content 400, height 100, ymod 20 and target 310 gives 330, cut to 320, and
	 * paint later clamps the offset to 300 and pulls the target back to it.
	 */
	public void scrollBoxToY(int ymod )
    {
    	if ( scroll_y == scroll_to_y )
    	{
    		scroll_time_start_y = scroll_y;
    		scroll_time = HG.NOW;
    	}
    		
    	
    	scroll_time = HG.NOW;
    	scrollingStyle = 1;
    	
    	scroll_to_y += ymod;
    	
    	if ( scroll_to_y > content_height - height + ymod )
		{
    		scroll_to_y = content_height - height + ymod;
		}
		
		if ( scroll_to_y < - Math.abs (ymod)  )
		{
    		scroll_to_y = - Math.abs (ymod);
		}
    }
	
	/**
	 * Same as the one-argument form but with a chosen scrolling style, e.g. 2 to reach the target
	 * on the next paint.
	 */
	public void scrollBoxToY(int ymod, int scrollStyle )
    {
    	if ( scroll_y == scroll_to_y )
    	{
    		scroll_time_start_y = scroll_y;
    		scroll_time = HG.NOW;
    	}
    		
    	
    	scroll_time = HG.NOW;
    	scrollingStyle = scrollStyle;
    	
    	scroll_to_y += ymod;
    	
    	if ( scroll_to_y > content_height - height + ymod )
		{
    		scroll_to_y = content_height - height + ymod;
		}
		
		if ( scroll_to_y < - Math.abs (ymod)  )
		{
    		scroll_to_y = - Math.abs (ymod);
		}
    }
	
	public void setScrollbarOffset ( int x )
	{
		scrollbar_x_offset = x;
	}
	
	/**
	 * Sets the offsets directly and returns to style-0 scrolling, so the target no longer moves
	 * them.
	 */
	public void setScrollPosition ( int xpos, int ypos )
	{
		scroll_x = xpos;
		scroll_y = ypos;
		scrollingStyle = 0;
	}
	
	/**
	 * Fits the box height to the content within min and max, min winning; e.g. min 40 and max 120
	 * give 120 for content 300 and 40 for content 10.
	 */
	public void snapHeight ( int min, int max )
	{
		height = Math.min ( content_height, max );
		height = Math.max ( height, min );
	}
	
	public void setHeight ( int h )
	{
		height = h;
	}
	
	public int getHeight()
	{
		return height;
	}
	
	public int getWidth()
	{
		return width;
	}
	
	public int getFlags()
	{
		return flags;
	}
	public int getContentHeight()
	{
		return content_height;
	}
	
	private static final void logMessage(String string) {
	}
}
