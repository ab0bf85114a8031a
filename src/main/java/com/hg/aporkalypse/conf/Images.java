/*
 * Assigns every game image a fixed int ID: blocks, shadows, borders, effects, HUD and menu
 * buttons, objects, pigs and enemies. Taken together, the values cover 0 to 269 with each used
 * exactly once, and the PSX_ and GRADIANT_ entries fill 0 to 11 below the blocks. Some values are
 * derived from a neighbour, and multi-direction sets use fixed strides, so an ID can be reached as
 * a base plus an offset. Direction and colour orders differ between sets, though.
 */
package com.hg.aporkalypse.conf;

public interface Images {

	/**
	 * BLOCK_STONE (12) is declared after grass and earth yet holds the lowest block ID, so the
	 * five basic ground blocks fill 12 to 16 in a different order than listed.
	 */
	public final static int BLOCK_GRASS = 13;
	public final static int BLOCK_EARTH = 14;
	public final static int BLOCK_STONE = 12;
	public final static int BLOCK_WOOD = 15;
	public final static int BLOCK_SAND = 16;
	
	public final static int BLOCK_WOOD_FENCE_HOR = 17;
	public final static int BLOCK_WOOD_FENCE_VERT = 18;
	
	public final static int BLOCK_CLOUD = 19;
	/**
	 * Derived as BLOCK_CLOUD + 1, giving 20; renumbering BLOCK_CLOUD moves this ID too, and it
	 * must stay clear of BLOCK_BRIDGE_HOR at 21.
	 */
	public final static int BLOCK_CLOUD_FRONT = BLOCK_CLOUD +1;
	
	public final static int BLOCK_BRIDGE_HOR = 21;
	public final static int BLOCK_BRIDGE_VERT = 22;
	
	/**
	 * Stair orientations run SOUTH, WEST, EAST, NORTH at 23 to 26, the same order as
	 * BLOCK_WOOD_SOUTH to BLOCK_WOOD_NORTH at 54 to 57, so both sets share offsets 0 to 3 from
	 * their south entry.
	 */
	public final static int BLOCK_STAIRS_SOUTH = 23;
	public final static int BLOCK_STAIRS_WEST = 24;
	public final static int BLOCK_STAIRS_EAST = 25;
	public final static int BLOCK_STAIRS_NORTH = 26;
	
	/**
	 * Platform colours run blue, yellow, red, while doors by value and switches, levers and
	 * targets run red, blue, yellow, so a colour offset from those sets does not carry over to
	 * platforms.
	 */
	public final static int BLOCK_PLATFORM_BLUE = 27;
	public final static int BLOCK_PLATFORM_YELLOW = 28;
	public final static int BLOCK_PLATFORM_RED = 29;
	
	public final static int BLOCK_WATER = 30;
	public final static int BLOCK_LAVA = 31;
	
	public final static int BLOCK_ICE = 32;
	public final static int BLOCK_ICE_ANIMAL = 33;
	
	public final static int BLOCK_CONCRETE = 34;
	public final static int BLOCK_FRAGILE = 35;
	
	public final static int BLOCK_DOOR_BLUE = 37;
	/**
	 * Defined as BLOCK_DOOR_BLUE - 1, so red gets 36 and sits before blue (37) and yellow (38)
	 * though declared second; it fills the slot right after BLOCK_FRAGILE at 35.
	 */
	public final static int BLOCK_DOOR_RED = BLOCK_DOOR_BLUE-1;
	public final static int BLOCK_DOOR_YELLOW = 38;
	
	public final static int BLOCK_BALANCE = 39;
	public final static int BLOCK_BALANCE_POLE_L = 40;
	public final static int BLOCK_BALANCE_POLE_R = BLOCK_BALANCE_POLE_L+1;
	
	public final static int BLOCK_ELEVATOR_02 = 42;
	
	public final static int BLOCK_STONE_BLACK = 43;
	public final static int BLOCK_STONE_BLACK_HOT = 44;
	
	public final static int BLOCK_BARN = 45;
	public final static int BLOCK_BARN_L = 46;
	public final static int BLOCK_BARN_R = 47;
	
	public final static int BLOCK_COLUMN = 48;
	
	public final static int BLOCK_SNOW = 49;
	public final static int BLOCK_SNOW_L = 50;
	public final static int BLOCK_SNOW_R = 51;
	public final static int BLOCK_SNOW_U = 52;
	public final static int BLOCK_SNOW_D = 53;
	
	public final static int BLOCK_WOOD_SOUTH = 54;
	public final static int BLOCK_WOOD_WEST = 55;
	public final static int BLOCK_WOOD_EAST = 56;
	public final static int BLOCK_WOOD_NORTH = 57;
	
	public final static int BLOCK_BONES = 58;
	
	/**
	 * Hell and heaven gates each take four IDs in the same LEFT, RIGHT, TOP, CLOSED order, so
	 * every heaven-gate ID is the matching hell-gate ID plus 4, e.g. closed: 62 + 4 = 66.
	 */
	public final static int BLOCK_HELLGATE_LEFT = 59;
	public final static int BLOCK_HELLGATE_RIGHT = 60;
	public final static int BLOCK_HELLGATE_TOP = 61;
	public final static int BLOCK_HELLGATE_CLOSED = 62;
	
	public final static int BLOCK_HEAVENSGATE_LEFT = 63;
	public final static int BLOCK_HEAVENSGATE_RIGHT = 64;
	public final static int BLOCK_HEAVENSGATE_TOP = 65;
	public final static int BLOCK_HEAVENSGATE_CLOSED = 66;
	
	
	
	public final static int SHADOW_EAST = 67;
	public final static int SHADOW_NORTH_EAST = 68;
	public final static int SHADOW_NORTH_WEST = 69;
	public final static int SHADOW_NORTH = 70;
	public final static int SHADOW_SIDE_WEST = 71;
	public final static int SHADOW_SOUTH_EAST = 72;
	public final static int SHADOW_SOUTH_WEST = 73;
	public final static int SHADOW_SOUTH = 74;
	public final static int SHADOW_WEST = 75;
	
	/**
	 * The eight border pieces at 76 to 83 are listed in alphabetical order of their names, not
	 * clockwise around a frame.
	 */
	public final static int BORDER_BOTTOM = 76;
	public final static int BORDER_BOTTOM_LEFT = 77;
	public final static int BORDER_BOTTOM_RIGHT = 78;
	public final static int BORDER_LEFT = 79;	
	public final static int BORDER_RIGHT = 80;
	public final static int BORDER_TOP = 81;
	public final static int BORDER_TOP_LEFT = 82;
	public final static int BORDER_TOP_RIGHT = 83;
	
	/**
	 * Fifteen effect IDs run from 84 to 98 without gaps, with FX_ENDFIELD_ANIM and
	 * FX_ENDFLIED_SPOTLIGHT directly after FX_ENDFIELD at 88 and 89.
	 */
	public final static int FX_BLOCKSPAWN = 84;
	public final static int FX_COLLECT = 85;
	public final static int FX_DEATH = 86;
	public final static int FX_ENDFIELD = 87;
	public final static int FX_ENDFIELD_ANIM = 88;
	public final static int FX_ENDFLIED_SPOTLIGHT = 89;
	public final static int FX_SPLASH_LAVA = 90;
	public final static int FX_SPLASH_WATER = 91;
	public final static int FX_BULLET = 92;
	public final static int FX_BULLET_HIT = 93;
	public final static int FX_STINK_SPAWN = 94;
	public final static int FX_STINK_IDLE = 95;
	public final static int FX_STOMP = 96;
	public final static int FX_BOXFIELD = 97;
	public final static int FX_SUMMON = 98;
	
	public final static int SELECTOR = 99;
	public final static int SELECTOR_CURSOR = 100;
	
	public final static int HUD_SCORE = 101;
	public final static int FONT_SCORE = 102;
	
	public final static int SOFTKEY_PAUSE = 103;
	
	public final static int BUT_OK = 104;
	public final static int BUT_DENY = 105;
	public final static int BUT_SWITCH = 106;
	public final static int BUT_VPAD_ON = 107;
	public final static int BUT_VPAD_OFF = 108;
	/**
	 * Eat, ghost and stink each have an UN- counterpart at the next ID (109/110, 111/112,
	 * 114/115), but ACTION_SHOOT at 113 has none.
	 */
	public final static int ACTION_EAT = 109;
	public final static int ACTION_UNEAT = 110;
	public final static int ACTION_GHOST = 111;
	public final static int ACTION_UNGHOST = 112;
	public final static int ACTION_SHOOT = 113;
	public final static int ACTION_STINK = 114;
	public final static int ACTION_UNSTINK = 115;
	
	public final static int TEXTBOX = 116;
	public final static int TEXTBOX_SPEECH = 117;
	public final static int LOADING_SANDWICH = 118;
	public final static int PIGGYBANK_TOP = 119;
	public final static int PIGGYBANK_MAIN = 120;
	
	public final static int SCREENFADER_LEFT = 121;
	public final static int SCREENFADER_RIGHT = 122;
	
	/**
	 * The buttons from BUT_RESTART to BUT_SETTINGS (125 to 129) follow the same order as
	 * PSX_BUT_RESTART to PSX_BUT_SETTINGS (0 to 4), so BUT_RESTART + i matches PSX_BUT_RESTART +
	 * i.
	 */
	public final static int BUT_PEEK = 123;
	public final static int BUT_PEEKOFF = 124;
	public final static int BUT_RESTART = 125;
	public final static int BUT_SAVE = 126;
	public final static int BUT_LOAD = 127;
	public final static int BUT_EXIT = 128;
	public final static int BUT_SETTINGS = 129;
	
	public final static int INGAME_MENU_BG = 130;
	public final static int INGAME_MENU_FLAP= 131;
	
	public final static int PORTRAIT_ANGEL_01 = 132;
	public final static int PORTRAIT_ANGEL_02 = 133;
	public final static int PORTRAIT_DEVIL_01 = 134;
	public final static int PORTRAIT_DEVIL_02 = 135;
	
	public final static int BUT_EMPTY = 136;
	
	public final static int ARROW_ROLLIN = 137;
	public final static int ARROW_ROLLOUT = 138;
	
	public final static int OBJ_CAGE = 139;
	
	/**
	 * Switches, levers and targets use red, blue, yellow order, three IDs per set, so for one
	 * colour the lever is the switch plus 3 and the target the switch plus 7, e.g. blue: 141, 144,
	 * 148.
	 */
	public final static int OBJ_SWITCH_RED = 140;
	public final static int OBJ_SWITCH_BLUE = 141;
	public final static int OBJ_SWITCH_YELLOW = 142;
	
	public final static int OBJ_LEVER_RED = 143;
	public final static int OBJ_LEVER_BLUE = 144;
	public final static int OBJ_LEVER_YELLOW = 145;
	
	public final static int OBJ_SPIKES = 146;
	
	public final static int OBJ_TARGET_RED = 147;
	public final static int OBJ_TARGET_BLUE = 148;
	public final static int OBJ_TARGET_YELLOW = 149;
	
	public final static int OBJ_WEIGHT = 150;
	public final static int OBJ_CRATE = 151;
	public final static int OBJ_HAY_BALE = 152;
	
	public final static int OBJ_KEY_HEAVEN = 153;
	public final static int OBJ_KEY_HELL = 154;
	
	public final static int OBJ_COIN = 155;
	
	public final static int OBJ_DECO_BONE_01 = 156;
	public final static int OBJ_DECO_BONE_02 = 157;
	
	public final static int OBJ_DECO_FLOWER_01 = 158;
	public final static int OBJ_DECO_FLOWER_02 = 159;
	public final static int OBJ_DECO_FLOWER_03 = 160;

	public final static int OBJ_DECO_HELL_01 = 161;
	public final static int OBJ_DECO_HELL_02 = 162;
	public final static int OBJ_DECO_HELL_03 = 163;
	public final static int OBJ_DECO_HELL_04 = 164;
	
	public final static int OBJ_DECO_MAIL = 165;
	public final static int OBJ_DECO_MILK = 166;
	public final static int OBJ_DECO_SKULL = 167;
	public final static int OBJ_DECO_BUCKET = 168;
	public final static int OBJ_DECO_SNOWPILE = 169;
	public final static int OBJ_DECO_SNOWMAN = 170;
	public final static int OBJ_DECO_SNOWTREE = 171;
	
	/**
	 * Arrow directions run SOUTH, NORTH, WEST, EAST, unlike the SOUTH, WEST, EAST, NORTH order of
	 * stairs and pigs, so a pig's direction offset cannot be added to FX_ARROW_SOUTH unchanged.
	 */
	public final static int FX_ARROW_SOUTH = 172;
	public final static int FX_ARROW_NORTH = 173;
	public final static int FX_ARROW_WEST = 174;
	public final static int FX_ARROW_EAST = 175;
	
	/**
	 * The trident set copies the arrow set's direction order, so each trident ID is the arrow ID
	 * for the same direction plus 4, e.g. east: 175 + 4 = 179.
	 */
	public final static int FX_TRIDENT_SOUTH = 176;
	public final static int FX_TRIDENT_NORTH = 177;
	public final static int FX_TRIDENT_WEST = 178;
	public final static int FX_TRIDENT_EAST = 179;
	
	
	// Pigs:
	
	public final static int PIG_SHADOW = 180;
	
	
	/**
	 * PIG_DEAD follows PIG_SHADOW (180), and the four end-boss images take 182 to 185 before the
	 * per-direction pig sets begin.
	 */
	public final static int PIG_DEAD = 181;
	
	public final static int PIG_ENDBOSS_ANGEL = 182;
	public final static int PIG_ENDBOSS_DEVIL = 183;
	public final static int PIG_ENDBOSS_BIG = 184;
	public final static int PIG_ENDBOSS_ROBE = 185;
	
	/**
	 * Hunger-pig images use four poses per direction (IDLE, WALK, FAT_IDLE, EAT) with directions
	 * ordered SOUTH, WEST, EAST, NORTH, giving 186 + 4 * direction + pose; e.g. EAT_WEST = 186 +
	 * 4*1 + 3 = 193.
	 */
	public final static int PIG_HUNGER_IDLE_SOUTH = 186;
	public final static int PIG_HUNGER_WALK_SOUTH = 187;
	public final static int PIG_HUNGER_FAT_IDLE_SOUTH = 188;
	public final static int PIG_HUNGER_EAT_SOUTH = 189;
	
	public final static int PIG_HUNGER_IDLE_WEST = 190;
	public final static int PIG_HUNGER_WALK_WEST = 191;
	public final static int PIG_HUNGER_FAT_IDLE_WEST = 192;
	public final static int PIG_HUNGER_EAT_WEST = 193;
	
	public final static int PIG_HUNGER_IDLE_EAST = 194;
	public final static int PIG_HUNGER_WALK_EAST = 195;
	public final static int PIG_HUNGER_FAT_IDLE_EAST = 196;
	public final static int PIG_HUNGER_EAT_EAST = 197;

	public final static int PIG_HUNGER_IDLE_NORTH = 198;
	public final static int PIG_HUNGER_WALK_NORTH = 199;
	public final static int PIG_HUNGER_FAT_IDLE_NORTH = 200;
	public final static int PIG_HUNGER_EAT_NORTH = 201;
	

	/**
	 * War, pest and death pigs use three poses per direction in the same direction order, each set
	 * twelve IDs after the last, so PIG_WAR_SHOOT_EAST = 202 + 3*2 + 2 = 210.
	 */
	public final static int PIG_WAR_IDLE_SOUTH = 202;
	public final static int PIG_WAR_WALK_SOUTH = 203;
	public final static int PIG_WAR_SHOOT_SOUTH = 204;
	
	public final static int PIG_WAR_IDLE_WEST = 205;
	public final static int PIG_WAR_WALK_WEST = 206;
	public final static int PIG_WAR_SHOOT_WEST = 207;
	
	public final static int PIG_WAR_IDLE_EAST = 208;
	public final static int PIG_WAR_WALK_EAST = 209;
	public final static int PIG_WAR_SHOOT_EAST = 210;

	public final static int PIG_WAR_IDLE_NORTH = 211;
	public final static int PIG_WAR_WALK_NORTH = 212;
	public final static int PIG_WAR_SHOOT_NORTH = 213;
	
	public final static int PIG_PEST_IDLE_SOUTH = 214;
	public final static int PIG_PEST_WALK_SOUTH = 215;
	public final static int PIG_PEST_STINK_SOUTH = 216;
	
	public final static int PIG_PEST_IDLE_WEST = 217;
	public final static int PIG_PEST_WALK_WEST = 218;
	public final static int PIG_PEST_STINK_WEST = 219;
	
	public final static int PIG_PEST_IDLE_EAST = 220;
	public final static int PIG_PEST_WALK_EAST = 221;
	public final static int PIG_PEST_STINK_EAST = 222;

	public final static int PIG_PEST_IDLE_NORTH = 223;
	public final static int PIG_PEST_WALK_NORTH = 224;
	public final static int PIG_PEST_STINK_NORTH = 225;
	
	public final static int PIG_DEATH_IDLE_SOUTH = 226;
	public final static int PIG_DEATH_WALK_SOUTH = 227;
	public final static int PIG_DEATH_GHOST_SOUTH = 228;
	
	public final static int PIG_DEATH_IDLE_WEST = 229;
	public final static int PIG_DEATH_WALK_WEST = 230;
	public final static int PIG_DEATH_GHOST_WEST = 231;
	
	public final static int PIG_DEATH_IDLE_EAST = 232;
	public final static int PIG_DEATH_WALK_EAST = 233;
	public final static int PIG_DEATH_GHOST_EAST = 234;

	public final static int PIG_DEATH_IDLE_NORTH = 235;
	public final static int PIG_DEATH_WALK_NORTH = 236;
	public final static int PIG_DEATH_GHOST_NORTH = 237;
	
	
	// NPCs
	
	public final static int ENEMY_GOOD_WALK_L = 238;
	/**
	 * Each good-enemy walk direction takes a body, _ARM and _WEAPON triple, with directions
	 * ordered L, R, U, D, so ENEMY_GOOD_WALK_U_ARM = 238 + 3*2 + 1 = 245.
	 */
	public final static int ENEMY_GOOD_WALK_L_ARM = 239;
	public final static int ENEMY_GOOD_WALK_L_WEAPON = 240;
	
	public final static int ENEMY_GOOD_WALK_R = 241;
	public final static int ENEMY_GOOD_WALK_R_ARM = 242;
	public final static int ENEMY_GOOD_WALK_R_WEAPON = 243;
	
	public final static int ENEMY_GOOD_WALK_U = 244;
	public final static int ENEMY_GOOD_WALK_U_ARM = 245;
	public final static int ENEMY_GOOD_WALK_U_WEAPON = 246;
	
	public final static int ENEMY_GOOD_WALK_D = 247;
	public final static int ENEMY_GOOD_WALK_D_ARM = 248;
	public final static int ENEMY_GOOD_WALK_D_WEAPON = 249;
	
	/**
	 * The four attack images follow the twelve walk IDs in the same L, R, U, D order, as single
	 * images without arm or weapon parts.
	 */
	public final static int ENEMY_GOOD_ATTACK_L = 250;
	public final static int ENEMY_GOOD_ATTACK_R = 251;
	public final static int ENEMY_GOOD_ATTACK_U = 252;
	public final static int ENEMY_GOOD_ATTACK_D = 253;
	
	
	/**
	 * The evil set mirrors the good set entry for entry, so every evil ID is the good ID with the
	 * same suffix plus 16, e.g. ENEMY_EVIL_ATTACK_D = 253 + 16 = 269.
	 */
	public final static int ENEMY_EVIL_WALK_L = 254;
	public final static int ENEMY_EVIL_WALK_L_ARM = 255;
	public final static int ENEMY_EVIL_WALK_L_WEAPON = 256;
	
	public final static int ENEMY_EVIL_WALK_R = 257;
	public final static int ENEMY_EVIL_WALK_R_ARM = 258;
	public final static int ENEMY_EVIL_WALK_R_WEAPON = 259;
	
	public final static int ENEMY_EVIL_WALK_U = 260;
	public final static int ENEMY_EVIL_WALK_U_ARM = 261;
	public final static int ENEMY_EVIL_WALK_U_WEAPON = 262;
	
	public final static int ENEMY_EVIL_WALK_D = 263;
	public final static int ENEMY_EVIL_WALK_D_ARM = 264;
	public final static int ENEMY_EVIL_WALK_D_WEAPON = 265;
	
	public final static int ENEMY_EVIL_ATTACK_L = 266;
	public final static int ENEMY_EVIL_ATTACK_R = 267;
	public final static int ENEMY_EVIL_ATTACK_U = 268;
	public final static int ENEMY_EVIL_ATTACK_D = 269;
    
    
	// PSX Keys
	public final static int PSX_BUT_RESTART = 0;
    /**
     * PSX_ entries take 0 to 8 and the GRADIANT_ entries 9 to 11, filling every ID below
     * BLOCK_STONE at 12, so a new entry here would clash with the block range.
     */
    public final static int PSX_BUT_SAVE    = 1;
    public final static int PSX_BUT_LOAD    = 2;
    public final static int PSX_BUT_EXIT    = 3;
    public final static int PSX_BUT_SETTINGS = 4;
    public final static int PSX_SLOT        = 5;
    public final static int PSX_SLOT_SELECT = 6;
    public final static int PSX_KEY_X       = 7;
    public final static int PSX_KEY_O       = 8;
    
	public final static int GRADIANT_01 = 9;
	public final static int GRADIANT_02 = 10;
	public final static int GRADIANT_03 = 11;
}
