/*
 * Holds fixed per-level setup rows and applies the rows for the current level once its map is
 * loaded. Each level is an array of MapObjectInformation rows tied to map features by an id
 * string. prepareSpecials picks the array for GameData.level through getLevelData and resolves
 * each id through the caller's Hashtable of named positions. Working row by row in array order, it
 * creates platforms, triggers, balance blocks and cages on GameData.currentMap, wires conditions,
 * effects and waypoints, and sets GameData's background type, end condition and camera. Later rows
 * look up objects that earlier rows built, so a PLATFORM or TRIGGER row must come before the rows
 * that configure the same id. getLevelFileName separately maps a level number to the name of its
 * map file.
 */
package com.hg.aporkalypse.game.map;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.objects.BalanceBlocks;
import com.hg.aporkalypse.game.objects.Cage;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.Enemy;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.Lever;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.MapObjectInformation;
import com.hg.aporkalypse.game.objects.Movable;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestiPig;
import com.hg.aporkalypse.game.objects.Placeable;
import com.hg.aporkalypse.game.objects.Platform;
import com.hg.aporkalypse.game.objects.PushItem;
import com.hg.aporkalypse.game.objects.Target;
import com.hg.aporkalypse.game.objects.WarPig;
import com.hg.aporkalypse.game.objects.WeightButton;
import com.hg.aporkalypse.game.triggers.ConditionFactory;
import com.hg.aporkalypse.game.triggers.EffectFactory;
import com.hg.aporkalypse.game.triggers.Trigger;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.game.view.FreeCameraImpr;
import com.hg.aporkalypse.menuactivity.DecisionMaker;

import java.util.Hashtable;

/**
 * Every member is static, so the class serves as a set of lookup tables plus one loader. The
 * private level tables are final references. prepareSpecials writes everything it produces into
 * GameData fields and into GameData.currentMap, not into this class.
 */
public class LevelData {

	/**
	 * TRUE and FALSE are plain ints so that they fit the int slot of a row. prepareSpecials turns
	 * them into booleans by testing paramInt == 1, so any value other than 1, not only 0, reads as
	 * false. TRIGGER rows use them for the flag passed to the Trigger constructor. The level 0
	 * PLATFORM rows use TRUE where the other levels write 0 or 1 for the same platform flag.
	 */
	public static final int		TRUE							= 1;
	/**
	 * Text triggers such as 'txt' pass FALSE, as do several levers and targets. What the resulting
	 * false flag means is left to Trigger.
	 */
	public static final int		FALSE							= 0;
	/**
	 * Public, non-final array of 31 Block constants, grouped by the index comments into runs.
	 * Index 0 and index 25 hold STONE_BLACK_HOT, 1-3 hold SAND, 4-9 and 26-30 hold GRASS, 10-15
	 * hold DIRT and 16-24 hold STONE. Because the array is neither private nor final, other
	 * classes can replace the reference or change single entries, and every reader sees the
	 * change.
	 */
	public static short[]		levelBlock						= {
		/*			 0	*/						Block.STONE_BLACK_HOT,
		/*			 1	*/						Block.SAND, Block.SAND, Block.SAND,
		/*			 4	*/						Block.GRASS, Block.GRASS, Block.GRASS, Block.GRASS, Block.GRASS, Block.GRASS,
		/*			10	*/						Block.DIRT, Block.DIRT, Block.DIRT, Block.DIRT, Block.DIRT, Block.DIRT,
		/*			16	*/						Block.STONE, Block.STONE, Block.STONE, Block.STONE, Block.STONE, Block.STONE, Block.STONE, Block.STONE, Block.STONE,
		/*			25	*/						Block.STONE_BLACK_HOT,
		/*			26	*/						Block.GRASS, Block.GRASS, Block.GRASS, Block.GRASS, Block.GRASS };

	// information types
	private static final int	PLATFORM						= 1;
	/**
	 * The information types are the second argument of each row and select a case in
	 * prepareSpecials' switch. In this file they are only compared for equality, so each value
	 * must stay distinct. PLATFORM_WAYPOINT adds the position named by the row's string to the
	 * platform at the row id's position. A name with no position is skipped without any log.
	 */
	private static final int	PLATFORM_WAYPOINT				= 2;
	/**
	 * Adds the named position through Platform.addJump. Unlike PLATFORM_WAYPOINT, a missing target
	 * position is logged as an error. Both smoke platforms pair one PLATFORM_WAYPOINT to 'smoke2'
	 * with a JUMP to their own id 'smoke1', so the jump target is the platform's own entry in the
	 * position table.
	 */
	private static final int	PLATFORM_WAYPOINT_JUMP			= 3;
	/**
	 * Adds the named position through addStoppoint and logs an error when the name has no
	 * position. Several platforms list their own id as their last stop. For example, 'platform' in
	 * level 2 stops at 'waypoint' and then at 'platform', which resolves to the platform's own
	 * position entry.
	 */
	private static final int	PLATFORM_WAYPOINT_STOP			= 4;
	/**
	 * Passes the row's int to setWaypointDelay on the platform at the row id's position. The
	 * tables use values from 0 to 1500. If no platform is found at that position, the row is
	 * dropped without a log.
	 */
	private static final int	PLATFORM_DURATION_WAYPOINT		= 5;
	/**
	 * Passes the row's int to setMoveDuration. Platforms are looked up by position, and in this
	 * loop only the PLATFORM case creates them. A duration row placed ahead of its id's PLATFORM
	 * row therefore finds nothing, unless a platform already stood at that position.
	 */
	private static final int	PLATFORM_DURATION_MOVE			= 6;
	/**
	 * Builds one BalanceBlocks object from two named positions, the row id and the row's string,
	 * plus the row's int. A single row covers the whole pair. The partner id, for example
	 * 'balance2', needs an entry in the position table but no row of its own.
	 */
	private static final int	BALANCEBLOCK					= 10;
	/**
	 * Creates a Trigger at the id's position and gives it a default condition chosen by the
	 * Placeable standing there. A TRIGGER row must come before any TRIGGER_CONDITION or
	 * TRIGGER_EFFECT row for the same id, because those cases throw a RuntimeException when
	 * Trigger.get(id) returns null.
	 */
	private static final int	TRIGGER							= 20;
	/**
	 * Swaps the default condition for one named in the table: clearBaseConditions runs first, then
	 * createCondition with the row's int as a ConditionFactory code and the row's string as its
	 * argument. The final level's 'mage' trigger has two such rows, META on 'button5' and META on
	 * 'button6'. Each row calls clearBaseConditions again, and what that call removes is decided
	 * by Trigger.
	 */
	private static final int	TRIGGER_CONDITION				= 21;
	/**
	 * Adds one effect to an existing trigger. A trigger's effect rows reach createEffect in table
	 * order, so moving a DELAY, TEXT or CAMERA_MOVE row changes the order in which Trigger
	 * receives them.
	 */
	private static final int	TRIGGER_EFFECT					= 22;
	/**
	 * Creates nothing; it only checks that the object at the id's position is an Enemy and throws
	 * a RuntimeException otherwise. The enemy itself must already be on the map when
	 * prepareSpecials runs.
	 */
	private static final int	ENEMY							= 30;
	/**
	 * Appends the named position to the Enemy at the row id's position. Waypoints are added in row
	 * order, so rows for 'wp1', 'wp2' and 'wp3' become that enemy's first three waypoints. The
	 * ENEMY row is not needed for this lookup, because this case repeats the same map scan on its
	 * own.
	 */
	private static final int	ENEMY_WAYPOINT					= 31;
	/**
	 * Copies the row's int into GameData.backgroundType; the tables use 0, 1 and 2. These rows
	 * carry the empty id, which works because this type is exempt from the missing-position check.
	 */
	private static final int	BACKGROUND_TYPE					= 39;
	/**
	 * Chooses GameData.camera. The row's int 1, 2, 3 or 4 picks a HungerPig, DeathPig, PestiPig or
	 * WarPig to follow. Without a matching pig, the camera becomes a free camera at the id's
	 * position, if that id has one.
	 */
	private static final int	START_CAMERA					= 40;
	/**
	 * Places a new Cage at the id's position and at once runs the map's runAdd and sortRun. The
	 * same id may also name a trigger: in level 16, 'txt' is both a trigger and a cage, so both
	 * rows use the same position.
	 */
	private static final int	CAGE							= 41;
	/**
	 * Marks the PushItem whose spawn point equals the id's position as essential. Any other
	 * Placeable there, or no object at all, leaves the row without effect. Level 9 lists
	 * 'required' twice, and both rows resolve to the same position, because the table holds one
	 * entry per id.
	 */
	private static final int	REQUIRED						= 42;
	/**
	 * Stores the row's int in GameData.levelEndCondition. Level 0 passes Config.CONDITION_INTRO
	 * and level 25 passes Config.CONDITION_LAST_LEVEL. Levels without such a row leave the field
	 * with the value it had before prepareSpecials ran.
	 */
	private static final int	SPECIAL_END_CONDITION			= 43;

	/**
	 * Builds the map file name, padding level numbers 0 to 9 to two digits. For example, 7 gives
	 * 'lvl_07.apm', 12 gives 'lvl_12.apm', and -1 selects the fixed name 'mytest.apm'. The name is
	 * derived from the number alone and does not consult the level tables below.
	 */
	public static String getLevelFileName(int number) {

		// -1 is tested before the other branches because otherwise it would reach the padded
		// branch with the rest of the numbers below 10.
		return number == -1 ? "mytest.apm" //
				: number >= 10 ? "lvl_" + number + ".apm" //
						: "lvl_0" + number + ".apm";

	}

	/**
	 * Setup for level 0, which getLevelData returns before any range test. The 'mage' trigger
	 * starts with FALSE, and a TRIGGER_CONDITION row then sets WEIGHT on itself. Its effects
	 * alternate CAMERA_MOVE, DELAY, TEXT and SPAWN rows that place 'lava' at the t positions, and
	 * end with LEVEL_WIN. The nine platforms l1 to l9 each get one stop at the t position with the
	 * same number and a move duration of 1000. The START_CAMERA row names 'start' and gives no
	 * int, so it can fall back to a free camera at that position.
	 */
	private static final MapObjectInformation[] level0 = {

		/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
		/*			START		*/ new MapObjectInformation("start", START_CAMERA), //
		/*			special		*/ new MapObjectInformation("", SPECIAL_END_CONDITION, Config.CONDITION_INTRO), //

		new MapObjectInformation("mage", TRIGGER, FALSE), //
		new MapObjectInformation("mage", TRIGGER_CONDITION, "mage", ConditionFactory.WEIGHT), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "start", EffectFactory.CAMERA_MOVE, "300|-1|-1"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "300"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "128"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "t5", EffectFactory.CAMERA_MOVE, "1000|-1|-1"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "1000"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "129"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "2500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "130"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t4", EffectFactory.SPAWN, "lava"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t6", EffectFactory.SPAWN, "lava"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t2", EffectFactory.SPAWN, "lava"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t1", EffectFactory.SPAWN, "lava"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t3", EffectFactory.SPAWN, "lava"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t2", EffectFactory.SPAWN, "lava"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "500"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t1", EffectFactory.SPAWN, "lava"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t5", EffectFactory.SPAWN, "lava"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "t3", EffectFactory.SPAWN, "lava"), //

		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "1000"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "131"), //
		new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.LEVEL_WIN), //

		new MapObjectInformation("l1", PLATFORM, TRUE), //
		new MapObjectInformation("l2", PLATFORM, TRUE), //
		new MapObjectInformation("l3", PLATFORM, TRUE), //
		new MapObjectInformation("l4", PLATFORM, TRUE), //
		new MapObjectInformation("l5", PLATFORM, TRUE), //
		new MapObjectInformation("l6", PLATFORM, TRUE), //
		new MapObjectInformation("l7", PLATFORM, TRUE), //
		new MapObjectInformation("l8", PLATFORM, TRUE), //
		new MapObjectInformation("l9", PLATFORM, TRUE), //

		new MapObjectInformation("l1", PLATFORM_WAYPOINT_STOP, "t1"), //
		new MapObjectInformation("l2", PLATFORM_WAYPOINT_STOP, "t2"), //
		new MapObjectInformation("l3", PLATFORM_WAYPOINT_STOP, "t3"), //
		new MapObjectInformation("l4", PLATFORM_WAYPOINT_STOP, "t4"), //
		new MapObjectInformation("l5", PLATFORM_WAYPOINT_STOP, "t5"), //
		new MapObjectInformation("l6", PLATFORM_WAYPOINT_STOP, "t6"), //
		new MapObjectInformation("l7", PLATFORM_WAYPOINT_STOP, "t7"), //
		new MapObjectInformation("l8", PLATFORM_WAYPOINT_STOP, "t8"), //
		new MapObjectInformation("l9", PLATFORM_WAYPOINT_STOP, "t9"), //

		new MapObjectInformation("l1", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l2", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l3", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l4", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l5", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l6", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l7", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l8", PLATFORM_DURATION_MOVE, 1000), //
		new MapObjectInformation("l9", PLATFORM_DURATION_MOVE, 1000), //

	};

	/**
	 * Setup for levels 1 to 9, indexed by level - 1. Each inner array is one level:
	 * BACKGROUND_TYPE and START_CAMERA rows with empty ids, then triggers, platforms, enemies and
	 * REQUIRED marks in any order that keeps each PLATFORM or TRIGGER row ahead of the rows
	 * configuring the same id. TEXT arguments are a letter followed by a number, and the number
	 * can come from explainText or alternativeText while the class initializes. For example, 'A' +
	 * explainText(141, 65540, 65548) becomes 'A65548' with PSX keys and 'A65540' without them.
	 */
	private static final MapObjectInformation[][] lowLevels = {
		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("lever_red", TRIGGER, TRUE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "door_red", EffectFactory.TOGGLE), //

			new MapObjectInformation("button_blue", TRIGGER, TRUE), //
			new MapObjectInformation("button_blue", TRIGGER_EFFECT, "door_blue", EffectFactory.TOGGLE), //

			new MapObjectInformation("txt0", TRIGGER, FALSE), //
			new MapObjectInformation("txt1", TRIGGER, FALSE), //
			new MapObjectInformation("txt2", TRIGGER, FALSE), //
			new MapObjectInformation("txt3", TRIGGER, FALSE), //

			new MapObjectInformation("txt0", TRIGGER_EFFECT, "txt0", EffectFactory.BLOCK_ACTIONS), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt0", EffectFactory.BLOCK_ACTIONS, "unblock"), //

			new MapObjectInformation("txt0", TRIGGER_EFFECT, "txt0", EffectFactory.TEXT, "A132"), //
			new MapObjectInformation("txt0", TRIGGER_EFFECT, "txt0", EffectFactory.TEXT, "D133"), //
			new MapObjectInformation("txt0", TRIGGER_EFFECT, "txt0", EffectFactory.TEXT, "A134"), //
			new MapObjectInformation("txt0", TRIGGER_EFFECT, "txt0", EffectFactory.TEXT, "D135"), //

			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A136"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D137"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A138"), //

			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "A139"), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D140"), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "A" + explainText(141, 65540, 65548)), //

			new MapObjectInformation("txt3", TRIGGER_EFFECT, "txt3", EffectFactory.TEXT, "D142"), //
			new MapObjectInformation("txt3", TRIGGER_EFFECT, "txt3", EffectFactory.TEXT, "A143"), //
			new MapObjectInformation("txt3", TRIGGER_EFFECT, "txt3", EffectFactory.TEXT, "D144"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt1", TRIGGER, FALSE), //
			new MapObjectInformation("txt2", TRIGGER, FALSE), //

			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A145"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D" + alternativeText(146, 123, 123)), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A" + alternativeText(147, 147, 124)), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "A148"), //

			new MapObjectInformation("button_blue", TRIGGER, TRUE), //
			new MapObjectInformation("button_blue", TRIGGER_EFFECT, "door_blue", EffectFactory.TOGGLE), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("platform", PLATFORM, 0), //
			new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "waypoint"), //
			new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "platform"), //
			new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 0), //
			new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 500), //

			new MapObjectInformation("lever_red", TRIGGER, TRUE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "waypoint", EffectFactory.CAMERA_MOVE, "300|500|300"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 1), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r3", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A149"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D150"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A151"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D152"), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "camera", EffectFactory.CAMERA_MOVE, "1500|2000|1500"), //

			new MapObjectInformation("platform", PLATFORM, 0), //
			new MapObjectInformation("platform", PLATFORM_WAYPOINT, "waypoint"), //
			new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 1200), //
			new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //

			new MapObjectInformation("lever", TRIGGER, TRUE), //
			new MapObjectInformation("lever", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("devil", ENEMY), //

			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp3"), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A153"), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "trapped", EffectFactory.CAMERA_MOVE, "1000|2000|1000"), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("trapped", CAGE), //

			new MapObjectInformation("lever_red", TRIGGER, FALSE), //

			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "trapped", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "A" + explainText(154, 65541, 65549)), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "D" + explainText(155, 65542, 65550)), //

			new MapObjectInformation("devil3", TRIGGER, FALSE), //
			new MapObjectInformation("devil3", TRIGGER_EFFECT, "devil3", EffectFactory.TEXT, "A156"), //

			new MapObjectInformation("goal", TRIGGER, FALSE), //
			new MapObjectInformation("goal", TRIGGER_EFFECT, "goal", EffectFactory.TEXT, "A157"), //

			new MapObjectInformation("platform_yellow", PLATFORM, 0), //
			new MapObjectInformation("platform_yellow", PLATFORM_WAYPOINT, "waypoint_yellow"), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_WAYPOINT, 1500), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_MOVE, 250), //

			new MapObjectInformation("platform_blue", PLATFORM, 0), //
			new MapObjectInformation("platform_blue", PLATFORM_WAYPOINT, "waypoint_blue"), //
			new MapObjectInformation("platform_blue", PLATFORM_DURATION_WAYPOINT, 1500), //
			new MapObjectInformation("platform_blue", PLATFORM_DURATION_MOVE, 250), //

			new MapObjectInformation("button_yellow", TRIGGER, TRUE), //
			new MapObjectInformation("button_yellow", TRIGGER_EFFECT, "platform_yellow", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("button_blue", TRIGGER, TRUE), //
			new MapObjectInformation("button_blue", TRIGGER_EFFECT, "platform_blue", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("devil1", ENEMY), //
			new MapObjectInformation("devil1", ENEMY_WAYPOINT, "wp1"), //

			new MapObjectInformation("devil2", ENEMY), //
			new MapObjectInformation("devil2", ENEMY_WAYPOINT, "wp2"), //

			new MapObjectInformation("devil3", ENEMY), //
			new MapObjectInformation("devil3", ENEMY_WAYPOINT, "wp3"), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 4), //

			/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //

			new MapObjectInformation("txt1", TRIGGER, FALSE), //

			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A158"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D159"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A160"), //
			new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D161"), //

			new MapObjectInformation("txt2", TRIGGER, FALSE), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D163"), //

			new MapObjectInformation("platform_red", PLATFORM, 0), //
			new MapObjectInformation("platform_red", PLATFORM_WAYPOINT, "wp_red"), //
			new MapObjectInformation("platform_red", PLATFORM_DURATION_WAYPOINT, 1250), //
			new MapObjectInformation("platform_red", PLATFORM_DURATION_MOVE, 250), //

			new MapObjectInformation("platform", PLATFORM, 0), //
			new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "wp"), //
			new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 1250), //
			new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 250), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp_devil"), //

			new MapObjectInformation("door1", TRIGGER, FALSE), //
			new MapObjectInformation("door1", TRIGGER_EFFECT, "door1", EffectFactory.TEXT, "A162"), //

			new MapObjectInformation("lever_red", TRIGGER, TRUE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "platform_red", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("target", TRIGGER, FALSE), //
			new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //
			new MapObjectInformation("target", TRIGGER_EFFECT, "wp", EffectFactory.CAMERA_MOVE, "1500|500|500"), //

			new MapObjectInformation("button1", TRIGGER, TRUE), //
			new MapObjectInformation("button1", TRIGGER_EFFECT, "door1", EffectFactory.TOGGLE), //
			new MapObjectInformation("button2", TRIGGER, TRUE), //
			new MapObjectInformation("button2", TRIGGER_EFFECT, "door2", EffectFactory.TOGGLE), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 4), //

			/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r3", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A164"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D165"), //

			new MapObjectInformation("txt2", TRIGGER, FALSE), //
			new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D166"), //

			new MapObjectInformation("lever_yellow", TRIGGER, TRUE), //

			new MapObjectInformation("lever_yellow", TRIGGER_EFFECT, "door_yellow", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever_yellow", TRIGGER_EFFECT, "door_yellow", EffectFactory.CAMERA_MOVE, "500|1000|750"), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D167"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A168"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D169"), //

			new MapObjectInformation("platform_l", PLATFORM, 0), //
			new MapObjectInformation("platform_l", PLATFORM_WAYPOINT_STOP, "stop_l"), //
			new MapObjectInformation("platform_l", PLATFORM_DURATION_WAYPOINT, 0), //
			new MapObjectInformation("platform_l", PLATFORM_DURATION_MOVE, 1000), //

			new MapObjectInformation("platform_r", PLATFORM, 0), //
			new MapObjectInformation("platform_r", PLATFORM_WAYPOINT_STOP, "stop_r"), //
			new MapObjectInformation("platform_r", PLATFORM_DURATION_WAYPOINT, 0), //
			new MapObjectInformation("platform_r", PLATFORM_DURATION_MOVE, 1000), //

			new MapObjectInformation("lever_l", TRIGGER, FALSE), //
			new MapObjectInformation("lever_l", TRIGGER_EFFECT, "platform_l", EffectFactory.PLATFORM_ACTIVATE), //
			new MapObjectInformation("lever_r", TRIGGER, FALSE), //
			new MapObjectInformation("lever_r", TRIGGER_EFFECT, "platform_r", EffectFactory.PLATFORM_ACTIVATE), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A170"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D171"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A172"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D173"), //

			new MapObjectInformation("button_blue", TRIGGER, TRUE), //
			new MapObjectInformation("button_blue", TRIGGER_EFFECT, "platform_blue", EffectFactory.TILE_LIFT), //

			new MapObjectInformation("target_yellow", TRIGGER, FALSE), //
			new MapObjectInformation("target_yellow", TRIGGER_EFFECT, "door_yellow", EffectFactory.TOGGLE), //
			new MapObjectInformation("target_yellow", TRIGGER_EFFECT, "door_yellow", EffectFactory.CAMERA_MOVE, "500|500|500"), //

			new MapObjectInformation("lever_red", TRIGGER, TRUE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "door_red", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "door_red", EffectFactory.CAMERA_MOVE, "500|500|500"), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp3"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp4"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp5"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp6"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp7"), //
		},

		{/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 1), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A174"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "platform_yellow", EffectFactory.CAMERA_MOVE, "500|500|500"), //

			new MapObjectInformation("platform_yellow", PLATFORM, 0), //
			new MapObjectInformation("platform_yellow", PLATFORM_WAYPOINT, "waypoint"), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_MOVE, 200), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_WAYPOINT, 1000), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("button_yellow", TRIGGER, TRUE), //
			new MapObjectInformation("button_yellow", TRIGGER_EFFECT, "platform_yellow", EffectFactory.PLATFORM_ACTIVATE, "platform_yellow"), //

			new MapObjectInformation("target_yellow", TRIGGER, FALSE), //
			new MapObjectInformation("target_yellow", TRIGGER_EFFECT, "platform_yellow", EffectFactory.PLATFORM_ACTIVATE, "platform_yellow"), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp3"), //

			new MapObjectInformation("angel", ENEMY), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "enemy_1"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "enemy_2"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "enemy_3"), //
		},

		};

	/**
	 * Setup for levels 10 to 15, indexed by level - 10. In level 13, the triggers 'b1' and 'b2'
	 * each issue TILE_LIFT for w1 through w6. The same level sets the red platform's durations
	 * after its lever rows, which works because only the PLATFORM row has to come earlier. In
	 * level 15, the 'smoke1' platform is built with the int 1 and gets a PLATFORM_WAYPOINT to
	 * 'smoke2' and a PLATFORM_WAYPOINT_JUMP back to its own id.
	 */
	private static final MapObjectInformation[][] midLevels = {
		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A175"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D176"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "trapped", EffectFactory.CAMERA_MOVE, "750|1500|750"), //

			new MapObjectInformation("button_blue", TRIGGER, TRUE), //
			new MapObjectInformation("button_blue", TRIGGER_EFFECT, "door_blue", EffectFactory.TOGGLE), //

			new MapObjectInformation("trapped", CAGE), //

			new MapObjectInformation("lever_red", TRIGGER, FALSE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "trapped", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "A177"), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "D178"), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "A179"), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "lever_red", EffectFactory.TEXT, "D180"), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wp3"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 1), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A181"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D" + explainText(182, 65543, 65551)), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A183"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D184"), //

			new MapObjectInformation("platform1", PLATFORM, 0), //
			new MapObjectInformation("platform1", PLATFORM_WAYPOINT_STOP, "waypoint1"), //
			new MapObjectInformation("platform1", PLATFORM_WAYPOINT_STOP, "platform1"), //
			new MapObjectInformation("platform1", PLATFORM_DURATION_WAYPOINT, 0), //
			new MapObjectInformation("platform1", PLATFORM_DURATION_MOVE, 500), //

			new MapObjectInformation("platform2", PLATFORM, 0), //
			new MapObjectInformation("platform2", PLATFORM_WAYPOINT, "waypoint2"), //
			new MapObjectInformation("platform2", PLATFORM_DURATION_WAYPOINT, 1000), //
			new MapObjectInformation("platform2", PLATFORM_DURATION_MOVE, 500), //

			new MapObjectInformation("angel", ENEMY), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "wp1"), //

			new MapObjectInformation("button1", TRIGGER, TRUE), //
			new MapObjectInformation("button1", TRIGGER_EFFECT, "platform1", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("target", TRIGGER, FALSE), //
			new MapObjectInformation("target", TRIGGER_EFFECT, "platform2", EffectFactory.PLATFORM_ACTIVATE), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 3), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D185"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A186"), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wpd1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wpd2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wpd3"), //

			/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r3", REQUIRED), //
			/*			REQUIRED	*/ new MapObjectInformation("r4", REQUIRED), //

			new MapObjectInformation("angel", ENEMY), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa1"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa2"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa3"), //

			new MapObjectInformation("button1", TRIGGER, TRUE), //
			new MapObjectInformation("button1", TRIGGER_EFFECT, "door1", EffectFactory.TOGGLE), //
			new MapObjectInformation("button2", TRIGGER, TRUE), //
			new MapObjectInformation("button2", TRIGGER_EFFECT, "door2", EffectFactory.TOGGLE), //
			new MapObjectInformation("target3", TRIGGER, FALSE), //
			new MapObjectInformation("target3", TRIGGER_EFFECT, "door3", EffectFactory.TOGGLE), //
			new MapObjectInformation("button4", TRIGGER, TRUE), //
			new MapObjectInformation("button4", TRIGGER_EFFECT, "door4", EffectFactory.TOGGLE), //
			new MapObjectInformation("button5", TRIGGER, TRUE), //
			new MapObjectInformation("button5", TRIGGER_EFFECT, "door5", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever6", TRIGGER, TRUE), //
			new MapObjectInformation("lever6", TRIGGER_EFFECT, "door6", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever7", TRIGGER, TRUE), //
			new MapObjectInformation("lever7", TRIGGER_EFFECT, "door7", EffectFactory.TOGGLE), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A187"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D188"), //

			new MapObjectInformation("platform_red", PLATFORM, 0), //
			new MapObjectInformation("platform_red", PLATFORM_WAYPOINT_STOP, "red"), //
			new MapObjectInformation("lever_red", TRIGGER, FALSE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "platform_red", EffectFactory.PLATFORM_ACTIVATE), //
			new MapObjectInformation("lever_red", TRIGGER_EFFECT, "red", EffectFactory.CAMERA_MOVE, "500|1200|300"), //

			new MapObjectInformation("platform_red", PLATFORM_DURATION_MOVE, 300), //
			new MapObjectInformation("platform_red", PLATFORM_DURATION_WAYPOINT, 0), //

			new MapObjectInformation("platform_yellow", PLATFORM, 0), //
			new MapObjectInformation("platform_yellow", PLATFORM_WAYPOINT, "waypoint_yellow"), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_MOVE, 240), //
			new MapObjectInformation("platform_yellow", PLATFORM_DURATION_WAYPOINT, 400), //

			new MapObjectInformation("b1", TRIGGER, TRUE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w1", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w2", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w3", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w4", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w5", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "w6", EffectFactory.TILE_LIFT), //

			new MapObjectInformation("b2", TRIGGER, TRUE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w1", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w2", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w3", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w4", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w5", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "w6", EffectFactory.TILE_LIFT), //

			new MapObjectInformation("lever_yellow", TRIGGER, TRUE), //
			new MapObjectInformation("lever_yellow", TRIGGER_EFFECT, "platform_yellow", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "wpd"), //

			new MapObjectInformation("angel", ENEMY), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel1"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel2"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel3"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D189"), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A" + alternativeText(190, 80, 80)), //

			new MapObjectInformation("devil", ENEMY), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "devil1"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "devil2"), //
			new MapObjectInformation("devil", ENEMY_WAYPOINT, "devil3"), //

			new MapObjectInformation("angel", ENEMY), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel1"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel2"), //
			new MapObjectInformation("angel", ENEMY_WAYPOINT, "angel3"), //

			new MapObjectInformation("button1", TRIGGER, TRUE), //
			new MapObjectInformation("button1", TRIGGER_EFFECT, "platform", EffectFactory.TILE_LIFT), //

			new MapObjectInformation("button2", TRIGGER, TRUE), //
			new MapObjectInformation("button2", TRIGGER_EFFECT, "platform", EffectFactory.TILE_LIFT), //

			new MapObjectInformation("target_yellow", TRIGGER, TRUE), //
			new MapObjectInformation("target_yellow", TRIGGER_EFFECT, "door_yellow", EffectFactory.TOGGLE), //

			new MapObjectInformation("target_blue", TRIGGER, TRUE), //
			new MapObjectInformation("target_blue", TRIGGER_EFFECT, "door_blue", EffectFactory.TOGGLE), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A" + alternativeText(191, 81, 81)), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D" + alternativeText(192, 82, 82)), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "farm", EffectFactory.CAMERA_MOVE, "750|1500|750"), //

			new MapObjectInformation("platform2", PLATFORM, 0), //
			new MapObjectInformation("platform2", PLATFORM_WAYPOINT_STOP, "wp2"), //
			new MapObjectInformation("platform2", PLATFORM_DURATION_MOVE, 250), //
			new MapObjectInformation("platform2", PLATFORM_DURATION_WAYPOINT, 0), //

			new MapObjectInformation("platform1", PLATFORM, 0), //
			new MapObjectInformation("platform1", PLATFORM_WAYPOINT, "wp1"), //
			new MapObjectInformation("platform1", PLATFORM_DURATION_MOVE, 250), //
			new MapObjectInformation("platform1", PLATFORM_DURATION_WAYPOINT, 750), //

			new MapObjectInformation("button2", TRIGGER, TRUE), //
			new MapObjectInformation("button2", TRIGGER_EFFECT, "platform2", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("button1", TRIGGER, TRUE), //
			new MapObjectInformation("button1", TRIGGER_EFFECT, "platform1", EffectFactory.PLATFORM_ACTIVATE), //

			new MapObjectInformation("lever", TRIGGER, TRUE), //
			new MapObjectInformation("lever", TRIGGER_EFFECT, "door", EffectFactory.TOGGLE), //

			new MapObjectInformation("smoke1", PLATFORM, 1), //
			new MapObjectInformation("smoke1", PLATFORM_WAYPOINT, "smoke2"), //
			new MapObjectInformation("smoke1", PLATFORM_WAYPOINT_JUMP, "smoke1"), //
			new MapObjectInformation("smoke1", PLATFORM_DURATION_MOVE, 1500), //
			new MapObjectInformation("smoke1", PLATFORM_DURATION_WAYPOINT, 0), //

			new MapObjectInformation("lever2", TRIGGER, TRUE), //
			new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //
		},
		};

	/**
	 * Setup for levels 16 to 25, indexed by level - 16. Levels 20 and 22 hold the only
	 * BALANCEBLOCK rows, each naming a partner id and an int. Level 23 links four platforms p1 to
	 * p4 so that each stops at the other three and then at itself, and the single lever 'l1'
	 * activates all four. Level 25, the last entry, sets Config.CONDITION_LAST_LEVEL and gives its
	 * 'mage' trigger two META conditions, on 'button5' and 'button6', ahead of its TEXT chain and
	 * LEVEL_WIN.
	 */
	private static final MapObjectInformation[][] highLevels = { {
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D193"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A194"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D" + explainText(195, 65544, 65552)), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A196"), //

				new MapObjectInformation("button", TRIGGER, TRUE), //
				new MapObjectInformation("button", TRIGGER_EFFECT, "door", EffectFactory.TOGGLE), //

				new MapObjectInformation("txt", CAGE), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 1), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

				/*			REQUIRED	*/ new MapObjectInformation("r1", REQUIRED), //
				/*			REQUIRED	*/ new MapObjectInformation("r2", REQUIRED), //

				new MapObjectInformation("txt1", TRIGGER, FALSE), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A198"), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.CAMERA_MOVE, "750|500|750"), //

				new MapObjectInformation("txt2", TRIGGER, FALSE), //
				new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D199"), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "wp"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("target", TRIGGER, FALSE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("lever1", TRIGGER, TRUE), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "door1", EffectFactory.TOGGLE), //

				new MapObjectInformation("button2", TRIGGER, TRUE), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "door2", EffectFactory.TOGGLE), //

				new MapObjectInformation("button3", TRIGGER, TRUE), //
				new MapObjectInformation("button3", TRIGGER_EFFECT, "door3", EffectFactory.TOGGLE), //

				new MapObjectInformation("button4", TRIGGER, TRUE), //
				new MapObjectInformation("button4", TRIGGER_EFFECT, "door4", EffectFactory.TOGGLE), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 3), //

				new MapObjectInformation("txt1", TRIGGER, FALSE), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A200"), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D201"), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "A202"), //
				new MapObjectInformation("txt1", TRIGGER_EFFECT, "txt1", EffectFactory.TEXT, "D203"), //

				new MapObjectInformation("txt2", TRIGGER, FALSE), //
				new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D204"), //
				new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "A205"), //
				new MapObjectInformation("txt2", TRIGGER_EFFECT, "txt2", EffectFactory.TEXT, "D206"), //

				new MapObjectInformation("txt3", TRIGGER, FALSE), //
				new MapObjectInformation("txt3", TRIGGER_EFFECT, "txt3", EffectFactory.TEXT, "D207"), //

				new MapObjectInformation("lever", TRIGGER, TRUE), //
				new MapObjectInformation("lever", TRIGGER_EFFECT, "spikes1", EffectFactory.TOGGLE), //
				new MapObjectInformation("lever", TRIGGER_EFFECT, "spikes2", EffectFactory.TOGGLE), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT, "waypoint"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 750), //

				new MapObjectInformation("button", TRIGGER, TRUE), //
				new MapObjectInformation("button", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("target", TRIGGER, TRUE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("angel", ENEMY), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa1"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa2"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa3"), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 3), //

				/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A208"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D209"), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "waypoint"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("target", TRIGGER, FALSE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.CAMERA_MOVE, "700|800|500"), //

				new MapObjectInformation("p1", PLATFORM, 0), //
				new MapObjectInformation("p1", PLATFORM_WAYPOINT_STOP, "w1"), //
				new MapObjectInformation("p1", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("p1", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("p2", PLATFORM, 0), //
				new MapObjectInformation("p2", PLATFORM_WAYPOINT_STOP, "w2"), //
				new MapObjectInformation("p2", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("p2", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("b1", TRIGGER, FALSE), //
				new MapObjectInformation("b1", TRIGGER_EFFECT, "p1", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("b2", TRIGGER, FALSE), //
				new MapObjectInformation("b2", TRIGGER_EFFECT, "p2", EffectFactory.PLATFORM_ACTIVATE), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

				/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "waypoint"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("target", TRIGGER, FALSE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A210"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "balance2", EffectFactory.CAMERA_MOVE, "750|500|750"), //

				new MapObjectInformation("balance1", BALANCEBLOCK, "balance2", 2), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A211"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D212"), //

				new MapObjectInformation("lever1", TRIGGER, TRUE), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall3", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("lever2", TRIGGER, TRUE), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall3", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("target3", TRIGGER, TRUE), //
				new MapObjectInformation("target3", TRIGGER_EFFECT, "wall4", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("target3", TRIGGER_EFFECT, "wall5", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("target3", TRIGGER_EFFECT, "wall6", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("lever4", TRIGGER, TRUE), //
				new MapObjectInformation("lever4", TRIGGER_EFFECT, "wall4", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever4", TRIGGER_EFFECT, "wall5", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever4", TRIGGER_EFFECT, "wall6", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("button5", TRIGGER, TRUE), //
				new MapObjectInformation("button5", TRIGGER_EFFECT, "wall7", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button5", TRIGGER_EFFECT, "wall8", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button5", TRIGGER_EFFECT, "wall9", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("lever6", TRIGGER, TRUE), //
				new MapObjectInformation("lever6", TRIGGER_EFFECT, "wall7", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever6", TRIGGER_EFFECT, "wall8", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever6", TRIGGER_EFFECT, "wall9", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("angel", ENEMY), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wp1"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wp2"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wp3"), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A213"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D214"), //

				new MapObjectInformation("platform_red", PLATFORM, 0), //
				new MapObjectInformation("platform_red", PLATFORM_WAYPOINT, "waypoint_red"), //
				new MapObjectInformation("platform_red", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("platform_red", PLATFORM_DURATION_WAYPOINT, 500), //

				new MapObjectInformation("platform_blue", PLATFORM, 0), //
				new MapObjectInformation("platform_blue", PLATFORM_WAYPOINT, "waypoint_blue"), //
				new MapObjectInformation("platform_blue", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("platform_blue", PLATFORM_DURATION_WAYPOINT, 500), //

				new MapObjectInformation("target_red", TRIGGER, TRUE), //
				new MapObjectInformation("target_red", TRIGGER_EFFECT, "platform_red", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("target_red", TRIGGER_EFFECT, "platform_red", EffectFactory.CAMERA_MOVE, "700|500|500"), //

				new MapObjectInformation("target_blue", TRIGGER, TRUE), //
				new MapObjectInformation("target_blue", TRIGGER_EFFECT, "platform_blue", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("bb_1", BALANCEBLOCK, "bb_2", 1), //
				new MapObjectInformation("bb_3", BALANCEBLOCK, "bb_4", 1), //

				new MapObjectInformation("devil2", ENEMY), //
				new MapObjectInformation("devil2", ENEMY_WAYPOINT, "devil2_wp"), //

				new MapObjectInformation("angel", ENEMY), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa1"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa2"), //
				new MapObjectInformation("angel", ENEMY_WAYPOINT, "wpa3"), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

				/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A215"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D216"), //

				new MapObjectInformation("platform1", PLATFORM, 0), //
				new MapObjectInformation("platform2", PLATFORM, 0), //
				new MapObjectInformation("platform1", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("platform1", PLATFORM_DURATION_WAYPOINT, 750), //
				new MapObjectInformation("platform2", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("platform2", PLATFORM_DURATION_WAYPOINT, 750), //
				new MapObjectInformation("platform1", PLATFORM_WAYPOINT, "wp1"), //
				new MapObjectInformation("platform2", PLATFORM_WAYPOINT_STOP, "wp3"), //
				new MapObjectInformation("platform2", PLATFORM_WAYPOINT_STOP, "platform2"), //

				new MapObjectInformation("target1", TRIGGER, FALSE), //
				new MapObjectInformation("target1", TRIGGER_EFFECT, "platform2", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("target2", TRIGGER, FALSE), //
				new MapObjectInformation("target2", TRIGGER_EFFECT, "platform2", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("button_blue", TRIGGER, TRUE), //
				new MapObjectInformation("button_blue", TRIGGER_EFFECT, "door", EffectFactory.TOGGLE), //

				new MapObjectInformation("button_yellow", TRIGGER, TRUE), //
				new MapObjectInformation("button_yellow", TRIGGER_EFFECT, "platform1", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("button_yellow", TRIGGER_EFFECT, "wp1", EffectFactory.CAMERA_MOVE, "700|900|600"), //

				new MapObjectInformation("p1", PLATFORM, 0), //
				new MapObjectInformation("p2", PLATFORM, 0), //
				new MapObjectInformation("p3", PLATFORM, 0), //
				new MapObjectInformation("p4", PLATFORM, 0), //

				new MapObjectInformation("p1", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("p1", PLATFORM_DURATION_WAYPOINT, 0), //
				new MapObjectInformation("p2", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("p2", PLATFORM_DURATION_WAYPOINT, 0), //
				new MapObjectInformation("p3", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("p3", PLATFORM_DURATION_WAYPOINT, 0), //
				new MapObjectInformation("p4", PLATFORM_DURATION_MOVE, 250), //
				new MapObjectInformation("p4", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("p1", PLATFORM_WAYPOINT_STOP, "p2"), //
				new MapObjectInformation("p1", PLATFORM_WAYPOINT_STOP, "p3"), //
				new MapObjectInformation("p1", PLATFORM_WAYPOINT_STOP, "p4"), //
				new MapObjectInformation("p1", PLATFORM_WAYPOINT_STOP, "p1"), //
				new MapObjectInformation("p2", PLATFORM_WAYPOINT_STOP, "p3"), //
				new MapObjectInformation("p2", PLATFORM_WAYPOINT_STOP, "p4"), //
				new MapObjectInformation("p2", PLATFORM_WAYPOINT_STOP, "p1"), //
				new MapObjectInformation("p2", PLATFORM_WAYPOINT_STOP, "p2"), //
				new MapObjectInformation("p3", PLATFORM_WAYPOINT_STOP, "p4"), //
				new MapObjectInformation("p3", PLATFORM_WAYPOINT_STOP, "p1"), //
				new MapObjectInformation("p3", PLATFORM_WAYPOINT_STOP, "p2"), //
				new MapObjectInformation("p3", PLATFORM_WAYPOINT_STOP, "p3"), //
				new MapObjectInformation("p4", PLATFORM_WAYPOINT_STOP, "p1"), //
				new MapObjectInformation("p4", PLATFORM_WAYPOINT_STOP, "p2"), //
				new MapObjectInformation("p4", PLATFORM_WAYPOINT_STOP, "p3"), //
				new MapObjectInformation("p4", PLATFORM_WAYPOINT_STOP, "p4"), //

				new MapObjectInformation("l1", TRIGGER, TRUE), //
				new MapObjectInformation("l1", TRIGGER_EFFECT, "p1", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("l1", TRIGGER_EFFECT, "p2", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("l1", TRIGGER_EFFECT, "p3", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("l1", TRIGGER_EFFECT, "p4", EffectFactory.PLATFORM_ACTIVATE), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A217"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D218"), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT, "waypoint"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 600), //

				new MapObjectInformation("button3", TRIGGER, TRUE), //
				new MapObjectInformation("button3", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //

				new MapObjectInformation("button1", TRIGGER, TRUE), //
				new MapObjectInformation("button1", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button1", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("button2", TRIGGER, TRUE), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //

				new MapObjectInformation("target", TRIGGER, FALSE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s1", EffectFactory.TOGGLE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s2", EffectFactory.TOGGLE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s3", EffectFactory.TOGGLE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s4", EffectFactory.TOGGLE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s5", EffectFactory.TOGGLE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "s3", EffectFactory.CAMERA_MOVE, "250|1000|400"), //

				new MapObjectInformation("e1", ENEMY), //
				new MapObjectInformation("e1", ENEMY_WAYPOINT, "e1w1"), //
				new MapObjectInformation("e1", ENEMY_WAYPOINT, "e1w2"), //
				new MapObjectInformation("e1", ENEMY_WAYPOINT, "e1w3"), //

				new MapObjectInformation("e2", ENEMY), //
				new MapObjectInformation("e2", ENEMY_WAYPOINT, "e2w1"), //
				new MapObjectInformation("e2", ENEMY_WAYPOINT, "e2w2"), //
				new MapObjectInformation("e2", ENEMY_WAYPOINT, "e2w3"), //

				new MapObjectInformation("e3", ENEMY), //
				new MapObjectInformation("e3", ENEMY_WAYPOINT, "e3w1"), //
				new MapObjectInformation("e3", ENEMY_WAYPOINT, "e3w2"), //
				new MapObjectInformation("e3", ENEMY_WAYPOINT, "e3w3"), //
			},

			{
				/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
				/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //
				/*			special		*/ new MapObjectInformation("", SPECIAL_END_CONDITION, Config.CONDITION_LAST_LEVEL), //

				new MapObjectInformation("angel", CAGE), //
				new MapObjectInformation("devil", CAGE), //

				/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

				new MapObjectInformation("txt", TRIGGER, FALSE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "angel", EffectFactory.TOGGLE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "devil", EffectFactory.TOGGLE), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A219"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D220"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A221"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D222"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A223"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D224"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A225"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D226"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "A227"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "D228"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "mage", EffectFactory.CAMERA_MOVE, "700|3000|700"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.DELAY, "700"), //
				new MapObjectInformation("txt", TRIGGER_EFFECT, "mage", EffectFactory.LASTLEVEL_INTRO), //

				new MapObjectInformation("cage1", CAGE), //
				new MapObjectInformation("cage2", CAGE), //
				new MapObjectInformation("cage3", CAGE), //
				new MapObjectInformation("txt", CAGE), //

				new MapObjectInformation("sc1", TRIGGER, FALSE), //
				new MapObjectInformation("sc1", TRIGGER_EFFECT, "cage2", EffectFactory.TOGGLE), //
				new MapObjectInformation("sc2", TRIGGER, FALSE), //
				new MapObjectInformation("sc2", TRIGGER_EFFECT, "cage1", EffectFactory.TOGGLE), //
				new MapObjectInformation("sc3", TRIGGER, FALSE), //
				new MapObjectInformation("sc3", TRIGGER_EFFECT, "cage3", EffectFactory.TOGGLE), //

				new MapObjectInformation("py", PLATFORM, 0), //
				new MapObjectInformation("py", PLATFORM_WAYPOINT_STOP, "wpy"), //
				new MapObjectInformation("py", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("py", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("ly", TRIGGER, FALSE), //
				new MapObjectInformation("ly", TRIGGER_EFFECT, "py", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("ly", TRIGGER_EFFECT, "wpy", EffectFactory.CAMERA_MOVE, "600|800|600"), //

				new MapObjectInformation("platform", PLATFORM, 0), //
				new MapObjectInformation("platform", PLATFORM_WAYPOINT_STOP, "waypoint"), //
				new MapObjectInformation("platform", PLATFORM_DURATION_MOVE, 400), //
				new MapObjectInformation("platform", PLATFORM_DURATION_WAYPOINT, 0), //

				new MapObjectInformation("target", TRIGGER, FALSE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "platform", EffectFactory.PLATFORM_ACTIVATE), //
				new MapObjectInformation("target", TRIGGER_EFFECT, "waypoint", EffectFactory.CAMERA_MOVE, "2000|500|700"), //

				new MapObjectInformation("button1", TRIGGER, TRUE), //
				new MapObjectInformation("button1", TRIGGER_EFFECT, "door", EffectFactory.TOGGLE), //
				new MapObjectInformation("button1", TRIGGER_EFFECT, "door", EffectFactory.CAMERA_MOVE, "250|600|400"), //

				new MapObjectInformation("lever1", TRIGGER, TRUE), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall1", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall2", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever1", TRIGGER_EFFECT, "wall1", EffectFactory.CAMERA_MOVE, "250|600|400"), //

				new MapObjectInformation("lever2", TRIGGER, TRUE), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall3", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall4", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("lever2", TRIGGER_EFFECT, "wall3", EffectFactory.CAMERA_MOVE, "250|600|400"), //

				new MapObjectInformation("button2", TRIGGER, TRUE), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "wall5", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "wall6", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button2", TRIGGER_EFFECT, "wall5", EffectFactory.CAMERA_MOVE, "250|600|400"), //

				new MapObjectInformation("button3", TRIGGER, TRUE), //
				new MapObjectInformation("button3", TRIGGER_EFFECT, "wall5", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button3", TRIGGER_EFFECT, "wall6", EffectFactory.TILE_LIFT), //
				new MapObjectInformation("button3", TRIGGER_EFFECT, "wall5", EffectFactory.CAMERA_MOVE, "250|600|400"), //

				new MapObjectInformation("button5", TRIGGER, TRUE), //
				new MapObjectInformation("button5", TRIGGER_EFFECT, "angel", EffectFactory.TOGGLE), //
				new MapObjectInformation("button6", TRIGGER, TRUE), //
				new MapObjectInformation("button6", TRIGGER_EFFECT, "devil", EffectFactory.TOGGLE), //

				new MapObjectInformation("mage", TRIGGER, FALSE), //
				new MapObjectInformation("mage", TRIGGER_CONDITION, "button5", ConditionFactory.META), //
				new MapObjectInformation("mage", TRIGGER_CONDITION, "button6", ConditionFactory.META), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.CAMERA_MOVE, "700|2000|700"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.DELAY, "700"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "D231"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "A232"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "D233"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "A234"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "D235"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "A236"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "D237"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.TEXT, "A238"), //
				new MapObjectInformation("mage", TRIGGER_EFFECT, "mage", EffectFactory.LEVEL_WIN), //
			},

		};

	/**
	 * Setup for the bonus levels, indexed by level - Config.BONUS_LEVEL_FIRST_INDEX. getLevelData
	 * reaches this table only for levels from that index up to, but not including,
	 * Config.LEVEL_COUNT, so its five entries must cover that whole range. Every bonus level has a
	 * 'txt' trigger whose TEXT is '239', with no letter prefix. In the first bonus level, 'txt'
	 * toggles s1 to s12, 'b1' toggles s1 to s6 and 'b2' toggles s7 to s12.
	 */
	private static final MapObjectInformation[][] bonusLevels = {

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 1), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s1", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s2", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s3", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s4", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s5", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s6", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s7", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s8", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s9", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s10", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s11", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "s12", EffectFactory.TOGGLE), //

			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "239"), //

			new MapObjectInformation("b1", TRIGGER, TRUE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s1", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s2", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s3", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s4", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s5", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "s6", EffectFactory.TOGGLE), //

			new MapObjectInformation("b2", TRIGGER, TRUE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s7", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s8", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s9", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s10", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s11", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "s12", EffectFactory.TOGGLE), //

			new MapObjectInformation("button_red", TRIGGER, TRUE), //
			new MapObjectInformation("button_red", TRIGGER_EFFECT, "door_red", EffectFactory.TOGGLE), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 1), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 4), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "239"), //

			new MapObjectInformation("t1", TRIGGER, FALSE), //
			new MapObjectInformation("t1", TRIGGER_EFFECT, "p1", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("t1", TRIGGER_EFFECT, "p1", EffectFactory.CAMERA_MOVE, "600|700|800"), //

			new MapObjectInformation("t2", TRIGGER, FALSE), //
			new MapObjectInformation("t2", TRIGGER_EFFECT, "p2", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("t2", TRIGGER_EFFECT, "p2", EffectFactory.CAMERA_MOVE, "600|700|800"), //

			new MapObjectInformation("t3", TRIGGER, FALSE), //
			new MapObjectInformation("t3", TRIGGER_EFFECT, "p3", EffectFactory.TILE_LIFT), //
			new MapObjectInformation("t3", TRIGGER_EFFECT, "p3", EffectFactory.CAMERA_MOVE, "600|700|800"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 3), //

			/*			REQUIRED	*/ new MapObjectInformation("required", REQUIRED), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "239"), //

			new MapObjectInformation("b1", TRIGGER, TRUE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "d1", EffectFactory.TOGGLE), //
			new MapObjectInformation("b1", TRIGGER_EFFECT, "d1", EffectFactory.CAMERA_MOVE, "600|700|800"), //

			new MapObjectInformation("b2", TRIGGER, TRUE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "d2", EffectFactory.TOGGLE), //
			new MapObjectInformation("b2", TRIGGER_EFFECT, "d2", EffectFactory.CAMERA_MOVE, "600|700|800"), //

			new MapObjectInformation("b3", TRIGGER, TRUE), //
			new MapObjectInformation("b3", TRIGGER_EFFECT, "d3", EffectFactory.TOGGLE), //
			new MapObjectInformation("b3", TRIGGER_EFFECT, "d3", EffectFactory.CAMERA_MOVE, "600|700|800"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 2), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 2), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "spikes", EffectFactory.TOGGLE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "239"), //

			new MapObjectInformation("lever", TRIGGER, TRUE), //
			new MapObjectInformation("lever", TRIGGER_EFFECT, "spikes", EffectFactory.TOGGLE), //

			new MapObjectInformation("button", TRIGGER, TRUE), //
			new MapObjectInformation("button", TRIGGER_EFFECT, "door", EffectFactory.TOGGLE), //
			new MapObjectInformation("button", TRIGGER_EFFECT, "door", EffectFactory.CAMERA_MOVE, "500|500|500"), //
		},

		{
			/*			BACKGROUND	*/ new MapObjectInformation("", BACKGROUND_TYPE, 0), //
			/*			START		*/ new MapObjectInformation("", START_CAMERA, 4), //

			new MapObjectInformation("txt", TRIGGER, FALSE), //
			new MapObjectInformation("txt", TRIGGER_EFFECT, "txt", EffectFactory.TEXT, "239"), //

			new MapObjectInformation("smoke1", PLATFORM, 1), //
			new MapObjectInformation("smoke1", PLATFORM_WAYPOINT, "smoke2"), //
			new MapObjectInformation("smoke1", PLATFORM_WAYPOINT_JUMP, "smoke1"), //
			new MapObjectInformation("smoke1", PLATFORM_DURATION_MOVE, 1500), //
			new MapObjectInformation("smoke1", PLATFORM_DURATION_WAYPOINT, 0), //

			new MapObjectInformation("lever", TRIGGER, TRUE), //
			new MapObjectInformation("lever", TRIGGER_EFFECT, "door_yellow", EffectFactory.TOGGLE), //
			new MapObjectInformation("lever", TRIGGER_EFFECT, "door_yellow", EffectFactory.CAMERA_MOVE, "500|500|500"), //

			new MapObjectInformation("button", TRIGGER, TRUE), //
			new MapObjectInformation("button", TRIGGER_EFFECT, "door_blue", EffectFactory.TOGGLE), //
			new MapObjectInformation("button", TRIGGER_EFFECT, "door_blue", EffectFactory.CAMERA_MOVE, "500|500|500"), //

			new MapObjectInformation("target", TRIGGER, FALSE), //
			new MapObjectInformation("target", TRIGGER_EFFECT, "door_red", EffectFactory.TOGGLE), //
			new MapObjectInformation("target", TRIGGER_EFFECT, "door_red", EffectFactory.CAMERA_MOVE, "500|800|600"), //
		},

		};

	/**
	 * Applies the current level's table to the loaded map in a single pass over the rows, in array
	 * order. positions must already map every row id and every named target to a Position.
	 * GameData.currentMap must already contain the levers, targets, buttons, enemies, push items
	 * and characters that the scans below look for. A row can only rely on objects that earlier
	 * rows or the map itself have created. A RuntimeException from a misordered or mismatched row
	 * ends the pass, and the rows after it are not applied.
	 */
	public static void prepareSpecials(Hashtable<String, Position> positions) {

		// The level is read from GameData rather than passed in, so GameData.level must be set
		// before this call.
		int level = GameData.level;
		// A null table means no level data covers this number, for example level 26 when it lies
		// outside the bonus range. In that case the method returns without touching the map or
		// GameData.
		MapObjectInformation[] bdat = getLevelData(level);

		if (bdat != null) {
			for (int i = 0; i < bdat.length; ++i) {
				MapObjectInformation obInfo = bdat[i];

				// Rows reach the map only through this id. The same id can appear in rows of
				// several types, and all of them resolve to the one Position stored for it.
				String id = obInfo.id;
				Position pos = positions.get(id);
				// Rows without a position are logged and skipped, except for the three level-wide
				// types, which carry the empty id. Every row of a trigger or platform looks up
				// that object's own id, so when an id is missing from positions, all of its rows
				// skip here, each with its own log line, and none of them reaches the switch.
				if (pos == null && obInfo.type != START_CAMERA && obInfo.type != BACKGROUND_TYPE && obInfo.type != SPECIAL_END_CONDITION) {
					HG.logError("LevelData.prepareSpecials(..): couldn't find a position for '" + id + "'! Hashtable corrupted? Bad level design?");
					continue;
				}

				// Each case below reads only the fields its type uses. Because of the check above,
				// pos is non-null in every case except START_CAMERA, BACKGROUND_TYPE and
				// SPECIAL_END_CONDITION.
				switch (obInfo.type) {
					case PLATFORM:
						// Only the low seven bits of the tile info select the block. For example,
						// 0x85 masks to 5, so Block.info[5][1] becomes the platform's block
						// argument. A masked value of 0 means there is no block at the cell to
						// turn into a platform.
						short tileinfo = (short) (GameData.currentMap.getTileInfo(pos) & 0x7f);
						if (tileinfo != 0) {
							// The cell's tile info is ANDed with 0 before the Platform is built,
							// and the walkmesh is then updated for this cell and for the cell
							// above it.
							GameData.currentMap.andTileInfo(pos, (short) 0);
							GameData.currentMap.updateWalkmesh(pos);
							// The cell above is addressed by separate coordinates, passed in z, y,
							// x order with z raised by one, rather than by a Position.
							GameData.currentMap.updateWalkmesh(pos.z + 1, pos.y, pos.x);
							// paramInt == 1 turns the row's TRUE or 1 into true, and rows with 0
							// pass false. The block value taken from Block.info and the row id are
							// passed along with the position.
							Platform plat = new Platform(pos, obInfo.paramInt == 1, Block.info[tileinfo][1], id);
							GameData.currentMap.add(plat);
						} else {
							HG.logMessage("Platform " + obInfo.paramStr + " not created! Block was none!");
						}
						break;

					case PLATFORM_WAYPOINT:
						// Platforms are found by the row id's position. In this loop only the
						// PLATFORM case creates them, so a waypoint row that precedes its PLATFORM
						// row finds none and only logs a failure message.
						Platform plat = Platform.get(pos);
						if (plat != null) {
							// A waypoint name missing from positions is dropped silently, unlike
							// the stop and jump cases, which log an error for the same situation.
							Position wpos = positions.get(obInfo.paramStr);
							if (wpos != null) {
								plat.addWaypoint(wpos);
							}
						} else {
							HG.logMessage("Platform waypoint failure!");
						}
						break;

					case PLATFORM_DURATION_WAYPOINT:
						// If no platform stands at the position, the delay is not set and nothing
						// is logged.
						plat = Platform.get(pos);
						if (plat != null) {
							plat.setWaypointDelay(obInfo.paramInt);
						}
						break;

					case PLATFORM_WAYPOINT_JUMP:
						// When there is no platform at the position, this case stays silent. It
						// only logs when the platform exists but the jump target name has no
						// position.
						plat = Platform.get(pos);
						if (plat != null) {
							Position wpos = positions.get(obInfo.paramStr);
							if (wpos != null) {
								plat.addJump(wpos);
							} else {
								HG.logError("PLATFORM_WAYPOINT_JUMP - no target position found! " + obInfo.paramStr);
							}
						}
						break;

					case PLATFORM_WAYPOINT_STOP:
						plat = Platform.get(pos);
						if (plat != null) {
							Position wpos = positions.get(obInfo.paramStr);
							if (wpos != null) {
								// Stop points are added in row order, so the order of a platform's
								// STOP rows is the order of its stops. In level 23, p1 gets p2, p3
								// and p4, and then p1 itself.
								plat.addStoppoint(wpos);
							} else {
								HG.logError("PLATFORM_WAYPOINT_STOP - no stop position found! " + obInfo.paramStr);
							}
						}
						break;

					case PLATFORM_DURATION_MOVE:
						// As in the delay case, a missing platform is ignored without a log, and
						// the row's int is passed on unchanged.
						plat = Platform.get(pos);
						if (plat != null) {
							plat.setMoveDuration(obInfo.paramInt);
						}
						break;

					case BALANCEBLOCK:
						// The partner id comes from the row's string. Its position is not checked
						// here, so BalanceBlocks receives null when that id has no entry in
						// positions.
						Position pos2 = positions.get(obInfo.paramStr);
						// One BalanceBlocks object spans both positions. The row's int is its last
						// argument: 2 in level 20, and 1 for both pairs in level 22.
						BalanceBlocks balbo = new BalanceBlocks(id, pos, pos2, obInfo.paramInt);
						GameData.currentMap.add(balbo);
						break;

					case TRIGGER:
						if (pos == null) {
							Trigger trigger = new Trigger(id, new Position(-1, -1, -1), obInfo.paramInt == 1);
							GameData.currentMap.add(trigger);
						} else {
							// The row's TRUE or FALSE reaches the constructor as paramInt == 1.
							// The trigger is added to the map before its default condition is
							// chosen below.
							Trigger trigger = new Trigger(id, pos, obInfo.paramInt == 1);
							GameData.currentMap.add(trigger);

							// The scan goes from the last object to the first and overwrites plac
							// on every Placeable found at this position. When several objects
							// share the cell, the match with the lowest index is the one kept.
							Placeable plac = null;
							for (int o = GameData.currentMap.objects.size() - 1; o >= 0; --o) {
								MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(o);
								// Positions are compared with equals, so only an object standing
								// exactly on the trigger's cell counts.
								if (mo.getPosition().equals(pos)) {
									if (mo instanceof Placeable) {
										plac = (Placeable) mo;
									}
								}
							}
							// the condition type depends on the object placed at the trigger position
							if (plac instanceof Lever) {
								trigger.createCondition(ConditionFactory.LEVER, "");
							} else if (plac instanceof Target) {
								trigger.createCondition(ConditionFactory.TARGET, "");
							} else if (plac instanceof WeightButton) {
								trigger.createCondition(ConditionFactory.WEIGHT, "");
							} else {
								// With no Lever, Target or WeightButton on the cell, including
								// when no Placeable stands there at all, the default condition is
								// PIG_ENTER. All four default conditions are created with an empty
								// argument string.
								trigger.createCondition(ConditionFactory.PIG_ENTER, "");
							}
						}
						break;

					case SPECIAL_END_CONDITION:
						// If a level had two of these rows, the later one would overwrite the
						// value set by the earlier one.
						GameData.levelEndCondition = obInfo.paramInt;
						break;

					case TRIGGER_CONDITION:
						// The lookup takes the row id, so this row only works after that id's
						// TRIGGER row. Otherwise the whole call aborts with a RuntimeException
						// that carries no message.
						Trigger trigger = Trigger.get(id);
						if (trigger == null) {
							throw new RuntimeException();
						} else {
							// clearBaseConditions runs before each added condition. This lets a
							// table swap the default LEVER, TARGET, WEIGHT or PIG_ENTER condition
							// for the one it names, as level 0's 'mage' does with WEIGHT.
							trigger.clearBaseConditions();
							// The row's int is the ConditionFactory code and the row's string is
							// its argument. For example, META with 'button5' in level 25 gives the
							// 'mage' trigger a condition that refers to the trigger 'button5'.
							trigger.createCondition(obInfo.paramInt, obInfo.paramStr);
						}
						break;

					case TRIGGER_EFFECT:
						// The same null check as for conditions applies here. An effect row placed
						// ahead of its TRIGGER row stops the whole pass with a RuntimeException.
						trigger = Trigger.get(id);
						if (trigger == null) {
							throw new RuntimeException();
						} else {
							// In TRIGGER_EFFECT rows the int argument is an effect code handed to
							// Trigger, not an information type. The target position is looked up by
							// paramStr and may be null when that id has no position, for example
							// when it names the trigger itself. paramStr2 carries the extra text,
							// such as "300|-1|-1" or "A132", unparsed.
							trigger.createEffect(obInfo.paramInt, positions.get(obInfo.paramStr), obInfo.paramStr2);
						}
						break;

					// enemies
					case ENEMY:
						// No enemy is created here. The scan looks for a Movable already standing
						// at the id's position and, as in the trigger scan, keeps the match with
						// the lowest index.
						Movable mov = null;
						for (int o = GameData.currentMap.objects.size() - 1; o >= 0; --o) {
							MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(o);
							if (mo.getPosition().equals(pos)) {
								if (mo instanceof Movable) {
									mov = (Movable) mo;
								}
							}
						}
						// Anything other than an Enemy at that cell, including no Movable at all,
						// aborts the pass with a RuntimeException. An ENEMY row therefore serves
						// as a check on the loaded map.
						if (!(mov instanceof Enemy)) {
							throw new RuntimeException();
						} else {
							Enemy enemy = (Enemy) mov;
						}
						break;

					case ENEMY_WAYPOINT:
						// The scan is repeated for every waypoint row instead of reusing the
						// result of the ENEMY case, so each waypoint row works on its own, with or
						// without an ENEMY row.
						mov = null;
						for (int o = GameData.currentMap.objects.size() - 1; o >= 0; --o) {
							MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(o);
							if (mo.getPosition().equals(pos)) {
								if (mo instanceof Movable) {
									mov = (Movable) mo;
								}
							}
						}
						// The same Enemy check applies here. A waypoint row for a cell without an
						// Enemy aborts the pass before any waypoint is added.
						if (!(mov instanceof Enemy)) {
							throw new RuntimeException();
						} else {
							Enemy enemy = (Enemy) mov;
							// The waypoint name is looked up without a null check, so an unknown
							// name passes null to addWaypoint.
							enemy.addWaypoint(positions.get(obInfo.paramStr));
						}
						break;

					case BACKGROUND_TYPE:
						// The tables write 0, 1 or 2 here, and this file does not check the range.
						GameData.backgroundType = obInfo.paramInt;
						break;

					case START_CAMERA:
						// START_CAMERA scans the characters list, not the objects list, from last
						// to first. With two pigs of the requested class on the map, the one with
						// the lowest index is followed.
						MovingFigure character = null;
						for (int c = GameData.currentMap.characters.size() - 1; c >= 0; --c) {
							MovingFigure testee = (MovingFigure) GameData.currentMap.characters.elementAt(c);
							// 1 selects a HungerPig, 2 a DeathPig, 3 a PestiPig and 4 a WarPig.
							// Any other value matches nothing. For example, level 5's row with 4
							// follows the WarPig if one is on the map.
							switch (obInfo.paramInt) {
								case 1:
									if (testee instanceof HungerPig) {
										character = testee;
									}
									break;
								case 2:
									if (testee instanceof DeathPig) {
										character = testee;
									}
									break;
								case 3:
									if (testee instanceof PestiPig) {
										character = testee;
									}
									break;
								case 4:
									if (testee instanceof WarPig) {
										character = testee;
									}
									break;
							}
						}
						// A found pig takes precedence over the position. The row's position
						// matters only when no pig matches, and if the row has no position either,
						// GameData.camera keeps whatever it held before.
						if (character != null) {
							GameData.camera = new CharacterCamera(character, null);
						} else if (pos != null) {
							GameData.camera = new FreeCameraImpr(pos);
						}
						break;

					// level design tools
					case REQUIRED:
						// REQUIRED compares getSpawnPoint instead of getPosition, which the
						// trigger and enemy scans use. As in those scans, the match with the
						// lowest index is the one kept.
						Placeable plac = null;
						for (int o = GameData.currentMap.objects.size() - 1; o >= 0; --o) {
							MapObject mo = (MapObject) GameData.currentMap.objects.elementAt(o);
							if (mo instanceof Placeable && ((Placeable) mo).getSpawnPoint().equals(pos)) {
								if (mo instanceof Placeable) {
									plac = (Placeable) mo;
								}
							}
						}
						// Only a PushItem is marked. A lever, button or other Placeable at that
						// spawn point, or no object at all, leaves the row without effect and
						// without a log.
						if (plac instanceof PushItem) {
							((PushItem) plac).markAsEssential();
						} // other things are ignored
						break;

					case CAGE:
						// The Cage constructor takes the coordinates as z, y, x plus the constant
						// 139, rather than a Position.
						Cage cage = new Cage(pos.z, pos.y, pos.x, 139);
						GameData.currentMap.add(cage);
						// Unlike the other cases, which only call add, the cage is followed at
						// once by runAdd and sortRun, so the map runs both before the next row is
						// read.
						GameData.currentMap.runAdd();
						GameData.currentMap.sortRun();
						break;

					// Rows whose type matches no case are ignored without a log.
					default:
						break;
				}
			}
		}
	}

	/**
	 * Returns textIdXperia when DecisionMaker reports PSX keys and textIdPointer otherwise;
	 * textIdKey is not used. The tables call this method while the class initializes, so the
	 * choice is made once. For example, explainText(154, 65541, 65549) yields 65549 or 65541 and
	 * stays that way from then on.
	 */
	private static final int explainText(int textIdKey, int textIdPointer, int textIdXperia) {
		// DecisionMaker.getInstance() must be usable by the time LevelData is first touched,
		// because the static tables call this method during initialization.
		return DecisionMaker.getInstance().hasPsxKeys() ? textIdXperia : textIdPointer;
	}

	/**
	 * Always returns textIdKey and ignores textIdMed and textIdMin, which is what the unused
	 * warning covers. alternativeText(146, 123, 123) yields 146, so that row's text becomes
	 * 'D146'.
	 */
	@SuppressWarnings("unused")
	private static final int alternativeText(int textIdKey, int textIdMed, int textIdMin) {
		return textIdKey;
	}

	/**
	 * Maps a level number to its row table. Level 0 and the bonus range are tested before the
	 * numeric bands, so a bonus index inside 1 to 25 would take the bonus table. For example, 3
	 * gives lowLevels[2], 12 gives midLevels[2] and 20 gives highLevels[4]. A level of 26 or more
	 * outside the bonus range gives null, which prepareSpecials treats as nothing to apply.
	 */
	private static final MapObjectInformation[] getLevelData(int level) {
		// The limits 10, 16 and 26 match the table sizes of 9 low, 6 mid and 10 high levels.
		// Adding a level to a table means moving the limit that follows it.
		return level == 0 ? level0 //
				: (level < Config.LEVEL_COUNT && level >= Config.BONUS_LEVEL_FIRST_INDEX) ? bonusLevels[level - Config.BONUS_LEVEL_FIRST_INDEX] //
						: level < 10 ? lowLevels[level - 1] //
								: level < 16 ? midLevels[level - 10] //
										: level < 26 ? highLevels[level - 16] //
												: null;
	}

}
