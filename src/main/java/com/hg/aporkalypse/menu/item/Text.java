/*
 * Wrapped multi-line text. revalidate breaks the text to the menu width in its font and derives
 * the height. draw hands the lines to the menu with the item's alignment, font, style and colours.
 * Constructors default to left alignment and font 1.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class Text extends AbstractItem {
    protected String text;
    /**
     * Null until revalidate runs, so draw needs it first.
     */
    protected String[] lines;
    protected byte style = Gfx.TEXT_NO_STYLE;
    protected int color1 = Gfx.getColor(12);
    protected int color2 = 0;
    protected byte align;
    protected byte font;

    public Text() {
        super();
    }

    public Text(String text, int align, int font) {
        this();
        setText(text);
        this.align = (byte) align;
        this.font = (byte) font;
    }

    public Text(int textID) {
        this(textID, Graphics.LEFT);
    }

    public Text(int textID, int align) {
        this(textID, align, 1);
    }

    public Text(int textID, int align, int font) {
        this(Language.get(textID), align, font);
    }

    
    public Text(String text) {
        this(text, Graphics.LEFT);
    }

    public Text(String text, int align) {
        this(text, align, 1);
    }

    public void setText(int textID) {
        setText(Language.get(textID));
    }

    public void setText(String text) {
        // Only stores the text; lines are rebuilt on the next revalidate.
        this.text = text;
    }

    public void setTextStyle(byte style, int color1, int color2) {
        this.style = style;
        this.color1 = color1;
        this.color2 = color2;
    }

    public void revalidate() {
        lines = Language.breakLines(text, Gfx.getFont(font),
                menu.menuAreaWidth);
        // One font height per wrapped line, e.g. 4 lines of 16 px give 64.
        height = lines.length * Gfx.getFontHeight(font);
        // In menu state 18, color1 is replaced by colour 13 and keeps that value on this item
        // afterwards.
        if (menu.state == 18) {
            color1 = Gfx.getColor(13);
        }
        // Decorated styles need extra pixels: outlined adds 2, shadow and etched add 1.
        switch (style) {
        case Gfx.TEXT_STYLE_OUTLINED:
            height += 2;
            break;
        case Gfx.TEXT_STYLE_SHADOW_SO:
        case Gfx.TEXT_STYLE_ETCHED:
            height += 1;
        }
    }

    public void draw(Graphics g) {
        menu.drawItemText(g, lines, font, align, style, color1, color2);
    }
}
