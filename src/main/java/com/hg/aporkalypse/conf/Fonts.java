/*
 * Font ids, where several names share one value (INGAME, MENU_TEXT and SMALL are all 1), plus
 * property offsets 0 to 3, which OFFSET_ARRAY_ENTRIES counts.
 */
package com.hg.aporkalypse.conf;

public interface Fonts {
	// array offsets
	int PROPERTY_OFFSET_X = 0;
	int PROPERTY_OFFSET_Y = 1;
	int PROPERTY_OFFSET_H = 2;
	int PROPERTY_HEIGHT = 3;
	int OFFSET_ARRAY_ENTRIES = 4;

	// fonts
	int DEFAULT = 0;
	int INGAME = 1;
	int MENU_TEXT = 1;
	int MENU_OPTIONS = 2;
	int MENU_ITEM = 3;
	int MENU_TITLE = 3;
	int PAUSE = 2;
	int MEDIUM = 3;
	int SMALL = 1;
	int SMALL_BOLD = 2;
	int MOREGAMES = 4;
	int MEDIUM_BOLD = 4;
}
