package com.hg.aporkalypse.game;

import com.admob.android.ads.AdView;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.view.Camera;

import java.util.Timer;

/**
 * Shared state of the running game. This class does not need to be
 * initialized.
 */
public class GameData {
	
	/** Offset value when changing to the Gfx coordinate system */
	public static int offsetX = 0, offsetY = 0;
	/** Camera for the game */
	public static Camera camera = null;
	/**
	 * Time stamp for camera state; its use lies outside these classes.
	 */
	public static int cameraTime = 0;
	/** The currently loaded map (data storage) */
	public static Map currentMap = null;
	/** The currently played level */
	public static int level = -1;
	/** The currently played pig */
	public static int currentPigIndex = -1;
	/** This is the central storage class for all sorts of text boxes (level description, boss describtion, ...) */
	public static BoxHandler box = new BoxHandler();
	/** The growing text of the currently displayed description box */
	public static SmartboxGrowString growString = null;
	/** Endtime of the current game */
	public static int gameEndTime = 0;

	/** When the level ends, this specifies the type of box we are creating */
	public static int levelEndCondition = 0;

	/**
	 * Shown by BoxHandler when no queued box remains; may be null.
	 */
	public static Smartbox endBox = null;

	/** The death pig object */
	public static DeathPig death = null;

	/** Key registers for input */
	public static int keyActionPressed = -1;
	/**
	 * Each key register holds -1 when no press is recorded.
	 */
	public static int keyLSKPressed = -1;
	public static int keyRSKPressed = -1;
	public static int keyPausePressed = -1;

	/** Current game time */
	public static int TIME = 0;

	public static boolean pigsCanJump = false;

	public static boolean controllThemAll = false;
	
	/** Background choice */
	public static int backgroundType = 0;
	
	/** The current number of coins collected in the level */
	public static int levelCoinsCollected = 0;

	/** The number of coins collected in previous tries */
	public static int levelCoinsPrevious = 0;
	
	/** The amount of coins collected in total */
	public static int coinsTotal = 0;

	public static int hurtTimer = 0;
	
	/** Flag showing if the level was won by the player or if he lost */
	public static boolean levelWon = false;
	
	/** If true, it will store the results the player made this run, even if he didn't make a new level */
	public static boolean storeNewLevel = false;

	/** Signals that the player requested the loading of a stored level */
	public static boolean wantsToUseSavegame = false;

	/** Is true when the ad banner is displayed on screen */
	public static boolean showsAdBanner = false;
	
	/** Height of the ad banner */
	public static int adBannerHeight = 0;
	
	/** Initial loading parameters */
	public static int initialCommand = -1;
	/**
	 * Works with initialCommand, which is -1 while no command is set.
	 */
	public static int initialParameter = 0;

	/**
	 * This variable is checked in every frame giving the game a chance to decide
	 * what view might get drawn right now.
	 */
	public static int viewMode = 0;
	/**
	 * Time stamp that goes with viewMode.
	 */
	public static int viewTime = 0;
	
	/**
	 * Set when the screen is ready for drawing.
	 */
	public static boolean readyForDrawing = false;
	
	// --- Help system
	/** A help state currently shown to the user or 0 if no help is currently shown */
	public static int ingameHelpState = 0;
	public static int ingameHelpTime = 0;
	/**
	 * Time of the last pointer input seen by the help system.
	 */
	public static int ingameHelpLastPointerInput = 0;
	
	/** Handle to the AdMob display element */
	public static AdView adRef = null;

	public static Timer adTimer = null;
	
	public static boolean adCleanUp = false;
	
	/** Is true when the virtual D-Pad is visible on screen */
	public static boolean showVirualDpad = false;

	/** Enables the legacy control scheme */
	public static boolean useLegacyControls = false;

	/** If different from 0 the map should not be scrolled beyond that point.
	 * If the value is 0 it will be ignored, which means no scroll range limit is set.
	 */
	public static int cameraLimitMaxX = 0;

	/** If different from 0 the map should not be scrolled beyond that point. */
	public static int cameraLimitMinX = 0;

	/** If different from 0 the map should not be scrolled beyond that point. */
	public static int cameraLimitMaxY = 0;

	/** If different from 0 the map should not be scrolled beyond that point. */
	public static int cameraLimitMinY = 0;

	public static boolean keyboardVisible = false;

	/** The index of the selected in-game button (e.g. pause) */
	public static int selectedIngameButton = 0;

	public static boolean flashCoinBox = false;
}
