/*
 * Gathers the program's build-wide settings as static fields: debug switches, device and graphics
 * feature flags, timing values, record-store indices, key codes, key-mapping tables, macro-group
 * tables and sound limits. Most fields are static final, and several flags are derived from others
 * by boolean expressions, so one master switch such as DEBUG or SOUND_HAS_SFX can turn a group of
 * dependent flags off. Five fields (SCALE, POINTER_SOFTKEY_WIDTH, POINTER_SOFTKEY_HEIGHT,
 * POINTER_CLICK_TOLERANCE, GRAPHICS_USE_TRANSFORMS) are not final and can be reassigned at run
 * time. The tables are flat arrays read either by index constants declared beside them or in fixed
 * strides.
 */
package com.hg.aporkalypse.conf;

/**
 * Every field is static; under Java rules the final ones with constant initialisers are
 * compile-time constants, so classes reading them must be rebuilt when a value changes.
 * KEYHANDLER_KEY_MAP holds 19 (key code, mapped value) pairs, so pair i sits at indices 2*i and
 * 2*i+1; for example KEY_NAVKEY_UP (-1) is at index 4 and maps to 59 at index 5.
 * KEYHANDLER_VIRTUAL_KEY_MAP holds 21 entries of three ints, so entry i starts at index 3*i.
 */
public class Config {
	/** Revision of the build */
	public static final String BUILDREVISION = "90f2a79bfcdc+ 949+";
	public static final String BUILDTIME = "02-12-2010 09:48:16";

	/**
	 * Master debug switch: DEBUG_CONSOLE, DEBUG_SOUND, DEBUG_GRAPHICS, DEBUG_SCRIPTS,
	 * DEBUG_DIASHOW and DEBUG_MOREGAMES are all built from it, so with DEBUG false all six are
	 * false; DEBUG_PROFILER does not depend on it.
	 */
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_PROFILER = false;
	/**
	 * Stays false even when DEBUG is true, because the second operand is the literal false;
	 * DEBUG_SOUND, DEBUG_GRAPHICS and DEBUG_MOREGAMES follow the same pattern.
	 */
	public static final boolean DEBUG_CONSOLE = DEBUG && false;
	public static final int DEBUG_CONSOLE_KEY = 20;
	public static final int DEBUG_CONSOLE_LOG_SIZE = 1000;		// amount of lines to store
	public static final boolean DEBUG_SOUND = DEBUG && false;
	public static final boolean DEBUG_GRAPHICS = DEBUG && false;
	/**
	 * Follows DEBUG exactly, with no second operand.
	 */
	public static final boolean DEBUG_SCRIPTS = DEBUG ;
	
	/**
	 * Unlike the console flag, the second operand here is true, so setting DEBUG to true is enough
	 * to turn it on.
	 */
	public static final boolean DEBUG_DIASHOW = DEBUG && true;
	public static final int DEBUG_DIASHOW_KEY = 19;

	public static final boolean DEBUG_MOREGAMES = DEBUG && false;

	public static final int DELAY = 33;

	public static final int ANIMATION_DEATH_DURATION = 500; // milliseconds

	public static final int ANIMATION_EXTENDED_DEATH_DURATION = 2000;

	public static final boolean USE_MGROUP_MAIN = true;
	public static final boolean USE_MGROUP_POINTER = true;
	// device setup
	public static final boolean DEVICE_HAS_VIBRATION = true;
	public static final int DEVICE_VIBRATION_API = 1;
	public static final boolean DEVICE_HAS_BACKLIGHT = false;
	public static final boolean DEVICE_HAS_POINTER = true;
	// resource setup
	public static final boolean USE_PACKED_SOUNDS = false;
	public static final boolean USE_PACKED_IMAGES = false;

	// API defines
	public static final int DEVICE_BACKLIGHT_API = 0;
	public static final int MIDP2_0 = 1;

	// work arounds
	public static final boolean GRAPHICS_WA_ENABLE_MENULOGO_IN_SUBSTATES = true;
	public static final boolean GRAPHICS_WA_DISABLE_MENULOGO_ON_LANDSCAPE = false;

	public static final int GRAPHICS_FRAMETABLE_DATATYPE = 8;

	public static final int GRAPHICS_IMAGELENGTH_DATATYPE = 16;

	public static final boolean GRAPHICS_DRAWSTRING_SUPPORT_OUTLINES = true;

	public static final boolean GRAPHICS_DRAWSTRING_SUPPORT_SHADOWS = true;

	public static final boolean GRAPHICS_USE_ALPHA_TRANS = true;

	public static final boolean GRAPHICS_USE_NOKIA_UI_API = false;

	public static final boolean GRAPHICS_USE_DRAWRGB = false;

	public static final boolean GRAPHICS_USE_SPRITECLASS = false;
	// go for standard scaling
	public static final int STANDARD_SCALE = 8;

	/**
	 * Not final, unlike STANDARD_SCALE, so it can be reassigned at run time; it starts at 4, half
	 * of STANDARD_SCALE (8).
	 */
	public static int SCALE = 4;

	// if fullscreen mode should be possible
	public static final boolean GRAPHICS_SUPPORT_FULLSCREEN = true;

	public static final boolean GRAPHICS_SUPPORT_DYNAMIC_IMAGE_LOADING = true;
	public static final boolean GRAPHICS_SUPPORT_COLORIZER = true;
	public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_COLORFILTER = true;
	public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_GREYSCALE = true;
	public static final boolean GRAPHICS_SUPPORT_COLORIZER_PROC_INVERT = true;
	public static final boolean WA_BORDER_DRAWN = true;

	/**
	 * Not final and evaluated once when the class is initialised: it starts true because
	 * GRAPHICS_SUPPORT_COLORIZER is true, and turning that constant off forces a false start
	 * value. Any later assignment replaces it.
	 */
	public static boolean GRAPHICS_USE_TRANSFORMS = true && GRAPHICS_SUPPORT_COLORIZER;
	public static final int GRAPHICS_SHIFT_FONT_Y = 0;
	
	public static final boolean GRAPHICS_USE_DRAWREGION = true;
	
	/** clip images to the screen during their loading */
	public static final boolean GRAPHICS_CLIP_IMAGES_TO_SCREEN = false;
	
	/** align text labels by this amount of pixels */
	public static final int GRAPHICS_ADJUST_LABEL_Y = 0;
	
	public static final int POINTER_SOFTKEY_WIDTH_INITIAL = 32;
	public static final int POINTER_SOFTKEY_HEIGHT_INITIAL = 32;

	/**
	 * The working soft-key size starts at 16, half of the 32 in the *_INITIAL constants, and,
	 * unlike those, it can be changed at run time.
	 */
	public static int POINTER_SOFTKEY_WIDTH = 16;

	public static int POINTER_SOFTKEY_HEIGHT = 16;

	public static final boolean POINTER_STORE_MORE_DATA = true;

	/**
	 * Both click-time limits hold 300, so a comparison against either one uses the same threshold.
	 */
	public static final int POINTER_CLICK_TIME = 300;
	public static final int POINTER_MAX_CLICK_TIME = 300;

	/**
	 * Not final, so the click tolerance can be adjusted at run time; it starts at 5.
	 */
	public static int POINTER_CLICK_TOLERANCE = 5;
	public static final boolean POINTER_CHECK_FOR_ITEM_TAP=true;
	/**
	 * Evaluates to false for two reasons: DEVICE_HAS_POINTER is true, which makes
	 * !DEVICE_HAS_POINTER false, and the second operand is false anyway.
	 */
	public static final boolean USE_POINTER_NO_PRESSED_HANDLING_HACK = !DEVICE_HAS_POINTER && false;
		
	// game functionality
	public static final int CONDITION_STANDARD = 0;
	public static final int CONDITION_INTRO = 1;
	public static final int CONDITION_LAST_LEVEL = 2;
	// indicates how many live pigs must be available
	public static final int LAST_LEVEL_MIN_LIFE_COUNT = 1;
	public static final boolean WA_INCLUDE_ALL_IGM_LOOPS = true;

	public static final boolean WA_LOADING_SCREEN_FOR_MENU = false;

	public static final int TEXTBOX_SCROLLING_SPEED = 2;
	public static final int GAME_FAIL_DELAY = 1000;
	public static final int GAME_END_DELAY = 1000;

	public static final boolean WA_USE_SMARTBOX_TEXT_APPEAR_EFFECT = true;

	/** the standard value used for smart box text appear effect - the higher the slower the text is */
	public static final int SMARTBOX_TEXT_APPEAR_TIME_PER_CHARACTER = 20;

	public static final boolean SMARTBOX_END_USE_MOVEUP = false;
	public static final int SMARTBOX_MOVEUP_DURATION = 15000;

	public static final boolean CONTROL_OUTPUT_VERSION = false;
	public static final boolean VIDEO_VERSION = false;

	public static final int VIDEO_WIDTH = 176;
	public static final int VIDEO_HEIGHT = 220;

	public static final int SOUND_USE_ONE_SOUND_PER_FRAMES = 0;
	public static final boolean SOUND_USE_SOUND_LENGTH = false;

	public static final int KEYPRESS_DISPLAY_LAG = 200;

	/**
	 * The RS_* indices below (0, 1 and 2) all lie under this count of 8.
	 */
	public static final int RECORDSTORE_NUM_RECORDS = 8;

	// record store indices
	public static final int RS_OPTIONS = 0;
	public static final int RS_COINS = 1;
	public static final int RS_SAVEGAME = 2;

	/**
	 * Lies below LEVEL_COUNT (31), so a range of bonus levels starting here fits inside the level
	 * count.
	 */
	public static final int BONUS_LEVEL_FIRST_INDEX = 26;
	public static final int LEVEL_COUNT = 31;
	public static final String LEVEL_FILE_PREFIX = "lvl_";

	public static final String CANVAS_CLASS = "PointerCanvas";
	public static final String SOUND_CLASS = "JSR135Sound";
	/**
	 * Negative, so it can never equal a level number between 0 and LEVEL_COUNT.
	 */
	public static final int LEVEL_GAME_LOAD = -42;

	public static final boolean USE_RECORDSTORE_ENUMERATION = false;

	// how long in can take from one keypress to another to be interpreted as twice
	public static final int KEYPRESS_TWICE_DELAY = 300;

	public static final boolean USE_SINGLE_RECORDSTORE = false;

	public static final int KEYPRESS_OVERRIDE_IGNORE_REPEAT_TIME = 400;
	public static final int KEYPRESS_SMARTBOX_RECOGNITION_DELAY = 400;

	/**
	 * With LEVEL_COUNT at 31, rows of 4 would give 8 rows with the last holding 3, and rows of 6
	 * would give 6 rows with the last holding 1.
	 */
	public static final int LEVELSELECT_MAX_ROW_WIDTH = 4;
	public static final int LEVELSELECT_MAX_ROW_WIDTH_LANDSCAPE = 6;
	public static final int LEVELSELECT_SKIP_LEVEL_LIMIT = 3;

	/**
	 * Consecutive values 0 to 6, which select the seven rows of KEYHANDLER_KEY_DESC, so DESC_CLOSE
	 * is the last valid row. Only DESC_PAUSE (5) and DESC_CLOSE (6) have a value in that table
	 * (126 and 86); the other rows are empty.
	 */
	public static final int DESC_ACTION = 0;
	public static final int DESC_MOVE_UP = 1;
	public static final int DESC_MOVE_DOWN = 2;
	public static final int DESC_MOVE_LEFT = 3;
	public static final int DESC_MOVE_RIGHT = 4;
	public static final int DESC_PAUSE = 5;
	public static final int DESC_CLOSE = 6;

	// more game settings
	public static final String MOREGAMES_DATAFILE_NAME = "mi";
	/**
	 * The trailing slash means a file name can be appended directly, e.g. appending
	 * MOREGAMES_DATAFILE_NAME yields "mg/mi".
	 */
	public static final String MOREGAMES_DATAFOLDER_NAME = "mg/";
	public static final String MOREGAMES_IMAGE_PREFIX = "game";
	public static final String MOREGAMES_IMAGE_OPERATOR = "operator";
	public static final String MOREGAMES_IMAGE_ICONS = "softkeyicons";
	public static final String MOREGAMES_IMAGE_EXT = ".png";
	/** enables more games menu **/
	public static final boolean MOREGAMES_ENABLED = false;
	public static final String MOREGAMES_CLASS = "MoreGamesHG";
	public static final int MOREGAMES_INSERT_INDEX = 2;
	public static final int MOREGAMES_TEXT_SPACER = 2;

	public static final int PLEASE_WAIT_BAR_LEVEL_SPACER = 0;
	public static final int PLEASE_WAIT_BAR_SPACING = 0;

	public static final boolean WA_USE_COLOR_VARIATIONS = true;

	public static final boolean WA_SAMSUNG_NEEDS_LONG = false;

	public static final int PIG_JUMP_LIFTOFF = 16;
	public static final int PIG_TURN_LIFTOFF = 16;

	public static final boolean DRAW_ALMOST_HIDDEN_BLOCKS = true;

	public static final boolean LGKP235_KEYCODE_CORRECTION = false;
	public static final boolean NOKIAE61_KEYCODE_CORRECTION = false;
	public static final boolean WA_MOTOROLA_KEYCODE_CORRECTION = false;

	public static final boolean WA_ADD_SLASH_R_TO_BREAK_LINES = false;

	public static final boolean WA_CALLSERIALLY_IN_PAINT = true;

	public static final boolean SOUND_SET_MEDIA_TIME_BEFORE_START = false;

	public static final boolean SOUND_SET_MEDIA_TIME_AFTER_START = false;

	public static final boolean WA_USE_CANVAS_KEY_ACTIONS = false;

	/**
	 * Final, unlike SCALE, so this 480 by 800 size cannot change at run time.
	 */
	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;

	/* supported orientations */
	public static final boolean WA_SUPPORT_LANDSCAPE_MODE = true;
	public static final boolean WA_SUPPORT_PORTRAIT_MODE = true;
	public static final boolean WA_SUPPORT_SIZE_CHANGED_SOFTKEYS = false;

	public static final boolean WA_DRAW_FILLED_MENUBOX = false;
	
	public static final boolean WA_DRAW_NUMBER_STRINGS = false;
	public static final boolean USE_GFX_DRAWSTRING_IN_DRAW_NUMBERS = false;

	public static final boolean WA_SIZE_CHANGED_CHECK_FOR_EXACT_SWITCH = false;

	public static final boolean WA_FIX_SIZE_CHANGED_CALCULATION = false;

	public static final boolean WA_SUPPORT_SIZE_CHANGED = false;
	public static final int WA_SOFTKEYS_AS_COMMANDS_LSK_PRIORITY = 0;
	public static final int WA_SOFTKEYS_AS_COMMANDS_RSK_PRIORITY = 1;
	
	public static final boolean USE_MACROGROUPS =true;

	public static final int LOADINGSPLASH = 0;

	public static final boolean USE_THREAD_YIELD_FOR_PAD_FRAME_TIME = true;

	public static final int LOADINGSCREEN_ANIMATION_TICK = 150;
	public static final int SMARTBOX_SCROLL_TIME = 1000;

	public static final int TEXTBOX_INITIAL_DELAY = 1000;

	public static final int TEXTBOX_INITIAL_OFFSET = 0;

	public static final int SMARTBOX_POINTER_SCROLL_TIME = 200;

	public static final int SMARTBOX_KEY_SCROLL_STEP = 10;

	public static final boolean WA_ALTERNATE_ASCII_ENCODING = false;

	/**
	 * Autorelease is off and the KEY_AUTORELEASE list below is empty, so a loop over that list
	 * does nothing.
	 */
	public static final boolean KEY_USE_AUTORELEASE = false;

	/** keys that are released automatically */
	public static final int[] KEY_AUTORELEASE = {
			};

	public static final int SCREENFADE_DURATION = 500;

	/**
	 * Evaluates to false: && binds tighter than ||, so this reads (!true && true) || false,
	 * because POINTER_STORE_MORE_DATA is true and DEBUG_GRAPHICS is false.
	 */
	public static final boolean SHOW_KEYHELP = !POINTER_STORE_MORE_DATA && DEVICE_HAS_POINTER || DEBUG_GRAPHICS;	
	public static final boolean SHOW_VIRTUAL_PAD_DEFAULT = true;

	/**
	 * The number-key codes equal the character codes of '0' to '9' (48 to 57), and the star and
	 * hash codes below likewise equal those of '*' (42) and '#' (35).
	 */
	public static final int KEY_NUM_0 = 48;
	public static final int KEY_NUM_1 = 49;
	public static final int KEY_NUM_2 = 50;
	public static final int KEY_NUM_3 = 51;
	public static final int KEY_NUM_4 = 52;
	public static final int KEY_NUM_5 = 53;
	public static final int KEY_NUM_6 = 54;
	public static final int KEY_NUM_7 = 55;
	public static final int KEY_NUM_8 = 56;

	public static final int KEY_NUM_9 = 57;

	public static final int KEY_NUM_STAR = 42;

	public static final int KEY_NUM_HASH = 35;

	/**
	 * The soft-key and navigation codes are negative, so they never collide with the positive
	 * character codes of the number keys.
	 */
	public static final int KEY_SOFTKEY_LEFT = -6;

	public static final int KEY_SOFTKEY_RIGHT = -7;

	public static final int KEY_NAVKEY_UP = -1;

	public static final int KEY_NAVKEY_DOWN = -2;

	public static final int KEY_NAVKEY_LEFT = -3;

	public static final int KEY_NAVKEY_RIGHT = -4;

	public static final int KEY_NAVKEY_CENTER = -5;

	public static final int KEY_GREENKEY = -10;

	public static final boolean KEY_ALLOW_MULTIPLE_KEYPRESS = true;
	public static final int KEY_DOUBLECLICK_TOLERANCE = 500;

	// indexed by DESC_* values
	public static final int KEYHANDLER_KEY_DESC[][] = {{}, {}, {}, {}, {}, {126}, {86}};

	// pairs of key code and mapped value
	public static final int KEYHANDLER_KEY_MAP[] =
	{
		KEY_SOFTKEY_LEFT,	72,
		KEY_SOFTKEY_RIGHT,	73,
		KEY_NAVKEY_UP,		59,
		KEY_NAVKEY_LEFT,	57,
		KEY_NAVKEY_RIGHT,	58,
		KEY_NAVKEY_DOWN,	56,
		KEY_NAVKEY_CENTER,	55,
		KEY_NUM_0,			60,
		KEY_NUM_1,			61,
		KEY_NUM_2,			62,
		KEY_NUM_3,			63,
		KEY_NUM_4,			64,
		KEY_NUM_5,			65,
		KEY_NUM_6,			66,
		KEY_NUM_7,			67,
		KEY_NUM_8,			68,
		KEY_NUM_9,			69,
		KEY_NUM_STAR,		71,
		KEY_NUM_HASH,		70,
	};

	/** mapping state for valid and relevant game key states, three values per entry **/
	public static final int KEYHANDLER_VIRTUAL_KEY_MAP[] =
	{
		1,	0,	524227,
		1,	0,	128,
		3,	0,	516,
		3,	0,	2056,
		3,	0,	8208,
		3,	0,	32800,
		7,	0,	4160,
		1,	0,	1,
		1,	0,	2,
		1,	0,	128,
		1,	0,	256,
		1,	0,	512,
		1,	0,	1024,
		1,	0,	2048,
		1,	0,	4096,
		1,	0,	8192,
		1,	0,	16384,
		1,	0,	32768,
		1,	0,	65536,
		1,	0,	131072,
		7,	0,	262144,
	};

	public static final int ITEM_RESPAWN_CAMERA_MOVE = 600;
	public static final int ITEM_RESPAWN_CAMERA_HOLD = 2000;
	public static final int MOVE_DEFAULT_DURATION = 200;

	public static final int MOVE_TURN_DELAY = 100;
	public static final int MOVE_WAIT_DURATION = 100;
	public static final int CAMERA_LAG = 350;
	public static final int CAMERA_FADE_DURATION = 200;
	public static final int CAMERA_SELECTOR_FLASH_TICK = 250;
	public static final int CAMERA_DEFAULT_SWITCH_DURATION = 500;
	public static final int CAMERA_DEFAULT_MOVE_DURATION = 1000;
	public static final int CAMERA_DEFAULT_CHASE_DURATION = 3000;
	public static final int CAMERA_DEFAULT_SELECTOR_SHOW_DELAY = 200;

	public static final boolean DEATH_AUTO_ACTIVATE = true;

	public static final int DEATH_PORT_ANIMATION_DURATION = 500;
	public static final int DEATH_CHANGE_ANIMATION_DURATION = 500;

	public static final int BULLET_IMPACT_DURATION = 500;
	public static final boolean PEST_AUTO_ACTIVATE = true;
	/**
	 * With a spawn duration of 500 and a tick of 100, one spawn period spans five ticks.
	 */
	public static final int PEST_STINK_SPAWN_DURATION = 500;
	public static final int PEST_STINK_APPEAR_DURATION = 500;
	public static final int PEST_STINK_SPAWN_TICK = 100;
	public static final int ENEMY_TRIDENT_MOVE_DURATION = 400;

	public static final int ENEMY_MOVE_DURATION = 500;
	public static final int ENEMY_ANIMATION_ATTACK_DURATION = 400;
	public static final int ENEMY_WAYPOINT_DEFAULT_PAUSE = 450;
	public static final int ENEMY_STUCK_WAIT_DURATION = 800;

	public static final int WAR_BULLET_MOVE_DURATION = 200;
	public static final int WAR_RELOAD_DURATION = 300;
	public static final int WAR_SHOOT_DURATION = 200;
	public static final int WAR_SHOOT_ANIMATION_DURATION = 400;

	public static final int DOOR_ANIMATION_DURATION = 400;
	public static final int OBJECT_SPLASH_DURATION = 500;
	public static final int OBJECT_CAGE_DISAPPEAR_DURATION = 600;

	public static final int BLOCK_FRAGILE_DISAPPEAR_DURATION = 500;

	/**
	 * Uses the same tick (150) as LOADINGSCREEN_ANIMATION_TICK.
	 */
	public static final int BLOCK_ANIMATION_TICK = 150;

	public static final int LEVER_ANIMATION_DURATION = 100;

	public static final int SPIKES_DOWN_DURATION = 2500;
	public static final int SPIKES_OUT_DURATION = 1000;

	public static final int MAP_SPECIAL_FX_DURATION = 400;

	public static final String PREFERENCE_NAME = "AporkalypseSettings";

	public static final int PIG_COIN_LOSS_PAUSE = 3000;

	public static final int PIG_COIN_LOSS_TICK = 200;

	public static final int PIG_COIN_LOSS_VISIBLE_TIME = 1;

	public static final int COIN_ANIMATION_TICK = 200;

	public static final int DIALOGBOX_DEFAULT_TIMEOUT = 3000;

	public static final int HUD_PIGGYBANK_APPEAR_DURATION = 500;

	public static final int HUD_PIGGYBANK_COIN_DURATION = 300;

	public static final int USER_MESSAGE_BORDER = 5;
	public static final int ENEMY_ARROW_MOVE_DURATION = 400;
	public static final int SCRIPTING_STACK_SIZE = 8;
	public static final int TRIGGER_DEFAULT_BUTTON_WEIGHT_REQ = 1;
	public static final int PLATFORM_WAYPOINT_DELAY = 1000;
	public static final int HUNGER_FEED_DURATION = 250;
	
	public static final int BALANCE_MOVE_DURATION = 1000;
	public static final int BALANCE_WEIGHT_BUFFER = 1;
	
	public static final int HUNGER_FEED_FAIL_DURATION = 400;

	public static final int SMARTBOX_WIN_FADEIN_DURATION = 400;
	public static final int SMARTBOX_FAIL_FADEIN_DURATION = 500;

	/**
	 * A byte rather than a boolean; the default has only the lowest bit set.
	 */
	public static final byte SHADOW_DRAWING_DEFAULT_OPTION = 0x01;
	public static final boolean WA_GRAPHICS_DRAW_SHADOWS = true;

	public static final boolean WA_INCLUDE_YINYANG_WEAPONS = true;
	public static final boolean WA_INCLUDE_BULLET_HIT = true;

	public static final boolean WA_INCLUDE_LAVA_STONES = true;

	public static final boolean WA_INCLUDE_PIG_SHADOW = true;
	public static final boolean WA_INCLUDE_CLOUDS = true;
	public static final boolean WA_INCLUDE_BARN = true;

	public static final int WA_ALTERNATE_PAUSE_TIMEOUT = 0;

	public static final boolean WA_ENABLE_LOOP_HANDLER = true;

	public static final boolean WA_MIDP_2_0_FONT_OFFSETS = false;
	public static final int MAX_FLYING_VULCANO_OBJECTS = 10;
	public static final int VULCANO_PORK_CHANCE = 10;
	public static final int VULCANO_ACCELERATION_FACTOR = 30;
	public static final int VULCANO_TIME_BETWEEN_SMOKE = 100;

	public static final boolean WA_MENU_HAS_LESS_SPACE_ON_LANDSCAPE = false;
	public static final boolean WA_INCLUDE_ANGELPIG = true;
	public static final boolean WA_INCLUDE_BOX_SPLASHES = true;
	public static final boolean WA_INCLUDE_ADDITIONAL_FX = true;
	
	public static final boolean WA_INCLUDE_ALL_MOVABLE_OBJECTS = true;
	public static final boolean WA_INCLUDE_INTROLEVEL = true;
	
	public static final boolean WA_LOADING_SCREEN_END_STOP_EATING = true;
	public static final boolean WA_SET_MEDIATIME_BEFORE_STOP = false;
	
	
	public static final boolean PIG_SLOW_TURN_DEFAULT = true;
	public static final int WA_MINIMUM_SLEEP_DELAY = 5;
	
	public static final boolean WA_DISABLE_STINK_SPAWN_ANIMATION = false;
	public static final boolean WA_THREADED_MOREGAMES = false;
	
	/**
	 * The upper bounds differ: menu quality reaches 3, while effect, decoration and game quality
	 * stop at 2.
	 */
	public static final int MAX_EFFECT_QUALITY = 2;
	public static final int MAX_DECO_QUALITY = 2;
	public static final int MAX_MENU_QUALITY = 3;
	public static final int MAX_GAME_QUALITY = 2;
	
	public static final boolean WA_MUTE_SOUND_BEFORE_PAUSE = false;
	
	public static final boolean WA_WATER_AS_FILLRECT = false;
	
	public static final boolean WA_USE_PROPER_MIRRORED_PIGS = false;
	
	public static final boolean WA_PLATFORMREQUEST_CLOSE_APP = true;
	public static final boolean WA_PLATFORMREQUEST_THREADED = false;
	public static final boolean WA_PLATFORMREQUEST_JOIN_THREAD = false;
	
	public static final boolean WA_POINTER_SLEEP_IN_THREAD = false;
	public static final boolean WA_POINTER_YIELD_IN_THREAD = false;
	
	public static final boolean SOUND_STOP_ON_CLOSE_APP = false;
	
	public static final boolean SOUND_DEALLOCATE_PLAYER = false;
	
	public static final boolean SOUND_KILL_PLAYER_ON_ERROR = true;
	
	public static final int SOUND_MAX_SIMULTANOUS_SOUND_SFX = 16;
	
	/**
	 * Both slider defaults of 50 sit halfway between SOUND_MIN_VOLUME (0) and SOUND_MAX_VOLUME
	 * (100).
	 */
	public static final int SOUND_SLIDER_BGM_DEFAULT = 50;
	public static final int SOUND_SLIDER_SFX_DEFAULT = 50;
	
	public static final boolean WA_DONT_INTERRUPT_SFX_SOUNDS = true;
	
	public static final boolean WA_USE_ALPHA_STINK_SPAWN = true;
	
	/**
	 * Four modes numbered 0 to 3, plus MG_NONE (-1), which lies outside that range.
	 */
	public static final int MG_USING_SINGLE_URL = 0;
	public static final int MG_USING_JAD_ENTRY = 1;
	public static final int MG_USING_STATE_SYSTEM = 2;
	public static final int MG_NOT_AVAILABLE = 3;
	public static final int MG_NONE = -1;
	
	/**
	 * MGROUP_MAIN_LOADING shares the value 1 with MGROUP_POINTER and MGROUP_POINTER_LOADING.
	 */
	public static final int MGROUP_MAIN = 0;
	public static final int MGROUP_MAIN_LOADING = 1;
	/**
	 * Matches the two entries of MACROGROUP_NAMES below: index MGROUP_MAIN (0) gives "MAIN" and
	 * index MGROUP_POINTER (1) gives "POINTER".
	 */
	public static final int MACROGROUP_NUM = 2;
	
	public static final String[] MACROGROUP_NAMES = {
		"MAIN",
		"POINTER",
	};
	
	public static final int MGROUP_POINTER = 1;
	/**
	 * Both loading values are 1, so every entry of MACROGROUP_LOADING below holds 1.
	 */
	public static final int MGROUP_POINTER_LOADING= 1;
	
	/** values: MGROUP_MAIN MGROUP_POINTER  **/
	public static final int MACROGROUP_LOADING[] = {
		MGROUP_MAIN_LOADING,
		MGROUP_POINTER_LOADING,
	};
	
	public static final boolean SOUND_HAS_BGM = true;
	public static final boolean SOUND_HAS_SFX = true;
	
	/**
	 * Evaluates to true because all three operands are true; turning off either SOUND_HAS_BGM or
	 * SOUND_HAS_SFX turns it off.
	 */
	public static final boolean SOUND_SUPPORT_DYNAMIC_LOADING = SOUND_HAS_BGM && SOUND_HAS_SFX && true;
	
	/**
	 * True only while SOUND_HAS_SFX is true.
	 */
	public static final boolean SOUND_SUPPORT_SIMULTANOUS_SOUNDS = true && SOUND_HAS_SFX;
	
	public static final boolean SOUND_SUPPORT_VOLUME_CONTROL = true;
	/**
	 * Evaluates to false: the inner literal false makes the bracketed term false whatever
	 * DEVICE_HAS_POINTER holds.
	 */
	public static final boolean SOUND_SUPPORT_VOLUME_CONTROL_SINGLE = SOUND_SUPPORT_VOLUME_CONTROL && (false && !DEVICE_HAS_POINTER);
	/**
	 * Stepping by 10 from SOUND_MIN_VOLUME (0) reaches SOUND_MAX_VOLUME (100) in ten steps, which
	 * gives eleven volume values.
	 */
	public static final int SOUND_VOLUME_STEPPING = 10;
	public static final int SOUND_MAX_VOLUME = 100;
	public static final int SOUND_MIN_VOLUME = 0;
	
	public static final boolean SUPPORT_MULTI_LANGUAGES = false;
	
	public static final int MOREGAMES_INSERT_STATE = 10;
	
	public static final int WA_ADJUST_PIGGYBANK_Y = 0;
}
