package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.menu.IMenuItem;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.menu.MenuDef;
import com.hg.aporkalypse.menu.item.Button;
import com.hg.aporkalypse.menu.item.Text;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.moregames.MoreGames;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Graphics;

/**
 * This class handles custom processing for menus and includes the menu definition.
 */
public final class MenuImpl implements MenuDef {

    public static int drawingAnchorY;

    public static final int VULCANOBALL_IMAGE = 0;
    public static final int VULCANOBALL_Y_PEAK = 1;
    public static final int VULCANOBALL_X_NOW = 2;
    public static final int VULCANOBALL_Y_NOW = 3;
    public static final int VULCANOBALL_X_SPEED = 4;
    public static final int VULCANOBALL_TIMESTART = 5;
    public static final int VULCANOBALL_TIME_AT_PEAK = 6;
    public static final int VULCANOBALL_TIME_AT_SPLASH = 7;
    public static final int VULCANOBALL_IS_VISIBLE = 8;
    public static final int VULCANOBALL_INFORMATION = 9;

    public static final int VULCANO_THROW_LEFT = 0;
    public static final int VULCANO_THROW_RIGHT = 1;

    /**
     * Ten ball slots, each holding nine values indexed by the VULCANOBALL_* constants; the last
     * index, VULCANOBALL_INFORMATION, equals the row length and is not a valid slot index.
     */
    private static int[][] vulcanoBallData = new int[Config.MAX_FLYING_VULCANO_OBJECTS][VULCANOBALL_INFORMATION];

    private static int scrollWaveModFrame1 = 0;
    private static int scrollWaveModFrame2 = 0;
    private static int scrollWaveModFrame3 = 0;

    private static int waterline = 0;
    private static int anchorX = 0;
    private static int anchorY = 0;
    private static boolean throwingDirectionRight = true;
    private static int nextVulcanoSpawn = 0;

    /**
     * Update a menu.
     *
     * @param menu The menu that is being updated.
     */
    public static void onRun(Menu menu) {
	int style = menu.style;
    }

    /**
     * Enter a menu.
     *
     * @param menu The menu that is being entered.
     * @param state The state that selects the menu setup.
     */
    public static void onEnterMenu(Menu menu, int state) {

	MoreGames.initMoreGamesItem(menu);

	onSizeChanged();

	switch (state) {
	case STATE_INFO:
		// Takes characters 6 to 9 of the fixed timestamp string, which yields its four-digit year.
		String copyrightYear = "02-12-2010 09:48:16".substring(6, 10);
		menu.insertMenuItem(new Text("(c) " + copyrightYear, 1), 0);
		menu.insertMenuItem(new Text(HG.instance.getAppProperty("MIDlet-Version"), 1), 6);
	    break;

	case STATE_MAIN:
	    // switch to the intro loop while a sound is playing
	    if (Sound.getPlayingSound() != 0) {
		Sound.setBackgroundLoopGroup(1);
	    }
		// turn the first button into "continue" if a save game exists
		if (SaveGame.hasSave(J2MEActivity.getInstance())) {
			IMenuItem startGameItem = menu.getMenuItem(0);
			if (startGameItem instanceof Button) {
				Button btn = ((Button) startGameItem);
				// Label and command are replaced together so the relabeled first button also
				// starts the continue action.
				btn.setLabel(118);
				btn.setCommand(Command.CONTINUE_GAME, -100);
			}
		}
		break;

	case STATE_IGM:
	    // hide continue menu entry if no save game exists
		if (!SaveGame.hasSave(J2MEActivity.getInstance())) {
	       // Index 3 must be the continue entry in this menu's item order; reordering the menu
	       // would remove a different item.
	       menu.removeMenuItem(LOAD_BUTTON_IGM_INDEX);
	    }
		break;

	case STATE_OPTIONS:
	    HG.backupOptions();
	    break;
	}
    }

    /**
     * Leave a menu.
     *
     * @param menu The menu that is being left.
     * @param nextState The state passed on leaving the menu.
     */
    public static void onLeaveMenu(Menu menu, int nextState) {
    }

    /**
     * Initialize a menu.
     *
     * @param menu The menu that is being initialized.
     */
    public static void onInitMenu(Menu menu) {
		// This base top border is set before the style switch; styles 4, 5 and the default add to
		// it, while style 3 overwrites it.
		menu.menuBorderTop = Config.SCALE * 15 / 8;
	switch (menu.style) {
	case STYLE_POPUP:
	    menu.menuBorderLeft = menu.menuBorderRight = Config.SCALE * 40 / 8;
	    // Dialogs are inset by a quarter of the canvas height at top and bottom, scaling with the
	    // screen.
	    menu.menuBorderTop = menu.menuBorderBottom = Gfx.canvasHeight / 4;
	    menu.opaque = false;
	    break;
	case STYLE_TEXT:
	    if (menu.getTitle() != null) {
		menu.menuBorderTop += Gfx.getFontHeight(3) + Config.SCALE * 5 / 8;
	    }
	    menu.menuBorderTop += Config.SCALE * 15 / 8;
	    break;
	case STYLE_INFO:
	    if (menu.getTitle() != null) {
		menu.menuBorderTop += Gfx.getFontHeight(3) + Config.SCALE * 5 / 8;
	    }
	    break;
	default:
	    menu.menuBorderLeft = menu.menuBorderRight = Config.SCALE * 10 / 8;
	    if (menu.getTitle() != null) {
		menu.menuBorderTop += Gfx.getFontHeight(3) + Config.SCALE * 5 / 8;
	    }
	    break;
	}

    }

    /**
     * Manually adjust the dimensions of an initialized menu.
     *
     * @param menu The menu that is being initialized.
     */
    public static void onPostInitMenu(Menu menu) {
		switch (menu.style) {
		case STYLE_POPUP:
			menu.resizeToFit(2);
			break;
		}
		// Menus in state 16 are resized regardless of their style, so a style-3 menu in that state
		// is resized twice.
		switch (menu.state) {
		case STATE_ASK_SOUND:
			menu.resizeToFit(2);
		}
    }

    /**
     * Handle menu commands.
     *
     * @param menu
     *            The active menu.
     * @param cmd
     *            The command to be executed.
     * @param param
     *            A parameter that can be specified when creating the menu.
     */
    public static void onCommand(Menu menu, int cmd, int param) {
		switch (cmd) {
			case Command.CHEAT_PIGSCANJUMP:
				GameData.pigsCanJump = !GameData.pigsCanJump;
				break;

			case 10:
				GameData.controllThemAll = !GameData.controllThemAll;
				break;

			case Command.CHEAT_UNLOCK:
				// Sets the coin count to zero for indices 0 through 30.
				for (int i = 0; i < Config.LEVEL_COUNT; i++) {
					SaveGame.setCoinCount(i, 0, J2MEActivity.getInstance());
				}
				break;

			case Command.DELETE_HIGHSCORE:
				SaveGame.resetCoins(J2MEActivity.getInstance());
				break;
		}
    }

    /**
     * Handle key events.
     *
     * @param menu
     *            The active menu.
     * @param vkeyCode
     *            Key code.
     * @param doubleClick
     *            true if the key event is a double click.
     * @param repeat
     *            true if the key event originates from a key repeat.
     * @return true if the menu handles the key event.
     */
    public static boolean onKeyPress(Menu menu, int vkeyCode, boolean doubleClick, boolean repeat) {
	boolean keyHandled = false;
	int state = menu.state;
	return keyHandled;
    }

 public static boolean onPointerPressed(Menu menu, int x, int y, boolean itemHitTest) {
   return false;
    }

    /**
     * Handle pointer (typically touch screen) dragged events.
     *
     * @param x x-coordinate of the pressed point.
     * @param y y-coordinate of the pressed point.
     * @param prevX x-coordinate of the last pointer position.
     * @param prevY y-coordinate of the last pointer position.
     * @return true if the menu handles the pointer event.
     */
	public static boolean onPointerMove(int x, int y, int prevX, int prevY) {
		return false;
    }

	/**
	 * Handle pointer (typically touch screen) released events.
	 *
	 * @param x x-coordinate of the pressed point.
	 * @param y y-coordinate of the pressed point.
	 */
    public static void onPointerReleased(int x, int y) {
    }

    public static void drawMenu(Graphics g, Menu menu) {
	String title = menu.getTitle();
	int titleSpacing = Config.SCALE * 4 / 8;
	// Style 4 menus never request the logo.
	if (menu.style != STYLE_TEXT) {
	    showMenuLogo(menu);
	}
	switch (menu.style) {
	case STYLE_POPUP:
	    int dialogPadding = Config.SCALE * 20 / 8;
	    break;
	default:
	    // Every state falls to this default branch, which draws the components and returns, so the
	    // drawComponents call after the switch is reached only for style 3.
	    switch (menu.state) {
	    default:
		if (menu.style != STYLE_TEXT) {
		    showMenuLogo(menu);
		}
		// The headline goes into the room onInitMenu keeps above the items, titleSpacing above them.
		menu.drawTitle(g, menu.menuAreaLeft, menu.menuBorderTop - Gfx.getFontHeight(3) - titleSpacing,
			menu.menuAreaWidth, Gfx.getFontHeight(3), 3, 4, Gfx.getColor(10), Gfx.getColor(11));
		menu.drawComponents(g);
		return;
	    }
	}
	menu.drawComponents(g);
    }

    public static void drawMenuForeground(Graphics g, Menu menu) {
		Gfx.resetClip(g);

		int style = menu.style;
		int acceptIcon = menu.getAcceptIcon();
		int declineIcon = menu.getDeclineIcon();
		boolean showScrollDown = menu.canScrollDown;
		boolean showScrollUp = menu.canScrollUp;

		// pressed softkeys get no highlight
		if (acceptIcon != -1 && HG.NOW < GameData.keyLSKPressed) {
		}
		if (declineIcon != -1 && HG.NOW < GameData.keyRSKPressed) {
		}
    }

    /**
     * Draw the background of a menu.
     *
     * @param g The Graphics device to draw on.
     * @param menu The menu that is being active.
     */
    public static void drawMenuBackground(Graphics g, Menu menu) {
		int style = menu.style;

				renderMenuBackground(g, 0);
    }

    /**
     * The screen is cleared first so ambient and volcano layers draw over a fresh background;
     * xOffset shifts all layers horizontally together.
     */
    public static void renderMenuBackground(Graphics g, int xOffset) {
    Gfx.clearScreen(g, Gfx.getColor(9));
    drawAmbient(g, xOffset);
    drawVulcano(g, xOffset);
    } // end renderMenuBackground

    public static void drawAmbient(Graphics g, int xOffset) {
    drawSea(g, xOffset);
	drawGradient(g, xOffset);
    } // end drawAmbient

    public static void drawSea(Graphics g, int xOffset) {
    }

    public static void drawGradient(Graphics g, int xOffset) {
    	}

    public static void drawVulcano(Graphics g, int xOffset) {

    }

    public static void fillVulcanoBallArray() {
    if (nextVulcanoSpawn > HG.NOW) {
    	
    }
    } // end fillVulcanoBallArray

    public static boolean vulcanoBallReachedBorders(int i) {
    // Only the lower edge is tested: a ball counts as finished once its y lies below the
    // waterline, whatever its x.
    return vulcanoBallData[i][VULCANOBALL_Y_NOW] > waterline;
    } // end vulcanoBallReachedBorders

    public static void calculateVulcanoEruption(Graphics g, int xOffset) {
    fillVulcanoBallArray();

    for (int i = 0; i < vulcanoBallData.length; i++) {
    	// Slots whose image is 0 are treated as empty and skipped entirely.
    	if (vulcanoBallData[i][VULCANOBALL_IMAGE] != 0) {
    	if (vulcanoBallReachedBorders(i)) {
    		vulcanoBallData[i][VULCANOBALL_IS_VISIBLE] = 0;
    	// The splash time is recorded only once, on the first frame the ball is past the
    	// waterline, so later frames keep measuring the splash from the same moment.
    	if (vulcanoBallData[i][VULCANOBALL_TIME_AT_SPLASH] == 0) {
    		vulcanoBallData[i][VULCANOBALL_TIME_AT_SPLASH] = HG.NOW;
    	}
    	drawSplashEffect(g, i, xOffset);
    }

    int timeSinceStart = HG.NOW - vulcanoBallData[i][VULCANOBALL_TIMESTART];
    int timeSinceAtPeak = HG.NOW - vulcanoBallData[i][VULCANOBALL_TIME_AT_PEAK];
    timeSinceAtPeak /= 30;
    int speed = vulcanoBallData[i][VULCANOBALL_X_SPEED];
    // X advances linearly with elapsed time, scaled by 1/30; e.g. speed 3 after 300 ms gives
    // anchorX + 30.
    vulcanoBallData[i][VULCANOBALL_X_NOW] = anchorX + speed * timeSinceStart / 30;
    // Y follows a parabola around the peak: time since peak is first divided by 30, so 300 ms
    // gives 10 and a drop of 10 * 10 * 2 / 30 = 6 pixels below the peak. Before the peak the
    // squared term is also positive, so the ball descends on both sides of the peak time.
    vulcanoBallData[i][VULCANOBALL_Y_NOW] = vulcanoBallData[i][VULCANOBALL_Y_PEAK] + timeSinceAtPeak * timeSinceAtPeak * 2 / 30;

    if (vulcanoBallData[i][VULCANOBALL_IMAGE] != 0) {
    	calculateSmokes(g, i, Config.VULCANO_TIME_BETWEEN_SMOKE, xOffset);
    }
    if (vulcanoBallData[i][VULCANOBALL_IS_VISIBLE] != 0) {
    	drawVulcanoBall(g, i, xOffset);
    	}
    	}
    	} // end for i
    } // end calculateVulcanoEruption

    public static void drawSplashEffect(Graphics g, int i, int xOffset) {
    // Uses the recorded splash time instead of the current time, so the splash stays at the x
    // position where the ball crossed the waterline.
    int timeSinceStart = vulcanoBallData[i][VULCANOBALL_TIME_AT_SPLASH] - vulcanoBallData[i][VULCANOBALL_TIMESTART];
    int x = anchorX + vulcanoBallData[i][VULCANOBALL_X_SPEED] * timeSinceStart / 30;

    int deltaT = HG.NOW - vulcanoBallData[i][VULCANOBALL_TIME_AT_SPLASH];
    
    } // end drawSplashEffect

    public static void calculateSmokes(Graphics g, int i, int spawnRate, int xOffset) {

    } 

    public static void drawVulcanoBall(Graphics g, int i, int xOffset) {
    // The frame cycles every 100 ms through the frame count read from image property 2, so the
    // modulo keeps the index in range.
    Gfx.drawImage(g, vulcanoBallData[i][VULCANOBALL_X_NOW] + xOffset, vulcanoBallData[i][VULCANOBALL_Y_NOW], vulcanoBallData[i][VULCANOBALL_IMAGE], (HG.NOW / 100) % Gfx.getImageProperty(vulcanoBallData[i][VULCANOBALL_IMAGE], 2), 33);
    }

    public static void drawSmokes(Graphics g, int xSmoke, int ySmoke, int id, int xOffset) {

    }

    /**
     * Handle size changes of the canvas.
     */
    public static void onSizeChanged() {
    }


    /**
     * Load default options.
     */
    public static byte[] loadDefaultOptions() {
    // Eleven option bytes; indices not set below stay zero.
    byte[] defaultOptions = new byte[11];

    defaultOptions[8] = -1;
    defaultOptions[6] = 1;
    defaultOptions[7] = 0;
    defaultOptions[9] = Config.SHADOW_DRAWING_DEFAULT_OPTION;
    defaultOptions[4] = Config.SOUND_SLIDER_BGM_DEFAULT;
    defaultOptions[5] = Config.SOUND_SLIDER_SFX_DEFAULT;
    // leave other values as zero

    return defaultOptions;
    }

    public static int getPreferredDemoSound(Menu menu) {
    return 31;
    }

    public static int getPreferredDemoLoop(Menu menu) {
    // Plays loop 1 when state 10 appears in the menu history, otherwise a game loop chosen by the
    // sound handler.
    return !menu.checkHistoryForState(STATE_MAIN)
    ? SoundHandler.getValidGameLoop()
    : 1;
    }

    public static boolean showMenuLogo(Menu menu) {
    return true;
    }

}
