/*
 * Draws one frame of an image in the menu. Its height is taken from that frame, and its position
 * from the Graphics anchor bits in align.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class Image extends AbstractItem {
    protected int image;
    protected int frame;
    /**
     * Stays 0 for constructors without align, which gives the left edge and no vertical offset.
     */
    protected byte align;

    public Image() {
    }

    public Image(int image) {
        this(image, 0);
    }

    public Image(int image, int frame) {
        this.image = image;
        this.frame = frame;
    }

    public Image(int image, int frame, int align) {
        this.image = image;
        this.frame = frame;
        this.align = (byte)align;
    }

    public void revalidate() {
        height = Gfx.getFrameHeight(image, frame);
    }

    public void draw(Graphics g) {
        int itemY = Menu.currentItemY;
        int itemX;
        
        // Horizontal point: right wins over centre, otherwise the left edge. align is also passed
        // to drawImage, so the image anchors at the chosen point.
        if ((align & Graphics.RIGHT) != 0) {
            itemX = menu.menuAreaRight;
        } else if((align & Graphics.HCENTER) != 0) {
            itemX = menu.menuAreaLeft + menu.menuAreaWidth / 2;
        } else {
            itemX = menu.menuAreaLeft;
        }

        /// die align iVars fuer x/y nutzen
        if ((align & Graphics.BOTTOM) != 0) {
            // Bottom or vertical centre moves down by the full or half current item height, e.g. a
            // height of 30 with VCENTER adds 15.
            itemY += Menu.currentItemHeight;
        } else if ((align & Graphics.VCENTER) != 0) {
            itemY += Menu.currentItemHeight / 2;
        }

        Gfx.drawImage(g, itemX, itemY, image, frame, align);
    }
}
