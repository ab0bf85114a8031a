/*
 * A Button that shows and toggles a stored game option. It counts as checked when the option
 * currently equals its own value, read fresh from HG on every call. Group 0 makes it an
 * independent on/off switch. A non-zero group makes it act as a radio choice: it sets its option
 * and clears the options of the other checkboxes in that group on the same menu.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

public class Checkbox extends Button {
    protected byte option;
    protected byte group;
    protected byte value;

    public Checkbox(int labelID, byte option, byte group, byte value) {
        super(labelID);
        this.option = option;
        this.group = group;
        this.value = value;
    }

    public Checkbox(String label, byte option, byte group, byte value) {
        super(label);
        this.option = option;
        this.group = group;
        this.value = value;
    }

    public boolean isChecked() {
        return HG.getOption(option, J2MEActivity.getInstance()) == value;
    }

    public boolean onClick() {
        if (group == 0) {
            // Ungrouped: toggles between value and 0, e.g. value 1 flips the option 1, 0, 1.
            HG.setOption(option, isChecked() ? 0 : value, J2MEActivity.getInstance());
        } else {
            // Grouped: clicking a box that is already checked leaves it checked and changes
            // nothing.
            if (!isChecked()) {
                HG.setOption(option, value, J2MEActivity.getInstance());

                // checkboxen in gleicher gruppe und anderer option deaktivieren
                int size = menu.getMenuItemCount();
                // Walks all items from the last down; boxes sharing this option are skipped, so an
                // option shared by several values in a group is set, not zeroed.
                for (int i = size; --i >= 0;) {
                    if (menu.getMenuItem(i) instanceof Checkbox) {
                        Checkbox checkbox = (Checkbox) menu.getMenuItem(i);
                        if (checkbox.group == group && checkbox.option != option) {
                            HG.setOption(checkbox.option, 0, J2MEActivity.getInstance());
                        }
                    }
                }
            }
        }
        // Always reports handled, even when disabled, unlike Button.onClick.
        return true;
    }

    public void draw(Graphics g) {
        super.draw(g);
        // The state, "On" or "Off", sits at the right end of the row in the option color.
        menu.drawItemLabel(g, Language.get(isChecked() ? 104 : 102), 2, 10, Gfx.TEXT_NO_STYLE, Gfx.getColor(13), 0, false);
    }

}
