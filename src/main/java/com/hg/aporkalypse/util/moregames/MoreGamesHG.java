/*
 * Shows a "more games" screen: a configuration resource plus application properties decide whether
 * the menu gets a single link entry or a browsable list of games, optionally ending in an operator
 * entry, and opening an entry passes its URL to the device's platform request. init must run
 * first: it loads the resource through readConfig into the configuration table, where application
 * properties override file values, then sets variation, numGames, captions and colors.
 * initMoreGamesItem adds the menu button, onLoad lays out the page for currentGameId, onRun
 * advances the scroll, onPaint draws the page, and key or pointer input moves between entries or
 * opens a popup. The text box geometry, scroll state and text lines are shared by onLoad, the
 * popup methods, onRun and drawScrollingText.
 */
package com.hg.aporkalypse.util.moregames;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Texts;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.menu.item.ButtonMG;
import com.hg.aporkalypse.util.Device;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class MoreGamesHG implements IMoreGames {

	/**
	 * Top margin in pixels for the splash and the text box; onLoad also uses it as the box top
	 * when no game image sets one.
	 */
	private static final int OFFSET_SPLASH_Y = 5;

	/**
	 * Starting value of scrollDelay; onRun subtracts Config.DELAY per tick, so scrolling starts
	 * after about 800 / Config.DELAY ticks.
	 */
	private static final int SCROLLING_DELAY = 800;

	private static final String TAG = "MoreGamesHG";
	/**
	 * Command ids handled by onCommand: CMD_DISPLAY opens the single link, and every other id
	 * reloads the page.
	 */
	private static final int CMD_DISPLAY = 1;
	private static final int CMD_CATALOGUE = 2;

	/**
	 * Images load from resource paths built as IMAGE_PATH + name + IMAGE_EXT, for example
	 * /mg/game2.png.
	 */
	private static final String IMAGE_PATH = "/mg"; //$NON-NLS-1$
	private static final String IMAGE_EXT = ".png"; //$NON-NLS-1$

	private static final String KEY_MOREGAMES_NAME = "moregames.name"; //$NON-NLS-1$

	private static final String KEY_SINGLE_URL_JAD = "moregames.url.jad.key"; //$NON-NLS-1$

	private static final String KEY_SINGLE_URL = "moregames.url"; //$NON-NLS-1$

	/**
	 * Per-game keys join these parts around the 1-based game number, e.g. moregames.game.3.desc; a
	 * .link.jad.key entry names another property whose value replaces the .link value.
	 */
	private static final String KEY_GAME = "moregames.game."; //$NON-NLS-1$
	private static final String KEY_NAME = ".name"; //$NON-NLS-1$
	private static final String KEY_DESC = ".desc"; //$NON-NLS-1$
	private static final String KEY_LINK = ".link"; //$NON-NLS-1$
	private static final String KEY_LINK_JAD = ".link.jad.key"; //$NON-NLS-1$
	private static final String KEY_OPERATOR = "moregames.operator"; //$NON-NLS-1$

	/**
	 * Default colors used when init finds no moregames.color.* property; a property that is
	 * present is parsed as hexadecimal RGB.
	 */
	private static final int COLOR_GAME_BG = 0x000000;
	private static final int COLOR_GAME_DESC = 0xffffff;
	private static final int COLOR_OPERATOR_BG = 0x000000;
	private static final int COLOR_OPERATOR_DESC = 0xffffff;
	private static final int COLOR_NA_BG = 0x000000;
	private static final int COLOR_NA_DESC = 0xffffff;

	/**
	 * Indices into colorArray; init fills it in exactly this order, so the order of its six color
	 * blocks must match these values.
	 */
	private static final int ID_COLOR_GAME_BG = 0;
	private static final int ID_COLOR_GAME_DESC = 1;
	private static final int ID_COLOR_OPERATOR_BG = 2;
	private static final int ID_COLOR_OPERATOR_DESC = 3;
	private static final int ID_COLOR_NA_BG = 4;
	private static final int ID_COLOR_NA_DESC = 5;

	private static final int NUM_COLORS = 6;

	private int[] colorArray = new int[NUM_COLORS];

	/**
	 * Frame indices in the horizontal softkeyicons strip; IMAGE_SK_FRAMES_X is the frame count
	 * used to derive iconW.
	 */
	private static final int SK_ICON_OK = 0;
	private static final int SK_ICON_BACK = 1;
	private static final int SK_ICON_UP = 2;
	private static final int SK_ICON_DOWN = 3;
	private static final int SK_ICON_RIGHT = 4;
	private static final int SK_ICON_LEFT = 5;
	private static final int IMAGE_SK_FRAMES_X = 6;

	private static final String KEY_LSK = "moregames.text.visit"; //$NON-NLS-1$
	private static final String KEY_RSK = "moregames.text.back"; //$NON-NLS-1$
	private static final String KEY_DEV_PR = "moregames.device.platformrequest"; //$NON-NLS-1$
	private static final String KEY_EXIT = "moregames.text.exitapp"; //$NON-NLS-1$
	private static final String KEY_HOOKED_MODE = "moregames.hook.images.and.link"; //$NON-NLS-1$
	private static final String KEY_NO_BROWSER = "moregames.text.nobrowser"; //$NON-NLS-1$
	private static final String KEY_NO_GAME = "moregames.text.jarsize1"; //$NON-NLS-1$

	/**
	 * Menu label, taken from moregames.name or else from the localized default text.
	 */
	private String caption;

	/** reference to moregames url */
	private String moregamesURL;

	/** variation of more games: -1 none, 0 single link, 2 list of games */
	private int variation = -1;

	/** Anzahl der Games in Programm */
	private int numGames = 0;

	/**
	 * Text fallbacks for the softkeys, drawn only when the icon strip could not be loaded.
	 */
	private String lskCaption;
	private String rskCaption;

	/** only games with a valid link are shown */
	private boolean hasHookedImagesAndLink;

	/** id of game between 1 and numGames */
	private int currentGameId = 1;

	/** zeigt an, ob ein Popup aktiv ist */
	private boolean popupActive = false;

	/** wird die Methode platformRequest() unterstuetzt? */
	private boolean hasPlatformRequest = true;

	/** warning before leaving app */
	private boolean hasExitWarning = false;

	/**
	 * Table from key to string value filled by readConfig; application properties written into it
	 * take precedence over resource values.
	 */
	private Hashtable configuration = null;
	/**
	 * Six-frame icon strip; null when it cannot be loaded, in which case icon sizes fall back to
	 * the font height.
	 */
	private Image softkeyicons = null;
	private Image splash = null; // image to load

	// variables for scrolling the text
	private int boxX = 0;
	private int boxY = 0;
	private int boxW = 0;
	private int boxH = 0;

	/** current scroll offset */
	private int scroll = 0;
	/** delay counter for time to wait until scrolling starts */
	private int scrollDelay = 0;

	/** lines of the text currently shown */
	private String[] text = null;

	/** width of the softkeyicons */
	private int iconW = 0;
	/** height of the softkeyicons */
	private int iconH = 0;

	/**
	 * Decides the variation: -1 when the resource can't be read, 0 when a single URL is
	 * configured, 2 when a game list is found. The single URL comes first from the application
	 * property named by moregames.url.jad.key, then from moregames.url; only without it are
	 * numbered games counted up to the first missing name.
	 */
	@Override
	public void init() {
		MoreGamesHG.logMessage("init"); //$NON-NLS-1$
		configuration = new Hashtable();

		if (readConfig() == false) {
			variation = -1;
			return;
		} else {
			caption = getKeyFromApp(KEY_MOREGAMES_NAME);
			if (caption == null) {
				caption = Language.get(Texts.MENU_MOREGAMES);
			}

			// single moregames link
			String jadKey = getKeyFromApp(KEY_SINGLE_URL_JAD);
			moregamesURL = Util.getAppProperty(jadKey);
			if (moregamesURL == null) {
				moregamesURL = getKeyFromApp(KEY_SINGLE_URL);
			}

			if (moregamesURL != null) {
				if (!isURL(moregamesURL)) {
					if (hasHookedImagesAndLink) {
						return;
					}
				}

				variation = 0;
			} else {
				int games = 0;

				int errorCounter = 0;

				if (getKeyFromApp(KEY_HOOKED_MODE) != null
						&& getKeyFromApp(KEY_HOOKED_MODE).equals("true")) {
					logMessage("hook image and link is active");
					hasHookedImagesAndLink = true;
				}

				// games probes ids 1, 2, ...; numGames counts the names found, and errorCounter
				// counts those with a non-URL link in hooked mode.
				while (true) {
					games += 1;
					if (getKey(KEY_GAME + games + KEY_NAME) == null) {

						// In hooked mode, when every game link is invalid or there are no games,
						// the list is disabled and variation stays -1. Example: three games, all
						// with non-URL links, give errorCounter 3 == numGames 3.
						if ((errorCounter == numGames)
								&& hasHookedImagesAndLink) {
							numGames = 0; // disable for invalid links
							return;
						}

						logMessage("we have " + numGames
								+ " games available");
						// The operator entry takes the id after the last game, so with three games
						// and an operator numGames becomes 4 and id 4 is the operator.
						if (getKeyFromApp(KEY_OPERATOR + KEY_NAME) != null) {
							numGames += 1;
							logMessage("we have an operator state available");
						}
						// Same indirection as for games: this property holds the name of another
						// property whose value becomes the operator link.
						if (getKeyFromApp(KEY_OPERATOR + KEY_LINK_JAD) != null) {
							String url = getKeyFromApp(getKeyFromApp(KEY_OPERATOR
									+ KEY_LINK_JAD));
							if (url != null) {
								configuration.put(KEY_OPERATOR + KEY_LINK, url);
							}
						}

						if (getKeyFromApp(KEY_LSK) != null) {
							lskCaption = getKeyFromApp(KEY_LSK);
						}
						if (getKeyFromApp(KEY_RSK) != null) {
							rskCaption = getKeyFromApp(KEY_RSK);
						}

						// Any value other than true turns platform requests off; without the key
						// the default true stays.
						if (getKeyFromApp(KEY_DEV_PR) != null) {
							hasPlatformRequest = getKeyFromApp(KEY_DEV_PR)
									.equals("true");
							logMessage("device can do the platform request: "
									+ hasPlatformRequest);
						}

						// Any exit text, whatever its value, turns on the warning popup shown
						// before a link is opened.
						if (getKeyFromApp(KEY_EXIT) != null) {
							hasExitWarning = true;
						}

						// Moves the starting id forward to the first entry that has a link.
						if (hasHookedImagesAndLink) {
							while (getCurrentUrl(currentGameId) == null) {
								currentGameId++;
							}

						}

						// load colors
						int colorID = 0;
						String colorString = getKeyFromApp("moregames.color.game.bg"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_GAME_BG;
						}

						colorString = getKeyFromApp("moregames.color.game.desc"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_GAME_DESC;
						}

						colorString = getKeyFromApp("moregames.color.operator.bg"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_OPERATOR_BG;
						}

						colorString = getKeyFromApp("moregames.color.operator.desc"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_OPERATOR_DESC;
						}

						colorString = getKeyFromApp("moregames.color.na.bg"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_NA_BG;
						}

						colorString = getKeyFromApp("moregames.color.na.desc"); //$NON-NLS-1$
						if (colorString != null) {
							colorArray[colorID++] = Integer.parseInt(
									colorString, 16);
						} else {
							colorArray[colorID++] = COLOR_NA_DESC;
						}

						variation = 2;

						return;
					} else {
						if (hasHookedImagesAndLink
								&& !isURL(getKey(KEY_GAME + games + KEY_LINK))) {
							errorCounter++;
						}
						numGames++;
					}
				}
			}
		}
	}

	/**
	 * Inserts the button only into the menu whose state is Config.MOREGAMES_INSERT_STATE, and only
	 * when init found a single URL or at least one entry. An empty menu gets it at index 0, any
	 * other at Config.MOREGAMES_INSERT_INDEX; the two variations use different command ids.
	 */
	@Override
	public void initMoreGamesItem(Menu menu) {
		if (menu != null && variation != -1) {
			if (moregamesURL != null || numGames != 0) {
				switch (menu.state) {
				case Config.MOREGAMES_INSERT_STATE:
					int item_index = menu.getMenuItemCount();
					if (item_index > 0) {
						item_index = Config.MOREGAMES_INSERT_INDEX;
					}

					if (variation == 0) {
						menu.insertMenuItem(
								new ButtonMG(caption, 24577,
										0), item_index);
					} else {
						menu.insertMenuItem(new ButtonMG(caption,
								24578, 0), item_index);
					}

					logMessage("insert menu item");
					break;
				}
			}
		}
	}

	/**
	 * Returns true when the key was consumed. While a popup is shown only the softkeys act: left
	 * opens the current entry if platform requests work, right closes the popup and rebuilds the
	 * page through onLoad.
	 */
	@Override
	public boolean onKeyPressed(int key, boolean repeated) {
		if (popupActive) {
			switch (key) {
			case VKey.SOFTKEY_LEFT:

				if (hasPlatformRequest) {
					display(currentGameId);
					return true;
				}

				break;
			case VKey.SOFTKEY_RIGHT:
				closePopup();
				onLoad();
				return true;

			}
		} else {
			switch (key) {
			// LEFT steps to the previous entry, wrapping from 1 to numGames; e.g. with numGames 3,
			// id 1 goes to 3.
			case VKey.LEFT:
				// Hooked mode skips entries without a link. With numGames 3 and only id 3 having a
				// link, from 1 the id drops to 0 and -1, wraps to numGames + 1 = 4 and ends on 3.
				if (hasHookedImagesAndLink) {
					currentGameId--;

					while (getCurrentUrl(currentGameId) == null) {
						logMessage("no link found for game #" + currentGameId);
						if (currentGameId < 0) {
							currentGameId = numGames + 1;
						}
						currentGameId--;
					}

				} else {
					if (currentGameId > 1) {
						currentGameId--;
					} else {
						currentGameId = numGames;
					}
				}
				onLoad();
				return true;

			case VKey.RIGHT:
				// RIGHT mirrors LEFT: past numGames the id restarts at 0 and is incremented, so
				// from 3 of 3 with a link on id 1 it lands on 1.
				if (hasHookedImagesAndLink) {
					currentGameId++;
					while (getCurrentUrl(currentGameId) == null) {
						logMessage("no link found for game #" + currentGameId);
						if (currentGameId > numGames) {
							currentGameId = 0;
						}
						currentGameId++;
					}

				} else {
					if (currentGameId < numGames) {
						currentGameId++;
					} else {
						currentGameId = 1;
					}
				}

				onLoad();

				return true;

			// With platform requests the exit warning is shown if configured, otherwise the link
			// opens directly; without them games get a no-browser popup, while the operator entry
			// gets none because onLoad already shows that text on its page.
			case VKey.SOFTKEY_LEFT:

				// the operator as the only entry is handled separately
				if (numGames > 0) {
					if ((getKey(KEY_OPERATOR + KEY_NAME) == null)
							|| (numGames != 1)) {
						if (hasPlatformRequest) {
							if (hasExitWarning) {
								String msg = getKey(KEY_EXIT);

								createPopup(msg);
							} else {
								display(currentGameId);
							}
						} else {
							if (getKey(KEY_OPERATOR + KEY_NAME) == null
									|| (numGames != currentGameId)) {
								String msg = getKey(KEY_NO_BROWSER);
								createPopup(msg);
							}

						}
					} else {
						if (hasPlatformRequest) {
							if (hasExitWarning) {
								String msg = getKey(KEY_EXIT);

								createPopup(msg);
							} else {
								display(currentGameId);
							}
						}
					}
				}

				return true;
			case VKey.SOFTKEY_RIGHT:
				// BACK hands control to MoreGames.quitMoreGames.
				MoreGames.quitMoreGames();
				return true;

			}
		}
		return false;
	}

	@Override
	public boolean onKeyReleased(int key) {
		return false;
	}

	/**
	 * Maps touches to keys by hit zones tested in this order: edge strips 2*iconW wide within
	 * iconH of the vertical centre act as LEFT and RIGHT, bottom corners 2*iconH high act as the
	 * softkeys. Example: on a 240x320 canvas with 16-pixel icons, x 0..32 with y 144..176 is LEFT,
	 * and x 208..240 with y 288..320 is the right softkey.
	 */
	@Override
	public boolean onPointerPressed(int x, int y, boolean hudClick,
			boolean twoFingered) {
		if (x >= 0 && x <= iconW * 2) {
			if (y >= (Gfx.canvasHeight >> 1) - iconH
					&& y <= (Gfx.canvasHeight >> 1) + iconH) {
				return onKeyPressed(VKey.LEFT, false);
			}
		}

		if (x >= Gfx.canvasWidth - iconW * 2 && x <= Gfx.canvasWidth) {
			if (y >= (Gfx.canvasHeight >> 1) - iconH
					&& y <= (Gfx.canvasHeight >> 1) + iconH) {
				return onKeyPressed(VKey.RIGHT, false);
			}
		}

		if (x >= 0 && x <= iconW * 2) {
			if (y >= Gfx.canvasHeight - iconH * 2 && y <= Gfx.canvasHeight) {
				return onKeyPressed(VKey.SOFTKEY_LEFT, false);
			}
		}

		if (x >= Gfx.canvasWidth - iconW * 2 && x <= Gfx.canvasWidth) {
			if (y >= Gfx.canvasHeight - iconH * 2 && y <= Gfx.canvasHeight) {
				return onKeyPressed(VKey.SOFTKEY_RIGHT, false);
			}
		}

		return false;
	}

	@Override
	public boolean onPointerReleased(int x, int y) {
		return false;
	}

	@Override
	public boolean onPointerMove(int x, int y, int px, int py) {
		return false;
	}

	/**
	 * Opens the link of entry id, which for the operator's id is the operator link; null or empty
	 * links are ignored.
	 */
	@Override
	public void display(int id) {
		String url = getCurrentUrl(id);
		if (url != null && !url.equals("")) { //$NON-NLS-1$
			logMessage("perform platformRequest(" + url + ")");
			Device.doPlatformRequest(url);
		}
	}

	@Override
	public void paintLoading(Graphics g) {

	}

	/**
	 * Clears with the game colors, then, when the current entry is the operator, repaints with
	 * operator colors, or with the not-available colors when platform requests are off. The splash
	 * goes bottom-right above the softkey row for the operator and top-centre otherwise; both are
	 * skipped while a popup is shown.
	 */
	@Override
	public void onPaint(Graphics g) {
		Gfx.resetClip(g);

		Gfx.clearScreen(g, colorArray[ID_COLOR_GAME_BG]);
		g.setColor(colorArray[ID_COLOR_GAME_DESC]);

		if (!popupActive) {
			if (getKey(KEY_OPERATOR + KEY_NAME) != null
					&& currentGameId == numGames) {

				if (hasPlatformRequest) {
					Gfx.clearScreen(g, colorArray[ID_COLOR_OPERATOR_BG]);
					g.setColor(colorArray[ID_COLOR_OPERATOR_DESC]);
				} else {
					Gfx.clearScreen(g, colorArray[ID_COLOR_NA_BG]);
					g.setColor(colorArray[ID_COLOR_NA_DESC]);
				}

				if (splash != null) {
					g.drawImage(splash, Gfx.canvasWidth, Gfx.canvasHeight
							- iconH, Graphics.RIGHT | Graphics.BOTTOM);
				}

			} else if (splash != null) {
				g.drawImage(splash, Gfx.canvasWidth >> 1, OFFSET_SPLASH_Y,
						Graphics.HCENTER | Graphics.TOP);
			}
		}

		drawScrollingText(g);

		onPaintHUD(g);

	}

	/**
	 * Each icon is picked from the strip by clipping to one iconW-wide cell and drawing the whole
	 * strip shifted left by frame * iconW, so only that frame shows inside the clip.
	 */
	private void onPaintHUD(Graphics g) {

		// left softkey
		boolean hasLSK = false;

		if (getKey(KEY_GAME + currentGameId + KEY_LINK) != null) {
			hasLSK = true;
		}

		// On the operator entry its link alone decides, and only with platform request support.
		if (getKey(KEY_OPERATOR + KEY_LINK) != null
				&& currentGameId == numGames) {
			if (hasPlatformRequest) {
				hasLSK = true;
			} else {
				hasLSK = false;
			}
		}

		if (popupActive && !hasPlatformRequest) {
			hasLSK = false;
		}

		// count the games that have a link
		int gamesCount = numGames;

		// Counts ids 0 to numGames that have a link; the arrows appear only when more than one
		// entry is reachable.
		if (hasHookedImagesAndLink) {
			gamesCount = 0;

			for (int i = 0; i <= numGames; i++) {
				if (getCurrentUrl(i) != null) {
					gamesCount++;
				}
			}

		}

		// previous and next arrows
		if (softkeyicons != null && gamesCount > 1 && numGames > 1
				&& !popupActive) {
			g.setClip(0, 0, iconW, Gfx.canvasHeight);
			g.drawImage(softkeyicons, -(iconW * SK_ICON_LEFT),
					(Gfx.canvasHeight >> 1) - (iconH >> 1), Graphics.TOP
							| Graphics.LEFT);

			g.setClip(Gfx.canvasWidth - iconW, 0, iconW, Gfx.canvasHeight);
			// The clip covers the last iconW columns and the strip is shifted so frame
			// SK_ICON_RIGHT falls there; the back icon below uses the same offset rule.
			g.drawImage(softkeyicons, Gfx.canvasWidth - iconW - iconW
					* SK_ICON_RIGHT, (Gfx.canvasHeight >> 1) - (iconH >> 1),
					Graphics.TOP | Graphics.LEFT);

		}

		// left softkey (FIRE)
		if (hasLSK && softkeyicons != null) {
			g.setClip(0, Gfx.canvasHeight - iconH, iconW, iconH);
			g.drawImage(softkeyicons, iconW * SK_ICON_OK, Gfx.canvasHeight
					- iconH, Graphics.TOP | Graphics.LEFT);
		} else if (hasLSK && softkeyicons == null && lskCaption != null) {
			g.setClip(0, Gfx.canvasHeight - iconH, Gfx.canvasWidth, iconH);
			g.drawString(lskCaption, 0, Gfx.canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);
		}

		// right softkey (BACK)
		if (softkeyicons != null) {
			g.setClip(Gfx.canvasWidth - iconW, Gfx.canvasHeight - iconH, iconW,
					iconH);
			g.drawImage(softkeyicons, Gfx.canvasWidth - iconW - iconW
					* SK_ICON_BACK, Gfx.canvasHeight - iconH, Graphics.TOP
					| Graphics.LEFT);
		} else if (hasLSK && softkeyicons == null && rskCaption != null) {
			g.setClip(0, Gfx.canvasHeight - iconH, Gfx.canvasWidth, iconH);
			g.drawString(rskCaption, Gfx.canvasWidth, Gfx.canvasHeight,
					Graphics.BOTTOM | Graphics.RIGHT);
		}
	}

	/**
	 * Draws the text lines inside the text box, shifted by the current scroll
	 * offset. Repeats the lines vertically.
	 * 
	 * @return current scroll offset, 0 if there is no text
	 */
	public int drawScrollingText(Graphics g) {
		if (text != null) {
			final int fontHeight = Gfx.getFontHeight(1);
			final int textHeight = text.length * fontHeight;

			// extra lines for separation between wrap re-starts
			final int numLines = text.length + 2;
			int textX = Gfx.canvasWidth >> 1;
			// The first row starts above the box by scroll modulo fontHeight and shows line
			// (scroll / fontHeight) modulo numLines. Example: fontHeight 10 and three lines give
			// numLines 5; scroll 23 starts 3 pixels high at text[2], then two blank rows, then
			// text[0] and text[1].
			int y = boxY - (scroll % fontHeight);
			int t = (scroll / fontHeight) % numLines;
			// Clipping to the box hides the partial rows at its top and bottom.
			g.setClip(boxX, boxY, boxW, boxH);
			g.setFont(Gfx.getFont(1));
			for (int l = 0; l < numLines; ++l) {
				if (t < text.length) {
					Gfx.drawString(g, textX, y, text[t], 1,
							Graphics.TOP | Graphics.HCENTER, 0,
							colorArray[ID_COLOR_GAME_DESC], 0);
				}
				y += fontHeight;
				t++;
				if (t >= numLines) {
					t = 0;
				}
			}
			return scroll;
		}
		return 0;
	}

	@Override
	public void onEnter() {

	}

	/**
	 * Recomputes the layout and text wrapping for the new canvas size.
	 */
	public void onSizeChanged() {
		onLoad();
	}

	/**
	 * Counts scrollDelay down by Config.DELAY per tick while text is null or delay remains; after
	 * that scroll grows by one pixel per tick, but only when the lines are taller than the box.
	 * onLoad and createPopup reset both values.
	 */
	@Override
	public void onRun() {

		if (text == null || scrollDelay > 0) {
			scrollDelay -= Config.DELAY;
		} else {
			// need to scroll?
			if ((text.length * Gfx.getFontHeight(1)) > boxH) {
				scroll++;
			}
		}
	}

	/**
	 * Rebuilds the page for currentGameId: loads the icon strip once, sizes the text box between
	 * the icon columns, picks the message and splash, wraps the message to the box width and
	 * restarts the scroll delay.
	 */
	@Override
	public void onLoad() {
		if (softkeyicons == null) {
			try {
				softkeyicons = Image.createImage(IMAGE_PATH
						+ "/softkeyicons" + IMAGE_EXT); //$NON-NLS-1$
				// The strip holds six equal frames side by side, e.g. a 96x16 image gives 16x16
				// icons.
				iconW = softkeyicons.getWidth() / IMAGE_SK_FRAMES_X;
				iconH = softkeyicons.getHeight();
			} catch (Exception e) {
				softkeyicons = null;
				iconW = iconH = 0;
			}
		}

		if (softkeyicons == null) {
			// Without icons the side margins and softkey row use the font height.
			iconW = iconH = Gfx.getFontHeight(1);
		}

		boxX = iconW;
		// Example: 240 pixels wide with 16-pixel icons gives boxX 16 and boxW 208.
		boxW = Gfx.canvasWidth - boxX * 2;
		boxY = OFFSET_SPLASH_Y;
		boxH = Gfx.canvasHeight - (boxY + iconH);

		String message = ""; //$NON-NLS-1$

		String gameName = getKey(KEY_GAME + currentGameId + KEY_NAME);

		// Precedence: the no-games text when there are no entries, then the current game's
		// description and image, then the operator entry when it is the current id.
		if (numGames == 0 && getKey(KEY_NO_GAME) != null) {
			message = getKey(KEY_NO_GAME);
		} else if (gameName != null) {
			message = (String) configuration.get(KEY_GAME + currentGameId
					+ KEY_DESC);

			try {
				splash = Image.createImage(IMAGE_PATH + "/game" + currentGameId
						+ IMAGE_EXT);
				// The text starts 10 pixels below the game image.
				boxY = splash.getHeight() + 10;
			} catch (Exception ex) {
				splash = null;
			}

		} else if (getKey(KEY_OPERATOR + KEY_NAME) != null) {
			if (currentGameId == numGames) {
				if (hasPlatformRequest) {
					message = (String) configuration.get(KEY_OPERATOR + KEY_DESC);
				} else {
					message = (String) configuration.get(KEY_NO_BROWSER);
				}

				try {
					splash = Image.createImage(IMAGE_PATH + "/operator"
							+ IMAGE_EXT);
					boxY = OFFSET_SPLASH_Y;
				} catch (Exception ex) {
					splash = null;
				}
			}
		}

		// The bottom margin is reserved only for text softkeys; with icons the box reaches the
		// canvas bottom.
		boxH = Gfx.canvasHeight
				- (boxY + (softkeyicons != null ? 0 : iconH));

		// When the looked-up description is null, text keeps its earlier lines.
		if (message != null) {
			text = Language.breakLines(message,
					Gfx.getFont(1), boxW);
		}

		scroll = 0;
		scrollDelay = SCROLLING_DELAY;

	}

	/**
	 * Drops both images; the next onLoad reloads the icon strip, and the splash is reloaded for
	 * game and operator entries.
	 */
	@Override
	public void onQuit() {
		splash = null;
		softkeyicons = null;
	}

	/**
	 * Returns false only for CMD_DISPLAY, which opens the single URL when it is non-empty; any
	 * other id rebuilds the page and returns true.
	 */
	@Override
	public boolean onCommand(int id, int time) {
		switch (id) {

		case CMD_DISPLAY:
			if (moregamesURL != null && moregamesURL.length() != 0) {
				logMessage("perform platformRequest(" + moregamesURL + ")");
				Device.doPlatformRequest(moregamesURL);
			}
			break;

		default: // commands leading back to the first page
			onLoad();
			break;
		}
		return id != CMD_DISPLAY;
	}

	/**
	 * Load data from configuration file.
	 * 
	 * @return success
	 */
	private boolean readConfig() {
		// Decodes the /mi resource character by character as UTF-8, parses it, then lets
		// application properties override the game keys, operator keys and message keys. A missing
		// resource makes the stream calls throw, caught below as false; an empty one also returns
		// false.
		logMessage("reading mi file");
		try {

			// read data
			DataInputStream in = new DataInputStream(this.getClass()
					.getResourceAsStream("/mi"));
			if (in.available() > 0) {

				// read data from resource
				try {
					logMessage("<readConfig> bytes: " + in.available());

					StringBuffer sb = new StringBuffer();
					while (true) {
						int ch = readUTF8Char(in);
						if (ch == -1) {
							break;
						}
						sb = sb.append((char) ch);
					}

					// A decoding or parsing failure is swallowed here, keeping whatever keys were
					// stored before it.
					setProperties(sb.toString());

				} catch (Exception ex) {

				}

				in.close();

			} else {
				// stream is empty

				String message = "stream is empty";
				logMessage(message);
				return false;
			}

			// Walks games 1, 2, ... applying overrides and stops at the first id with no name in
			// file or properties; the jad-key indirection lets a property named in the file supply
			// the link.
			int game = 1;

			while (true) {
				String jadKey;

				updateFromAppProperty(KEY_GAME + game + KEY_NAME);
				updateFromAppProperty(KEY_GAME + game + KEY_DESC);
				updateFromAppProperty(KEY_GAME + game + KEY_LINK);

				jadKey = getKeyFromApp(KEY_GAME + game + KEY_LINK_JAD);
				if (jadKey != null) {
					String url = getKeyFromApp(jadKey);
					if (url != null) {
						configuration.put(KEY_GAME + game + KEY_LINK, url);
					}
				}

				if (getKey(KEY_GAME + game + KEY_NAME) == null) {
					break;
				}
				game++;
			}

			updateFromAppProperty(KEY_OPERATOR + KEY_NAME);
			updateFromAppProperty(KEY_OPERATOR + KEY_DESC);
			updateFromAppProperty(KEY_OPERATOR + KEY_LINK);
			updateFromAppProperty(KEY_OPERATOR + KEY_LINK_JAD);
			updateFromAppProperty(KEY_EXIT);
			updateFromAppProperty(KEY_NO_BROWSER);
			updateFromAppProperty(KEY_NO_GAME);

		} catch (Exception ex) {

			logMessage("readConfig() mi-File not available");
			return false;
		}
		return true;
	}

	/**
	 * Parses CR LF separated key=value lines into the configuration.
	 */
	private void setProperties(String buf) {
		if (buf == null) {
			return;
		}
		// Lines end in CR LF: the next line starts two characters after the CR, and text after the
		// last CR is ignored. Example: a=1 CR LF b=x=y CR LF stores a as 1 and b as x=y.
		int start = 0;
		while (true) {
			int lineEnd = buf.indexOf(13, start); // CR is line separator
			if (lineEnd == -1) {
				break;
			}
			// The search starts at the line start, and a line with no '=' before its CR is
			// skipped. The first '=' splits, so values may contain
			// '='.
			int separatorPos = buf.indexOf('=', start); // first occurrence of
														// =
			if (separatorPos == -1) {
				logMessage("setProperties() failed to find key-value seperator: ="); //$NON-NLS-1$
				break;
			}
			if (separatorPos > lineEnd) {
				start = lineEnd + 2;
				continue;
			}
			int valueStart = separatorPos + 1;
			String key = buf.substring(start, separatorPos);
			String value = buf.substring(valueStart, lineEnd);
			logMessage(key + " ## " + value);
			configuration.put(key, value);
			// Each parsed key is immediately overridden by an application property of the same
			// name.
			updateFromAppProperty(key);

			start = lineEnd + 2;
		}
	}

	/**
	 * Updates the Hashtable from Application Manager Settings. Has to be
	 * called, after configuration had been read local and also that configured
	 * value has to be checked. Afterwards use {@link #getKey(String)}.
	 */
	private void updateFromAppProperty(String key) {
		// Null means the property is absent, leaving the file value in place.
		String value = Util.getAppProperty(key);
		if (value != null) {
			configuration.put(key, value);
		}
	}

	/**
	 * Combines {@link #getKey(String)} and {@link #updateFromAppProperty(String)}
	 * .
	 * 
	 * @return combination (prio 1: App Settings; 2: ME Settings; 3: <code>null</code>)
	 * @see #getKey(String)
	 * @see #updateFromAppProperty(String)
	 */
	private String getKeyFromApp(String key) {
		updateFromAppProperty(key);

		return getKey(key);
	}

	/**
	 * return a key from the local config file
	 */
	private String getKey(String key) {
		// Null or empty keys give null without a table lookup, since Hashtable.get throws on a
		// null key.
		if (key == null || key.equals("")) { //$NON-NLS-1$
			return null;
		}
		return (String) configuration.get(key);
	}

	/**
	 * Read a character.
	 * 
	 * @return character value or -1 on error or end of stream
	 */
	private int readUTF8Char(InputStream inString) {
		if (inString == null) {
			return -1;
		}
		// nrBytes counts the continuation bytes still expected; each adds its low six bits at the
		// remaining position. Example: lead 0xC3 sets tempChar to 3 << 6 = 192 and nrBytes to 1,
		// continuation 0xA9 adds 0x29 = 41, giving 233.
		boolean done = false;
		int character = -1;
		int tempChar = 0;
		int nrBytes = 0;
		int i;
		while (!done) {
			try {
				i = inString.read();
				// End of stream returns -1, also in the middle of a sequence.
				if (i == -1) {
					done = true;
				} else {
					// A byte that is not an expected continuation restarts decoding; stray
					// continuation bytes and unknown lead bytes are skipped by reading on.
					if ((nrBytes > 0) && ((i & 0xC0) == 0x80)) {
						--nrBytes;
						tempChar = tempChar | ((i & 0x3f) << (nrBytes * 6));
						if (nrBytes == 0) {
							character = tempChar;
							done = true;
						}
					} else {
						nrBytes = 0;
						tempChar = 0;
						// 1 Byte
						if ((i & 0x80) == 0x00) {
							character = i;
							done = true;
							// 2 Byte
						} else if ((i & 0xe0) == 0xc0) {
							nrBytes = 1;
							tempChar = (i & 0x1f) << 6;
							// 3 Byte
						} else if ((i & 0xf0) == 0xe0) {
							nrBytes = 2;
							tempChar = (i & 0x0f) << 12;
							// 4 Byte
						} else if ((i & 0xf8) == 0xf0) {
							nrBytes = 3;
							tempChar = (i & 0x07) << 18;
						}
					}
				}
			} catch (Exception e) {
				logMessage("<readUTF8Char>" + e);
				break;
			}
		}
		return character;
	}

	/**
	 * The last id belongs to the operator when an operator name exists, every other id to
	 * moregames.game.<id>.link; null means no link.
	 */
	private String getCurrentUrl(int currentId) {
		if (currentId == numGames && getKey(KEY_OPERATOR + KEY_NAME) != null) {
			return getKey(KEY_OPERATOR + KEY_LINK);
		}
		return getKey(KEY_GAME + currentId + KEY_LINK);
	}

	private boolean isURL(String value) {
		if (value == null) {
			return false;
		}

		return value.startsWith("http://");
	}

	/**
	 * Replaces the page text with the message over the whole canvas and sets popupActive, which
	 * switches key handling and hides the splash.
	 */
	private void createPopup(String text) {
		logMessage("<createPopup>"); //$NON-NLS-1$

		boxX = 0;
		boxY = 0;
		boxW = Gfx.canvasWidth;
		boxH = Gfx.canvasHeight;

		popupActive = true;

		this.text = Language.breakLines(text,
				Gfx.getFont(1), boxW);
		scroll = 0;
		scrollDelay = SCROLLING_DELAY;

	}

	/**
	 * Empties the box and text, so the caller follows it with onLoad to restore the page.
	 */
	private void closePopup() {
		logMessage("<closePopup>"); //$NON-NLS-1$

		boxH = boxW = boxY = boxX = 0;
		text = null;
		popupActive = false;
	}

	/**
	 * Prefixes every message with the class tag before passing it to HG.logMessage.
	 */
	private static final void logMessage(String message) {
		HG.logMessage(MoreGamesHG.TAG + ": " + message); //$NON-NLS-1$
	}

}
