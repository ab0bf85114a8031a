/*
 * Text with an image. If more than 40 px of menu width remains beside the image, the image sits at
 * the left and the first text lines are indented past it. Otherwise the image is centred above the
 * text with a 5 px gap. revalidate chooses the layout and stores indent and indentLines. draw
 * relies on those values and on lines, so revalidate must run first.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class ImageAndText extends Text {
    protected int image;
    protected int frame;
    protected int indent;
    protected int indentLines;

    /**
     * Lower bound for indent; a wider image pushes indent past it.
     */
    protected int indentMin = 0;

    public ImageAndText(int textID, int image, int frame) {
        super(textID);
        this.image = image;
        this.frame = frame;
    }

    public ImageAndText(int textID, int image, int frame, int indent) {
        this(textID, image, frame);
        this.indentMin = indent;
    }

    public ImageAndText(String text, int image, int frame) {
        super(text);
        this.image = image;
        this.frame = frame;
    }

    public void setMinIndent(int minIndent) {
        this.indentMin = minIndent;
    }

    public void revalidate() {
        final int fontH = Gfx.getFontHeight(font);
        final int MIN_LINE_WIDTH = 40;

        if (Gfx.isImageAvailable(image)) {
            final int w = Gfx.getFrameWidth(image, frame);
            final int h = Gfx.getFrameHeight(image, frame);
            // Image width plus a 5 px gap, raised to indentMin, e.g. width 30 and minimum 40 give
            // 40.
            indent = Math.max(w + 5, indentMin);
            // Lines wrapped beside the image: enough to cover its height plus one, e.g. image 40
            // and font 16 give 3. 0 selects the stacked layout.
            indentLines = (menu.menuAreaWidth - w - 5 <= MIN_LINE_WIDTH || MIN_LINE_WIDTH == 0) ? 0 : h / fontH + 1;
        } else {
            indent = 0;
            indentLines = 0;
        }

        // Only the first indentLines lines are wrapped to the width left after indent.
        lines = Language.breakLines(text, Gfx.getFont(font), menu.menuAreaWidth, indentLines, indent);

        if (indentLines == 0) {
            height = lines.length * fontH;
            if (Gfx.isImageAvailable(image)) {
                // The stacked layout adds the image and its 5 px gap above the text.
                height += Gfx.getFrameHeight(image, frame) + 5;
            }
        } else {
            final int h = lines.length * fontH;
            // The side-by-side layout is as tall as the taller of the text and the image.
            height = (Gfx.isImageAvailable(image)) ? Math.max(h, Gfx.getFrameHeight(image, frame)) : h;
        }
    }

    public void draw(Graphics g) {
        final int fontH = Gfx.getFontHeight(font);
        int imageH = 0;
        if (Gfx.isImageAvailable(image)) {
            Gfx.getFrameWidth(image, frame);
            imageH = Gfx.getFrameHeight(image, frame);
        }

        if (indentLines != 0) {
            int imgX = Menu.currentItemX;
            int imgY = Menu.currentItemY;

            // Centres the shorter part: a shorter image moves down within the indented lines,
            // while shorter text moves the shared cursor down instead.
            if (imageH < lines.length * fontH) {
                imgY += ((indentLines * fontH) - imageH) / 2;
            } else {
                Menu.currentItemY += (imageH - (lines.length * fontH)) / 2;
            }

            Gfx.drawImage(g, imgX, imgY, image, frame, 20);
            
            // Shifts the shared x cursor only for the indented lines and restores it right after,
            // so later items are not offset.
            Menu.currentItemX += indent;
            menu.drawItemText(g, lines, 0, indentLines, 1, Graphics.LEFT, style, color1, color2);
            Menu.currentItemX -= indent;
            // Skips past the indented lines before the rest are drawn.
            Menu.currentItemY += indentLines * fontH;
        } else {
            if (Gfx.isImageAvailable(image)) {
                int midX = Menu.currentItemX + Menu.currentItemWidth / 2 ;
                Gfx.drawImage(g, midX, Menu.currentItemY, image, frame, 17);
                Menu.currentItemY += imageH + 5;
            }
        }
        // Draws the remaining lines; in the stacked layout indentLines is 0, so this draws them
        // all.
        menu.drawItemText(g, lines, indentLines, lines.length, 1, Graphics.LEFT, style, color1, color2);
    }    
}
