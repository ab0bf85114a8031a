/*
 * Text item whose content comes from KeyHandler.getKeyDescription for the given key and
 * description ids, in font 1.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.util.KeyHandler;

public class KeyDescription extends Text {

    public KeyDescription(int key, int description, int align) {
        super(KeyHandler.getKeyDescription(key, description), align);
    }
}
