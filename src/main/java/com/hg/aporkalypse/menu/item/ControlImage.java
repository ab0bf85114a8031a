/*
 * Draws a whole image centred across the menu area at the layout cursor. It remembers where it
 * drew, and getControlImageX and getControlImageY return that position.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class ControlImage extends AbstractItem {
    protected int image;
    protected int x, y;

    public ControlImage() {
        super();
    }

    public ControlImage(int image) {
        this();
        this.image = image;
    }

    public void revalidate() {
        // Frame rows times image height, e.g. 2 rows of 30 px give 60.
        height = Gfx.getImageProperty(image, Gfx.IMAGE_PROPERTY_FRAMES_Y) * Gfx.getImageHeight(image);
    }

    public void draw(Graphics g) {
        x = Menu.currentItemX;
        y = Menu.currentItemY;
        // Centres the full width, frames across times image width, within the menu area.
        x += menu.menuAreaWidth / 2 - Gfx.getImageWidth(image) * Gfx.getImageProperty(image, Gfx.IMAGE_PROPERTY_FRAMES_X) / 2;
        Gfx.drawImage(g, x, y, image);
    }

    /**
     * Returns the last drawn position, which is 0 before the first draw.
     */
    public int getControlImageX() {
        return x;
    }
    
    public int getControlImageY() {
        return y;
    }
}
