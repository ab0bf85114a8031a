/*
 * Button that can take a custom typeface from an asset file named by a layout attribute, can
 * shrink its text to fit its width, and draws itself slightly shrunk about its center while
 * pressed. Attributes are read only by the two inflating constructors; the code-only constructor
 * skips them, so neither the font nor the scaling applies there. Text fitting happens in
 * onSizeChanged, which restores any earlier original size before it measures again.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import java.util.HashMap;

public class FontButton extends Button{

    private static final String FONTFACE_ATTRIBUTE_NAME = "fontname";
    private static final String TEXT_AUTOMATIC_SCALING = "textautoscale";
    private static final String FONTFILE_ENDING = ".ttf";
    /**
     * Text is fitted to at most 90 percent of the view width, but it is never shrunk to 50 percent
     * or less of its size.
     */
    private static final float MIN_PERCENTAGE_OF_ORIGINAL_TEXT_SIZE = 50;
    private static final float MAX_PERCENTAGE_OF_WIDTH = 90;
    private static HashMap<String, Typeface> readyFonts=null;
    private boolean useTextAutomaticScaling=false;
    /**
     * A value of -1 means the text has not been shrunk; otherwise this holds the size to restore
     * before the next fit.
     */
    float originalTextSize=-1;
    public static final float PRESSED_SCALE_FACTOR = 0.95f;

    
    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }
    
    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FontButton(Context context) {
        super(context);
    }

    /**
     * Attribute names are matched ignoring case and namespace. A resource reference for fontname
     * is resolved to its string, and the file loaded from assets is that name plus .ttf. Any
     * loading failure is swallowed, which leaves the default typeface.
     */
    private void readAttributes(AttributeSet attrs) {
        String fontname = null;
           int length = attrs.getAttributeCount();
           for (int i=0;i<length;++i) {
               String attrName = attrs.getAttributeName(i);
               if(FONTFACE_ATTRIBUTE_NAME.equalsIgnoreCase(attrName)) {
                   fontname = attrs.getAttributeValue(i);
                   int resId = attrs.getAttributeResourceValue(i, -1);
                   if(resId!=-1) {
                       fontname = getResources().getString(resId);
                   }
               }
               if(TEXT_AUTOMATIC_SCALING.equalsIgnoreCase(attrName)) {
                   this.useTextAutomaticScaling= attrs.getAttributeBooleanValue(i, false);
               }
           }
           if(fontname!=null) {
               try {
                   Typeface font=null;
                   if(readyFonts==null) {
                       readyFonts = new HashMap<String, Typeface>();
                    }else {
                    font = readyFonts.get(fontname);
                    }
                   if(font==null) {
                    font = Typeface.createFromAsset(getContext().getAssets(), fontname + FONTFILE_ENDING);
                   }
                   if(font!=null) {
                    this.setTypeface(font);
                    }
               } catch (Exception e) {
                 }
           }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {        
        if(!useTextAutomaticScaling) {
            super.onSizeChanged(w, h, oldw, oldh);
        }else {
            if(originalTextSize!=-1) {
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                originalTextSize=-1;
            }
            super.onSizeChanged(w, h, oldw, oldh);
            
            Paint textPaint = new Paint();
            textPaint.setTypeface(this.getTypeface());
            textPaint.setTextSize(this.getTextSize());
            textPaint.setTextScaleX(this.getTextScaleX());
            float textWidth = textPaint.measureText(this.getText().toString());
            // Example: a width of 200 px gives a goal of 180 px. Text measuring 240 px at size 40
            // gets a goal size of 40*180/240 = 30, which is above the floor of 20, so it is
            // applied.
            if(textWidth>w*MAX_PERCENTAGE_OF_WIDTH/100) {
                float goalWidth = w*MAX_PERCENTAGE_OF_WIDTH/100f;
                originalTextSize=this.getTextSize();
                float goalSize = originalTextSize*goalWidth/textWidth;
                if(goalSize>originalTextSize*MIN_PERCENTAGE_OF_ORIGINAL_TEXT_SIZE/100) {
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, goalSize);
                }
            }
        }
    }

	@Override
	public void draw(Canvas canvas) {
		if(isPressed()) {
			// Saving and restoring to the count keeps the 0.95 scale from leaking into whatever
			// draws on this canvas afterwards.
			final int cStore = canvas.save();
			canvas.scale(PRESSED_SCALE_FACTOR, PRESSED_SCALE_FACTOR, getWidth()/2f, getHeight()/2f);
			super.draw(canvas);			
			canvas.restoreToCount(cStore);
		}else{
			super.draw(canvas);
		}
	}
	
}
