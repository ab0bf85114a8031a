/*
 * A Button with a shadowed style and its own colour sets for the normal and selected states,
 * assigned after the Button constructor has set the defaults.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;

public class ButtonMG extends Button {
    public ButtonMG(int labelID, int command, int parameter) {
        this(Language.get(labelID), command, parameter);
    }

    public ButtonMG(String label, int command, int parameter) {
        super(label, command, parameter);

        // Of the normal set, only the two colours reach drawing, because Button.drawLabel uses the
        // outlined style when not selected.
        textStyleNormal = Gfx.TEXT_STYLE_SHADOW_SO;
        textColorNormal1 = Gfx.getColor(5);
        textColorNormal2 = Gfx.getColor(6);
        textStyleSelected = Gfx.TEXT_STYLE_SHADOW_SO;
        textColorSelected1 = Gfx.getColor(7);
        textColorSelected2 = Gfx.getColor(8);
    }
}
