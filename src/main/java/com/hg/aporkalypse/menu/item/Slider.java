/*
 * An adjustable value between minValue and maxValue. It is stored in an HG game option when option
 * is non-negative, and in the local value field otherwise. Keys step it by stepping, and a held
 * key repeats after 300 ms. Pointer presses and drags map the x position across the menu area to a
 * value. Changes go through setValue, which clamps them and, for options 4 and 5, has Sound update
 * the volume. The row is drawn as a percentage of the range.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.MenuImpl;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

public class Slider extends AbstractItem {
    protected byte option;
    protected int value;
    protected int minValue;
    protected int maxValue;
    protected int stepping;
    protected int steps;
    /**
     * Time of the first, non-repeated press; used to hold back auto-repeat.
     */
    private int timeKeydown = 0;

    // ************************************************************
    // init
    // ************************************************************

    private Slider() {
        super();
    }

    public Slider(byte option, int minValue, int maxValue, int stepping,
            int steps) {
        this();
        isSelectable = true;
        // One of steps and stepping is derived from the other: range 0 to 100 with steps 0 and
        // stepping 10 gives 10 steps, while steps 4 gives stepping 25.
        if (steps == 0) {
            steps = (maxValue - minValue) / stepping;
        } else {
            stepping = (maxValue - minValue) / steps;
        }

        this.option = option;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepping = stepping;
        this.steps = steps;
    }

    public void revalidate() {
        // The font-2 value line with the gap draw leaves above it also below it.
        height = Config.SCALE * 10 / Config.STANDARD_SCALE * 2 + Gfx.getFontHeight(2);
    }

    // ************************************************************
    // input
    // ************************************************************

    public boolean onKeyPressed(int action, boolean longPress, boolean repeated) {
        int oldValue;
        // Starts from the stored value, which for an option is read from HG and not from the
        // field.
        int v = oldValue = getValue();
        switch (action) {
        // Action 3 lowers the value and action 4 raises it; any other action leaves it as it is.
        case 3:
            if (!repeated) {
                timeKeydown = HG.NOW;
            }
            // Repeats are ignored until 300 ms after the first press; after that, every repeat
            // steps again.
            if (!repeated || HG.NOW - timeKeydown > 300) {
                v -= stepping;
                if (v < minValue) {
                    v = minValue;
                }
            }
            break;

        case 4:
            if (!repeated) {
                timeKeydown = HG.NOW;
            }
            if (!repeated || HG.NOW - timeKeydown > 300) {
                v += stepping;
                if (v > maxValue) {
                    v = maxValue;
                }
                break;
            }
        }
        // setValue runs only on a real change, so presses at either end do not rewrite the option.
        if (oldValue != v) {
            setValue(v);
        }

        // Reports unhandled even when the value changed.
        return false;
    }

    public boolean onPointerPressed(int px, int py, boolean down) {
        return onPointerMoved(px, py, px, py);
    }

    public boolean onPointerMoved(int px, int py, int oldX, int oldY) {
        // in %
        int x = menu.menuAreaLeft;
        int w = menu.menuAreaWidth;
        // Percentage across the menu area, clamped to 0 to 100, e.g. px 60 on an area starting at
        // 10 and 200 wide gives 25.
        int val = (px - x) * 100 / w;

        if (val < 0) {
            val = 0;
        } else if (val > 100) {
            val = 100;
        }

        // Maps the percentage onto the range, then rounds half up to a multiple of stepping
        // counted from 0, e.g. range 0 to 100, 25% and stepping 10 give 25, then 30.
        val = (maxValue - minValue) * val / 100 + minValue;
        if (stepping > 1) {
            val += stepping / 2;
            val = (val / stepping) * stepping;
        }

        setValue(val);
        return false;
    }

    // ************************************************************
    // set / get
    // ************************************************************

    public void setValue(int value) {
        // Clamping comes first, so neither the key path nor the pointer path can store an
        // out-of-range value.
        if (value > maxValue) {
            value = maxValue;
        }
        if (value < minValue) {
            value = minValue;
        }
        this.value = value;
        // A negative option detaches the slider from the game options, and only value holds the
        // state.
        if (option >= 0) {
            int oldValue = HG.getOption(option, J2MEActivity
                    .getInstance());
            HG.setOption(option, value, J2MEActivity.getInstance());
            // Sound is touched only when the stored option really changed.
            if (value != oldValue) {
                int resetSlider = -1;
                switch (option) {
                // Option 4 updates with the menu's preferred demo loop, option 5 with its
                // preferred demo sound.
                case 4:
                    Sound.updateOptionsVolume(option, MenuImpl.getPreferredDemoLoop(menu));
                    break;
                case 5:
                    Sound.updateOptionsVolume(option, MenuImpl.getPreferredDemoSound(menu));
                    break;
                }
                if (resetSlider != -1) {
                    for (int i = 0; i < menu.getMenuItemCount(); i++) {
                        if (menu.getMenuItem(i) instanceof Slider) {
                            Slider item = (Slider) menu.getMenuItem(i);
                            if (item.option == resetSlider) {
                                HG.setOption(item.option, item.minValue, J2MEActivity.getInstance());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public int getValue() {
        return (option >= 0) ? HG.getOption(option, J2MEActivity
                .getInstance()) : value;
    }

    public int getOption() {
        return option;
    }

    // ************************************************************
    // draw
    // ************************************************************

    public void drawBorder(Graphics g) {
        isSelected();
    }

    public void draw(Graphics g) {
        drawBorder(g);

        // Scales the 10 px gap by Config.SCALE over Config.STANDARD_SCALE and stores the text line
        // in the shared Menu field.
        Menu.currentItemTextY = Menu.currentItemY + Config.SCALE * 10 / Config.STANDARD_SCALE;

        // in %
        int val = (getValue() - minValue) * 100 / (maxValue - minValue);
        String valueString = new StringBuilder().append(String.valueOf(val))
                .append("%").toString();
        menu.drawFixedItemText(g, valueString, 2,
                17, isSelected() ? Gfx.TEXT_STYLE_OUTLINED
                        : Gfx.TEXT_NO_STYLE, isSelected() ? Gfx
                        .getColor(19) : Gfx
                        .getColor(15), Gfx
                        .getColor(20),
                Menu.currentItemTextY);
        // Advances the cursor by one font-3 line after drawing.
        Menu.currentItemY += Gfx.getFontHeight(3);
    }

}
