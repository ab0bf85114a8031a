package com.hg.aporkalypse.game.view;

import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class DialogBox {
	public static final int TEMPORARY = 0;
	public static final int CLICKY = 1;
	
	public final int fontId = 0;
	private String[] lines = null;
	/** ID of the image to draw in front of the dialog box */
	public final int imageId;
	/** ID of the text to display */
	public final int textId;
	/** the type of the dialog box */
	public final int type;
	/** The time the dialog box is visible, only important for TEMPORARY */
	public int time = 0;
	
	public int height;
	final public int fontHeight;
	public int scrollY;
	public int scrollGoalY;
	public int scrollArrivalTime;
	public DialogBox(int textId, int imageId, int type, int time) {
		this.textId = textId;
		// An image that is not loaded becomes -1, so it is not drawn.
		if (Gfx.isImageLoaded(imageId)) {
			this.imageId = imageId;
		}
		else {
			this.imageId = -1;
		}
		this.type = type;
		
		switch (this.type) {
		case TEMPORARY:
			// For a TEMPORARY box, a non-positive time falls back to 3000. A CLICKY box keeps 0.
			if (time > 0) {
				this.time = time;				
			} else {
				this.time = 3000;				
			}
			break;
		}
		fontHeight = Gfx.getFontHeight(fontId);
		
	}
	public DialogBox(int textId, int imageId, int type) {
		this(textId, imageId, type, 0);
	}
	private void prepareText () {
		int width = Gfx.canvasWidth;
		String text = Language.get(textId);
		lines = Language.breakLines(text, Gfx.getFont(fontId), width);
		int oldHeight = height;
		height = lines.length * fontHeight;
		// keep the scroll position proportional to the new height
		if (oldHeight != 0) {
			// The scroll position is scaled to the new height. For example, with an old height of
			// 100, a new height of 200 and scrollY 30, scrollY becomes 60.
			scrollY = height * scrollY / oldHeight;
			scrollGoalY = height * scrollGoalY / oldHeight;
		}
		// The goal is clamped so that at least the last line stays in view.
		if (scrollGoalY > height - fontHeight) {
			scrollGoalY = height - fontHeight;
		}
	}
	public void onSizeChange() {
		// Clearing lines forces the text to be re-broken at the new canvas width on the next draw.
		lines = null;
	}
	public void draw(Graphics g, int offset) {
		if (lines == null) {
			prepareText();
		}
		
	}
}
