/*
 * Empty item that only reserves vertical space, given in tenths of a font's line height.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.util.Gfx;

public class Spacer extends AbstractItem {

    public Spacer() {
        super();
    }
    public Spacer(int height) {
        super();
        setScaledHeight(height);
    }

    public Spacer(int height, int fontID) {
        super();
        setScaledHeight(height, fontID);
    }

    /**
     * Hoehe, skaliert mit der (Standard-)fontHeight.
     * (z.b. waere 10 die normale Zeilenhoehe)
     */
    public void setScaledHeight(int scaledHeight) {
        setScaledHeight(scaledHeight, 1);
    }

    public void setScaledHeight(int scaledHeight, int fontID) {
        // fontID -1 takes the height in pixels; otherwise, e.g. 15 with a 20 px font gives 30.
        setHeight((fontID != -1) ? Gfx.getFontHeight(fontID) * scaledHeight / 10: scaledHeight);
    }

}
