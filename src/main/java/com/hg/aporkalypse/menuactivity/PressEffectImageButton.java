/*
 * Image button that draws itself at 95% size around its centre while pressed, and can overlay a
 * selector bitmap at its top-left when selected or focused. The constructor reads the flag from
 * the inflation attributes before loading the selector bitmap, so onDraw only uses that bitmap
 * when it was loaded.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.hg.aporkalypse.R;

/**
 * A Push-Button that shrinks while it is pressed. Can have a selector,
 * enabled by the XML attribute "selectorVisible".
 *
 */
public class PressEffectImageButton extends ImageButton {
	
	private static final String USE_SELECTOR = "selectorVisible"; 
	
	private BitmapDrawable mBdSelector = null;
	private boolean mShowSelector = false;

	public PressEffectImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		if(mShowSelector){
			mBdSelector = (BitmapDrawable)context.getResources().getDrawable(R.drawable.psx_fb_sel);
		}
	}
	
	/**
	 * Matches the attribute name case-insensitively in any namespace and stops at the first match;
	 * without the attribute the selector stays off.
	 */
	private void readAttributes(AttributeSet attrs){
		int attrCount = attrs.getAttributeCount();
		for(int i=0; i < attrCount; i++){
			String name = attrs.getAttributeName(i);
			if(USE_SELECTOR.equalsIgnoreCase(name)){
				mShowSelector = attrs.getAttributeBooleanValue(i, false);
				break;
			}
		}
	}

	/*
	 * While pressed, the whole button is drawn scaled down around its center.
	 */
	@Override
	public void draw(Canvas canvas) {
		// Scaling in draw rather than onDraw shrinks background and content together; the restore
		// keeps the scale from affecting later drawing on the same canvas.
		if(isPressed()){
			int cStore = canvas.save();
			canvas.scale(0.95f, 0.95f, getWidth()/2f, getHeight()/2f);
			super.draw(canvas);
			canvas.restoreToCount(cStore);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mShowSelector){
			if(isSelected() || isFocused()){
				Bitmap bSel = mBdSelector.getBitmap();
				// The selector is drawn over the image at the view's origin, at its own bitmap
				// size.
				canvas.drawBitmap(bSel, 0, 0, null);
			}
		}
	}
}
