/*
 * Runs the level selection screen: it picks a starting level from save data, lays the levels out
 * in a grid whose column count depends on canvas orientation, and scrolls vertically to keep the
 * selected row in view. Key and pointer handlers change selectedLevel and then recompute
 * scrollGoalY, and onRun eases scrollOffsetY toward that goal on each call. Starting a level first
 * checks getLocked; a locked level instead opens an info box in GameData.endBox, and while that
 * box exists, input goes to the box. Going back sets the LEAVING state, and onRun opens the main
 * menu once DURATION_ENTER has passed.
 */
package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.LevelData;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.menu.MenuDef;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

public class LevelSelect {
	private static final int NONE		= 0;
	private static final int ENTERING	= 1;
	private static final int LEAVING	= 2;
	private static final int DURATION_ENTER 	= 300;
	private static int tileWidth = 0;
	private static int tileHeight = 0;
	private static int scrollOffsetY = 0;
	private static int scrollGoalY = 0;
	private static int minScrollY = 0;
	private static int maxScrollY = 0;
	private static int insetX = 0, insetY = 0;
	private static int rowWidth = 3;
	/**
	 * -2 means nothing has been chosen yet, so init derives a level from save data; -1 means no
	 * level is under the pointer.
	 */
	private static int selectedLevel = -2;
	private static boolean initialized = false;
	private static int timeStamp = 0;
	private static int state = NONE;
	private static final int noIntroLevelOffset = 0;
	private static int nextKeypressTime = 0;
	
	public static void enter() {
		GameData.endBox = null;
		Sound.setBackgroundLoopGroup(1);

		timeStamp = HG.NOW;
		state = ENTERING;
		init();
	}
	
	public static void init() {
		// Keeps the last level from 2 upward that is unplayed (coin count -1) while its
		// predecessor has been played, so if levels 0 to 4 are done, 5 is chosen; otherwise it
		// stays at 0.
		if (selectedLevel == -2) {
			selectedLevel = 0;
			for (int i = 2; i < Config.LEVEL_COUNT; i++) {
				if (SaveGame.getCoinCount(i, J2MEActivity.getInstance()) == -1 && SaveGame.getCoinCount(i - 1, J2MEActivity.getInstance()) != -1) {
					selectedLevel = i;
				}
			}
		}
		
		if (Gfx.canvasHeight >= Gfx.canvasWidth) {
			rowWidth = Config.LEVELSELECT_MAX_ROW_WIDTH;
		} else {
			rowWidth = Config.LEVELSELECT_MAX_ROW_WIDTH_LANDSCAPE;
		}
		
		// Tiles are square and fill 7/8 of the width. For example, a width of 480 with 4 columns
		// gives 420 / 4 = 105, and insetX adds a 30 margin plus half of the space left around a
		// map tile.
		tileWidth = Gfx.canvasWidth * 7 / 8 / rowWidth;
		tileHeight = tileWidth;
		insetX = Gfx.canvasWidth / 16 + (tileWidth - (Map.TILE_WIDTH)) / 2;
		
		maxScrollY = ((30 - noIntroLevelOffset)/ rowWidth) * tileHeight;
				
		minScrollY = 0;
		final int top = Gfx.getFontHeight(3) * 3 / 2;
		final int bottom = Gfx.getImageHeight(136) * 5 / 4;
		// Centres one tile row between a header of 1.5 font heights and a footer of 1.25 image
		// heights.
		insetY = (top + (Gfx.canvasHeight - top - bottom - tileHeight) / 2);
	    minScrollY = (Gfx.canvasHeight - top - bottom - tileHeight) / 2;
		// Subtracts the visible band from the content height so the last row can scroll no further
		// than the footer.
		maxScrollY = maxScrollY - (Gfx.canvasHeight - top - bottom - minScrollY) + tileHeight;
		
		scrollGoalY = ((selectedLevel - noIntroLevelOffset) / rowWidth) * tileHeight;
		// The goal is clamped here and after every selection change, so scrollOffsetY never leaves
		// the range from minScrollY to maxScrollY.
		scrollGoalY = Math.min(Math.max(scrollGoalY, minScrollY), maxScrollY);
		scrollOffsetY = scrollGoalY;
		
		initialized = true;		
	}
	
	private static int getBlockType(int levelNr) {
		return Block.info[LevelData.levelBlock[levelNr]][1];
	}
	
	public static boolean getLocked(int levelNr) {
		// Out-of-range numbers, including the -1 from getPointerLevel, count as locked.
		if (levelNr < 0 || levelNr >= Config.LEVEL_COUNT) return true; 
		if (levelNr >= Config.BONUS_LEVEL_FIRST_INDEX ) { // coin level unlocking		
			// A bonus level opens once it has a coin count of zero or more, or once the saved coin
			// total reaches getCoinsNeeded.
			return (SaveGame.getCoinCount(levelNr, J2MEActivity.getInstance()) < 0
					&& SaveGame.getCoinTotal(J2MEActivity.getInstance()) < getCoinsNeeded(levelNr));
		} else {
			// Level 0 and any level whose predecessor has been played are open; otherwise the
			// level stays open until more than LEVELSELECT_SKIP_LEVEL_LIMIT earlier levels are
			// unplayed.
			if (levelNr != 0 && (levelNr <= 0 || SaveGame.getCoinCount(levelNr - 1, J2MEActivity.getInstance()) == -1)) {
				int unfinishedLevels = 0;
				for (int i = 0; i < levelNr; i++) {
					if (SaveGame.getCoinCount(i, J2MEActivity.getInstance()) == -1) unfinishedLevels++;
				}
				return unfinishedLevels > Config.LEVELSELECT_SKIP_LEVEL_LIMIT;
			} else {
				return false;
			}
		}
	}
	
	public static int getCoinsNeeded(int levelNr) {
		if (levelNr < Config.BONUS_LEVEL_FIRST_INDEX) { // need no coins
			return 0;
		} else {
			// The smaller of two linear costs: level 25 needs min(50, 240) = 50 coins, and level
			// 30 needs min(300, 290) = 290.
			return Math.min(levelNr * 50 - 1200, (levelNr - 1) * 10);
		}
	}
	
	private static void drawLevelInfo(Graphics g, int tileX, int tileY, int levelNr, boolean drawSelector, int levelOffset) {
		// draw block
		final int x = insetX + tileX * tileWidth + Map.TILE_WIDTH + levelOffset;
		// Row position is shifted by the current scroll offset, so drawn tiles move with onRun's
		// easing.
		final int y = insetY- scrollOffsetY + (tileHeight + Map.TILE_DEPTH + Map.TILE_HEIGHT) / 2 + tileY * tileHeight;
		Gfx.drawImage(g, x, y, getBlockType(levelNr + noIntroLevelOffset), 0, 40);
		SaveGame.getCoinCount(levelNr, J2MEActivity.getInstance());
		getLocked(levelNr);
	}

	public static void drawScreen(Graphics g) {
		// Initialises lazily in case drawing happens before enter.
		if (!initialized) {
			init();
		}
	}

	public static void onRun() {
		if (scrollOffsetY != scrollGoalY) {
			// Halves the remaining distance on each call and snaps when within 2; going from 0 to
			// 100 gives 50, 75, 87, 93, 96, 98 and then 100.
			scrollOffsetY += (scrollGoalY - scrollOffsetY) / 2;
			if (Math.abs(scrollGoalY - scrollOffsetY) <= 2) scrollOffsetY = scrollGoalY;			
		}
		
		if (state == LEAVING && HG.NOW - timeStamp > DURATION_ENTER) {
			executeBack();
		}
	}

	public static void onKeypress(int code, boolean repeat) {
		// While an info box is open, keys 6 to 8 close it on a fresh press and all other keys are
		// passed to GameData.box.
		if (GameData.endBox != null) {
			switch (code) {
			case 6:
			case 7:
			case 8:
				if (!repeat) GameData.endBox = null;
				break;
			default:
				GameData.box.onKeyPress(code, repeat);
				break;
			}
		} else {
			// A held key only acts again once DURATION_ENTER has passed since the last accepted
			// press, so repeats step through levels at that pace.
			if (!repeat) {
				nextKeypressTime = HG.NOW + DURATION_ENTER;
			} else {
				if (HG.NOW > nextKeypressTime) {
					repeat = false;
					nextKeypressTime = HG.NOW + DURATION_ENTER;
				}
			}

			switch (code) {
			case 3:
				if (!repeat) {
					if (selectedLevel > 0) selectedLevel--;
				}
				break;
			case 4:
				if (!repeat) {
					selectedLevel++;
					if (selectedLevel >= Config.LEVEL_COUNT) selectedLevel = 30;
				} 
				break;
			case 2:
				if (!repeat) {
					// Moving up from the first row lands on level 0 rather than going negative.
					if (selectedLevel < 0 + rowWidth) {
						selectedLevel = 0;
					} else {
						selectedLevel -= rowWidth;
					}
				}
				break;
			case 5:
				if (!repeat) {
					selectedLevel += rowWidth;
					if (selectedLevel >= Config.LEVEL_COUNT) selectedLevel = 30;
				}
				break;
			case 6:
			case 7:
				if (!repeat) startSelectedLevel();
				break;
			case 8:
				if (!repeat) startBack();
				break;			
			}

			// Recomputed after every key, so the scroll target follows the new selection's row.
			scrollGoalY = ((selectedLevel - noIntroLevelOffset) / rowWidth) * tileHeight;
			scrollGoalY = Math.min(Math.max(scrollGoalY, minScrollY), maxScrollY);
		}
	}

	private static void startSelectedLevel() {
		if (!getLocked(selectedLevel)) {
			HG.handleCommand(Command.START_GAME, selectedLevel);

			// Picks one of three start sounds at random and falls back to sound 22 when the chosen
			// one is unavailable.
			if (Sound.isSoundAvailable(22)) {
				switch (Util.random(3)) {
				case 0:
					Sound.play(22);
					break;
				case 1:
					if (Sound.isSoundAvailable(23)) {
						Sound.play(23);						
					} else {
						Sound.play(22);
					}
					break;
				case 2:
					if (Sound.isSoundAvailable(24)) {
						Sound.play(24);
					} else {
						Sound.play(22);
					}
					break;
				}
			}
		} else {
			if (Sound.isSoundAvailable(20)) Sound.play(20);
			// Regular levels show a fixed message, and bonus levels show the coin total against
			// the coins needed.
			if (selectedLevel < Config.BONUS_LEVEL_FIRST_INDEX) {
				GameData.endBox = GameData.box.createInfoBox(Language.get(96), Gfx.canvasWidth * 7 / 8, Gfx.canvasHeight / 2);
			} else {
				String s = Language.get(87) + " " + SaveGame.getCoinTotal(J2MEActivity.getInstance()) + "/" + getCoinsNeeded(selectedLevel);
				GameData.endBox = GameData.box.createInfoBox(s, Gfx.canvasWidth * 7 / 8, Gfx.canvasHeight / 2);
			}
		}
	}
	
	private static void startBack() {
		state = LEAVING;
		timeStamp = HG.NOW;
	}	
	
	private static void executeBack() {
		HG.setMenuState(MenuDef.STATE_MAIN);
	}

	public static void onPointerClick(int x, int y) {
		// A tap inside an open info box is treated as button 6, so tapping anywhere in it closes
		// it.
		int button = Game.pointerGetPressSoftkeyArea(x, y);
		
		if (GameData.endBox != null) {
			if (GameData.box.insideCurrentBox(x, y)) {
				button = 6;
			}
			
			switch (button) {
			case 7:
			case 8:
			case 6:
				GameData.endBox = null;
				break;
			}
		} else {
			switch (button) {
			case 8:
				startBack();
				break;
			case 7:
				if (selectedLevel != -1) {
					startSelectedLevel();
				}
				break;
			default:
				int curLevel = getPointerLevel(x, y);
				if (selectedLevel == curLevel) {
					if (selectedLevel != -1) startSelectedLevel();
				} else {
					// The first tap on a level only selects it; a second tap on the same level
					// starts it.
					selectedLevel = curLevel;
				}
			}
		}
	}

	public static void onPointerPress(int x, int y) {
		if (GameData.endBox != null) {
			GameData.box.onPointerPress(x, y);
		}
	}
	
	public static void onPointerRelease(int x, int y) {
		if (GameData.endBox != null) {
			GameData.box.onPointerRelease(x, y);			
		}
	}
	
	public static void onPointerDrag(int x, int y, int oldX, int oldY) {
		if (GameData.endBox != null) {
			GameData.box.onPointerDrag(x, y, oldX, oldY);			
		} else {
			// Dragging scrolls the content against the finger's movement, and once the pointer
			// leaves the level it started on, the selection is cleared to -1.
			scrollGoalY -= y - oldY;
			scrollGoalY = Math.min(Math.max(scrollGoalY, minScrollY), maxScrollY);
			
			int prvLevel = selectedLevel;
			selectedLevel = getPointerLevel(x, y);
			
			if (prvLevel != selectedLevel) selectedLevel = -1;
		}		
	}
	
	private static int getPointerLevel(int x, int y) {
		// do manual mapping
		final int yy = y + scrollOffsetY - insetY; 
		final int xx = x;
		final int cols = rowWidth;
		int result;
		
		// find row in which the pointer event occurred, using scroll offset
		int rowStart = yy / tileHeight;
		int columnStart = xx / (Gfx.canvasWidth / cols);
		result = noIntroLevelOffset + (rowStart * cols + columnStart);

		if (result < 0 || result >= Config.LEVEL_COUNT) result = -1;
		return result;
	}
}
