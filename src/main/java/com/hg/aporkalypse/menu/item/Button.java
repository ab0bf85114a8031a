/*
 * A selectable menu row that shows a localized label. When clicked while enabled, it passes its
 * command and parameter to HG.handleCommand. Every label set goes through
 * Language.removeSpecialChars. Drawing picks one of three looks: a fixed disabled look, the
 * selected look, or an outlined look in the normal colours. The selected look is used only when
 * this is the selected item of the menu HG reports as active. Subclasses change the look by
 * overwriting the protected style and colour fields after this constructor has run.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class Button extends AbstractItem {
    /**
     * Held with special characters already removed by setLabel.
     */
    protected String label;
    /**
     * -1 when a constructor gets no command; a click still forwards it to HG.handleCommand.
     */
    protected int command;
    protected int parameter;
    protected int textStyleNormal = Gfx.TEXT_NO_STYLE;
    protected int textColorNormal1 = Gfx.getColor(15);
    protected int textColorNormal2 = Gfx.getColor(16);
    protected int textStyleSelected = Gfx.TEXT_STYLE_SHADOW_SO;
    protected int textColorSelected1 = Gfx.getColor(19);
    protected int textColorSelected2 = Gfx.getColor(20);

    
    public Button() {
        super();
        // Buttons can take focus, unlike the AbstractItem default.
        isSelectable = true;
    }
    
    public Button(int labelID) {
        this(labelID, -1);
    }

    public Button(String label) {
        this(label, -1);
    }

    public Button(int labelID, int command) {
        this(labelID, command, 0);
    }

    public Button(String label, int command) {
        this(label, command, 0);
    }

    public Button(int labelID, int command, int parameter) {
        this(Language.get(labelID), command, parameter);
    }

    /**
     * Every other constructor ends here; this() sets isSelectable first, then the label and
     * command are stored.
     */
    public Button(String label, int command, int parameter) {
        this();
        setLabel(label);
        setCommand(command, parameter);
    }

    // ************************************************************
    // properties
    // ************************************************************

    public void setLabel(int labelID) {
        setLabel(Language.get(labelID));
    }

    public void setLabel(String label) {
        this.label = Language.removeSpecialChars(label);
    }

    public void setNormalTextStyle(int style, int color1, int color2) {
        this.textStyleNormal = style;
        this.textColorNormal1 = color1;
        this.textColorNormal2 = color2;
    }

    public void setSelectedTextStyle(int style, int color1, int color2) {
        this.textStyleSelected = style;
        this.textColorSelected1 = color1;
        this.textColorSelected2 = color2;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * Command and parameter are handed together to HG.handleCommand on click.
     */
    public void setCommand(int command, int parameter) {
        this.command = command;
        this.parameter = parameter;
    }
    
    public String getLabel() {
        return label;
    }
    
    public int getCommand() {
        return command;
    }

    public int getParameter() {
        return parameter;
    }
    
    // ************************************************************
    // init / revalidate
    // ************************************************************

    public void revalidate() {
        // One font-3 label line with half a line of room, e.g. 24 px lines give 36.
        height = Gfx.getFontHeight(3) * 3 / 2;
    }

    // ************************************************************
    // handle input
    // ************************************************************

    public boolean onClick() {
        boolean handled = false;
        // A disabled button sends no command and reports the click as unhandled.
        if (isEnabled()) {
            HG.handleCommand(command, parameter);
            handled = true;
        }
        return handled;
    }

    // ************************************************************
    // draw
    // ************************************************************

    public void draw(Graphics g) {
        drawBorder(g);
        drawLabel(g);
    }

    protected void drawBorder(Graphics g) {
        if (isSelected()) {
            HG.getActiveMenu();
        }
    }

    protected void drawLabel(Graphics g) {
        int textStyle, textColor1, textColor2;
        if (!isEnabled()) {
            // The disabled look ignores both configured style sets.
            textStyle = Gfx.TEXT_NO_STYLE;
            textColor1 = Gfx.getColor(15);
            textColor2 = 0;
        } else if (isSelected() && HG.getActiveMenu() == menu) {
            textStyle = textStyleSelected;
            textColor1 = textColorSelected1;
            textColor2 = textColorSelected2;
        } else {
            // Outlined here whatever textStyleNormal holds; only the two normal colours come from
            // the fields.
            textStyle = Gfx.TEXT_STYLE_OUTLINED;
            textColor1 = textColorNormal1;
            textColor2 = textColorNormal2;
        }

        drawLabel(g, textStyle, textColor1, textColor2);
    }

    protected void drawLabel(Graphics g, int textStyle, int textColor1, int textColor2) {
        menu.drawItemLabel(g, label, 3, 3, textStyle, textColor1, textColor2, isSelected());
    }
}
