/*
 * Text preset for headings: centred, font 3, blocky style in its own two colours.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.lcdui.Graphics;

public class Title extends Text {
    public Title() {
        super();
        // Set after super(), so these override the Text defaults.
        align = Graphics.HCENTER;
        font = 3;
        setTextStyle(Gfx.TEXT_STYLE_BLOCKY, Gfx.getColor(32),
                Gfx.getColor(33));
    }

    public Title(int titleID) {
        this();
        setText(titleID);
    }

    public Title(String title) {
        this();
        setText(title);
    }

}
