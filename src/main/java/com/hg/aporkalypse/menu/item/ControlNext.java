/*
 * Data-only item holding the menu states to go to next and previous. -1 means there is no such
 * menu, which is what hasNextMenu and hasPrevMenu test.
 */
package com.hg.aporkalypse.menu.item;

public class ControlNext extends AbstractItem {
    protected int nextState = -1;
    protected int prevState = -1;

    public ControlNext() {
    }

    public ControlNext(int next, int prev) {
        nextState = next;
        prevState = prev;
    }

    public boolean hasPrevMenu() {
        return prevState != -1;
    }

    public boolean hasNextMenu() {
        return nextState != -1;
    }
    
    public int getNextMenu() {
        return nextState;
    }
    
    public int getPrevMenu() {
        return prevState;
    }
}
