/*
 * A Button with a block of font-1 text under its label. The text is wrapped to the menu width in
 * revalidate, and the row only grows to hold it while the button is selected.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class ButtonXT extends Button {
    protected String text;
    protected String[] lines;

    public ButtonXT(int labelID, int command, int parameter, int textID) {
        super(labelID, command, parameter);

        text = Language.get(textID);
    }

    public void revalidate() {
        // Rewrapped on every revalidate; lines is null until the first call, so draw needs
        // revalidate first.
        lines = Language.breakLines(text, Gfx.getFont(1), menu.menuAreaWidth);
        super.revalidate();
        if (isSelected()) {
            // The extra lines count only for the selected button, e.g. three lines of 16 px add
            // 48.
            height += lines.length * Gfx.getFontHeight(1);
        }
    }

    public void draw(Graphics g) {
        super.draw(g);
        // Moves the shared drawing cursor past the label row, by the same amount Button.revalidate
        // uses, before the text block is drawn.
        Menu.currentItemY += Gfx.getFontHeight(3) * 3 / 2;
        menu.drawItemText(g, lines, 3, 6, Gfx.TEXT_NO_STYLE, isEnabled() ? Gfx.getColor(19) : Gfx.getColor(15), 0);
    }
}
