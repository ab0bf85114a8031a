/*
 * Shared constants for the menu system, pulled in by implementing this interface. They cover the
 * item type codes and attribute slots that MenuItemFactory reads, plus layout insets, menu styles,
 * screen states, checkbox values and HUD frame indices.
 */
package com.hg.aporkalypse.menu;

public interface MenuDef {
	
	/**
	 * Types 1 to 3 never become items: the factory turns a headline into the menu title and the
	 * two softkey types into fields on the Menu.
	 */
	static final int ITEM_TYPE_HEADLINE = 1;
	static final int ITEM_TYPE_SK_ACCEPT = 2;
	static final int ITEM_TYPE_SK_DECLINE = 3;
	
	/**
	 * Per-type attribute slots start at 3 because slots 0 to 2 are the common type, height and
	 * flags; item kinds reuse the same numbers for their own fields.
	 */
	static final int ITEM_BUTTON_ATTRIBUTE_LABEL = 3;
	static final int ITEM_BUTTON_ATTRIBUTE_COMMAND = 4;
	static final int ITEM_BUTTON_ATTRIBUTE_PARAMETER = 5;
	static final int ITEM_BUTTON_MG_ATTRIBUTE_LABEL = 3;
	static final int ITEM_BUTTON_MG_ATTRIBUTE_COMMAND = 4;
	static final int ITEM_BUTTON_MG_ATTRIBUTE_PARAMETER = 5;
	static final int ITEM_CHECKBOX_ATTRIBUTE_LABEL = 3;
	static final int ITEM_CHECKBOX_ATTRIBUTE_OPTION = 4;
	static final int ITEM_CHECKBOX_ATTRIBUTE_GROUP = 5;
	static final int ITEM_CHECKBOX_ATTRIBUTE_VALUE = 6;
	static final int ITEM_CONTROLNEXT_ATTRIBUTE_NEXT = 3;
	static final int ITEM_CONTROLNEXT_ATTRIBUTE_PREV = 4;
	static final int ITEM_TEXT_ATTRIBUTE_TEXT = 3;
	static final int ITEM_TEXT_ATTRIBUTE_ALIGN = 4;
	static final int ITEM_TEXT_ATTRIBUTE_FONT = 5;
	static final int ITEM_TITLE_ATTRIBUTE_TEXT = 3;
	static final int ITEM_BUTTON_XT_ATTRIBUTE_LABEL = 3;
	static final int ITEM_BUTTON_XT_ATTRIBUTE_COMMAND = 4;
	static final int ITEM_BUTTON_XT_ATTRIBUTE_PARAMETER = 5;
	static final int ITEM_BUTTON_XT_ATTRIBUTE_TEXT = 6;
	static final int ITEM_SPACER_ATTRIBUTE_SPACE = 3;
	static final int ITEM_SPACER_ATTRIBUTE_FONT = 4;
	static final int ITEM_CONTROLBUTTON_ATTRIBUTE_IMAGE = 3;
	static final int ITEM_CONTROLBUTTON_ATTRIBUTE_FRAME = 4;
	static final int ITEM_CONTROLIMAGE_ATTRIBUTE_IMAGE = 3;
	static final int ITEM_IMAGE_ATTRIBUTE_ID = 3;
	static final int ITEM_IMAGE_ATTRIBUTE_FRAME = 4;
	static final int ITEM_IMAGE_ATTRIBUTE_ALIGN = 5;
	static final int ITEM_SLIDER_ATTRIBUTE_OPTION = 3;
	static final int ITEM_SLIDER_ATTRIBUTE_MINVALUE = 4;
	static final int ITEM_SLIDER_ATTRIBUTE_MAXVALUE = 5;
	static final int ITEM_SLIDER_ATTRIBUTE_STEPPING = 6;
	static final int ITEM_SLIDER_ATTRIBUTE_STEPS = 7;
	static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_KEY = 3;
	static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_DESCRIPTION = 4;
	static final int ITEM_KEY_DESCRIPTION_ATTRIBUTE_ALIGN = 5;
	static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_TEXT = 3;
	static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_IMAGE = 4;
	static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_FRAME = 5;
	static final int ITEM_IMAGE_AND_TEXT_ATTRIBUTE_INDENT = 6;
	static final int ITEM_SK_ACCEPT_ATTRIBUTE_ICON = 3;
	static final int ITEM_SK_ACCEPT_ATTRIBUTE_COMMAND = 4;
	static final int ITEM_SK_ACCEPT_ATTRIBUTE_PARAMETER = 5;
	static final int ITEM_SK_DECLINE_ATTRIBUTE_ICON = 3;
	static final int ITEM_SK_DECLINE_ATTRIBUTE_COMMAND = 4;
	static final int ITEM_SK_DECLINE_ATTRIBUTE_PARAMETER = 5;
	
	/**
	 * Common slots shared by every item type, ahead of the per-type attributes.
	 */
	static final int ITEM_ATTRIBUTE_TYPE = 0;
	static final int ITEM_ATTRIBUTE_HEIGHT = 1;
	static final int ITEM_ATTRIBUTE_FLAGS = 2;
	
	static final int ITEM_INSET_LEFT = 0;
	static final int ITEM_INSET_RIGHT = 0;
	static final int ITEM_INSET_TOP = 3;
	static final int ITEM_INSET_BOTTOM = 3;
	
	/**
	 * Regular item codes lie between 101 and 114, so they fit the signed type byte the factory
	 * reads, whose range is -128 to 127.
	 */
	static final int ITEM_TYPE_BUTTON = 101;
	static final int ITEM_TYPE_BUTTON_MG = 102;
	static final int ITEM_TYPE_CHECKBOX = 104;
	static final int ITEM_TYPE_CONTROLNEXT = 107;
	static final int ITEM_TYPE_TEXT = 113;
	static final int ITEM_TYPE_TITLE = 114;
	static final int ITEM_TYPE_BUTTON_XT = 103;
	static final int ITEM_TYPE_SPACER = 112;
	static final int ITEM_TYPE_CONTROLBUTTON = 105;
	static final int ITEM_TYPE_CONTROLIMAGE = 106;
	static final int ITEM_TYPE_IMAGE = 108;
	static final int ITEM_TYPE_SLIDER = 111;
	static final int ITEM_TYPE_KEY_DESCRIPTION = 110;
	static final int ITEM_TYPE_IMAGE_AND_TEXT = 109;
	
	/** Text Min Line Width */
	static int ITEM_TEXT_MIN_LINE_WIDTH	= 40;

	/**
	 * Positions of particular buttons within their menus.
	 */
	final static int RESUME_BUTTON_INDEX = 0;
	

	final static int LOAD_BUTTON_IGM_INDEX = 3;
	
	/**
	 * Menu style codes 1 to 5.
	 */
	final static int STYLE_DEFAULT = 1;
	final static int STYLE_MOREGAMES_CATALOGUE = 2;
	final static int STYLE_POPUP = 3;
	final static int STYLE_TEXT = 4;
	final static int STYLE_INFO = 5;
	
	/**
	 * One state code for each menu screen, numbered 0 to 22 without gaps.
	 */
	public static final int STATE_HELP = 0;
	public static final int STATE_INFO = 1;
	public static final int STATE_CONTROLS_ICONS = 2;
	public static final int STATE_CONTROLS_MOVE = 3;
	public static final int STATE_CONTROLS_ACTION = 4;
	public static final int STATE_CONTROLS_SWITCH = 5;
	public static final int STATE_CONTROLS_PAUSE = 6;
	public static final int STATE_GAMEPLAY = 7;
	public static final int STATE_OBJECTS = 8;
	public static final int STATE_PIGS = 9;
	public static final int STATE_MAIN = 10;
	public static final int STATE_IGM = 11;
	public static final int STATE_RESTART_CHECK = 12;
	public static final int STATE_SAVE_QUESTION = 13;
	public static final int STATE_LOAD_QUESTION = 14;
	public static final int STATE_CHEAT = 15;
	public static final int STATE_ASK_SOUND = 16;
	public static final int STATE_SELECT_LANGUAGE = 17;
	public static final int STATE_OPTIONS = 18;
	public static final int STATE_DELETE_HIGHSCORE = 19;
	public static final int STATE_CLOSE_GAME = 20;
	public static final int STATE_EXIT = 21;

	public static final int STATE_MOREGAMES_CATALOGUE = 22;

	
	/**
	 * Checkbox values: 0 unchecked, 1 checked.
	 */
	public static final int CHECKBOX_UNCHECKED = 0;
	public static final int CHECKBOX_CHECKED = 1;
	public static final boolean CAN_CYCLE = true;
	
	/**
	 * Left and up share frame 0, and right and down share frame 1, so the same frame indices serve
	 * both arrow axes; the softkey and pause frames use 1 for active and 0 for inactive.
	 */
	public static final int HUD_ARROW_LEFT = 0;
	public static final int HUD_ARROW_RIGHT = 1;
	public static final int HUD_ARROW_UP = 0;
	public static final int HUD_ARROW_DOWN = 1;
	public static final int HUD_LSK_ACTIVE = 1;
	public static final int HUD_LSK_INACTIVE = 0;
	public static final int HUD_RSK_ACTIVE = 1;
	public static final int HUD_RSK_INACTIVE = 0;
	public static final int HUD_PAUSE_INACTIVE = 0 ;
	public static final int HUD_PAUSE_ACTIVE = 1;
	public static final int SCROLLING_STEP = 16;

	/**
	 * Extra sizes and insets added around popups and items, in the same units as the item heights.
	 */
	public static final int POPUP_ADDITIONAL_HEIGHT = 20;
	public static final int ADDITIONAL_ITEM_HEIGHT = 10;
	public static final int INSET_LEFT = 2;
	public static final int INSET_RIGHT = 2;
	public static final int INSET_TOP = 4;
	public static final int INSET_BOTTOM = 0;
	public static final int SOFTKEY_X_CORRECTION = 0;
	public static final int SOFTKEY_Y_CORRECTION = 0;
	public static final int ADJUST_VULCANO_Y = 0;
} // MenuDef
