/*
 * Builds, lays out, scrolls and draws a vertical list of menu items, and routes key and pointer
 * input to them. Items are added by hand and then laid out with init, or loaded by setState from
 * static byte tables that readMenuTable fills once; setState clears the menu, reads the style,
 * lets MenuItemFactory build the items and then calls init. init derives the item area from the
 * borders and insets, stacks the items top to bottom in itemPositions and picks a starting
 * selection based on the control mode. Each frame onRun eases scrollOffset toward selectionFocus
 * or plays out a decaying pointer fling, and drawComponents draws each item clipped to the area
 * while publishing its rectangle in the static currentItem fields that the draw helpers read. A
 * history stack of state, parameter, selection and object lets back() return to earlier states
 * before it pops the menu itself.
 */
package com.hg.aporkalypse.menu;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.MenuImpl;
import com.hg.aporkalypse.menu.item.Text;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.util.Stack;

public class Menu implements MenuDef {


    /** The menu style */
    public int style = -1;
    
    /** The current state of this menu, or -1 for none */
    public int state = -1;
    
    /** (additional) number describing the currently loaded menu state */
    public int parameter = -1;
    
    /** (additional) object identifying the currently loaded menu state */
    public Object object = null;

    /** The title of this menu */
    private String title = null;
    /**
     * Cached text box layout for the title, built on the first drawTitle call and dropped by
     * setTitle and reload so that the next draw rebuilds it.
     */
    private int[] titleBox = null;

    /** Is this menu drawn solid ({@code true}) or does it show through other menus below it? */ 
    public boolean opaque = true;
    
    /** The menu Items */
    protected int itemCount;
    /**
     * Backing array whose first itemCount slots hold the items. It starts at 8 slots in clear and
     * grows by 4 whenever it is full.
     */
    protected IMenuItem[] items;

    /** The borders of this menu */
    public int menuBorderTop;
    public int menuBorderLeft;
    public int menuBorderRight;
    public int menuBorderBottom;
    public int menuHeight;
    
    public int menuAreaTop;
    public int menuAreaLeft;
    public int menuAreaRight;
    public int menuAreaBottom;
    public int menuAreaWidth;
    public int menuAreaHeight;
    
    /**
     * Content y of the top of each item, measured from the top of the whole list, plus one extra
     * entry at index itemCount that holds the total height. It is allocated in init and filled by
     * computeMenuHeight. The DOWN key reads entry selectedItem + 1 as the bottom of the selected
     * item.
     */
    private int[] itemPositions;

    public boolean canScrollUp;
    public boolean canScrollDown;
    
    /**
     * This index is kept even while the cursor is hidden, so showCursor and reload can restore it;
     * getSelectedIndex and getSelectedItem report nothing while cursorVisible is false.
     */
    private int selectedItem;

    /** this is the y position to focus at. this is specified by the items */
    private int selectionFocus;
    /** this is the current real focus. specified by the items */
    protected int scrollOffset;

    /** selection stack */
    private Stack history = null;

    /** The currently loaded menu tables */
    private static byte[][] menuTable = null;


    /** force value for handling menu scrolling with pointer gestures */
    private int scrollForce;

    /**
     * Static, so these describe only the item that drawComponents is currently drawing.
     * setItemClip, drawItemLabel and the drawItemText helpers read them, which means those helpers
     * give meaningful results only from inside an item's draw call.
     */
    public static int currentItemX;
    public static int currentItemTextY;
    public static int currentItemY;
    public static int currentItemWidth;
    public static int currentItemHeight;

    /**
     * Makes init run once. reload clears this flag to force a second layout pass.
     */
    private boolean initialized;

    /**
     * When false, the selected index is remembered but not shown, and getSelectedItem returns
     * null. Key input then passes to no item, and a first UP or DOWN press only brings the cursor
     * back.
     */
    private boolean cursorVisible;

    /**
     * A single text box shared by every menu for the selected item's label. Together with the
     * static isBoxValid, it is rebuilt whenever any menu clears, changes selection or scrolls.
     */
    private static int[] box = null;

    /**
     * Icon and command pairs for the two softkeys and the centre key. A command of -1 means
     * onKeyPressed falls back to history, to clicking the item, or to MenuImpl.
     */
    public int softkeyAcceptIcon;
    public int softkeyAcceptCommand;
    public int softkeyDeclineIcon;
    public int softkeyDeclineCommand;
    public int navkeyCenterIcon;
    public int navkeyCenterCommand;
    
    /** Optional parameters for the calls in {@link softkeyAcceptCommand}, {@link softkeyDeclineCommand} and {@link navkeyCenterCommand} */
    public int softkeyAcceptParameter;
    public int softkeyDeclineParameter;
    public int navkeyCenterParameter;
    
    /**
     * Static, so invalidating from any menu forces the shared label box to be laid out again on
     * the next drawItemLabel.
     */
    private static boolean isBoxValid = false;

    /**
     * True while the eased scroll has not yet reached selectionFocus. During that time
     * drawItemLabel draws plain text instead of the cached box, whose position would be out of
     * date.
     */
    public boolean isScrolling;

    
    /**
     * Create an empty menu
     */
    public Menu() {
        // An empty menu is only reset. Layout waits for init, which callers run after adding
        // items, as showMessageBox does.
        clear();
    }


    /**
     * Create a menu from a state 
     */
    public Menu(int state) {
        // Loads the state without adding history, because there is no previous state to return to.
        setState(state, false);
    }

    /**
     * Read the menu table from the mt file. This file contains
     * for every available menu state the style and menu items of this menu.
     */
    public static void readMenuTable() {
        // The table is loaded once and shared by every menu. A later call does nothing until
        // clearMenuTable resets it.
        if (menuTable == null) {
            // read menu tables on demand
            DataInputStream in = null;
            try {
                in = new DataInputStream(Util.getResourceAsStream("/mt"));
                // The resource is read as signed bytes. It holds a state count, then for each
                // state a style byte and an item count, then for each item a field count, one more
                // byte, and (field count - 3) groups of four bytes.
                int numberOfMenuStates = in.readByte();
                menuTable = new byte[numberOfMenuStates][];
                for (int i = 0; i < numberOfMenuStates; i++) {
                    int style = in.readByte();
                    int numberOfItemsInState = in.readByte();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    out.write(style);
                    out.write(numberOfItemsInState);

                    // Each item is written as its first data byte, then the field count, then the
                    // four-byte groups copied unchanged. With 5 fields, that is 2 groups, or 8
                    // data bytes. setState later reads the style byte and hands the rest, starting
                    // with the item count, to MenuItemFactory.
                    for (int j = 1; j <= numberOfItemsInState; j++) {
                        
                        int numberOfFields = in.readByte();

                        out.write(in.read());
                        out.write(numberOfFields);
                        
                        for (int k = 3; k < numberOfFields; k++) {
                            out.write(in.read());
                            out.write(in.read());
                            out.write(in.read());
                            out.write(in.read());
                        }
                    }
                    
                    byte[] data = out.toByteArray();
                    menuTable[i] = data;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                HG.handleError(t, "Menu.readMenuTable()");
            } finally {
                try {
                    in.close();
                } catch (Throwable t) {
                    HG.handleError(t, null);
                }
            }
        }
    }
    
    /**
     * Clear the menu table.
     */
    public static void clearMenuTable() {
        // The next readMenuTable reads the resource again, so a changed table is picked up.
        menuTable = null;
    }


    /* show message boxes */

    public static Menu showMessageBox(int message) {
        // Command.BACK is passed as both the decline and center command; -1 for yes leaves the accept
        // softkey unassigned.
        return showMessageBox(Language.get(message), -1, Command.BACK, Command.BACK);
    }

    /**
     * A string message is shown as is. The int overload above first looks it up through
     * Language.get.
     */
    public static Menu showMessageBox(String message) {
        return showMessageBox(message, -1, Command.BACK, Command.BACK);
    }

    public static Menu showMessageBox(int message, int menuStateYes, int menuStateNo, int menuStateCenter) {
        return showMessageBox(Language.get(message), menuStateYes, menuStateNo, menuStateCenter);
    }

    public static Menu showMessageBox(String message, int menuStateYes, int menuStateNo, int menuStateCenter) {
        // The fresh Menu has been through clear, so the accept command stays -1 unless
        // menuStateYes supplies one.
        Menu result = new Menu();
        result.addMenuItem(new Text(message, Graphics.HCENTER));
        // -1 means "leave unset". For no and center, -1 falls back to Command.BACK instead, so those keys
        // always carry a command.
        if (menuStateYes != -1) result.softkeyAcceptCommand = menuStateYes;
        if (menuStateNo != -1) result.softkeyDeclineCommand = menuStateNo;
        else result.softkeyDeclineCommand = Command.BACK;
        if (menuStateCenter != -1) result.navkeyCenterCommand = menuStateCenter;
        else result.navkeyCenterCommand = Command.BACK;
            
        // Fixed 8-pixel side margins narrow the box, independent of screen width.
        result.menuBorderRight = 8;
        result.menuBorderLeft = 8;
        // The box keeps one sixth of the canvas free above and below; STYLE_POPUP and opaque = false
        // let the menus underneath show through.
        result.menuBorderTop = result.menuBorderBottom = Gfx.canvasHeight / 6;
        result.style = STYLE_POPUP;
        result.opaque = false;

        // Layout has to finish before the push so that the menu is ready to draw and take input.
        // The returned menu is already on the HG stack.
        result.init();
        HG.pushMenu(result);
        return result;
    }


    /* MenuDef */
    public void clear() 
    {
        // Resets layout, commands, selection and items to an empty menu. state, parameter, object
        // and history are not touched, so setState can clear first and still keep the history it
        // just pushed.
        setTitle(null);
        
        menuBorderTop = 0;
        menuBorderLeft = 0;
        menuBorderRight = 0;
        menuBorderBottom = 0;
        
        menuAreaWidth = 0;
        menuAreaHeight = 0;
        
        canScrollDown = false;
        canScrollUp = false;
        
        softkeyAcceptIcon = 0;
        softkeyAcceptCommand = -1;
        
        softkeyDeclineIcon = 0;
        softkeyDeclineCommand = -1;
        
        navkeyCenterIcon = 0;
        navkeyCenterCommand = -1;

        softkeyAcceptParameter =
        softkeyDeclineParameter =
        navkeyCenterParameter = -1;
        
        selectedItem = -1;
        
        selectionFocus = 0;
        scrollOffset = 0;
        style = STYLE_DEFAULT;
        opaque = true;
        
        initialized = false;
        itemCount = 0;
        itemPositions = null;
        // A fresh array replaces the old items rather than nulling the slots, so references held
        // elsewhere are not changed.
        items = new IMenuItem[8];
        
        // This flag is static, so clearing any menu also invalidates the label box shared with
        // other menus.
        isBoxValid = false;
    }

    /**
     * Runs only once per load. setState reaches it after clear, and reload reaches it after
     * resetting initialized.
     */
    public void init() {
        if (initialized) {
            return;
        }
        // One slot more than the item count, for the total-height entry written by
        // computeMenuHeight.
        itemPositions = new int[itemCount + 1];
        menuHeight = 0;
        
        
        // The hook runs before the area is derived, so it can still change the borders, style or
        // items.
        MenuImpl.onInitMenu(this);
        
        // The area is the canvas minus the borders and the INSET margins. With canvas height 320,
        // top and bottom borders of 53 and insets of 4 at the top and 0 at the bottom, the area
        // spans 57 to 267, giving a height of 210.
        menuAreaTop = menuBorderTop + INSET_TOP;
        menuAreaLeft = menuBorderLeft + INSET_LEFT;
        menuAreaRight = Gfx.canvasWidth - menuBorderRight - INSET_RIGHT;
        // The area is inset by 4 at the top and 2 at each side; an INSET_BOTTOM of 0 leaves the
        // bottom flush with the border.
        menuAreaBottom = Gfx.canvasHeight - menuBorderBottom - INSET_BOTTOM;
        
        menuAreaWidth = menuAreaRight - menuAreaLeft;
        menuAreaHeight = menuAreaBottom - menuAreaTop;
        
        // Each item learns its menu and recomputes itself before computeMenuHeight sums the
        // heights.
        for (int i = 0; i < itemCount; i++) {
            items[i].init(this);
            items[i].revalidate();
        }
        
        computeMenuHeight();
        
        // Content taller than the area starts out able to scroll down only. Otherwise both flags
        // keep the false values set by clear.
        if (menuHeight > menuAreaHeight) {
            canScrollDown = true;
            canScrollUp = false;
        }
        MenuImpl.onPostInitMenu(this);
        initialized = true;
        
        // With keys, a menu without a selection gets the first focusable item. With a pointer,
        // nothing is selected and the cursor stays hidden until a tap or key press. initialized is
        // already true here, so selectItem runs its focus callbacks.
        switch (KeyHandler.getControlMode()) {
        case KeyHandler.CTRL_MODE_KEYPAD: // keys
            if (selectedItem == -1) {
                selectItem(getFirstSelectable());
            }
            break;
        case KeyHandler.CTRL_MODE_POINTER: // pointer
            selectItem(-1);
            hideCursor();
            break;
        default:
            break;
        }
        // Jumps straight to the clamped selection focus with no easing, so a newly shown menu does
        // not scroll into place.
        setScrollOffset(getSelectionFocus());
        
        
        
    }

    /**
     * Reload this menu
     */
    public void reload() 
    {
        // Lays the menu out again while keeping the cursor state, selection and scroll position
        // that init would otherwise reset.
        boolean oldCursorState = cursorVisible;
        int oldSelectedItem = selectedItem;
        int oldScrollOffset = scrollOffset;

        initialized = false;
        init();
        
        // A visible cursor is re-selected so the item gets its focus callbacks again. A hidden
        // cursor only has its saved values put back, without focusing anything.
        if (oldCursorState) {
        	selectItem(oldSelectedItem);
        } else {
        	// Don't highlight any elements, but keep the selectedItem info
        	cursorVisible = oldCursorState;
        	selectedItem = oldSelectedItem;
        }
        // Restored after init so the list does not jump to the new selection focus.
        scrollOffset = oldScrollOffset;
        titleBox = null;
    }
    
    /**
     * Shrink the menu area to the height of its items.
     * 
     * @param anchor
     *            {@see Gfx}
     */
    public void resizeToFit(int anchor) {
        // -1 means there is no minimum height.
        resizeToFit(anchor, -1);
    }
    
    public void resizeToFit(int anchor, int minSize) {
        // Shrinks the area to the content plus a 3-pixel margin, and only when the content is
        // smaller. With area 150 and content 100, borderResize is 47 and the area becomes 103.
        // Adding minSize 120 makes h 120 and borderResize 27, giving an area of 123. It relies on
        // menuHeight from init, so it belongs after init.
        if (menuHeight + 3 < menuAreaHeight) {
            int borderResize = menuAreaHeight - menuHeight - 3;
            if (minSize == -1) {

                menuAreaHeight -= borderResize;
            } else {
                int h = Math.max(menuHeight, minSize);
                borderResize = menuAreaHeight - h - 3;
                menuAreaHeight -= borderResize;
            }
            // The anchor decides where the freed space goes. VCENTER splits it between top and bottom:
            // freeing 40 moves each edge by 20. TOP pulls in the bottom edge only, and BOTTOM pushes
            // the top edge down. With any other anchor only menuAreaHeight shrinks while the edges
            // stay put.
            switch (anchor) {
            case Graphics.VCENTER:
                borderResize /= 2;
                menuAreaTop += borderResize;
                menuBorderTop += borderResize;
                menuAreaBottom -= borderResize;
                menuBorderBottom -= borderResize;
                break;
            case Graphics.TOP:
                menuAreaBottom -= borderResize;
                menuBorderBottom -= borderResize;
                break;
            case Graphics.BOTTOM:
                menuAreaTop += borderResize;
                menuBorderTop += borderResize;
                break;
            }
        }
    }
    

    /**
     * @see #setState(int, int, boolean)
     */
	public void setState(int state) {
		// Changing state through this overload records the current state in the history.
		setState(state, true);
	}

	/**
	 * @see #setState(int, int, boolean)
	 */
	public void setState(int state, boolean pushOldState) {
		// No parameter is passed; -1 is stored as the parameter.
		setState(state, -1, pushOldState);
	}

	/**
     * @see #setState(int, int, boolean)
     */
	public void setState(int state, int parameter) {
		setState(state, parameter, true);
	}

    /**
     * @param state
     *            the new state
     * @param parameter
     *            additional int, or -1 for no parameter value
     * @param pushOldState
     *            pushes the old state to the history, if not -1, if set to true
     */
    public void setState(int state, int parameter, boolean pushOldState)
    {
        try
        {
            // The history entry has to be pushed before clear, because clear resets selectedItem
            // and pushHistory records it.
            int oldState = this.state;
            if (pushOldState) 
            	if (oldState != -1)
            		pushHistory();
            // The leave hook receives the old state number while the old items still exist.
            MenuImpl.onLeaveMenu(this, oldState);
            clear();
            
            this.state = state;
            this.parameter = parameter;
            
            // State -1 leaves the menu empty. Any other state indexes menuTable, so readMenuTable
            // must have run first; otherwise the access throws and the catch below reports it.
            if (state != -1) {
                if (menuTable[state] != null) {
                    DataInputStream in = new DataInputStream(new ByteArrayInputStream(menuTable[state]));
                    // Only the style byte is read here. The factory reads the item count and item
                    // records that follow it.
                    style = in.readByte();
                    MenuItemFactory.createItems(this, in);
                }
            }
            
            // The enter hook runs before init, so items or borders it adds are included in the
            // layout. object is not reset by clear, so the hook still sees the previous object.
            MenuImpl.onEnterMenu(this, state);
            
            init();
        }
        catch (Exception e)
        {
            HG.handleError(e, "Menu.setState(" + state + ", " + parameter + ", " + pushOldState + ")");
        }
    }
    
    /**
     * add the current state as an entry onto the history stack.
     */
    public void pushHistory()
    {
        if (history == null) history = new Stack();
        // Entry layout: [state, parameter, selectedItem, object]. back() depends on this order.
        // The raw selected index is stored even while the cursor is hidden.
        history.push(new Object[] {new Integer(state), new Integer(parameter), new Integer(selectedItem), object});
    }

    /**
     * pop an entry from the history stack. if the stack is empty, this menu is popped
     */
    public void back() {
        // The restored state is loaded without pushing, so history shrinks by one each time. The
        // object is restored only after setState, which means onEnterMenu still sees the object of
        // the state being left.
        if (history != null && history.size() > 0) {
            Object[] obj = (Object[]) history.pop();
            setState(((Integer) obj[0]).intValue(), ((Integer) obj[1]).intValue(), false);
            selectItem(((Integer) obj[2]).intValue());
            setObject(obj[3]);
            // selectItem has just made the cursor visible, so in pointer mode it is hidden again
            // to match how pointer menus start.
            if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_POINTER) {
                hideCursor();
            }
            // The scroll jumps straight to the restored selection instead of easing from the top.
            scrollOffset = selectionFocus;
        } else {
            // With no history left, going back closes the whole menu.
            HG.popMenu();
        }
    }
    
    public boolean hasHistory() {
        return (history != null && history.size() > 0);
    }
    
    /**
     * search for a specific state in the history stack.
     */
    public boolean checkHistoryForState(int state) {
        // Scans from the most recent entry down and stops at the first entry whose state matches.
        if (history != null) {
            for (int pos = history.size(); --pos >= 0;) {
                Object[] obj = (Object[]) history.elementAt(pos);
                int id = ((Integer) obj[0]).intValue();
                if (id == state)
                    return true;
            }
        }
        return false;
    }

    /**
     * clear the history stack.
     */
    public void clearHistory() {
        if (history != null) {
            history.removeAllElements();
        }
    }
    
    
    public void setObject(Object object) {
        this.object = object;
    }
    
    public Object getObject() {
        return object;
    }
    
    /**
     * Set the {@link title} of this menu.
     * 
     * @param title
     */
    public void setTitle(String title) {
        // Special characters are stripped through Language before storing, and the cached title
        // box is dropped so the next draw lays out the new text.
        this.title = Language.removeSpecialChars(title);
        titleBox = null;
    }

    /**
     * @return the {@link title} of this menu
     */
    public String getTitle() {
        return title;
    }

    public int getAcceptIcon() {
        // Priority order: the selected item's own icon first, then the menu's icon if an accept
        // command is set, else -1. A hidden cursor means the item is null, so only the menu's icon
        // counts.
        IMenuItem item = getSelectedItem();
        int acceptIcon = -1;
        if (item != null)
            acceptIcon = item.getAcceptIcon();
        if (acceptIcon != -1) 
            return acceptIcon;
        
        if (softkeyAcceptCommand != -1) {
            return softkeyAcceptIcon;
        } 
        else if (item != null && item.isSelectable()){
            return -1;
        }
        return -1;
    }
    
    public int getDeclineIcon() {
        // Same priority as getAcceptIcon, using the item's decline icon and then the menu's
        // decline command.
        IMenuItem item = getSelectedItem();
        int declineIcon = -1;
        if (item != null) {
            declineIcon = item.getDeclineIcon();
            if (declineIcon != -1) {
                return declineIcon;
            }
        }
        
        if (softkeyDeclineCommand != -1) {
            return softkeyDeclineIcon;
        } 
        else if (hasHistory()) {
            return -1;
        }
        return -1;
    }
    
    public void addMenuItem(IMenuItem item) {
        // Only the items array is updated. itemPositions and menuHeight are rebuilt by init, so a
        // menu that is already initialized needs reload after items are added.
        if (itemCount >= items.length) {
            IMenuItem[] newItems = new IMenuItem[items.length + 4];
            System.arraycopy(items, 0, newItems, 0, items.length);
            items = newItems;
        }
        
        items[itemCount++] = item;
    }
    
    public void insertMenuItem(IMenuItem item, int position) {
        if (itemCount >= items.length) {
            IMenuItem[] newItems = new IMenuItem[items.length + 4];
            System.arraycopy(items, 0, newItems, 0, items.length);
            items = newItems;
        }
        
        // Shifts the items at position and above up by one, starting from the old end. Inserting X
        // at 1 into A,B,C gives A,X,B,C. position is expected to be between 0 and itemCount.
        for (int i = itemCount++; i > position; i--) {
            items[i] = items[i - 1];
        }
        items[position] = item; 
    }
    

    public void removeMenuItem(int index) {
        // Moves every later item down one slot. As with adding, the layout is only refreshed by
        // the next init or reload.
        itemCount--;
        for (int i = index; i < itemCount; i++) {
            items[i] = items[i+1];
        }
    }
    
	public final IMenuItem getMenuItem(int index) {
		return items[index];
	}
	
	public final int getMenuItemCount() {
		return itemCount;
	}
	
	public final IMenuItem getSelectedItem() {
		// Returns null while the cursor is hidden or nothing is selected, which makes key and
		// pointer routing skip the item.
		return cursorVisible && selectedItem >= 0 && selectedItem < items.length
				? items[selectedItem] : null;
	}

	public final int getSelectedIndex() {
		return cursorVisible ? selectedItem : -1;
	}
	private boolean isFocusable(int i) {
		// A non-selectable item still takes focus when it is taller than a third of the area, so
		// long text can be scrolled through in steps. With an area of 240 the threshold is 80.
		return items[i].isSelectable() || items[i].getHeight() > menuAreaHeight / 3; 
	}
	public int getLastSelectable() {
		// Walks up from the last item adding heights, and stops at the first focusable item or
		// once the bottom run exceeds a third of the area. With area 240 and bottom items 30 high
		// that are not selectable, it stops at the third from the bottom (90 > 80). With no items
		// it returns -1.
		int height = 0;
		for (int i = itemCount - 1; i >= 0; i--) {
			height += items[i].getHeight();
			if (isFocusable(i) || height > menuAreaHeight / 3) {
				return i;
			}
		}
		return itemCount - 1;
	}
	/**
	 * Mirror of getLastSelectable working down from the top. It returns 0 if nothing qualifies.
	 */
	public int getFirstSelectable() {
		int height = 0;
		for (int i = 0; i < itemCount; i++) {
			height += items[i].getHeight();
			if (isFocusable(i) || height > menuAreaHeight / 3) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * Searches forward from position itself. If nothing ahead is focusable it returns position
	 * unchanged, even when that item is not focusable.
	 */
	public int getNextSelectableItem(int position) {
		for (int i = position; i < itemCount; i++) {
			if (isFocusable(i)) {
				return i;
			}
		}
		return position;
	}
	/**
	 * Searches backward from position itself, and returns position unchanged when nothing before
	 * it is focusable.
	 */
	public int getPreviousSelectableItem(int position) {
		for (int i = position; i >= 0; i--) {
			if (isFocusable(i)) {
				return i;
			}
		}
		return position;
	}
	
	public boolean isMenuItemVisibleOnScreen(int itemIndex) {
		if (itemIndex >=0 && itemIndex < itemCount) {
            // y1 is the item's top relative to the area top. The item counts as visible when any
            // part of it overlaps 0 to menuAreaHeight. With area 200 and scrollOffset 100, an item
            // at 250 with height 40 spans 250 to 290 and is not visible.
            int y1 = itemPositions[itemIndex] + menuAreaHeight / 2 - scrollOffset;
            int y2 = y1 + items[itemIndex].getHeight();
            if (y2 > 0 && y1 < menuAreaHeight) {
            	return true;
            }
		} 
		return false;
	}

    public int getItemPosition(int itemIndex) {
        if (itemIndex >= 0 && itemIndex < itemCount) {
            // Same translation from content y to area y as used for drawing, with menuAreaTop left
            // out.
            int y = itemPositions[itemIndex] + menuAreaHeight / 2 - scrollOffset;
            return y;
        }
        return -1;
    }
	
    public void selectItem(int index) {
    	selectItem(index, -1);
    }
    
    private void selectItem(int index, int vkeyCode) {
        // Indexes are clamped into the first..last focusable range, while -1 passes through to
        // mean no selection. Before init only the index is stored, because items and positions are
        // not ready.
        if (itemCount > 0 && index < itemCount) {
        	int first = getFirstSelectable(), last = getLastSelectable();
        	if (index != -1) {
        		if (index < first)
        			index = first;
        		if (index >= last)
        			index = last;
        	}
        	
        	if (!initialized) {
        		selectedItem = index;
        		return;
            }
        	IMenuItem oldItem = null, newItem = null;
        
        	if (selectedItem != -1) {
        		oldItem = items[selectedItem];
        	}
        	if (index != -1) {
        		newItem = items[index];
        	}
        	int oldSelectedItem = selectedItem;
            selectedItem = index;
            
            // Focus callbacks run only when the selection changes or the cursor was hidden. Items
            // may change height when focused, so positions are recomputed before the focus y is
            // derived from them.
            if (oldSelectedItem != index || !cursorVisible) {
            cursorVisible = true;
            if (oldItem != null) {
                oldItem.onFocusLost();
                oldItem.revalidate();
            }
            
            if (newItem != null) {
                newItem.onFocus();
                newItem.revalidate();
            }
            computeMenuHeight();

            }

            // A selectable item centres the focus on its middle. A tall non-selectable item
            // entered from a selectable one is focused at its top, or at its bottom when UP moves
            // into it from the item just below. Example: an item at 300 with height 200, entered
            // by UP, gives focus 500 before clamping.
            if (newItem != null) {
                if (newItem.isSelectable()) {
                    setSelectionFocus(itemPositions[index] + newItem.getHeight() / 2);
                } else {
                    if (oldItem != null && oldItem.isSelectable()) {
                        setSelectionFocus(itemPositions[index]);
                        if (oldSelectedItem == index + 1) {
                            // moving up: focus the bottom of the new item
                            if (vkeyCode == VKey.UP) {
                                setSelectionFocus(selectionFocus + newItem.getHeight());
                            }
                        }
                    }
                }
            }
            
            // The shared label box must be rebuilt for the newly selected item.
            isBoxValid = false;
        }
    }
    
    public void hideCursor() {
        // The item loses focus and is re-measured. selectedItem is kept so showCursor can bring
        // the same item back.
        IMenuItem oldItem = getSelectedItem();
        if (oldItem != null) {
            oldItem.onFocusLost();
            oldItem.revalidate();
            computeMenuHeight();
        }
        cursorVisible = false;
    }
    
    public void showCursor() {
        // The previous item is reused if it is still on screen. Otherwise the first focusable item
        // is used if visible, and failing that the item under the middle of the area, where
        // scrollOffset lies in content y. An item spanning 100 to 160 with scrollOffset 130 is
        // chosen. Item 0 is the last resort.
        if (selectedItem != -1 && isMenuItemVisibleOnScreen(selectedItem)) {
            selectItem(selectedItem);
        } else {
            int first = getFirstSelectable();
            if (!isMenuItemVisibleOnScreen(first)) {
                
                int itemy2 = 0;
                int itemy1 = 0;
                for (int i = itemCount; --i >= 0;) {
                    itemy1 = itemPositions[i];
                    itemy2 = itemy1 + items[i].getHeight();
                    if (itemy1 > scrollOffset) {
                        continue;
                    }
                    if (itemy2 < scrollOffset) {
                        continue;
                    }
                    selectItem(i);
                    return;
                }
                selectItem(0);
                
            } else {
                selectItem(first);
            }
        }
    	
    }
    
    
    public boolean clickItem(int index) {
    	return clickItem(index, false);
    }
    
    /**
     * doubleTap is not used here. The item's onClick result is returned, and true means it
     * consumed the click.
     */
    public boolean clickItem(int index, boolean doubleTap) {
        if (index >= 0 && index < itemCount) {
            return items[index].onClick();
        }
        
        return false;
    }
    

    /**
     * Clamps the focus to the range menuAreaHeight/2 to menuHeight - menuAreaHeight/2, so the list
     * never scrolls past either end. When the content is shorter than the area the lower bound
     * wins: area 200 with content 120 gives focus 100, which keeps item 0 at the area top.
     */
    public void setSelectionFocus(int focus) {
    	selectionFocus = focus;
    	if (selectionFocus > menuHeight - menuAreaHeight / 2) {
    	    selectionFocus = menuHeight - menuAreaHeight / 2; 
    	}
    	if (selectionFocus < menuAreaHeight / 2) {
    	    selectionFocus = menuAreaHeight / 2;
    	}
    }
    
    public int getSelectionFocus() {
    	return selectionFocus;
    }
    
    /**
     * Sets both values, so the eased scroll has no distance to cover and the list jumps.
     */
    public void setScrollOffset(int scrollPosition) {
        setSelectionFocus(scrollPosition);
        scrollOffset = selectionFocus;
    }
    
    public int getScrollOffset() {
        return scrollOffset;
    }
    
    
    /**
     * Called once per frame, so both the fling decay and the easing advance one step per frame.
     */
    public void onRun() {
        computeScrollOffset();
        MenuImpl.onRun(this);
    }
    
    /**
     * Null slots get no position update and add no height. The final entry records the total
     * height that the DOWN key and the scroll limits read.
     */
    private void computeMenuHeight() {
        // Calculate the height of the menu, and the position of each menu item.
        menuHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            IMenuItem item = items[i];
            if (item != null) {
                itemPositions[i] = menuHeight;
                menuHeight += item.getHeight();
            }
        }
        itemPositions[itemCount] = menuHeight;
    }
    

    private void computeScrollOffset() {
        // A pointer fling moves the list by the force and then keeps 80% of it with integer
        // division: 20, 16, 12, 9, 7, 5, 4, 3, 2, 1, 0, covering 79 pixels. Reaching either end
        // stops the fling at once.
        if (scrollForce != 0) {
            scrollOffset += scrollForce;
            scrollForce = (scrollForce * 8) / 10;
            if (scrollOffset > menuHeight - menuAreaHeight / 2) {
                scrollOffset = menuHeight - menuAreaHeight / 2;
                scrollForce = 0;
            }
            if (scrollOffset < menuAreaHeight / 2) {
                scrollOffset = menuAreaHeight / 2;
                scrollForce = 0;
            }
            
            // A list that is still moving hides the cursor, so no item stays focused while content
            // slides under it.
            if (cursorVisible && scrollForce != 0) {
                hideCursor();
            }
            
            // The focus follows the fling so that easing does not pull the list back once the
            // force reaches zero.
            selectionFocus = scrollOffset;
            isBoxValid = false;
        } else {
            // Without a fling, the offset halves its remaining distance each frame: 100 toward 140
            // goes 120, 130, 135, 137, 138, 139, 140.
            int dest = selectionFocus;
            
            // Prevent ticking between up/down items
            if (scrollOffset - dest == 1) {
                scrollOffset--;
            }
            if (scrollOffset - dest == -1) {
                scrollOffset++;
            }
            // At a distance of 1, (dest - scrollOffset) / 2 truncates to 0, so the one-pixel steps
            // above are what make the offset arrive exactly.
            scrollOffset += (dest - scrollOffset) / 2;
            isScrolling = scrollOffset != selectionFocus; 
            if (isScrolling) {
                isBoxValid = false;
            }
        }
        
        // Up is blocked at the top limit. Down is blocked at the bottom limit or when the content
        // fits in the area.
        canScrollUp = canScrollDown = true;
        if (scrollOffset <= menuAreaHeight / 2) {
            canScrollUp = false;
        }
        if (scrollOffset >= menuHeight
                         - menuAreaHeight / 2 ||
                         menuAreaHeight > menuHeight) {
            canScrollDown = false;
        }
    }

    public void setItemClip(Graphics g) {
            // Uses the rectangle last published by drawComponents, so it only makes sense while an
            // item is being drawn.
            g.setClip(currentItemX,  currentItemY, currentItemWidth, currentItemHeight);
    }
    
    public void drawComponents(Graphics g) {
        // Screen y of item 0. The content y equal to scrollOffset lands on the middle of the area.
        int y = menuAreaTop + menuAreaHeight / 2 - scrollOffset;
        int clipx = g.getClipX(), clipy = g.getClipY();
        int clipw = g.getClipWidth(), cliph = g.getClipHeight();
        for (int i = 0; i < itemCount; i++) {
            IMenuItem item = items[i];
            int height = item.getHeight();
            // Items whose bottom is at or above menuBorderTop are skipped but still advance y.
            if (y + height > menuBorderTop) {
                currentItemX = menuAreaLeft;
                currentItemY = y;
                currentItemTextY = y + (height / 2);
                currentItemWidth = menuAreaWidth;
                currentItemHeight = height;
                int currentItemClipX = currentItemX, currentItemClipY = currentItemY, currentItemClipWidth = currentItemWidth, currentItemClipHeight = currentItemHeight;
                // The clip is trimmed to the area top and bottom. With area top 40 and an item at
                // 30 with height 50, the clip becomes y 40 with height 40. clipRect also
                // intersects with the caller's clip.
                if (currentItemClipY < menuAreaTop) {
                    currentItemClipY = menuAreaTop;
                    currentItemClipHeight -= menuAreaTop - currentItemY;
                }
                if (currentItemClipY + currentItemClipHeight > menuAreaBottom) {
                    currentItemClipHeight -= currentItemClipY + currentItemClipHeight - menuAreaBottom;
                }
                g.clipRect(currentItemClipX, currentItemClipY, currentItemClipWidth, currentItemClipHeight);
                item.draw(g);
                // The caller's clip is restored so the next item starts from the same clip.
                g.setClip(clipx, clipy, clipw, cliph);
            }
            y += height;
            // Drawing stops once the next item would start below the area.
            if (y > menuAreaBottom) {
                break;
            }
        }
        
    }
    
    public boolean onControlModeChanged(int mode, int oldMode) {
    	return false;
    }

    public boolean onKeyPressed(int vkeyCode, boolean doubleClick, boolean repeat) {
        boolean exit = false;
        // The selected item gets the key first, and a true result skips the menu's own handling.
        IMenuItem selected = getSelectedItem();
        
        if (selected != null) {
            exit = selected.onKeyPressed(vkeyCode, doubleClick, repeat);
        }
        
        if (!exit) {
        switch (vkeyCode) {
        
        // The decline command wins. Without one, history is walked back before the key is passed
        // on.
        case VKey.SOFTKEY_RIGHT: // decline softkey
            if (softkeyDeclineCommand != -1)
            {
                HG.handleCommand(softkeyDeclineCommand, softkeyDeclineParameter);
                exit = true;
            }
            else if (hasHistory())
            {
                exit = true;
                back();
            }
            break;
        // The accept command wins. Otherwise the selected item is clicked, and with a hidden
        // cursor the index is -1 so the click is refused.
        case VKey.SOFTKEY_LEFT: // accept softkey
            if (softkeyAcceptCommand != -1)
            {
                HG.handleCommand(softkeyAcceptCommand, softkeyAcceptParameter);
                exit = true;
            }
            if (!exit)
            	exit = clickItem(getSelectedIndex());
            break;

        case VKey.UP: // up
            // A first UP press with a hidden cursor only shows the cursor.
            if (!cursorVisible) {
                showCursor();
                break;
            }
            
            isBoxValid = false;
            if (itemCount == 0) {
                break;
            }
    		// On a selectable item, UP moves to the previous focusable item and ignores
    		// auto-repeat. Moving above the first focusable item wraps to the last item and marks
    		// the key consumed.
    		if (items[selectedItem].isSelectable()) {
    		    if (!repeat) {
                    int newSelection = selectedItem - 1;
                    if (newSelection >= 0) {
                        newSelection = getPreviousSelectableItem(newSelection);
                    }
                    if (newSelection < 0 || newSelection < getFirstSelectable()) {
                        exit = true;
                        newSelection = itemCount - 1;
                    }
    	            selectItem(newSelection, vkeyCode);
    		    }
    		} else {
    			// On a tall non-selectable item, UP scrolls the focus by SCROLLING_STEP inside it.
    			// Passing its top moves to the previous item; at the top, a fresh press wraps to
    			// the end, while a repeat stays pinned at the top.
    			selectionFocus -= SCROLLING_STEP;
    			if (selectionFocus < itemPositions[selectedItem] || selectionFocus < menuAreaHeight / 2) {
    				if (selectedItem > 0 && selectedItem > getFirstSelectable()) {
    					selectItem(selectedItem - 1, vkeyCode);
    				} else {
    				    if (!repeat) {
    				        selectItem(itemCount - 1, vkeyCode);
	                        exit = true;
	    				} else {
	    				    setSelectionFocus(menuAreaHeight / 2);
	    				}
    				}
				}
                setSelectionFocus(selectionFocus);
    		}
			break;

        case VKey.DOWN: // down
            // A first DOWN press with a hidden cursor only shows the cursor.
            if (!cursorVisible) {
                showCursor();
                break;
            }
            isBoxValid = false;
            if (itemCount == 0) {
                break;
            }
            
    		// Mirror of UP. Moving past the last item wraps to item 0, and repeats are ignored on
    		// selectable items.
    		if (items[selectedItem].isSelectable()) {
                if (!repeat) {
        			int newSelection = selectedItem + 1;
        			if (newSelection < itemCount) {
        				newSelection = getNextSelectableItem(newSelection);
        			}
                    if (newSelection >= itemCount) {
                        exit = true;
        				newSelection = 0;
                    }
        			selectItem(newSelection, vkeyCode);
    		    }
    		} else {
    			// Scrolls within a tall item. Its bottom is read from the next itemPositions
    			// entry, which is the total height for the last item.
    			selectionFocus += SCROLLING_STEP;
    			if (selectionFocus >= itemPositions[selectedItem + 1] || selectionFocus > menuHeight - menuAreaHeight / 2) {
	    			if (selectedItem < itemCount - 1)  {
	    				selectItem(selectedItem + 1, vkeyCode);
	    			} else {
	                    if (!repeat) {
	                        selectItem(0, vkeyCode);
	                        exit = true;
	    				} else {
	    					setSelectionFocus(menuHeight - menuAreaHeight / 2);
	    				}
					}
    			}
                setSelectionFocus(selectionFocus);
    		}
    		
    		break;
        
        case VKey.ACTION: // center navigation key
            // The centre command ignores auto-repeat. Without a command the selected item is
            // clicked, passing on the double-click flag.
            if (navkeyCenterCommand != -1 && !repeat)
            {
                HG.handleCommand(navkeyCenterCommand, navkeyCenterParameter);
                exit = true;
            }
            else if (itemCount != 0)
            {
	            if (!repeat) exit = clickItem(selectedItem, doubleClick);
            }
            break;
            
        default:
        }
        }
        // Keys nobody consumed go to the game's MenuImpl hook last.
        if (!exit)
            exit = MenuImpl.onKeyPress(this, vkeyCode, doubleClick, repeat);
        return exit;
    }

    public boolean onKeyReleased(int vkeyCode)
    {
        return false;
    }


    public boolean onPointerPressed(int x, int y, boolean performedClick, boolean doubleClick)
    {
        boolean exit = false;

        // Only presses inside the menu's bordered box are handled as menu presses.
        if (x > menuBorderLeft && x < menuAreaRight &&
            y > menuBorderTop && y < menuAreaBottom) {
            // Converts screen y to content y. With area top 40, height 200 and scrollOffset 100,
            // screen y 90 becomes 50. The same converted y is passed to the hook below.
            y += scrollOffset - menuAreaHeight / 2 - menuAreaTop;
        
            IMenuItem clickedItem = null;
            int clickedItemIndex = -1;
            for (int i = 0; i < itemCount; i++) 
            {
                IMenuItem item = items[i];
                int pos = itemPositions[i];
                // Both ends are inclusive and the loop stops at the first match, so a y on the
                // boundary between two items hits the upper one.
                if (y >= pos && y <= pos + item.getHeight()) {
                    clickedItem = item;
                    clickedItemIndex = i;
                    break;
                }
                        
            }
        
            // Tapping a different item, or empty space inside the menu, drops the current focus.
            if (clickedItemIndex != getSelectedIndex()) {
                hideCursor();
            }
            
            if (clickedItemIndex != -1) {
                // The item gets first chance, using content y and the unchanged screen x.
                if (!exit)
                	exit = clickedItem.onPointerPressed(x, y, performedClick);
                
                    if (!exit) {
                        // A tap on the already selected item clicks it only once the gesture
                        // counts as a click. A tap on another selectable item just selects it and
                        // tells KeyHandler the pointer is being held.
                        if (getSelectedIndex() == clickedItemIndex) {
                            if (performedClick) {
                                exit = clickItem(clickedItemIndex);
                            }
                        } else {
                            if (clickedItem.isSelectable()) {
                                selectItem(clickedItemIndex);
                                KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_HOLD);
                            }
                        }
                    }
                    
                    // The focus is pinned to the current offset so selecting by pointer does not
                    // scroll the list.
                    selectionFocus = scrollOffset;
            }
            
            // The centre command acts as a fallback click for taps that nothing else consumed.
            if (!exit && performedClick && navkeyCenterCommand != -1) {
                HG.handleCommand(navkeyCenterCommand, navkeyCenterParameter);
                exit = true;
            }
        }
        if (!exit) {
            MenuImpl.onPointerPressed(this, x, y, performedClick);
        }
        
    	return exit;
    }
    
    public boolean onPointerMove(int x, int y, int x2, int y2) {
        int dx = Math.abs(x2 - x);
        int dy = Math.abs(y2 - y);
        boolean exit = false;
        
        // The selected item sees moves that end inside the menu box.
        if (getSelectedItem() != null && x2 > menuBorderLeft && x2 < menuAreaRight &&
                y2 > menuBorderTop && y2 < menuAreaBottom) {
            exit = getSelectedItem().onPointerMoved(x, y, x2, y2);
        }

        // Mostly vertical moves set the fling force to the vertical delta, which
        // computeScrollOffset uses on the next frame. A y2 greater than y increases scrollOffset,
        // which moves items up the screen.
        if (dy > dx) {
        	scrollForce = y2 - y;
        	isBoxValid = false;
        }
        
        
        return exit;
        
    }
    
    public void onPointerReleased(int x, int y) {
        // The selected item is notified first, then the game hook, whether or not an item is
        // selected.
        if (getSelectedItem() != null) {
            getSelectedItem().onPointerReleased(x, y);
        }
        MenuImpl.onPointerReleased(x, y);
        
    }


    
    public void invalidateTextBox() {
        // The shared label box is static, so this also affects labels drawn by other menus.
        isBoxValid = false;
    }


    /* rendering */
    public void drawTitle(Graphics g, int x, int y, int w, int h, int font, int style, int color1, int color2) {
        if (title != null) {
            // The box is laid out with the geometry of the first call and reused by later calls,
            // even if x, y, w or h change, until setTitle or reload drop it.
            if (titleBox == null) {
                titleBox = Gfx.defineTextbox(titleBox, title, font, x, y, w, h,
                           3, style, color1, color2);
            }
            Gfx.drawTextbox(g, titleBox, title, font);
            Gfx.resetClip(g);
        }
    }

    /**
     * Draw a label for a menu item
     * 
     * @param g
     *            the {@link Graphics} object for drawing
     * @param text
     *            the item text
     * @param font
     *            the font
     * @param align
     * @param style
     * @param color1
     * @param color2
     * @param isSelected
     *            <code>true</code> to draw with scrolling text
     */
    public void drawItemLabel(Graphics g, String text, int font, int align, int style, int color1, int color2, boolean isSelected) 
    {
        // Only the selected item of the active menu, when the list is not scrolling, uses the
        // shared text box. Every other label is drawn as a single string.
        if (isSelected && !isScrolling && HG.getActiveMenu() == this) 
        {
            if (!isBoxValid) 
            {
                isBoxValid = true;
                box = Gfx.defineTextbox(box, text, font, 
                        currentItemX, currentItemY + 0, 
                        currentItemWidth, currentItemHeight, 
                        align, style, color1, color2);
            }
            
            Gfx.drawTextbox(g, box, text, font);
            Gfx.resetClip(g);
        } 
        else 
        {
            // The clip spans the item's column over the full area height, so a label can run past
            // its own item vertically but not outside the area.
            g.setClip(currentItemX, menuAreaTop, currentItemWidth, menuAreaHeight);
            int x = currentItemX;
            int y = currentItemTextY;
            // When the text fits, the anchor x moves to the right edge or the centre to match the
            // alignment. Text wider than the item is forced to left alignment so that its start
            // stays visible.
            if ((align & Graphics.LEFT) == 0) 
            {
                if (Gfx.getStringWidth(text, Gfx.getFont(font)) < currentItemWidth) 
                {
                    if ((align & Graphics.RIGHT) != 0) 
                    {
                        x += currentItemWidth;
                    } 
                    else if ((align & Graphics.HCENTER) != 0) 
                    {
                        x += currentItemWidth / 2;
                    }
                } 
                else 
                {
                    // text too wide: draw it left aligned
                    align = align & ~(Graphics.RIGHT | Graphics.HCENTER) | Graphics.LEFT;
                }
            } 

            if (style == 1 && isSelected) 
            {
                x--;
            }
            Gfx.drawString(g, x, y + 0, text, font, align, style, color1, color2);
        }
    }

    /**
     * Draw a single line fixed text
     * 
     * @param g
     * @param text
     * @param font
     * @param align
     * @param style
     * @param color1
     * @param color2
     * @param y
     */
    public void drawFixedItemText(Graphics g, String text, int font, int align, int style, int color1, int color2, int y) 
    {
        // Wraps the single line in an array so both overloads share one drawing path.
        String[] myText = new String[1];
        myText[0] = text;
        drawFixedItemText(g, myText, font, align, style, color1, color2, y);
    }

    /**
     * Draw a fixed multiline text
     * 
     * @param g
     * @param text
     * @param font
     * @param align
     * @param style
     * @param color1
     * @param color2
     * @param y
     */
    public void drawFixedItemText(Graphics g, String[] text, int font, int align, int style, int color1, int color2, int y) 
    {
        Gfx.getFontHeight(font);
        // Horizontal placement uses the menu area rather than the current item: a centred line is
        // drawn at the midpoint of menuAreaLeft and menuAreaRight. Lines are spaced by the font
        // height from y and are not clipped to the area.
        int drawX = currentItemX;
        if ((align & Graphics.HCENTER) != 0) 
        {
            drawX =(menuAreaLeft + menuAreaRight) / 2;
        }
        else if ((align & Graphics.RIGHT) != 0) {
        	drawX = menuAreaRight;
        }
        if (text == null) return;
        for (int i = 0; i < text.length; i++) 
        {
            Gfx.drawString(g, drawX, y + Gfx.getFontHeight(font) * i, text[i], font, align, style, color1, color2);
        }
    }

    /**
     * @param g
     * @param text
     * @param font
     * @param align
     * @param style
     * @param color1
     * @param color2
     */
    public void drawItemText(Graphics g, String[] text, int font, int align, int style, int color1, int color2) 
    {
        // Draws every line, starting at the top of the current item.
        drawItemText(g, text, 0, text.length, font, align, style, color1, color2);
    }

    /**
     * Draw a multi line text
     * 
     * @param g
     *            graphics object
     * @param text
     * @param firstLine
     * @param lines
     * @param font
     * @param align
     * @param style
     * @param color1
     * @param color2
     */
    public void drawItemText(Graphics g, String[] text, int firstLine, int lines, int font, int align, int style, int color1, int color2) 
    {
        // Draws lines firstLine up to the smaller of firstLine + lines and text.length, starting
        // at currentItemY.
        int fontH = Gfx.getFontHeight(font);
        int lastLine = firstLine + lines;
        int drawX = currentItemX;

        int drawY = currentItemY;
        if ((align & Graphics.HCENTER) != 0) 
        {
            drawX += currentItemWidth / 2;
        }
        else if ((align & Graphics.RIGHT) != 0) {
            drawX += currentItemWidth;
        }
        if (lastLine > text.length) 
        {
            lastLine = text.length;
        }
        for (int i = firstLine; i < lastLine; i++) 
        {
        	// Lines fully above the area are skipped but still advance. With font height 20, area
        	// top 100 and item y 70, the first line (70 to 90) is skipped and the second, at 90,
        	// is drawn. Drawing stops once a line would start below the area.
        	if (drawY + fontH > menuAreaTop) {
        		Gfx.drawString(g, drawX, drawY, text[i], font, align, style, color1, color2);
        	}
            drawY += fontH;
            if (drawY > menuAreaBottom) {
            	break;
            }
        }
    }

    
}
