/*
 * Text view that applies a typeface loaded from an asset file named by a fontname layout
 * attribute, resolving resource references to strings and appending .ttf. It handles only the
 * font; the code-only constructor reads no attributes and keeps the default typeface.
 */
package com.hg.aporkalypse.menuactivity;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

public class FontLabelView extends TextView {

    private static final String FONTFACE_ATTRIBUTE_NAME = "fontname";
    private static final String FONTFILE_ENDING = ".ttf";
    private static HashMap<String, Typeface> readyFonts=null;
    
    public FontLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }
    
    public FontLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FontLabelView(Context context) {
        super(context);
    }

    private void readAttributes(AttributeSet attrs) {
        String fontname = null;
           int length = attrs.getAttributeCount();
           for (int i=0;i<length;++i) {
               String attrName = attrs.getAttributeName(i);
               if(FONTFACE_ATTRIBUTE_NAME.equalsIgnoreCase(attrName)) {
                   fontname = attrs.getAttributeValue(i);
                   int resId = attrs.getAttributeResourceValue(i, -1);
                   // For a literal string the call returns the -1 default, and the attribute value
                   // is then used as the file name as it stands.
                   if(resId!=-1) {
                       fontname = getResources().getString(resId);
                   }
                   // Stops at the first matching attribute, so a later duplicate fontname is
                   // ignored.
                   break;
               }
           }
           if(fontname!=null) {
               // Any failure while loading the asset is swallowed, so a missing file leaves the
               // default typeface and does not fail inflation.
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
}
