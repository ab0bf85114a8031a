/*
 * Static game callbacks that a state-driven framework calls for loading, entering states,
 * per-frame ticks, key and pointer input, drawing and screen fades. They share state through the
 * static fields of GameData. A level runs in State.GAME, where onRun ticks the map and camera. A
 * win that holds for GAME_END_DELAY saves coins and moves to END, and onLoseLevel moves to
 * GAME_FAIL. Input is routed by state and by GameData.viewMode, where 2 means the in-game option
 * menu is open, to the text box, the camera or LevelSelect. Option-menu actions open Android
 * dialogs on the UI thread, and their confirm buttons post commands back through HG.handleCommand
 * or quit the activity.
 */
package com.hg.aporkalypse.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.ReflectAPI;
import com.hg.aporkalypse.conf.Colors;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.ImageGroup;
import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.conf.Loading;
import com.hg.aporkalypse.conf.Options;
import com.hg.aporkalypse.conf.ScreenFade;
import com.hg.aporkalypse.conf.SoundGroup;
import com.hg.aporkalypse.conf.Sounds;
import com.hg.aporkalypse.conf.State;
import com.hg.aporkalypse.conf.Texts;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.conf.Vibration;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.LevelData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.SpecialFX;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.game.view.ChaseCamera;
import com.hg.aporkalypse.game.view.FreeCameraImpr;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.menuactivity.DialogFactory;
import com.hg.aporkalypse.menuactivity.SettingsActivity;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.aporkalypse.util.Util;
import com.hg.aporkalypse.util.moregames.MoreGames;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;

import java.io.DataInputStream;

public final class Game {

	/**
	 * @PURPOSE: Called when a pig died and the level is lost.
	 * @INPUT: The position of the death; the text of the fail box; the dying
	 *         pig
	 **/
	public static void onLoseLevel(Position posDeath, int deathType, MovingFigure pig) {
		// The guard limits this to a running level, so a second death during GAME_FAIL or END does
		// nothing.
		if (HG.getState() != State.GAME) {
			return;
		}
		Device.vibrate(Vibration.NORMAL);

		HG.setState(State.GAME_FAIL);

		// The new ChaseCamera is given the previous camera, the death position and true.
		GameData.camera = new ChaseCamera(GameData.camera, posDeath, true);

		// init text box
		GameData.endBox = GameData.box.createFailBox(deathType, Gfx.canvasWidth * 7 / 8,
		        Gfx.canvasHeight / 2);

		// add the death effects
		SpecialFX cloud = new SpecialFX(posDeath, Images.FX_DEATH, Config.ANIMATION_DEATH_DURATION, 3);
		SpecialFX soul = new SpecialFX(posDeath, Images.PIG_DEAD, Config.ANIMATION_EXTENDED_DEATH_DURATION, 4);
		// Movement is cancelled before the pig leaves the map, and the two effects are then added
		// at the death position.
		pig.moveCancel();
		GameData.currentMap.remove(pig);
		GameData.currentMap.add(cloud);
		GameData.currentMap.add(soul);
	}

	/**
	 * Per-frame update. Nothing runs until onEnter(GAME) sets readyForDrawing, and every command
	 * that starts or loads a level clears it first. GAME_FAIL ticks the same way as GAME, so the
	 * map and the death effects keep animating behind the fail box.
	 */
	public static void onRun() {
		if (!GameData.readyForDrawing) {
			return;
		}

		switch (HG.getState()) {

		case State.GAME:
		case State.GAME_FAIL:
			// While the text box has focus or the option menu is open, the level is frozen: TIME
			// does not advance and neither the map nor the camera ticks.
			if (GameData.box.hasFocus() || GameData.viewMode == 2) {
				break;
			}

			// adjust the ingame help state
			DrawFunctions.checkIngameHelpState();

			// increase the level time
			GameData.TIME += HG.CURRENT_DELAY;

			// tick the map, that updates all objects
			GameData.currentMap.tick();

			// tick the camera
			if (GameData.camera != null)
				GameData.camera.tick();

			// if everything is finished...
			if (GameData.currentMap.checkWinCondition()) {

				// A gameEndTime of 0 means no win has been seen yet, so the first winning frame
				// records the current TIME.
				if (GameData.gameEndTime == 0) {
					GameData.gameEndTime = GameData.TIME;
				} else {
					// Example: a win first seen at TIME 10000 with a delay D changes state only on
					// a frame whose TIME exceeds 10000 + D.
					if ((GameData.TIME - GameData.gameEndTime) <= Config.GAME_END_DELAY) {
						break;
					}
					// The previous count is read before setCoinCount overwrites it, so the level's
					// former result stays available after the new count is stored.
					GameData.levelCoinsPrevious = SaveGame.getCoinCount(GameData.level,
					        J2MEActivity.getInstance());
					GameData.coinsTotal = SaveGame.getCoinTotal(J2MEActivity.getInstance());
					SaveGame.setCoinCount(GameData.level, GameData.levelCoinsCollected,
					        J2MEActivity.getInstance());

					HG.setState(State.END);
				}
			} else {
				// Any frame without a win resets the timer, so the win condition must hold without
				// a break for the whole delay.
				GameData.gameEndTime = 0;
			}
			break;

		case State.LEVELSELECT:
			LevelSelect.onRun();
			break;
		}
	}

	/********************* Constants at boot time *********************/
	public final static void onStartApplication() {
		if (GameData.initialCommand != Command.NOTHING) {
			HG.handleCommand(GameData.initialCommand, GameData.initialParameter);
		}
	}

	/********************* Loaders *********************/

	public final static int onLoad(int loader, int next) {
		// Returns the command the framework runs after this loader. APPLICATION and
		// MOREGAMES_IMAGE return NOTHING. LEVEL returns HG.CMD_TARGET_STATE + State.GAME, which
		// enters the game state once the images are requested.
		switch (loader) {
		case Loading.APPLICATION:
			Gfx.requestImageGroups(ImageGroup.PIGS, true);
			Gfx.requestImageGroups(ImageGroup.BLOCKS, true);
			Gfx.requestImageGroups(ImageGroup.OBJECTS, true);
			Gfx.requestImageGroups(ImageGroup.FX, true);
			Gfx.requestImageGroups(ImageGroup.HUD, true);
			// The MENU image group is loaded only when DecisionMaker reports PSX keys.
			if (DecisionMaker.getInstance().hasPsxKeys())
				Gfx.requestImageGroups(ImageGroup.MENU, true);

			// sorting blocks, so they can use the middle-search
			Block.sortInfo();
			break;
		case Loading.MOREGAMES_IMAGE:
			MoreGames.onLoad();
			return Command.NOTHING;

		case Loading.LEVEL:
			Gfx.requestImageGroups(ImageGroup.PIGS, true);
			Gfx.requestImageGroups(ImageGroup.BLOCKS, true);
			Gfx.requestImageGroups(ImageGroup.OBJECTS, true);
			Gfx.requestImageGroups(ImageGroup.FX, true);
			Gfx.requestImageGroups(ImageGroup.HUD, true);
			if (DecisionMaker.getInstance().hasPsxKeys())
				Gfx.requestImageGroups(ImageGroup.MENU, true);
			return HG.CMD_TARGET_STATE + State.GAME;
		}
		return Command.NOTHING;
	}

	/**
	 * Mirrors Android's hardKeyboardHidden into GameData.keyboardVisible. Any other value, such as
	 * HARDKEYBOARDHIDDEN_UNDEFINED, leaves the flag as it was.
	 */
	public final static void onLoadingFinished(int loader, int next) {
		// Enable keyboard if slider is opened

		int keypadState = J2MEActivity.getInstance().getResources().getConfiguration().hardKeyboardHidden;

		switch (keypadState) {
		case Configuration.HARDKEYBOARDHIDDEN_NO:
			GameData.keyboardVisible = true;
			break;
		case Configuration.HARDKEYBOARDHIDDEN_YES:
			GameData.keyboardVisible = false;
			break;
		}

	}

	/********************* Screen initialization *********************/

	public final static void onEnter(int state, int oldState) {
		// Releasing all keys on every state change stops a key held in the old state from acting
		// in the new one. Entering GAME either restores a saved game or reads a level file, and
		// then sets readyForDrawing last.
		KeyHandler.releaseAllKeys();

		switch (state) {

		case State.GAME:
			// LEVEL_GAME_LOAD is the level value that LOAD_GAME and CONTINUE_GAME set. In that
			// case the map comes from SaveGame.load and not from a level file.
			if (GameData.level == Config.LEVEL_GAME_LOAD) {

				GameData.camera = new FreeCameraImpr();
				GameData.box.reset();
				// -1 means no pig is selected. onPigCurrent turns it into 0.
				GameData.currentPigIndex = -1;

				GameData.TIME = 0;
				GameData.currentMap = new Map();

				SaveGame.load();

				GameData.currentMap.checkFallForAll();

				// The camera was just set to FreeCameraImpr, so this check succeeds only if
				// loading replaced it with a CharacterCamera. The index then points at that
				// camera's pig.
				if (GameData.camera instanceof CharacterCamera) {
					GameData.currentPigIndex = GameData.currentMap.characters
					        .indexOf(((CharacterCamera) GameData.camera).getCharacter());
				}

				GameData.viewMode = 0;
				GameData.viewTime = HG.NOW;

				// With this flag set, restartLevel continues from the save instead of reloading
				// the level file.
				GameData.wantsToUseSavegame = true;

			} else {

				// ---- start a new level ----
				String currentLevelName;

				GameData.camera = new FreeCameraImpr();

				GameData.currentPigIndex = -1;

				GameData.TIME = 0;
				GameData.currentMap = new Map();

				// init text box
				GameData.box.reset();

				// A null or empty name skips reading, which leaves an empty Map.
				currentLevelName = LevelData.getLevelFileName(GameData.level);

				if (currentLevelName != null && !currentLevelName.equals("")) {
					GameData.currentMap.read(new DataInputStream(Util.getResourceAsStream("/"
					        + currentLevelName)));

					DrawFunctions.checkHiddenFlag();

					if (GameData.camera instanceof CharacterCamera) {
						GameData.currentPigIndex = GameData.currentMap.characters
						        .indexOf(((CharacterCamera) GameData.camera).getCharacter());
					}
				}
				// storeNewLevel is set when the player advances from the END screen. In that case
				// the freshly read level is saved at once, later restarts use that save, and the
				// flag is cleared so the save happens only once.
				GameData.wantsToUseSavegame = GameData.storeNewLevel;
				if (GameData.storeNewLevel) {
					SaveGame.saveAfterLevelLoad(J2MEActivity.getInstance());
					GameData.storeNewLevel = false;
				}
			}
			// This is set only after the map is complete, so onRun and drawGameScreen never see a
			// half-built level.
			GameData.readyForDrawing = true;

			Sound.setBackgroundLoopGroup(SoundGroup.LOOP_INGAME);
			break;

		case State.END:
			// The intro condition shows no end box and goes straight to the next level. Every
			// other condition shows a win box and plays the jingle.
			switch (GameData.levelEndCondition) {
			case Config.CONDITION_INTRO:
				Sound.stopAll();
				startNextLevel();
				return;

			case Config.CONDITION_LAST_LEVEL:
				// The end box is 3/4 of the canvas wide and 1/4 as tall, for example 360 x 200 on
				// a 480 x 800 canvas.
				GameData.endBox = GameData.box.createEndBox(Texts.GAME_WON, Gfx.canvasWidth * 3 / 4,
				        Gfx.canvasHeight / 4);
				// cameraTime marks when the END state began. Input waits
				// SMARTBOX_WIN_FADEIN_DURATION after it, and the box's slide-in is measured from
				// it.
				GameData.cameraTime = HG.NOW;
				Sound.stopAll();
				Sound.play(Sounds.JINGLE_LEVEL_WON);
				break;
			default:
				GameData.endBox = GameData.box.createEndBox(Texts.LEVEL_WON, Gfx.canvasWidth * 3 / 4,
				        Gfx.canvasHeight / 4);
				GameData.cameraTime = HG.NOW;
				Sound.stopAll();
				Sound.play(Sounds.JINGLE_LEVEL_WON);
				break;
			}
			break;
		case State.GAME_FAIL:
			// This marks when the fail state began. Key and pointer input wait 400 ms after it,
			// and the fail box appears GAME_FAIL_DELAY after it.
			GameData.cameraTime = HG.NOW;
			Sound.stopAll();
			Sound.play(Sounds.JINGLE_LEVEL_LOST);
		}
	}

	/********************* Screen de-initialization *********************/

	public final static void onLeave(int state, int newState) {
	}

	/********************* Application Commands *********************/

	public final static void onCommand(int command, int parameter) {
		// Dispatches game commands. LOAD_GAME and START_GAME fade through the Loading.LEVEL
		// loader. CONTINUE_GAME and INSTANT_START_GAME enter State.GAME directly without loading
		// images. All four clear readyForDrawing first.
		switch (command) {

		case Command.ACTIVATE_LEVELSELECT:
			activateLevelselect();
			break;

		case Command.SAVE_GAME:
			// The flag is set before saving so that a later restart continues from this save.
			GameData.wantsToUseSavegame = true;
			SaveGame.save();
			break;

		case Command.LOAD_GAME:
			GameData.readyForDrawing = false;
			GameData.level = Config.LEVEL_GAME_LOAD;
			HG.fadeScreen(ScreenFade.RECT, HG.CMD_TARGET_LOADING + Loading.LEVEL, GameData.level);
			break;

		case Command.RESTART_GAME:
			GameData.readyForDrawing = false;
			HG.fadeScreen(ScreenFade.RECT, HG.CMD_TARGET_STATE + State.GAME);
			break;

		// SAVE_AND_CLOSE_GAME has no break, so it saves and then runs CLOSE_GAME's quitActivity.
		case Command.SAVE_AND_CLOSE_GAME:
			SaveGame.save();
		case Command.CLOSE_GAME:
			quitActivity();
			break;

		case Command.CONTINUE_GAME:
			GameData.readyForDrawing = false;
			GameData.level = Config.LEVEL_GAME_LOAD;
			HG.handleCommand(HG.CMD_TARGET_STATE + State.GAME, GameData.level);
			break;

		case Command.START_GAME:
			GameData.readyForDrawing = false;
			GameData.level = parameter;
			HG.fadeScreen(ScreenFade.RECT, HG.CMD_TARGET_LOADING + Loading.LEVEL, GameData.level);
			break;

		case Command.INSTANT_START_GAME:
			GameData.readyForDrawing = false;
			GameData.level = parameter;
			HG.handleCommand(HG.CMD_TARGET_STATE + State.GAME, GameData.level);
			break;

		case Command.CONTROL_MENU:
			HG.pushMenu(new MenuControls());
			HG.setMenuState(parameter, 0);
			break;

		case Command.SOUND_ENABLE:
			HG.setOption(0, 0, J2MEActivity.getInstance());
			// If both volumes are 0, the music volume is restored to its default so that enabling
			// sound makes the intro audible.
			if (HG.getOption(Options.SOUND_VOLUME_BGM, J2MEActivity.getInstance()) == 0
			        && HG.getOption(Options.SOUND_VOLUME_SFX, J2MEActivity.getInstance()) == 0) {
				HG.setOption(Options.SOUND_VOLUME_BGM, Config.SOUND_SLIDER_BGM_DEFAULT, J2MEActivity.getInstance());
			}

			System.gc();

			Sound.stopAll();
			Sound.play(Sounds.INTRO);

			HG.getActiveMenu().setState(10, false);

			break;
		case Command.SOUND_DISABLE:
			// Disabling sound zeroes both the music and the effects volume.
			HG.setOption(Options.SOUND_VOLUME_BGM, 0, J2MEActivity.getInstance());
			HG.setOption(Options.SOUND_VOLUME_SFX, 0, J2MEActivity.getInstance());
			HG.getActiveMenu().setState(10, false);

		}
	}

	/**
	 * Drops the level's map, camera, death and end box, and resets coinsTotal. activateLevelselect
	 * calls it after quitActivity.
	 */
	public static void clearGameData() {
		GameData.currentMap = null;
		GameData.camera = null;
		GameData.death = null;
		GameData.endBox = null;
		GameData.coinsTotal = 0;
	}

	/********************* Control mode *********************/

	public final static boolean onControlModeChanged(int newMode, int oldMode) {
		return false;
	}

	/**
	 * During a pause with the option menu open, the right softkey calls onShowOptionMenu and then
	 * clears the pause. It returns true only for that key.
	 */
	public final static boolean onKeyPressedPause(int vkeyCode, boolean repeatedKey, boolean upKey) {
		switch (HG.getState()) {
		case State.GAME:

			switch (vkeyCode) {
			case VKey.SOFTKEY_RIGHT:
				if (GameData.viewMode == 2) {
					onShowOptionMenu(8);
					HG.setPause(false);
					return true;
				}
				break;
			}

			break;
		}
		return false;
	}

	/**
	 * Routes keys by state. It returns true only when the option menu reports the key as handled,
	 * and false in every other case.
	 */
	public final static boolean onKeyPressed(int vkeyCode, boolean repeatedKey, boolean upKey) {
		boolean keyHandled = false;

		if (scrollSpeed > 8) {
			scrollSpeed = 8;
		}

		// The HUD highlight deadline is recorded before any routing, so it is set in every state.
		additionalCheckKeypress(vkeyCode);

		switch (HG.getState()) {

		case State.GAME:
			// Precedence is the option menu first, then the focused text box, then the camera.
			if (GameData.viewMode == 2) {
				keyHandled = onKeyPressedMenu(vkeyCode, repeatedKey);
			} else if (GameData.box.hasFocus()) {
				GameData.box.onKeyPress(vkeyCode, repeatedKey);
			} else {
				switch (vkeyCode) {
				case VKey.UP:
				case VKey.LEFT:
				case VKey.RIGHT:
				case VKey.DOWN:
					if (GameData.camera != null) {
						GameData.camera.onKeyPressed(vkeyCode, repeatedKey);
					}
					break;
				case VKey.ACTION:
				case VKey.SOFTKEY_LEFT:

				case VKey.NUM_9:
				case VKey.STAR:
				case VKey.HASH:
				case VKey.MENU:
					GameData.camera.onKeyPressed(vkeyCode, repeatedKey);
					break;

				case VKey.SOFTKEY_RIGHT:
					onShowOptionMenu(VKey.SOFTKEY_RIGHT);
					break;
				}
			}
			break;

		case State.LEVELSELECT:
			LevelSelect.onKeypress(vkeyCode, repeatedKey);
			break;

		case State.END:
			// Keys are ignored until the end box has finished sliding in.
			if ((HG.NOW - GameData.cameraTime) >= Config.SMARTBOX_WIN_FADEIN_DURATION) {

				switch (vkeyCode) {
				case VKey.ACTION:
				case VKey.SOFTKEY_LEFT:
					// A repeated ACTION or left softkey breaks out here, so it neither marks the
					// level nor advances.
					if (repeatedKey)
						break;
					// There is no break after this block, so it falls into the right softkey case.
					// ACTION and the left softkey mark the next level to be saved and advance,
					// while the right softkey advances without saving. Example: finishing level 5
					// sets storeNewLevel, and onEnter then saves level 6 right after reading it.
					if ((GameData.levelEndCondition != Config.CONDITION_LAST_LEVEL)
					        && (GameData.level < 30)
					        && GameData.level < Config.BONUS_LEVEL_FIRST_INDEX) {
						GameData.storeNewLevel = true;
					}
				case VKey.SOFTKEY_RIGHT:
					if (!repeatedKey)
						startNextLevel();
					break;
				default:
					GameData.box.onKeyPress(vkeyCode, repeatedKey);
					break;
				}
			}
			break;

		case State.GAME_FAIL:
			// For 400 ms after the fail state begins, every key is ignored.
			if ((HG.NOW - GameData.cameraTime) < 400) {
				break;
			}
			switch (vkeyCode) {
			case VKey.ACTION:
			case VKey.SOFTKEY_LEFT:
				if (!repeatedKey) {
					restartLevel();
				}
				break;

			case VKey.SOFTKEY_RIGHT:
				if (!repeatedKey) {
					HG.setMenuState(10);
				}
				break;

			default:
				GameData.box.onKeyPress(vkeyCode, repeatedKey);
				break;
			}
			break;
		}

		return keyHandled;
	}

	/**
	 * Time of the last fresh key press in the option menu. A repeat within 300 ms of it is
	 * dropped, which delays the start of auto-repeat.
	 */
	private static int lastKeypress = 0;

	/**
	 * LEFT and RIGHT wrap the selection across ingameMenuFields. With 5 fields, LEFT from 0 gives
	 * 4 and RIGHT from 4 gives 0. ACTION runs the action whose GamePointer box id sits in column 1
	 * of the selected row. Only the right softkey and ACTION return true.
	 */
	private final static boolean onKeyPressedMenu(int vkeyCode, boolean repeatedKey) {
		boolean keyHandled = false;

		if (!repeatedKey)
			lastKeypress = HG.NOW;
		else if ((HG.NOW - lastKeypress) < 300)
			return keyHandled;

		switch (vkeyCode) {
		case VKey.LEFT:
			GameData.selectedIngameButton--;
			if (GameData.selectedIngameButton < 0)
				GameData.selectedIngameButton = DrawFunctions.ingameMenuFields.length - 1;
			break;

		case VKey.SOFTKEY_RIGHT:
			onShowOptionMenu(VKey.SOFTKEY_RIGHT);
			keyHandled = true;
			break;

		case VKey.RIGHT:
			GameData.selectedIngameButton++;
			if (GameData.selectedIngameButton >= DrawFunctions.ingameMenuFields.length)
				GameData.selectedIngameButton = 0;
			break;

		case VKey.ACTION:
			switch (DrawFunctions.ingameMenuFields[GameData.selectedIngameButton][1]) {
			case GamePointer.BOX_RESTART:
				onOptionMenuRestart();
				break;

			case GamePointer.BOX_LOAD:
				onOptionMenuLoad();
				break;

			case GamePointer.BOX_SAVE:
				onOptionMenuSave();
				break;

			case GamePointer.BOX_SETTINGS:
				onOptionMenuSettings();
				break;

			case GamePointer.BOX_QUIT:
				onOptionMenuQuit();
				break;
			}
			keyHandled = true;
			break;
		}

		return keyHandled;
	}

	/********************* helper methods for noting and starting new levels *********************/

	private static void startNextLevel() {
		com.hg.android.mg.MoreGames.Notifications.requestNotification(J2MEActivity.getInstance());

		// Only a regular level below 30 and below the first bonus index, and not ended as the last
		// level, moves on to the next one. Example: level 29 tries level 30, while level 30 always
		// goes to level select.
		if ((GameData.level < Config.BONUS_LEVEL_FIRST_INDEX)
		        && GameData.levelEndCondition != Config.CONDITION_LAST_LEVEL && GameData.level < 30) {
			String nextLevelName;

			// ---- start a new level ----

			nextLevelName = LevelData.getLevelFileName(GameData.level + 1);

			// Opening the next level's resource tests whether it exists. If it is missing, the
			// activity quits instead of starting a level.
			if (Util.getResourceAsStream("/" + nextLevelName) == null) {
				quitActivity();
			} else {
				onCommand(Command.START_GAME, GameData.level + 1);
			}
		} else {
			activateLevelselect();
		}
	}

	/**
	 * Continues from the save when one is in use and otherwise reloads the current level.
	 * CONTINUE_GAME does not read its parameter, so the -100 has no effect.
	 */
	private static void restartLevel() {

		if (GameData.wantsToUseSavegame) {
			onCommand(Command.CONTINUE_GAME, -100);
		} else {
			onCommand(Command.START_GAME, GameData.level);
		}
	}

	/**
	 * Level select is reached by finishing this activity and then dropping the game references.
	 */
	private static void activateLevelselect() {
		quitActivity();
		clearGameData();
	}

	private static int scrollSpeed = 1;

	/**
	 * Stores a deadline NOW + KEYPRESS_DISPLAY_LAG for the pressed key, which the HUD uses to
	 * highlight it. Other codes, including -1 from a pointer that hits no area, are ignored.
	 */
	private final static void additionalCheckKeypress(int vkeyCode) {
		switch (vkeyCode) {
		case VKey.SOFTKEY_RIGHT:
			GameData.keyRSKPressed = HG.NOW + Config.KEYPRESS_DISPLAY_LAG;
			break;
		case VKey.SOFTKEY_LEFT:
			GameData.keyLSKPressed = HG.NOW + Config.KEYPRESS_DISPLAY_LAG;
			break;
		case VKey.PAUSE:
			GameData.keyPausePressed = HG.NOW + Config.KEYPRESS_DISPLAY_LAG;
			break;
		case VKey.ACTION:
			GameData.keyActionPressed = HG.NOW + Config.KEYPRESS_DISPLAY_LAG;
			break;
		}
	}

	/**
	 * An out-of-range index, including -1, is reset to 0. An empty character list leaves the
	 * camera unchanged. Otherwise a CharacterCamera wraps the previous camera and follows the
	 * selected pig.
	 */
	public final static void onPigCurrent() {
		MovingFigure pig = null;

		if (GameData.currentPigIndex < 0
		        || GameData.currentPigIndex >= GameData.currentMap.characters.size()) {
			GameData.currentPigIndex = 0;
		}
		if (GameData.currentMap.characters.size() != 0) {
			pig = (MovingFigure) GameData.currentMap.characters.elementAt(GameData.currentPigIndex);

			if (pig != null) {
				GameData.camera = new CharacterCamera(pig, GameData.camera);
			}
		}
	}

	/**
	 * Moves to the next pig and wraps past the end. With 3 pigs, index 2 goes to 0.
	 */
	public final static void onPigNext() {
		MovingFigure pig = null;

		GameData.currentPigIndex++;

		if (GameData.currentPigIndex >= GameData.currentMap.characters.size()) {
			GameData.currentPigIndex = 0;
		}

		pig = (MovingFigure) GameData.currentMap.characters.elementAt(GameData.currentPigIndex);

		if (pig != null) {
			GameData.camera = new CharacterCamera(pig, GameData.camera);
		}
	}

	/**
	 * Moves to the previous pig and wraps below zero. With 3 pigs, index 0 or -1 goes to 2.
	 */
	public final static void onPigPrevious() {
		MovingFigure pig = null;

		GameData.currentPigIndex--;

		if (GameData.currentPigIndex < 0) {
			GameData.currentPigIndex = GameData.currentMap.characters.size() - 1;
		}

		pig = (MovingFigure) GameData.currentMap.characters.elementAt(GameData.currentPigIndex);

		if (pig != null) {
			GameData.camera = new CharacterCamera(pig, GameData.camera);
		}
	}

	/**
	 * Releases reach the camera only in GAME and only while the text box lacks focus. The method
	 * always returns false.
	 */
	public final static boolean onKeyReleased(int vkeyCode) {
		boolean keyHandled = false;

		switch (HG.getState()) {

		case State.GAME:
			if (!GameData.box.hasFocus()) {
				GameData.camera.onKeyReleased(vkeyCode);
			}

			break;
		}

		return keyHandled;
	}

	/********************* Pointer Interface *********************/

	public final static boolean onPointerPressed(int x, int y, boolean isClick, boolean isLongPress) {
		boolean pointerHandled = false;

		// While the option menu is open, only clicks are handled, through the menu's hit boxes,
		// whatever the state is.
		if (GameData.viewMode == 2) {
			if (isClick) {
				onOptionMenuClick(x, y);
			}
			return pointerHandled;
		}

		// A press that is not a click highlights whichever softkey area it hits.
		if (!isClick) {
			additionalCheckKeypress(pointerGetPressSoftkeyArea(x, y));
		}

		switch (HG.getState()) {
		case State.GAME:
			if (GameData.box.hasFocus()) {
				if (isClick) {
					GameData.box.onPointerClick(x, y);
				} else {
					GameData.box.onPointerPress(x, y);
				}
			} else {
				if (isClick) {
					GameData.camera.onPointerClick(x, y);
				} else {
					GameData.camera.onPointerPress(x, y);
				}
			}
			break;

		case State.END:
			if (isClick) {
				if ((HG.NOW - GameData.cameraTime) >= Config.SMARTBOX_WIN_FADEIN_DURATION) {
					int keyClick = pointerGetPressSoftkeyArea(x, y);

					switch (keyClick) {
					case VKey.SOFTKEY_LEFT:
						// This mirrors the keyboard. The left softkey marks the next level for
						// saving and falls through to advance, the right softkey advances without
						// saving, and a tap inside the box acts like the left softkey.
						if ((GameData.levelEndCondition != Config.CONDITION_LAST_LEVEL)
						        && (GameData.level < 30)
						        && GameData.level < Config.BONUS_LEVEL_FIRST_INDEX) {
							GameData.storeNewLevel = true;
						}
					case VKey.SOFTKEY_RIGHT:
						startNextLevel();
						break;
					default:
						if (GameData.box.insideCurrentBox(x, y)) {
							if ((GameData.levelEndCondition != Config.CONDITION_LAST_LEVEL)
							        && (GameData.level < 30)
							        && GameData.level < Config.BONUS_LEVEL_FIRST_INDEX) {
								GameData.storeNewLevel = true;
							}
							startNextLevel();

						}
						break;
					}
				}

			} else {
				GameData.box.onPointerPress(x, y);
			}

			break;

		case State.GAME_FAIL:

			if (isClick) {
				// After 400 ms, the left softkey or a tap inside the fail box restarts the level,
				// and the right softkey goes to level select.
				if ((HG.NOW - GameData.cameraTime) >= 400) {
					int keyClick = pointerGetPressSoftkeyArea(x, y);

					switch (keyClick) {
					case VKey.SOFTKEY_LEFT:
						restartLevel();
						break;
					case VKey.SOFTKEY_RIGHT:
						activateLevelselect();
						break;
					default:
						if (GameData.box.insideCurrentBox(x, y)) {
							restartLevel();
						}
						break;
					}
				}

			} else {
				GameData.box.onPointerPress(x, y);
			}

			break;

		case State.LEVELSELECT:
			if (isClick) {
				LevelSelect.onPointerClick(x, y);
			} else {
				LevelSelect.onPointerPress(x, y);
			}
			break;
		}

		return pointerHandled;
	}

	/**
	 * Holds reach the camera only in GAME, only with the option menu closed and only while the
	 * text box lacks focus. The method always returns false.
	 */
	public final static boolean onPointerHold(int x, int y) {
		boolean pointerHandled = false;

		switch (HG.getState()) {
		case State.GAME:
			if (GameData.viewMode == 2) {
				break;
			}

			if (!GameData.box.hasFocus()) {
				GameData.camera.onPointerHold(x, y);
			}

			break;

		}

		return pointerHandled;
	}

	/**
	 * Tests the areas in a fixed order (ACTION, LSK, RSK, PAUSE, PAD_SWITCH), so an overlap
	 * resolves to the earlier one. It returns -1 when no area is hit. drawGameScreen resets the
	 * areas at the start of each frame.
	 */
	public final static int pointerGetPressSoftkeyArea(int x, int y) {
		final GamePointer pointer = GamePointer.getInstance();

		if (pointer.hits(GamePointer.BOX_ACTION, x, y)) {
			return VKey.ACTION;
		}

		if (pointer.hits(GamePointer.BOX_LSK, x, y)) {
			return VKey.SOFTKEY_LEFT;
		}

		if (pointer.hits(GamePointer.BOX_RSK, x, y)) {
			return VKey.SOFTKEY_RIGHT;
		}

		if (pointer.hits(GamePointer.BOX_PAUSE, x, y)) {
			return VKey.PAUSE;
		}

		if (pointer.hits(GamePointer.BOX_PAD_SWITCH, x, y)) {
			return VKey.PAD_SWITCH;
		}

		return -1;
	}

	/**
	 * Drags go to the text box or the camera in GAME, to the result box in GAME_FAIL and END, and
	 * to LevelSelect. They are ignored while the option menu is open.
	 */
	public final static boolean onPointerMove(int x, int y, int dx, int dy) {
		boolean pointerHandled = false;

		if (GameData.viewMode == 2) {
			return pointerHandled;
		}

		switch (HG.getState()) {
		case State.GAME:
			if (GameData.box.hasFocus()) {
				GameData.box.onPointerDrag(x, y, dx, dy);
			} else {
				GameData.camera.onPointerDrag(x, y, dx, dy);
			}
			break;

		case State.GAME_FAIL:
		case State.END:
			GameData.box.onPointerDrag(x, y, dx, dy);
			break;

		case State.LEVELSELECT:
			LevelSelect.onPointerDrag(x, y, dx, dy);
			break;
		}

		return pointerHandled;
	}

	/**
	 * Releases follow the same routing as drags.
	 */
	public final static void onPointerReleased(int x, int y) {
		if (GameData.viewMode == 2) {
			return;
		}

		switch (HG.getState()) {
		case State.GAME:
			if (GameData.box.hasFocus()) {
				GameData.box.onPointerRelease(x, y);
			} else {
				GameData.camera.onPointerRelease(x, y);
			}
			break;
		case State.GAME_FAIL:
		case State.END:
			GameData.box.onPointerRelease(x, y);
			break;

		case State.LEVELSELECT:
			LevelSelect.onPointerRelease(x, y);
			break;
		}
	}

	// step of the cheat gesture: top left, right, bottom, left, back to top left
	private static int pausePointerCheatStep = -1;

	/**
	 * A click ends the pause. A press in the top-left eighth arms the gesture, for example x < 60
	 * and y < 100 on a 480 x 800 canvas.
	 */
	public final static boolean onPointerPressedPause(int x, int y, boolean isClick) {
		boolean pointerHandled = false;

		if (isClick) {
			HG.setPause(false);
			pointerHandled = true;
		} else {
			if (GameData.viewMode == 2) {
				HG.setPause(false);
			}

			if ((x < Gfx.canvasWidth / 8) && (y < Gfx.canvasHeight / 8)) {
				pausePointerCheatStep = 0;
			}
		}

		return pointerHandled;
	}

	public final static void onPointerReleasedPause(int x, int y) {
		// The cheat menu opens only if all four moves were completed and the release is still in
		// the top-left corner. The step is reset after every release.
		if (pausePointerCheatStep == 4
		        && ((x < Gfx.canvasWidth / 8) && (y < Gfx.canvasHeight / 8))) {
			HG.setPause(false);
			// activate cheat-menu
			HG.setMenuState(15);
		}

		pausePointerCheatStep = -1;

	}

	public final static boolean onPointerMovePause(int x, int y, int x0, int y0) {
		boolean pointerHandled = false;

		// Each step resets to -1 when the pointer leaves the band it must stay in, and advances
		// when it enters the next band. Because the advance check runs second, a single move that
		// does both still advances. On a 480 x 800 canvas the path runs along the top edge to x >
		// 420, down to y > 700, left to x < 60, and up to y < 100.
		switch (pausePointerCheatStep) {
		case 0:
			if (y > Gfx.canvasHeight / 8) {
				pausePointerCheatStep = -1;
			}
			if (x > Gfx.canvasWidth * 7 / 8) {
				pausePointerCheatStep = 1;
			}
			break;
		case 1:
			if (x < Gfx.canvasWidth * 7 / 8) {
				pausePointerCheatStep = -1;
			}
			if (y > Gfx.canvasHeight * 7 / 8) {
				pausePointerCheatStep = 2;
			}
			break;
		case 2:
			if (y < Gfx.canvasHeight * 7 / 8) {
				pausePointerCheatStep = -1;
			}
			if (x < Gfx.canvasWidth / 8) {
				pausePointerCheatStep = 3;
			}
			break;
		case 3:
			if (x > Gfx.canvasHeight / 8) {
				pausePointerCheatStep = -1;
			}
			if (y < Gfx.canvasHeight / 8) {
				pausePointerCheatStep = 4;
			}
			break;
		case 4: // stay in the last step while the pointer remains top left
			if (x > Gfx.canvasWidth / 8) {
				pausePointerCheatStep = -1;
			}
			if (y > Gfx.canvasHeight / 8) {
				pausePointerCheatStep = -1;
			}
			break;
		}
		return pointerHandled;
	}

	public final static boolean onCheatCode(long code) {
		boolean cheated = false;

		// Only this one code value opens the cheat menu, and only then does the method return
		// true.
		if (code == 496739) {
			// activate cheat-menu
			HG.setMenuState(15);
			cheated = true;
		}
		return cheated;
	}

	public final static void onSizeChanged() {

		// Only level select rebuilds its layout when the size changes.
		switch (HG.getState()) {

		case State.LEVELSELECT:
			LevelSelect.init();
			break;
		}

	}

	/********************* Graphics and Sound Interfaces *********************/

	/**
	 * @PURPOSE: Creates the permutations of a given image.
	 * @INPUT: The resource's ID; the image.
	 * @OUTPUT: The permutations array, or null if no permutations should exist.
	 **/
	public final static Image[] createImagePermutations(int imageIndex, Image permutationBase) {
		// Returns null for every image, so no image gets permutations.
		return null;
	}

	public final static void drawGameScreen(Graphics g) {
		// Until a level is ready, the screen is just cleared to color 0.
		if (!GameData.readyForDrawing) {
			Gfx.clearScreen(g, 0);
			return;
		}

		// make sure the gamePointer is reset
		GamePointer.getInstance().reset();

		switch (HG.getState()) {

		case State.GAME:
			/** draws map **/
			DrawFunctions.drawGame(g);
			/** draws in-game-HUD **/
			DrawFunctions.drawHUD(g);

			// The text box is drawn over the HUD only while it has focus.
			if (GameData.box.hasFocus()) {
				GameData.box.draw(g);
			}
			break;

		case State.END:
			DrawFunctions.drawGame(g);

			if (GameData.endBox != null) {
				int voff = 0;
				int hOffset = 0;

				int time = HG.NOW - GameData.cameraTime;

				// The box slides in from the right. hOffset falls linearly from canvasWidth to 0.
				// Example: width 480, duration 500 and time 250 give 480 - 240 = 240.
				if (time < Config.SMARTBOX_WIN_FADEIN_DURATION) {
					hOffset = Gfx.canvasWidth - Gfx.canvasWidth * time / Config.SMARTBOX_WIN_FADEIN_DURATION;
				}

				int boxX = Gfx.canvasWidth / 2 - GameData.endBox.width / 2;
				// The box's bottom edge sits above the button row (BUT_EMPTY height scaled by
				// BUTTON_HEIGHT_PERCENTAGE) and the ad banner. voff is 0 here.
				int boxY = Gfx.canvasHeight - Gfx.getImageHeight(Images.BUT_EMPTY) * BoxHandler.BUTTON_HEIGHT_PERCENTAGE
				        / 100 - GameData.endBox.height - voff - GameData.adBannerHeight;

				int width = GameData.endBox.width;
				int height = GameData.endBox.height;
				// The tiled background is one TEXTBOX image smaller and starts half an image
				// inward, so it stays centred on the box. Example: a 360-wide box with a 40-wide
				// tile gives 320 starting 20 in.
				width = width - Gfx.getImageWidth(Images.TEXTBOX);
				height = height - Gfx.getImageHeight(Images.TEXTBOX);
				Gfx.drawTiledBox(
				        g,
				        boxX + Gfx.getImageWidth(Images.TEXTBOX) / 2 + hOffset,
				        boxY + Gfx.getImageHeight(Images.TEXTBOX) / 2,
				        width,
				        height,
				        Images.TEXTBOX);

				// In the lcdui anchor scheme, 17 is HCENTER | TOP, so the x given is the box's
				// centre.
				GameData.endBox.paint(g, Gfx.canvasWidth / 2 + hOffset, boxY,
				        17);
				DrawFunctions.drawTextboxHUD(
				        g,
				        hOffset,
				        -voff,
				        false,
				        GameData.endBox,
				        Images.BUT_OK,
				        (GameData.levelEndCondition != Config.CONDITION_LAST_LEVEL && GameData.level < Config.BONUS_LEVEL_FIRST_INDEX) ? Images.BUT_DENY
				                : -1);

				DrawFunctions.drawPiggyBankCollect(g, time);
			}
			break;

		case State.GAME_FAIL:

			DrawFunctions.drawGame(g);

			final int SHOW_LOSE_TEXTBOX = Config.SMARTBOX_FAIL_FADEIN_DURATION;
			// Before GAME_FAIL_DELAY has passed, only the map is drawn. The box then slides in
			// over SMARTBOX_FAIL_FADEIN_DURATION, the same way as the END box.
			int time2 = HG.NOW - GameData.cameraTime - Config.GAME_FAIL_DELAY;

			if (time2 >= 0) {
				int voff = 0;
				int hOffset = 0;

				if (time2 < SHOW_LOSE_TEXTBOX) {
					hOffset = Gfx.canvasWidth - Gfx.canvasWidth * time2 / SHOW_LOSE_TEXTBOX;
				}

				int boxX = Gfx.canvasWidth / 2 - GameData.endBox.width / 2;
				int boxY = Gfx.canvasHeight - Gfx.getImageHeight(Images.BUT_EMPTY) * BoxHandler.BUTTON_HEIGHT_PERCENTAGE
				        / 100 - GameData.endBox.height - voff - GameData.adBannerHeight;

				int width = GameData.endBox.width;
				int height = GameData.endBox.height;
				width = width - Gfx.getImageWidth(Images.TEXTBOX);
				height = height - Gfx.getImageHeight(Images.TEXTBOX);
				Gfx.drawTiledBox(
				        g,
				        boxX + Gfx.getImageWidth(Images.TEXTBOX) / 2 + hOffset,
				        boxY + Gfx.getImageHeight(Images.TEXTBOX) / 2,
				        width,
				        height,
				        Images.TEXTBOX);

				GameData.endBox.paint(g, Gfx.canvasWidth / 2 + hOffset, boxY,
				        17);
				DrawFunctions.drawTextboxHUD(
				        g,
				        hOffset,
				        -voff,
				        false,
				        GameData.endBox,
				        Images.BUT_OK,
				        Images.BUT_DENY);
			}

			break;

		case State.LEVELSELECT:
			LevelSelect.drawScreen(g);
			break;

		case State.GAME_DESTRUCTING:
			Gfx.clearScreen(g, 0);
			break;
		}

	}

	/**
	 * Returns 15 for RECT and 0 for every other style.
	 */
	public final static int initFade(int fadeStyle, int fadeDirection) {
		int result;

		switch (fadeStyle) {
		case ScreenFade.RECT:
			result = 15;
			break;

		default:
			result = 0;
		}

		return result;
	}

	public final static void onScreenFadeFinished(int fadeStyle) {
	}

	public final static void drawScreenFade(Graphics g, int fadeStyle, int tick, int ticksToFinish,
	        int fadeDirection) {

		switch (fadeStyle) {

		case ScreenFade.RECT:
			// On the last tick only the loading screen is drawn. Fading in (-1) shows it at 100%
			// and fading out shows it at 0%.
			if (tick == ticksToFinish) {
				if (fadeDirection == HG.SCREEN_FADE_IN) {
					DrawFunctions.drawLoadingScreen(g, 0, 100);
				} else {
					DrawFunctions.drawLoadingScreen(g, 0, 0);
				}
			} else {

				int w, x, y, part;
				// The sweep runs across the canvas plus the width of one fader image, so the edge
				// image fully leaves the screen. Example: w = 500 and 15 ticks give part = 200 at
				// tick 6.
				w = Gfx.canvasWidth + Gfx.getImageWidth(Images.SCREENFADER_LEFT);
				g.setColor(Gfx.getColor(Colors.LOADINGSCREEN_BACKGROUND));

				if (tick == 0) {
					part = 0;
				} else {
					part = w * tick / ticksToFinish;
				}

				int img;
				int anchor;
				// When fading in, the fill grows from the left, the edge image is anchored
				// top-left (20) at x = part, and the loading screen is drawn at part - w so it
				// slides in with the edge. When fading out, the fill grows from the right, and
				// both the edge (anchored top-right, 24) and the loading screen start at
				// canvasWidth - part.
				if (fadeDirection == HG.SCREEN_FADE_IN) {
					img = Images.SCREENFADER_RIGHT;
					anchor = 20;
					x = 0;
					y = part;
				} else {
					img = Images.SCREENFADER_LEFT;
					anchor = 24;
					x = Gfx.canvasWidth - part;
					y = x;
				}

				/* draw the fade-box */

				g.fillRect(x, 0, part, Gfx.canvasHeight);
				int imageHeight = Gfx.getImageHeight(img);
				// The edge image is stacked down the full canvas height, one image height at a
				// time.
				for (int i = 0; i < Gfx.canvasHeight; i += imageHeight) {
					Gfx.drawImage(g, y, i, img, 0, anchor);
				}

				if (fadeDirection == HG.SCREEN_FADE_IN) {
					DrawFunctions.drawLoadingScreen(g, y - w, 100);
				} else {
					DrawFunctions.drawLoadingScreen(g, y, 0);
				}
			}
			break;
		}
	}

	public final static void drawPauseScreen(Graphics g) {
		// Nothing is drawn over the pause while the game is shutting down.
		if (HG.getState() != State.GAME_DESTRUCTING) {
			DrawFunctions.drawPauseScreen(g);
		}
	}

	public final static void drawLoadingScreen(Graphics g, int loader, int percentDone) {

		// the progress bar size
		int barHeight = 5;
		int barWidth = Gfx.canvasWidth * 2 / 3;
		int barX = (Gfx.canvasWidth - barWidth) / 2;
		int barY = (Gfx.canvasHeight * 2 / 3) - (barHeight);

		int indicatorSize = (barWidth * percentDone) / 100;

		// The more-games loader uses its own painter. Every other loader shows the standard
		// loading screen with percentDone.
		switch (loader) {
		case Loading.APPLICATION:
			DrawFunctions.drawLoadingScreen(g, 0, percentDone);
			break;

		case Loading.MOREGAMES_IMAGE:
			MoreGames.paintLoading(g);
			break;

		default:
			DrawFunctions.drawLoadingScreen(g, 0, percentDone);
			break;
		}
	}

	/********************* Implementation specific methods *********************/

	public static void onHurtPig(MovingFigure pig) {
		// Hits are ignored until TIME passes hurtTimer. Example: a hit at TIME 5000 with a pause
		// of 1000 blocks further losses until TIME exceeds 6000.
		if (GameData.TIME > GameData.hurtTimer) {
			GameData.hurtTimer = GameData.TIME + Config.PIG_COIN_LOSS_PAUSE;
			GameData.flashCoinBox = true;
			// With coins, one is lost, the coin box flashes and a coin effect is spawned. With
			// none, the flash is cancelled. In both cases the pig flashes and the device vibrates.
			if (GameData.levelCoinsCollected > 0) {
				GameData.levelCoinsCollected--;

				SpecialFX dieAFX = new SpecialFX(pig.position, Images.OBJ_COIN, 400, 4);
				GameData.currentMap.add(dieAFX);

			} else {
				GameData.flashCoinBox = false;
			}
			pig.activateFlashing();
			Device.vibrate(Vibration.SHORT);
		}

	}

	/********************* OPTION MENU *********************/

	public final static void onShowOptionMenu(int softkey) {

		// The softkey argument is not read. While paused, the app is resumed. In viewMode 0, the
		// selection is reset and a MENU key is sent to the camera. In viewMode 2, the menu closes
		// back to mode 0 and viewTime is stamped. Other modes do nothing.
		if (HG.isPaused()) {
			HG.instance.resumeApp();
		} else {
			switch (GameData.viewMode) {

			case 0:
				GameData.selectedIngameButton = 0;
				if (GameData.camera != null) {
					GameData.camera.onKeyPressed(VKey.MENU, false);
				}
				break;
			case 2:
				GameData.viewMode = 0;
				GameData.viewTime = HG.NOW;
				break;
			}
		}

	}

	private final static void onOptionMenuClick(int x, int y) {

		// The first box hit wins, in the order pause, quit, settings, save, load, restart.
		final GamePointer pointer = GamePointer.getInstance();

		if (pointer.hits(GamePointer.BOX_PAUSE, x, y)) {
			onOptionMenuPause();
			return;
		}

		if (pointer.hits(GamePointer.BOX_QUIT, x, y)) {
			onOptionMenuQuit();
			return;
		}

		if (pointer.hits(GamePointer.BOX_SETTINGS, x, y)) {
			onOptionMenuSettings();
			return;
		}

		if (pointer.hits(GamePointer.BOX_SAVE, x, y)) {
			onOptionMenuSave();
			return;
		}

		if (pointer.hits(GamePointer.BOX_LOAD, x, y)) {
			onOptionMenuLoad();
			return;
		}

		if (pointer.hits(GamePointer.BOX_RESTART, x, y)) {
			onOptionMenuRestart();
			return;
		}
	}

	private final static void onOptionMenuRestart() {
		// The dialog is built inside runOnUiThread. Only the left button acts, and it posts
		// RESTART_GAME through HG.handleCommand.
		J2MEActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog dialog = DialogFactory.getInstance().create(
				        J2MEActivity.getInstance(),
				        R.string.T_MENU_RESTART,
				        J2MEActivity.getInstance().getResources()
				                .getString(R.string.T_MENU_RESTART_QUESTION), R.drawable.but_ok,
				        R.drawable.but_deny, new View.OnClickListener() {

					        @Override
					        public void onClick(View v) {
						        switch (v.getId()) {
						        case R.id.dlg_button_left:
							        HG.handleCommand(Command.RESTART_GAME, 0);
							        break;
						        }
					        }
				        });
				dialog.setOwnerActivity(J2MEActivity.getInstance());
				dialog.show();
			}
		});
	}

	private final static void onOptionMenuLoad() {
		// Without a save, no dialog is shown and the request is silently dropped.
		if (!SaveGame.hasSave(J2MEActivity.getInstance())) {
			return;
		}

		J2MEActivity.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = DialogFactory.getInstance().create(
				        J2MEActivity.getInstance(),
				        R.string.T_MENU_LOAD,
				        J2MEActivity.getInstance().getResources()
				                .getString(R.string.T_MENU_LOAD_QUESTION), R.drawable.but_ok,
				        R.drawable.but_deny, new View.OnClickListener() {

					        @Override
					        public void onClick(View v) {
						        switch (v.getId()) {
						        case R.id.dlg_button_left:
							        // msg to MIDlet thread
							        HG.handleCommand(Command.LOAD_GAME, 0);
							        break;
						        }
					        }
				        });
				dialog.setOwnerActivity(J2MEActivity.getInstance());
				dialog.show();
			}
		});

	}

	private final static void onOptionMenuSave() {
		J2MEActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog dialog = DialogFactory.getInstance().create(
				        J2MEActivity.getInstance(),
				        R.string.T_MENU_SAVE,
				        J2MEActivity.getInstance().getResources()
				                .getString(R.string.T_MENU_SAVE_QUESTION), R.drawable.but_ok,
				        R.drawable.but_deny, new View.OnClickListener() {

					        @Override
					        public void onClick(View v) {
						        switch (v.getId()) {
						        case R.id.dlg_button_left:
							        // msg to MIDlet thread
							        HG.handleCommand(Command.SAVE_GAME, 0);
							        break;
						        }
					        }
				        });
				dialog.setOwnerActivity(J2MEActivity.getInstance());
				dialog.show();
			}
		});

	}

	private final static void onOptionMenuSettings() {
		Context context = J2MEActivity.getInstance();
		// Settings open as a separate activity at once, without a confirmation dialog.
		Intent intent = new Intent(context, SettingsActivity.class);
		J2MEActivity.getInstance().setActivityTransition();
		context.startActivity(intent);
	}

	private final static void onOptionMenuQuit() {
		J2MEActivity.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Dialog dialog = DialogFactory.getInstance().create(
				        J2MEActivity.getInstance(),
				        R.string.T_MENU_CLOSE,
				        J2MEActivity.getInstance().getResources()
				                .getString(R.string.T_MENU_CLOSE_QUESTION), R.drawable.but_ok,
				        R.drawable.but_deny, new View.OnClickListener() {

					        @Override
					        public void onClick(View v) {
						        switch (v.getId()) {
						        case R.id.dlg_button_left:
							        // The quit confirmation calls quitActivity directly from the
							        // dialog's click handler instead of posting a command.
							        Game.quitActivity();
							        break;
						        }
					        }
				        });
				dialog.setOwnerActivity(J2MEActivity.getInstance());
				dialog.show();
			}
		});

	}

	private final static void onOptionMenuPause() {
		// The pause box behaves like the option-menu softkey.
		onShowOptionMenu(1);
	}

	public static void quitActivity() {
		// write the options before leaving
		HG.writeOptions(J2MEActivity.getInstance());

		// notify the midlet that this is the end
		J2MEActivity.getInstance().pauseJ2METhread();
		// The order matters: options are written and the J2ME thread is paused, then drawing stops
		// and the state becomes GAME_DESTRUCTING so frames only clear the screen, and then the
		// activity finishes.
		GameData.readyForDrawing = false;
		HG.setState(State.GAME_DESTRUCTING);
		J2MEActivity.getInstance().finish();
		ReflectAPI.overridePendingTransition(J2MEActivity.getInstance(),
		        R.anim.activity_enter, R.anim.activity_exit_instant);

		// The ad and timer references are nulled after release, so a second call skips them.
		if (GameData.adRef != null) {
			GameData.adRef.setAdListener(null);
			GameData.adRef.cleanup();
			GameData.adRef = null;
		}

		if (GameData.adTimer != null) {
			GameData.adTimer.cancel();
			GameData.adTimer.purge();
			GameData.adTimer = null;
		}

	}

	/********************* Keyboard *********************/

	public static void onKeyboardVisibility(boolean keyboardVisible) {

		// The camera refreshes its options whenever the hardware keyboard is shown or hidden.
		GameData.keyboardVisible = keyboardVisible;
		if (GameData.camera != null)
			GameData.camera.updateOptions();

	}

}
