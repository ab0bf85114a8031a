package com.hg.aporkalypse.game.map;

/**
 * Block type definition and information handler
 */
public class Block {

	/**
	 * Block info table, one row per block. Positional content of each row:<br />
	 * <br />
	 * <table border="1">
	 * <tr>
	 * <th>Position</th>
	 * <th>Content</th>
	 * </tr>
	 * <tr>
	 * <td>0</td>
	 * <td>Block ID; {@link #sortInfo()} moves each row to the index of its ID</td>
	 * </tr>
	 * <tr>
	 * <td>1</td>
	 * <td>Image resource ID, or -1</td>
	 * </tr>
	 * <tr>
	 * <td>2</td>
	 * <td>Appearance / transparency flag</td>
	 * </tr>
	 * </table>
	 */
	public final static int[][] info;

	/**
	 * NONE is the general constant signaling an empty block.
	 */
	public final static short NONE = 0;
	/**
	 * Block IDs double as row indices of info after sortInfo, so every ID must be unique within
	 * info and below info.length. Rows with an ID at or above info.length keep whatever index the
	 * swaps leave them at.
	 */
	public final static short GRASS = 5;
	public final static short DIRT = 6;
	public final static short STONE = 7;
	public final static short WOOD = 8;
	public final static short WOOD_FENCE_HOR = 9;
	public final static short WOOD_FENCE_VERT = 10;
	public final static short WOOD_BRIDGE_HOR = 11;
	public final static short WOOD_BRIDGE_VERT = 12;

	public final static short STAIRS_EAST = 13;
	public final static short STAIRS_WEST = 14;
	public final static short STAIRS_SOUTH = 15;
	public final static short STAIRS_NORTH = 16;
	public final static short PLATFORM_NEUTRAL = 17;
	public final static short WATER = 18;
	public final static short WATER_FILLER = 19;
	public final static short CLOUD = 20;
	public final static short ICE = 21;
	public final static short FRAGILE = 22;
	public final static short LAVA = 23;
	public final static short LAVA_FILLER = 24;
	public final static short DOOR_RED = 25;
	public final static short DOOR_BLUE = 26;
	public final static short DOOR_YELLOW = 27;
	public final static short BALANCE = 28;
	public final static short BALANCE_POLE_R = 29;
	public final static short BALANCE_POLE_L = 30;
	public final static short STONE_BLACK = 31;
	public final static short STONE_BLACK_HOT = 32;
	public final static short CAGE = 33;
	public final static short BUTTON_RED = 34;
	public final static short BUTTON_BLUE = 35;
	public final static short BUTTON_YELLOW = 36;
	public final static short LEVER_RED = 37;
	public final static short LEVER_BLUE = 38;
	public final static short LEVER_YELLOW = 39;

	public final static short TARGET_RED = 40;
	public final static short TARGET_BLUE = 41;
	public final static short TARGET_YELLOW = 42;
	public final static short TARGET_RED_LEFT = 43;
	public final static short TARGET_BLUE_LEFT = 44;
	public final static short TARGET_YELLOW_LEFT = 45;
	public final static short TARGET_RED_RIGHT = 46;
	public final static short TARGET_BLUE_RIGHT = 47;
	public final static short TARGET_YELLOW_RIGHT = 48;

	public final static short STAIRS_WOOD_SOUTH = 74;
	public final static short STAIRS_WOOD_WEST = 75;
	public final static short STAIRS_WOOD_EAST = 76;
	public final static short STAIRS_WOOD_NORTH = 77;
	public final static short SNOW_U = 79;
	public final static short SNOW_D = 78;
	public final static short SNOW_L = 72;
	public final static short SNOW_R = 73;
	public final static short SNOW = 71;

	public final static short COLUMN = 70;
	public final static short BONES = 80;

	public final static short DECO_BONE_01 = 54;
	public final static short DECO_BONE_02 = 55;
	public final static short DECO_FLOWER_01 = 56;
	public final static short DECO_FLOWER_02 = 57;
	public final static short DECO_FLOWER_03 = 58;
	public final static short DECO_HELL_01 = 59;
	public final static short DECO_HELL_02 = 60;
	public final static short DECO_HELL_03 = 61;
	public final static short DECO_HELL_04 = 62;
	public final static short DECO_MAIL = 63;
	public final static short DECO_MILK = 64;
	public final static short DECO_SKULL = 65;
	public final static short DECO_BUCKET = 66;
	public final static short DECO_BUNNY = 89;

	public final static short BARN = 67;
	public final static short BARN_L = 68;
	public final static short BARN_R = 69;

	public final static short WEIGHT = 51;
	public final static short DECO_SNOWMAN = 82;
	public final static short DECO_SNOWTREE = 83;
	public final static short DECO_SNOWPILE = 84;

	public final static short ENEMY_GOOD = 85;
	public final static short ENEMY_EVIL = 86;
	public final static short ENEMY_GOOD_WEAPON = 87;
	public final static short ENEMY_EVIL_WEAPON = 88;

	/**
	 * Image ID is -1.
	 */
	public final static short LEVER_OFF = 126;
	/**
	 * Image ID is -1.
	 */
	public final static short LEVER_ON = 125;
	/**
	 * Image ID is -1.
	 */
	public final static short SWITCH = 124;

	public final static short ICE_FOX = 105;

	public final static short TRAP_SPIKES = 49;
	public final static short COIN = 53;
	public final static short END = 81;

	/**
	 * INVISIBLE and ICE_SKIN share 127; only one row with ID 127 exists in info, so both names map
	 * to the same entry.
	 */
	public final static short INVISIBLE = 127;

	public final static short KEY_HEAVEN = 103;
	public final static short KEY_HELL = 104;

	public final static short ICE_SKIN = 127;

	public final static short PLATFORM_RED = 100;
	public final static short PLATFORM_BLUE = 101;
	public final static short PLATFORM_YELLOW = 102;

	public final static short GATE_HEAVEN_LEFT = 92;
	public final static short GATE_HEAVEN_RIGHT = 94;
	public final static short GATE_HEAVEN_TOP = 93;
	public final static short GATE_HEAVEN_CLOSED = 95;

	public final static short GATE_HELL_LEFT = 97;
	public final static short GATE_HELL_RIGHT = 99;
	public final static short GATE_HELL_TOP = 98;
	public final static short GATE_HELL_CLOSED = 96;

	public final static short CONCRETE = 52;

	public final static short PIG_HUNGER = 1;
	public final static short PIG_PEST = 3;
	public final static short PIG_DEATH = 2;
	public final static short PIG_WAR = 4;

	public final static short SAND = 90;

	public final static short BIGBOSS = 108;

	public final static short CRATE = 91;

	public final static short BALE_HAY = 50;

	public final static short ELEVATOR_01 = 106;
	public final static short ELEVATOR_02 = 107;

	public final static short ESSENTIAL_MARKER = 109;

	/**
	 * Block appearance type: invisible.
	 */
	public final static int TRANSPARENT = 0;
	/**
	 * Block appearance type: block.
	 */
	public final static int BLOCK = 0;
	/**
	 * Block appearance type: image.
	 */
	public final static int IMAGE = 1;
	/**
	 * Block appearance type: transparent object.
	 */
	public final static int TRANSPARENT_OBJECT = 3;

	/**
	 * Transparency type: transparent.
	 */
	public final static int TRANSPARENCY = 2;
	/**
	 * Transparency type: ambient.
	 */
	public final static int AMBIENT = 2;
	/**
	 * Transparency type: opaque.
	 */
	public final static int OPAQUE = 1;

	/**
	 * Whether {@link #sortInfo()} has already sorted the info table
	 */
	public static boolean sortingDone = false;

	static {
		// Rows need not be in ID order here; sortInfo reorders them. The table must be sorted
		// before Block.info[type] is indexed by ID.
		info = new int[][] {
				/*
				 * empty block
				 */
				{ NONE, -1, 0 },
				/*
				 * pig sprites
				 */
				{ PIG_DEATH, 232, 0 }, { PIG_HUNGER, 194, 0 },
				{ PIG_PEST, 220, 0 }, { PIG_WAR, 208, 0 },

				/*
				 * ground blocks
				 */
				{ GRASS, 13, 1 },
				{ DIRT, 14, 1 },
				{ STONE, 12, 1 },
				{ WOOD, 15, 1 },
				/*
				 * fences
				 */
				{ WOOD_FENCE_HOR, 17, 0 }, { WOOD_FENCE_VERT, 18, 0 },
				/*
				 * bridges
				 */
				{ WOOD_BRIDGE_HOR, 21, 0 }, { WOOD_BRIDGE_VERT, 22, 0 },
				/*
				 * stairs
				 */
				{ STAIRS_EAST, 25, 0 },
				{ STAIRS_WEST, 24, 0 },
				{ STAIRS_SOUTH, 23, 0 },
				{ STAIRS_NORTH, 26, 0 },
				/*
				 * neutral platform
				 */
				{ PLATFORM_NEUTRAL, 28, 0 },
				/*
				 * water
				 */
				{ WATER, 30, 0 }, { WATER_FILLER, 30, 1 },
				/*
				 * clouds
				 */
				{ CLOUD, 19, 0 },
				/*
				 * ice
				 */
				{ ICE, 32, 1 },
				/*
				 * fragile
				 */
				{ FRAGILE, 35, 1 },
				/*
				 * lava
				 */
				{ LAVA, 31, 0 }, { LAVA_FILLER, 31, 1 },
				/*
				 * doors
				 */
				{ DOOR_RED, 36, 0 },
				{ DOOR_BLUE, 37, 0 },
				{ DOOR_YELLOW, 38, 0 },
				/*
				 * balance
				 */
				{ BALANCE, 39, 0 },
				{ BALANCE_POLE_R, 41, 0 },
				{ BALANCE_POLE_L, 41, 0 },
				/*
				 * black stone
				 */
				{ STONE_BLACK, 43, 1 }, { STONE_BLACK_HOT, 44, 1 },
				/*
				 * cage
				 */
				{ CAGE, 139, 0 },
				/*
				 * buttons
				 */
				{ BUTTON_RED, 140, 0 },
				{ BUTTON_BLUE, 141, 0 },
				{ BUTTON_YELLOW, 142, 0 },
				/*
				 * levers
				 */
				{ LEVER_RED, 143, 0 },
				{ LEVER_BLUE, 144, 0 },
				{ LEVER_YELLOW, 145, 0 },
				/*
				 * targets
				 */
				{ TARGET_RED, 147, 0 },
				{ TARGET_BLUE, 148, 0 },
				{ TARGET_YELLOW, 149, 0 },
				{ TARGET_RED_LEFT, 147, 0 },
				{ TARGET_BLUE_LEFT, 147, 0 },
				{ TARGET_YELLOW_LEFT, 147, 0 },
				{ TARGET_RED_RIGHT, 147, 0 },
				{ TARGET_BLUE_RIGHT, 147, 0 },
				{ TARGET_YELLOW_RIGHT, 147, 0 },
				/*
				 * trap: spikes
				 */
				{ TRAP_SPIKES, 146, 2 },
				/*
				 * hay
				 */
				{ BALE_HAY, 152, 0 },
				/*
				 * weight
				 */
				{ WEIGHT, 150, 0 },
				/*
				 * concrete
				 */
				{ CONCRETE, 34, 1 },
				/*
				 * coins
				 */
				{ COIN, 155, 2 },
				/*
				 * decorations
				 */
				{ DECO_BONE_01, 156, 2 }, { DECO_BONE_02, 157, 2 },
				{ DECO_FLOWER_01, 158, 2 }, { DECO_FLOWER_02, 159, 2 },
				{ DECO_FLOWER_03, 160, 2 },
				{ DECO_HELL_01, 161, 3 },
				{ DECO_HELL_02, 162, 3 },
				{ DECO_HELL_03, 163, 2 },
				{ DECO_HELL_04, 164, 3 },
				{ DECO_MAIL, 165, 3 },
				{ DECO_MILK, 166, 3 },
				{ DECO_SKULL, 167, 2 },
				{ DECO_BUCKET, 168, 3 },
				/*
				 * barn
				 */
				{ BARN, 45, 1 },
				{ BARN_L, 46, 0 },
				{ BARN_R, 47, 0 },
				{ COLUMN, 48, 0 },
				/*
				 * snow
				 */
				{ SNOW, 49, 1 },
				{ SNOW_L, 50, 0 },
				{ SNOW_R, 51, 0 },
				{ SNOW_U, 52, 0 },
				{ SNOW_D, 53, 0 },
				/*
				 * wooden stairs
				 */
				{ STAIRS_WOOD_SOUTH, 54, 0 },
				{ STAIRS_WOOD_WEST, 55, 0 },
				{ STAIRS_WOOD_EAST, 56, 0 },
				{ STAIRS_WOOD_NORTH, 57, 0 },
				/*
				 * bones
				 */
				{ BONES, 58, 1 },
				/*
				 * end mark
				 */
				{ END, 87, 2 },
				/*
				 * snow decorations
				 */
				{ DECO_SNOWMAN, 170, 3 },
				{ DECO_SNOWTREE, 171, 3 },
				{ DECO_SNOWPILE, 169, 3 },
				/*
				 * enemies
				 */
				{ ENEMY_GOOD, 238, 2 },
				{ ENEMY_EVIL, 254, 2 },
				{ ENEMY_GOOD_WEAPON, 238, 2 },
				{ ENEMY_EVIL_WEAPON, 254, 2 },
				/*
				 * bunny
				 */
				{ DECO_BUNNY, -1, 2 },
				/*
				 * sand
				 */
				{ SAND, 16, 1 },
				/*
				 * crate
				 */
				{ CRATE, 151, 0 },
				/*
				 * heaven gate
				 */
				{ GATE_HEAVEN_LEFT, 63, 1 },
				{ GATE_HEAVEN_RIGHT, 64, 1 },
				{ GATE_HEAVEN_TOP, 65, 0 },
				{ GATE_HEAVEN_CLOSED, 66, 0 },
				/*
				 * hell gate
				 */
				{ GATE_HELL_CLOSED, 62, 0 },
				{ GATE_HELL_LEFT, 59, 1 },
				{ GATE_HELL_RIGHT, 60, 1 },
				{ GATE_HELL_TOP, 61, 0 },
				/*
				 * colored platforms
				 */
				{ PLATFORM_RED, 29, 0 },
				{ PLATFORM_BLUE, 27, 0 },
				{ PLATFORM_YELLOW, 28, 0 },
				/*
				 * keys
				 */
				{ KEY_HEAVEN, 153, 2 },
				{ KEY_HELL, 154, 2 },
				/*
				 * ice fox
				 */
				{ ICE_FOX, 33, 1 },

				// elevators
				{ ELEVATOR_01, 42, 1 },
				{ ELEVATOR_02, 42, 1 },

				// big boss
				{ BIGBOSS, 184, 3 },

				// essential marker
				{ ESSENTIAL_MARKER, 97, 2 },

				/*
				 * switch 124
				 */
				{ SWITCH, -1, 0 },
				/*
				 * lever off 126
				 */
				{ LEVER_OFF, -1, 0 },
				/*
				 * lever on 125
				 */
				{ LEVER_ON, -1, 0 },
				/*
				 * invisible 127
				 */
				{ INVISIBLE, -1, 0 } };
	}

	/**
	 * Per-entry hook applied while sorting; leaves the entry unchanged.
	 * 
	 * @param field
	 *            The info table row
	 */
	private static void filterInfo(int[] field) {
		// The value is read but not used, so this call leaves the row unchanged.
		int imageId = field[1];
	}

	/**
	 * Sorts the info table so that every row sits at the index of its block
	 * ID. Sorting is done only once.
	 */
	public static void sortInfo() {
		// The guard makes repeated calls cheap and keeps the in-place swaps from running twice.
		if (!sortingDone) {
			for (int i = 0; i < info.length; ++i) {
				// entries should be named by index
				if (info[i][0] != i) {
					// Only rows after i are searched, because rows before i are already placed. If
					// no row has ID i, index i keeps its current row.
					for (int j = i + 1; j < info.length; j++) {
						if (info[j][0] == i) {
							/*
							 * Switch entry content
							 */
							int[] entry = info[i];
							// Swapping rather than overwriting keeps every row in the table, so
							// later indices can still find their ID.
							info[i] = info[j];
							info[j] = entry;
							/*
							 * break the search
							 */
							break;
						}
					}
				}
				filterInfo(info[i]);
			}

			// sortingDone is set with no locking, so concurrent first calls could both sort.
			sortingDone = true;
		}
	}

}
