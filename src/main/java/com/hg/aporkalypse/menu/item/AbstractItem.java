/*
 * Base for menu entries. It gives do-nothing defaults for every IMenuItem callback, so a subclass
 * overrides only the input, sizing or drawing it needs. The owning Menu is stored by init and must
 * be set before isSelected is asked. Selection is not kept as a flag: it is found by comparing
 * this object with the menu's selected item. Height is a plain field that subclasses recompute in
 * revalidate and the menu reads back through getHeight.
 */
package com.hg.aporkalypse.menu.item;

import com.hg.aporkalypse.menu.IMenuItem;
import com.hg.aporkalypse.menu.Menu;
import com.hg.j2me.lcdui.Graphics;

public abstract class AbstractItem implements IMenuItem {
    /**
     * Null until init runs; isInitialized reports exactly this.
     */
    protected Menu menu;

    /**
     * Off by default, so plain items cannot take focus unless a subclass such as Button or Slider
     * switches it on.
     */
    protected boolean isSelectable = false;
    protected boolean isEnabled = true;
    protected boolean isVisible = true;

    protected int height = 0;

    // ************************************************************
    // init
    // ************************************************************

    protected AbstractItem() {
    }
    
    /**
     * Sets a starting height; a subclass whose revalidate assigns height replaces it on the next
     * revalidate.
     */
    protected AbstractItem(int height) {
        this();
        setHeight(height);
    }

    public void init(Menu menu) {
        this.menu = menu;
    }

    /**
     * No-op here; subclasses recompute height and any cached layout when this is called.
     */
    public void revalidate() {
    }

    // ************************************************************
    // status
    // ************************************************************

    public boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        // Identity compare against the menu's current choice; throws NullPointerException if init
        // has not been called yet.
        return (this == menu.getSelectedItem());
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public boolean isInitialized() {
        return menu != null;
    }

    // ************************************************************
    // size / icons
    // ************************************************************

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getAcceptIcon() {
        return -1;
    }

    public int getDeclineIcon() {
        return -1;
    }

    // ************************************************************
    // focus
    // ************************************************************

    public void onFocus() {
    }

    public void onFocusLost() {
    }

    // ************************************************************
    // input
    // ************************************************************

    public boolean onKeyPressed(int action, boolean longPress, boolean repeated) {
        // Default false leaves the event unhandled; subclasses return true when they act, as
        // Button.onClick does.
        return false;
    }

    public boolean onPointerPressed(int pointerX, int pointerY, boolean down) {
        return false;
    }

    public boolean onPointerMoved(int pointerX, int pointerY, int oldX, int oldY) {
        return false;
    }

    public void onPointerReleased(int pointerX, int pointerY) {
    }

    public boolean onClick() {
        return false;
    }

    // ************************************************************
    // draw
    // ************************************************************

    public void draw(Graphics g) {
    }
}
