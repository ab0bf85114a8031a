/*
 * Draws one frame of an image at its grid cell, measured from the origin held in
 * MenuControls.controlImageX and controlImageY. It takes no vertical space in the menu layout.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.game.MenuControls;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class ControlButton extends AbstractItem {
    protected int image;
    protected int frame;

    private ControlButton() {
        super();
    }

    public ControlButton(int image, int frame) {
        this();
        this.image = image;
        this.frame = frame;
    }

    public void revalidate() {
        // Zero height, so the menu cursor does not move for this item.
        height = 0;
    }

    public void draw(Graphics g) {
        int idx = Gfx.getFrameIdX(frame);
        int idy = Gfx.getFrameIdY(frame);

        // Offset is the frame's grid column or row times the image size Gfx reports, e.g. column 2
        // with width 20 lands 40 px right of the origin.
        int x = MenuControls.controlImageX + Gfx.getImageWidth(image) * idx;
        int y = MenuControls.controlImageY + Gfx.getImageHeight(image) * idy;

        Gfx.drawImage(g, x, y, image, frame);
    }
}
