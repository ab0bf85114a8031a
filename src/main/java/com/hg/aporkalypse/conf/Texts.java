/*
 * Integer ids that name the game's texts, split into separate value ranges: a gap-free block from
 * 0 to 244, a block from 65536 to 65552, a block from 131072 to 131086, and a group that is all
 * -1. As interface fields they are implicitly public, static and final compile-time constants, so
 * any class using them gets the number built in when it is compiled and must be rebuilt when a
 * value changes. Inside the 0 to 244 block the ids follow declaration order, so adding a name in
 * the middle renumbers every later id.
 */
package com.hg.aporkalypse.conf;

/**
 * 
 * Constants for texts.
 * 
 */
public interface Texts {
    
    /**
     * APPNAME opens the main block at 0, and each later main-block line adds exactly one, skipping
     * only the constants whose values sit in the higher blocks.
     */
    int APPNAME = 0;
    int APPNAME_FREE = 1;
    int CHEAT_ALL_LEVELS = 2;
    int CHEAT_JUMP = 3;
    int CHEAT_STINKY = 4;
    int FACEBOOK = 5;
    int GAME_WON = 6;
    int GAME_WON_MEDIUM = 7;
    int GAME_WON_MINIMUM = 8;
    int HELP_CONTROLS = 9;
    int HELP_CONTROLS_01 = 10;
    int HELP_CONTROLS_02 = 11;
    int HELP_CONTROLS_ACCEPT = 12;
    /**
     * HELP_OBJECTS_01 to HELP_OBJECTS_16 are consecutive, so object n has id HELP_OBJECTS_01 + (n
     * - 1); for n = 16 that is 24 + 15 = 39, matching HELP_OBJECTS_16.
     */
    int HELP_CONTROLS_ACTION = 13;
    int HELP_CONTROLS_CANCEL = 14;
    int HELP_CONTROLS_EAT = 15;
    int HELP_CONTROLS_GHOST = 16;
    int HELP_CONTROLS_MENU = 17;
    int HELP_CONTROLS_MOVE = 18;
    int HELP_CONTROLS_SHOOT = 19;
    int HELP_CONTROLS_SKIP = 20;
    int HELP_CONTROLS_STINK = 21;
    int HELP_CONTROLS_SWITCH = 22;
    int HELP_OBJECTS = 23;
    int HELP_OBJECTS_01 = 24;
    int HELP_OBJECTS_02 = 25;
    int HELP_OBJECTS_03 = 26;
    int HELP_OBJECTS_04 = 27;
    int HELP_OBJECTS_05 = 28;
    int HELP_OBJECTS_06 = 29;
    int HELP_OBJECTS_07 = 30;
    int HELP_OBJECTS_08 = 31;
    int HELP_OBJECTS_09 = 32;
    int HELP_OBJECTS_10 = 33;
    int HELP_OBJECTS_11 = 34;
    int HELP_OBJECTS_12 = 35;
    int HELP_OBJECTS_13 = 36;
    int HELP_OBJECTS_14 = 37;
    int HELP_OBJECTS_15 = 38;
    int HELP_OBJECTS_16 = 39;
    int HELP_PIGS = 40;
    int HELP_PIGS_DEATH = 41;
    int HELP_PIGS_DEATH_01 = 42;
    int HELP_PIGS_DEATH_02 = 43;
    int HELP_PIGS_ENEMIES = 44;
    int HELP_PIGS_HUNGER = 45;
    int HELP_PIGS_HUNGER_INFO = 46;
    int HELP_PIGS_PEST = 47;
    int HELP_PIGS_PEST_INFO = 48;
    int HELP_PIGS_WAR = 49;
    int HELP_PIGS_WAR_INFO = 50;
    int HIGHSCORE_NEW = 51;
    int HIGHSCORE_OLD = 52;
    int HIGHSCORE_RESET = 53;
    int HIGHSCORE_RESET_QUESTION = 54;
    /**
     * The five navigation-key ids run 55 to 59 in alphabetical order (CENTER, DOWN, LEFT, RIGHT,
     * UP), not in any on-screen or key-code order.
     */
    int KEY_NAVKEY_CENTER = 55;
    int KEY_NAVKEY_DOWN = 56;
    int KEY_NAVKEY_LEFT = 57;
    int KEY_NAVKEY_RIGHT = 58;
    int KEY_NAVKEY_UP = 59;
    
    /**
     * The digit ids are consecutive from 60, so digit d maps to KEY_NUM_0 + d; for d = 7 that
     * gives 67, which is KEY_NUM_7. HASH and STAR follow at 70 and 71.
     */
    int KEY_NUM_0 = 60;
    int KEY_NUM_1 = 61;
    int KEY_NUM_2 = 62;
    int KEY_NUM_3 = 63;
    int KEY_NUM_4 = 64;
    int KEY_NUM_5 = 65;
    int KEY_NUM_6 = 66;
    int KEY_NUM_7 = 67;
    int KEY_NUM_8 = 68;
    int KEY_NUM_9 = 69;
    int KEY_NUM_HASH = 70;
    int KEY_NUM_STAR = 71;
    
    int KEY_SOFTKEY_LEFT = 72;
    int KEY_SOFTKEY_RIGHT = 73;
    int LEVEL_LOST_DEATH = 74;
    int LEVEL_LOST_HUNGER = 75;
    int LEVEL_LOST_PEST = 76;
    int LEVEL_LOST_WAR = 77;
    int LEVEL_WON = 78;
    int LEVEL_WON_QUESTION = 79;
    /**
     * This id is separate from TEXT_14_02 (190) even though they share a suffix; the same holds
     * for the other MEDIUM_ and MINIMUM_ ids.
     */
    int MEDIUM_TEXT_14_02 = 80;
    int MEDIUM_TEXT_15_01 = 81;
    int MEDIUM_TEXT_15_02 = 82;
    int MENU_ACTIVATE_SOUND = 83;
    int MENU_APPNAME_01 = 84;
    int MENU_APPNAME_02 = 85;
    int MENU_BACK = 86;
    int MENU_BONUS_FAIL = 87;
    int MENU_CHEAT = 88;
    int MENU_CLOSE = 89;
    int MENU_CLOSE_QUESTION = 90;
    int MENU_EXIT = 91;
    int MENU_EXIT_QUESTION = 92;
    int MENU_HELP = 93;
    int MENU_HELPTEXT = 94;
    int MENU_INFO = 95;
    int MENU_LEVEL_LOCKED = 96;
    int MENU_LEVEL_SELECT = 97;
    int MENU_LOAD = 98;
    int MENU_LOAD_QUESTION = 99;
    int MENU_MOREGAMES = 100;
    int MENU_NO = 101;
    int MENU_OFF = 102;
    int MENU_OK = 103;
    int MENU_ON = 104;
    int MENU_OPTIONS = 105;
    int MENU_OPTIONS_BACKLIGHT = 106;
    /**
     * Although it is listed with the other MENU_OPTIONS ids, 131086 places this id at the top of
     * the 131072 block, one past HELP_07 (131085). A new id added to that block without colliding
     * therefore starts at 131087.
     */
    int MENU_OPTIONS_DPAD = 131086;
    int MENU_OPTIONS_SHADOWS = 107;
    int MENU_OPTIONS_SOUND = 108;
    int MENU_OPTIONS_SOUND_MUSIC = 109;
    int MENU_OPTIONS_SOUND_NONE = 110;
    int MENU_OPTIONS_SOUND_SFX = 111;
    int MENU_OPTIONS_SOUND_SFXMUSIC = 112;
    int MENU_OPTIONS_VIBRATION = 113;
    int MENU_PLEASE_WAIT = 114;
    int MENU_RELOAD_QUESTION = 115;
    int MENU_RESTART = 116;
    int MENU_RESTART_QUESTION = 117;
    int MENU_RESUME = 118;
    int MENU_SAVE = 119;
    int MENU_SAVE_QUESTION = 120;
    int MENU_START = 121;
    int MENU_YES = 122;
    int MINIMUM_TEXT_02_02 = 123;
    int MINIMUM_TEXT_02_03 = 124;
    int MOREGAMES_DEFAULT_URL = 125;
    int PAUSE = 126;
    int PAUSE_PRESSKEY = 127;
    /**
     * This opens the block at 65536, which runs without gaps to 65552. The block continues with
     * the XPERIAPLAY ids below, so its next free value is 65553.
     */
    int PAUSE_TOUCH_SCREEN = 65536;
    int PAUSE_TOUCH_SYMBOL = 65537;
    int POINTER_HELP_CONTROLS_01 = 65538;
    int POINTER_HELP_CONTROLS_02 = 65539;
    /**
     * Each POINTER_TEXT id shares its suffix with a TEXT id but has its own value; for example
     * POINTER_TEXT_01_10 is 65540 while TEXT_01_10 is 141.
     */
    int POINTER_TEXT_01_10 = 65540;
    int POINTER_TEXT_04_02 = 65541;
    int POINTER_TEXT_04_03 = 65542;
    int POINTER_TEXT_11_02 = 65543;
    int POINTER_TEXT_16_03 = 65544;
    
    /**
     * The main block resumes here at 128, directly after PAUSE_PRESSKEY at 127, and the TEXT_ ids
     * then run without gaps up to 238.
     */
    int TEXT_00_01 = 128;
    int TEXT_00_02 = 129;
    int TEXT_00_03 = 130;
    int TEXT_00_04 = 131;
    int TEXT_01_01 = 132;
    int TEXT_01_02 = 133;
    int TEXT_01_03 = 134;
    int TEXT_01_04 = 135;
    int TEXT_01_05 = 136;
    int TEXT_01_06 = 137;
    int TEXT_01_07 = 138;
    int TEXT_01_08 = 139;
    int TEXT_01_09 = 140;
    int TEXT_01_10 = 141;
    int TEXT_01_11 = 142;
    int TEXT_01_12 = 143;
    int TEXT_01_13 = 144;
    int TEXT_02_01 = 145;
    int TEXT_02_02 = 146;
    int TEXT_02_03 = 147;
    int TEXT_02_04 = 148;
    int TEXT_03_01 = 149;
    int TEXT_03_02 = 150;
    int TEXT_03_03 = 151;
    int TEXT_03_04 = 152;
    int TEXT_04_01 = 153;
    int TEXT_04_02 = 154;
    int TEXT_04_03 = 155;
    int TEXT_04_04 = 156;
    int TEXT_04_05 = 157;
    int TEXT_05_01 = 158;
    int TEXT_05_02 = 159;
    int TEXT_05_03 = 160;
    int TEXT_05_04 = 161;
    int TEXT_05_05 = 162;
    int TEXT_05_06 = 163;
    int TEXT_06_01 = 164;
    int TEXT_06_02 = 165;
    int TEXT_06_03 = 166;
    int TEXT_07_01 = 167;
    int TEXT_07_02 = 168;
    int TEXT_07_03 = 169;
    int TEXT_08_01 = 170;
    int TEXT_08_02 = 171;
    int TEXT_08_03 = 172;
    int TEXT_08_04 = 173;
    int TEXT_09_01 = 174;
    int TEXT_10_01 = 175;
    int TEXT_10_02 = 176;
    int TEXT_10_03 = 177;
    int TEXT_10_04 = 178;
    int TEXT_10_05 = 179;
    int TEXT_10_06 = 180;
    int TEXT_11_01 = 181;
    int TEXT_11_02 = 182;
    int TEXT_11_03 = 183;
    int TEXT_11_04 = 184;
    int TEXT_12_01 = 185;
    int TEXT_12_02 = 186;
    int TEXT_13_01 = 187;
    int TEXT_13_02 = 188;
    int TEXT_14_01 = 189;
    int TEXT_14_02 = 190;
    int TEXT_15_01 = 191;
    int TEXT_15_02 = 192;
    int TEXT_16_01 = 193;
    int TEXT_16_02 = 194;
    int TEXT_16_03 = 195;
    int TEXT_16_04 = 196;
    int TEXT_16_05 = 197;
    int TEXT_17_01 = 198;
    int TEXT_17_02 = 199;
    int TEXT_18_01 = 200;
    int TEXT_18_02 = 201;
    int TEXT_18_03 = 202;
    int TEXT_18_04 = 203;
    int TEXT_18_05 = 204;
    int TEXT_18_06 = 205;
    int TEXT_18_07 = 206;
    int TEXT_18_08 = 207;
    int TEXT_19_01 = 208;
    int TEXT_19_02 = 209;
    int TEXT_20_01 = 210;
    int TEXT_21_01 = 211;
    int TEXT_21_02 = 212;
    int TEXT_22_01 = 213;
    int TEXT_22_02 = 214;
    int TEXT_23_01 = 215;
    int TEXT_23_02 = 216;
    int TEXT_24_01 = 217;
    int TEXT_24_02 = 218;
    /**
     * The twenty TEXT_25 ids are consecutive from 219, so entry n is TEXT_25_01 + (n - 1); for n =
     * 20 that gives 238.
     */
    int TEXT_25_01 = 219;
    int TEXT_25_02 = 220;
    int TEXT_25_03 = 221;
    int TEXT_25_04 = 222;
    int TEXT_25_05 = 223;
    int TEXT_25_06 = 224;
    int TEXT_25_07 = 225;
    int TEXT_25_08 = 226;
    int TEXT_25_09 = 227;
    int TEXT_25_10 = 228;
    int TEXT_25_11 = 229;
    int TEXT_25_12 = 230;
    int TEXT_25_13 = 231;
    int TEXT_25_14 = 232;
    int TEXT_25_15 = 233;
    int TEXT_25_16 = 234;
    int TEXT_25_17 = 235;
    int TEXT_25_18 = 236;
    int TEXT_25_19 = 237;
    int TEXT_25_20 = 238;
    int TEXT_BONUS = 239;
    int VENDOR = 240;
    /**
     * These four ids close the main block at 244, so the next free value there is 245.
     */
    int WA_NO_LANDSCAPE_MODE = 241;
    int WA_NO_LANDSCAPE_MODE_2 = 242;
    int WA_NO_PORTRAIT_MODE = 243;
    int WA_NO_PORTRAIT_MODE_2 = 244;
    
    /**
     * These ids continue the 65536 block from 65545, one after POINTER_TEXT_16_03 (65544).
     */
    int XPERIAPLAY_CONTROLS_L = 65545;
    int XPERIAPLAY_CONTROLS_R = 65546;
    int XPERIAPLAY_CONTROLS_TRIANGLE = 65547;
    int XPERIAPLAY_TEXT_01_10 = 65548;
    int XPERIAPLAY_TEXT_04_02 = 65549;
    int XPERIAPLAY_TEXT_04_03 = 65550;
    int XPERIAPLAY_TEXT_11_02 = 65551;
    int XPERIAPLAY_TEXT_16_03 = 65552;
    
    /**
     * All nine ids share -1, so comparing any two of them always finds them equal. The value lies
     * outside every other range in this interface.
     */
    int MG_WARN_APP_EXIT = -1;
    int MG_WARN_JARSIZE = -1;
    int MG_WARN_JARSIZE_MIDP1 = -1;
    int MG_WARN_NO_BROWSER = -1;
    int MG_SK_YES = -1;
    int MG_SK_NO = -1;
    int MG_SK_BACK = -1;
    int MG_SK_VISIT = -1;
    int MG_ADDITIONAL_GAMES = -1;
    
    /**
     * In the 131072 block, ANDROID_BONUS_LEVEL holds the lowest value (131072) even though it is
     * listed third. The other ANDROID ids take 131073 to 131078.
     */
    int ANDROID_BUY_NOW = 131073;
    int ANDROID_CLOSE = 131074;
    int ANDROID_BONUS_LEVEL = 131072;
    int ANDROID_LOCKED_LEVEL = 131075;
    int ANDROID_MOREGAMES = 131076;
    int ANDROID_TRASH = 131077;
    int ANDROID_TRASH_QUESTION = 131078;
    
    /**
     * HELP_01 to HELP_07 run from 131079 to 131085, so entry n is 131078 + n.
     */
    int HELP_01 = 131079;
    int HELP_02 = 131080;
    int HELP_03 = 131081;
    int HELP_04 = 131082;
    int HELP_05 = 131083;
    int HELP_06 = 131084;
    int HELP_07 = 131085;
}
