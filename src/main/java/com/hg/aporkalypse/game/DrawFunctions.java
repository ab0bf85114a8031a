/*
 * Draws the in-game screens and prepares per-block render data through static methods that read
 * and write the shared GameData state. Each frame, drawGame renders the map through the camera and
 * overlays the help arrows, whose fade phase checkIngameHelpState advances separately. drawHUD
 * then draws the coin counter, side buttons, sliding ingame menu and virtual pad, and registers
 * each drawn button's touch rectangle with the GamePointer singleton so that hit-tests match the
 * screen. checkHiddenFlag stores a hidden bit in map cells, and getShadowFlags builds the bitmask
 * that drawShadows turns into shadow images. The loading, pause and piggy-bank screens each have
 * their own methods.
 */
package com.hg.aporkalypse.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Colors;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Fonts;
import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.conf.Texts;
import com.hg.aporkalypse.game.map.Block;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestiPig;
import com.hg.aporkalypse.game.objects.WarPig;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.game.view.ChaseCamera;
import com.hg.aporkalypse.game.view.FreeCameraImpr;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.lcdui.Graphics;

public class DrawFunctions {

	/**
	 * Compile-time switch. The dpad is drawn only when this and GameData.showVirualDpad are both
	 * true and the view mode is 0.
	 */
	private static final boolean SHOW_VIRTUAL_DPAD = true;
	/**
	 * Alpha of the dark veil laid over the game while the ingame menu is open; 127 of 255 lets
	 * about half of the scene show through.
	 */
	private static final int OPTION_MENU_OVERLAY_ALPHA = 127;
	/**
	 * A pressed button is shrunk to 95% about its own centre for as long as its press time lies in
	 * the future.
	 */
	private static final float SCALE_BUTTON_PRESS = 0.95f;
	/**
	 * Recomputed on every drawHUD call; it is false only during the blink-off phases of the coin
	 * box flash.
	 */
	private static boolean drawCoinBox = true;
	/**
	 * Help overlay phases. checkIngameHelpState advances them in the order GONE, APPEAR, SHOW,
	 * DISAPPEAR and back to GONE.
	 */
	public static final int INGAME_HELP_GONE = 0;
	public static final int INGAME_HELP_APPEAR = 1;
	public static final int INGAME_HELP_SHOW = 2;
	public static final int INGAME_HELP_DISAPPEAR = 3;
	/**
	 * Phase durations in GameData.TIME units: a 500 fade-in, a 1000 fade-out, and 8000 without
	 * pointer input before the help reappears.
	 */
	public static final int INGAME_HELP_APPEAR_TIME = 500;
	public static final int INGAME_HELP_DISAPPEAR_TIME = 1000;
	public static final int INGAME_HELP_WAIT_FOR_APPEAR_TIME = 8000;
	/**
	 * The help state is managed only on levels 1 to 3; from level 4 on it is left untouched.
	 */
	private static final int INGAME_HELP_MAX_LEVEL = 3;

	// image id, pointer id, psx key image id
	public static final int[][] ingameMenuFields = {
		{Images.BUT_RESTART, GamePointer.BOX_RESTART, Images.PSX_BUT_RESTART},
		{Images.BUT_SETTINGS, GamePointer.BOX_SETTINGS, Images.PSX_BUT_SETTINGS},
		{Images.BUT_SAVE, GamePointer.BOX_SAVE, Images.PSX_BUT_SAVE},
		{Images.BUT_LOAD, GamePointer.BOX_LOAD, Images.PSX_BUT_LOAD},
		{Images.BUT_EXIT, GamePointer.BOX_QUIT, Images.PSX_BUT_EXIT}
	};

	/**
	 * Advances the help phase by at most one step per call. It runs only while pointer control and
	 * legacy controls are both active and the camera follows a character. Under any other control
	 * setup it records the current time as the last pointer input and forces GONE, so the 8000
	 * wait starts again when pointer control returns.
	 */
	public static void checkIngameHelpState() {
		if (GameData.level <= INGAME_HELP_MAX_LEVEL) {
			if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_POINTER
					&& GameData.useLegacyControls) {
				if (GameData.camera instanceof CharacterCamera) {
					switch (GameData.ingameHelpState) {
						case INGAME_HELP_GONE: {
							// Level 1 start, with ingameHelpTime still 0 and time running. Setting
							// the help time back by 500 makes the fade-in count as finished, so
							// drawGame shows the arrows fully opaque at once. While ingameHelpTime
							// is then negative, the level-1 clause of the SHOW test keeps them up
							// as long as the last input is at most three times HG.CURRENT_DELAY.
							if (GameData.level == 1
									&& GameData.ingameHelpTime == 0
									&& GameData.TIME > 0
									&& GameData.camera instanceof CharacterCamera) {
								GameData.ingameHelpState = INGAME_HELP_APPEAR;
								GameData.ingameHelpTime = GameData.TIME - INGAME_HELP_APPEAR_TIME;
								GameData.ingameHelpLastPointerInput = GameData.TIME - 1 - 1;
							} else if (!KeyHandler.isPointerPressed()
									&& GameData.TIME - GameData.ingameHelpLastPointerInput
									> INGAME_HELP_WAIT_FOR_APPEAR_TIME) {
								GameData.ingameHelpState = INGAME_HELP_APPEAR;
								GameData.ingameHelpTime = GameData.TIME;
							}
							break;
						}
						case INGAME_HELP_APPEAR:
							// The fade-in ends only once strictly more than 500 has elapsed; until
							// then drawGame scales alpha with the elapsed time.
							if (GameData.TIME - GameData.ingameHelpTime
									> INGAME_HELP_APPEAR_TIME) {
								GameData.ingameHelpState = INGAME_HELP_SHOW;
							}
							break;
						case INGAME_HELP_SHOW:
							// hide the help once there was pointer input after it appeared
							if (!((GameData.level == 1
									&& GameData.ingameHelpTime < 0
									&& GameData.ingameHelpLastPointerInput
									<= (HG.CURRENT_DELAY * 3))
									|| (GameData.ingameHelpLastPointerInput
									<= GameData.ingameHelpTime))) {
								// Example: help appeared at 10000. An input recorded at 9500 keeps
								// it shown, while one at 10300 starts the 1000-long fade-out from
								// the current time.
								GameData.ingameHelpTime = GameData.TIME;
								GameData.ingameHelpState = INGAME_HELP_DISAPPEAR;
							}
							break;
						case INGAME_HELP_DISAPPEAR:
							if (GameData.TIME - GameData.ingameHelpTime
									> INGAME_HELP_DISAPPEAR_TIME) {
								// Setting the help time to now also makes it nonzero, and the
								// level-1 branch requires it to be 0, so that branch does not fire
								// again.
								GameData.ingameHelpState = INGAME_HELP_GONE;
								GameData.ingameHelpTime = GameData.TIME;	
							}
							break;
					}
				}
			} else {
				GameData.ingameHelpLastPointerInput = GameData.TIME;
				GameData.ingameHelpState = INGAME_HELP_GONE;
			}
		}
	}

	/**
	 * Draws four direction arrows, each centred halfway between the screen centre and one edge of
	 * the play area; the play area excludes the ad banner. A negative alpha draws nothing, and 255
	 * or more uses no Paint, so the bitmaps are drawn opaque. Example: an 800×480 play area puts
	 * the left and right arrows at x 200 and 600 and the up and down arrows at y 120 and 360.
	 */
	public static void drawIngameHelp(Graphics g, int alpha) {

		if (alpha >= 0) {
			int screenMidX = Gfx.canvasWidth / 2;
			int screenMidY = (Gfx.canvasHeight - GameData.adBannerHeight) / 2;
			Canvas canvas = g.getCanvas();

			Paint paint = null;

			if (alpha < 255) {
				paint = new Paint();
				paint.setAlpha(alpha);
			}

			// The help bitmaps are created from the current map on first use.
			if (GameData.currentMap.bdHelpDn == null) {
				GameData.currentMap.getBitmapDrawbles();
			}

			Bitmap bHelpDn = GameData.currentMap.bdHelpDn.getBitmap();
			Bitmap bHelpUp = GameData.currentMap.bdHelpUp.getBitmap();
			Bitmap bHelpRt = GameData.currentMap.bdHelpRt.getBitmap();

			float arrowMiddleXUp = screenMidX - bHelpUp.getWidth() / 2;
			float arrowMiddleXDn = screenMidX - bHelpDn.getWidth() / 2;
			float arrowMiddleY = screenMidY - bHelpRt.getHeight() / 2;

			// left arrow is the mirrored right arrow
			Matrix matLeft = new Matrix();
			// preScale applies the flip before the postTranslate move, so the flip happens about
			// the bitmap's own centre rather than about a screen point.
			matLeft.preScale(-1, 1, bHelpRt.getWidth() / 2, bHelpRt.getHeight() / 2);
			matLeft.postTranslate(screenMidX / 2 - bHelpRt.getWidth() / 2, arrowMiddleY);
			canvas.drawBitmap(bHelpRt, matLeft, paint);

			// The right arrow is centred at three quarters of the width, mirroring the left one at
			// one quarter.
			canvas.drawBitmap(bHelpRt, 1.5f * screenMidX - bHelpRt.getWidth() / 2, arrowMiddleY, paint);

			int arrowMiddleY2 = screenMidY;
			canvas.drawBitmap(bHelpDn, arrowMiddleXDn, 1.5f * arrowMiddleY2 - bHelpDn.getHeight() / 2, paint);

			canvas.drawBitmap(bHelpUp, arrowMiddleXUp, arrowMiddleY2 / 2 - bHelpUp.getHeight() / 2, paint);

		}
	}

	/**
	 * Draws the HUD used while a text box is open: an optional coin counter, the left and right
	 * soft keys, and scroll arrows for box. The soft-key icons are the image ids lskFrame and
	 * rskFrame, and -1 hides a key. The offsets shift both soft keys. Each soft key that is drawn
	 * registers BOX_LSK or BOX_RSK with GamePointer at the place it was drawn.
	 */
	public static void drawTextboxHUD(Graphics g, int xOffset, int yOffset, boolean showCoins, Smartbox box, int lskFrame, int rskFrame) {
		int frame;
		int x0, width, height, y0;
		int rsk_img = -1;

		if (showCoins) {
			Gfx.drawImage(g, Gfx.canvasWidth, 0, Images.HUD_SCORE, 0, 24);
			int y = Gfx.getImageHeight(Images.HUD_SCORE) / 2;

			int width_c = Gfx.getImageWidth(Images.FONT_SCORE);
			int x = Gfx.canvasWidth - width_c - width_c * 3;
			Gfx.drawImage(g, x, y, Images.FONT_SCORE, 10, 6);

			// Frame 10 of FONT_SCORE comes first. The loop then draws the tens digit and the ones
			// digit, each one glyph width further right. Example: 37 coins gives frames 3 then 7;
			// only the last two digits appear, so 137 also shows 3 and 7.
			for (int i = 10; i > 0; i /= 10) {
				x = x + width_c;
				frame = (GameData.levelCoinsCollected / i) % 10;
				Gfx.drawImage(g, x, y, Images.FONT_SCORE, frame, 6);
			}
		}

		if (lskFrame != -1) {
			frame = lskFrame;
			
			// keyLSKPressed holds a time until which the key is shown pressed. While HG.NOW is
			// before it, the key is drawn scaled inside a save/restore pair.
			boolean lskPressed = HG.NOW < GameData.keyLSKPressed;

			x0 = 0 + xOffset;
			y0 = Gfx.canvasHeight - GameData.adBannerHeight + yOffset;

			width = Gfx.getImageWidth(Images.BUT_EMPTY);
			height = Gfx.getImageHeight(Images.BUT_EMPTY);

			if (lskPressed) {
				g.getCanvas().save();
				g.getCanvas().scale(SCALE_BUTTON_PRESS, SCALE_BUTTON_PRESS,
						x0 + width / 2, y0 - height / 2);
			}

			Gfx.drawImage(g, x0, y0, Images.BUT_EMPTY, 0, 36);
			Gfx.drawImage(g, x0 + width / 2, y0 - height / 2, frame, 0, 3);

			// The touch rectangle runs from y0 - height down to y0, the same area the button
			// occupies above the banner.
			GamePointer.getInstance().set(GamePointer.BOX_LSK, x0, y0 - height, width, height);

			if (DecisionMaker.getInstance().hasPsxKeys()) {
				Gfx.drawImage(g, x0 + width, y0, Images.PSX_KEY_X, 0, 36);
			}

			if (lskPressed) {
				g.getCanvas().restore();
			}
		}

		if (rskFrame != -1) {
			rsk_img = rskFrame;
			boolean rskPressed = HG.NOW < GameData.keyRSKPressed;
			
			// The right key is placed against the right edge, so its touch box starts one button
			// width to the left of x0.
			x0 = Gfx.canvasWidth + xOffset;
			y0 = Gfx.canvasHeight - GameData.adBannerHeight + yOffset;

			width = Gfx.getImageWidth(Images.BUT_EMPTY);
			height = Gfx.getImageHeight(Images.BUT_EMPTY);

			if (rskPressed) {
				g.getCanvas().save();
				g.getCanvas().scale(SCALE_BUTTON_PRESS, SCALE_BUTTON_PRESS,
						x0 - width / 2, y0 - height / 2);
			}

			Gfx.drawImage(g, x0, y0, Images.BUT_EMPTY, 0, 40);
			Gfx.drawImage(g, x0 - width / 2, y0 - height / 2, rsk_img, 0, 3);

			GamePointer.getInstance().set(GamePointer.BOX_RSK, x0 - width, y0 - height, width, height);

			if (DecisionMaker.getInstance().hasPsxKeys()) {
				Gfx.drawImage(g, x0 - width, y0, Images.PSX_KEY_O, 0, 40);
			}

			if (rskPressed) {
				g.getCanvas().restore();
			}

		}

		if (box != null) {
			// y0 is the vertical centre of the soft-key row.
			y0 = Gfx.canvasHeight - Gfx.getImageHeight(Images.BUT_EMPTY) / 2 - GameData.adBannerHeight;

			if (GameData.currentMap.bdHelpDn == null) {
				GameData.currentMap.getBitmapDrawbles();
			}

			// half-size scroll arrows between the soft keys
			Canvas c = g.getCanvas();
			c.save();
			// Everything drawn between save and restore comes out at half size, scaled about the
			// centre of that row.
			c.scale(0.5f, 0.5f, Gfx.canvasWidth / 2, y0);

			if (box.scroll_y > 0) {
				Bitmap b = GameData.currentMap.bdHelpUp.getBitmap();
				float x = (Gfx.canvasWidth / 2) - (Config.SCALE * 4) / 8 - b.getWidth();
				float y = y0 - b.getHeight() / 2;
				c.drawBitmap(b, x, y, null);
			}

			// The down arrow shows while the content from the current scroll position onward is
			// taller than the box. Example: box height 200 and content 500. At scroll 250 the
			// remaining 250 exceeds 200, so the arrow shows; at scroll 300 the remaining 200 does
			// not.
			if (box.height < box.content_height - box.scroll_y) {
				Bitmap b = GameData.currentMap.bdHelpDn.getBitmap();
				float x = (Gfx.canvasWidth / 2) + (Config.SCALE * 4) / 8;
				float y = y0 - b.getHeight() / 2;
				c.drawBitmap(b, x, y, null);
			}

			c.restore();
		}
	}

	/**
	 * Draws the in-game HUD for one frame. max_y is how far the coin box and the left buttons are
	 * slid out of view, and barHeight is the height of the black letterbox bars; both animate over
	 * 200 GameData.TIME units after a camera change. max_yd is how far the ingame menu strip is
	 * lowered, animated over 200 HG.NOW units after a view change. Buttons, menu and pad are
	 * skipped while the text box has focus.
	 */
	public static void drawHUD(Graphics g) {
		int frame;

		GamePointer gp = GamePointer.getInstance();

		int max_y = 0;
		int barHeight = Gfx.canvasHeight / 8;
		int maxOffset = Math.max(Gfx.getImageHeight(Images.HUD_SCORE), Gfx.getImageWidth(Images.BUT_EMPTY));

		// the chase camera slides the HUD out and shows black bars at top and bottom
		if (GameData.camera instanceof ChaseCamera) {
			// Under the chase camera the HUD slides out and the bars grow. Example at canvas
			// height 480: the bars grow to 60. At 100 elapsed, max_y is half of maxOffset and the
			// bars are 30 high; from 200 on, the HUD is fully out.
			int yy = GameData.TIME - GameData.cameraTime;


			if (yy < 200) {
				max_y = yy * maxOffset / 200;
				barHeight = barHeight * yy / 200;
			} else {
				max_y = maxOffset;
			}
		} else {
			// Other cameras reverse this: the bars shrink from an eighth of the height to 0 and
			// the HUD slides back in, fully in place from 200 on.
			int yy = GameData.TIME - GameData.cameraTime;

			if (yy < 200) {
				barHeight -= barHeight * yy / 200;
				max_y = maxOffset - yy * maxOffset / 200;
			} else {
				barHeight = 0;
			}
		}

		int max_yd = 0;
		int topBarHeight = 0;
		// viewMode 2 lowers the menu strip to the full height of INGAME_MENU_BG; any other mode
		// raises it back, reaching 0 after 200.
		if (GameData.viewMode == 2) {
			topBarHeight = Gfx.getImageHeight(Images.INGAME_MENU_BG);
			max_yd = topBarHeight;

			int yy = HG.NOW - GameData.viewTime;

			if (yy < 200) {
				max_yd = max_yd * yy / 200;
			}

		} else {
			int yy = HG.NOW - GameData.viewTime;

			if (yy < 200) {
				topBarHeight = Gfx.getImageHeight(Images.INGAME_MENU_BG);
				max_yd = topBarHeight - topBarHeight * yy / 200;
			}
		}


		if (barHeight > 0) {
			g.setColor(0);

			g.fillRect(0, 0, Gfx.canvasWidth, barHeight);

			g.fillRect(0, Gfx.canvasHeight - barHeight, Gfx.canvasWidth, barHeight);

		}

		drawCoinBox = true;
		if (GameData.flashCoinBox) {
			// With flashing on, TIME/200 switches between even and odd every 200 units. In the
			// even halves the box is hidden while TIME is still before hurtTimer, so the box
			// blinks until that time passes.
			int elapse = GameData.TIME / 200 % 2;
			if (elapse < 1) {
				drawCoinBox = GameData.TIME >= GameData.hurtTimer;
			}
		}

		if (drawCoinBox) {
			Gfx.drawImage(g, Gfx.canvasWidth, -max_y, Images.HUD_SCORE, 0, 24);
			int y = Gfx.getImageHeight(Images.HUD_SCORE) / 2 - max_y;

			int width_c = Gfx.getImageWidth(Images.FONT_SCORE);
			int x = Gfx.canvasWidth - width_c - width_c * 3;
			Gfx.drawImage(g, x, y, Images.FONT_SCORE, 10, 6);

			for (int i = 10; i > 0; i /= 10) {
				x = x + width_c;
				frame = (GameData.levelCoinsCollected / i) % 10;
				Gfx.drawImage(g, x, y, Images.FONT_SCORE, frame, 6);
			}
		}

		if (!GameData.box.hasFocus()) {
			boolean psxKeysAvailable = DecisionMaker.getInstance().hasPsxKeys();
			// The switch-character button needs at least two characters, and it is hidden when PSX
			// keys are present with the keyboard shown.
			frame = Images.BUT_SWITCH;
			if (GameData.currentMap.characters.size() < 2
					|| (psxKeysAvailable && GameData.keyboardVisible)) {
				frame = -1;
			}

			if (frame != -1) {
				boolean lskPressed = HG.NOW < GameData.keyLSKPressed;

				// x0 = -max_y moves the left-edge buttons off screen as the HUD slides out.
				int x0 = -max_y;
				int y0 = Gfx.canvasHeight * 3 / 4;

				int width = Gfx.getImageWidth(Images.BUT_EMPTY);
				int height = Gfx.getImageHeight(Images.BUT_EMPTY);

				if (lskPressed) {
					g.getCanvas().save();
					g.getCanvas().scale(SCALE_BUTTON_PRESS, SCALE_BUTTON_PRESS,
							x0 + width / 2, y0 - height / 2);
				}

				Gfx.drawImage(g, x0, y0, Images.BUT_EMPTY, 0, 36);
				Gfx.drawImage(g, x0 + width / 2, y0 - height / 2, frame, 0, 3);

				gp.set(GamePointer.BOX_LSK, x0, y0 - height, width, height);

				if (lskPressed) {
					g.getCanvas().restore();
				}
			}

			// The peek button sits at mid-height and uses the right soft-key pointer box; under
			// the free camera it shows the peek-off icon.
			if (!psxKeysAvailable || !GameData.keyboardVisible) {
				boolean rskPressed = HG.NOW < GameData.keyRSKPressed;
				frame = Images.BUT_PEEK;
				if (GameData.camera instanceof FreeCameraImpr) {
					frame = Images.BUT_PEEKOFF;
				}

				int x0 = -max_y;
				int y0 = Gfx.canvasHeight / 2;

				int width = Gfx.getImageWidth(Images.BUT_EMPTY);
				int height = Gfx.getImageHeight(Images.BUT_EMPTY);

				if (rskPressed) {
					g.getCanvas().save();
					g.getCanvas().scale(SCALE_BUTTON_PRESS, SCALE_BUTTON_PRESS,
							x0 + width / 2, y0 - height / 2);
				}

				Gfx.drawImage(g, x0, y0, Images.BUT_EMPTY, 0, 36);
				Gfx.drawImage(g, x0 + width / 2, y0 - height / 2, frame, 0, 3);

				gp.set(GamePointer.BOX_RSK, x0, y0 - height, width, height);

				if (rskPressed) {
					g.getCanvas().restore();
				}
			}

			int imgId = -1;

			if (!GameData.box.hasFocus()
					&& GameData.camera instanceof CharacterCamera) {

				MovingFigure figure = ((CharacterCamera) GameData.camera).getCharacter();

				// The action icon follows the controlled character's class and current form. A
				// HungerPig whose actions are blocked gets no action button, and no BOX_ACTION box
				// is set in that call.
				if (figure instanceof HungerPig) {
					if (((HungerPig) figure).actionsBlocked) {
						imgId = -1;
					} else if (((HungerPig) figure).isFat()) {
						imgId = Images.ACTION_UNEAT;
					} else {
						imgId = Images.ACTION_EAT;
					}
				} else if (figure instanceof DeathPig) {
					if (((DeathPig) figure).isGhost()) {
						imgId = Images.ACTION_UNGHOST;
					} else {
						imgId = Images.ACTION_GHOST;
					}
				} else if (figure instanceof PestiPig) {
					imgId = Images.ACTION_STINK;
				} else if (figure instanceof WarPig) {
					imgId = Images.ACTION_SHOOT;
				} else {
					imgId = 115;
				}

				if (imgId != -1) {
					boolean actionPressed = HG.NOW < GameData.keyActionPressed;

					int x0 = -max_y;
					// This button sits at the very bottom left; unlike the soft keys, its y0 does
					// not subtract the ad banner.
					int y0 = Gfx.canvasHeight;

					int width = Gfx.getImageWidth(Images.BUT_EMPTY);
					int height = Gfx.getImageHeight(Images.BUT_EMPTY);

					if (actionPressed) {
						g.getCanvas().save();
						g.getCanvas().scale(SCALE_BUTTON_PRESS, SCALE_BUTTON_PRESS,
								x0 + width / 2, y0 - height / 2);
					}

					Gfx.drawImage(g, x0, y0, Images.BUT_EMPTY, 0, 36);
					Gfx.drawImage(g, x0 + width / 2, y0 - height / 2, imgId, 0, 3);

					gp.set(GamePointer.BOX_ACTION, x0, y0 - height, width, height);

					if (actionPressed) {
						g.getCanvas().restore();
					}
				}
			}

			drawHUDIngameMenu(g, gp, max_y, max_yd);

			if (GameData.viewMode == 0 && SHOW_VIRTUAL_DPAD
					&& GameData.showVirualDpad) {
				drawVirtualDpad(g);
			}

		}
	}

	/**
	 * Draws the ingame menu flap at the top left and, while max_yd is positive, the strip of menu
	 * buttons with their pointer boxes. max_y lifts the flap along with the rest of the HUD,
	 * except while the menu is open. BOX_PAUSE is registered at the flap on every call.
	 */
	private static void drawHUDIngameMenu(Graphics g, GamePointer gp, int max_y, int max_yd) {

		if (GameData.viewMode == 2) {

			// With the menu open, the area below the strip is darkened with alpha 127 and the
			// strip area is filled opaque; this fillRect takes the alpha as its fifth argument.
			g.setColor(0);
			g.fillRect(0, max_yd - max_y, Gfx.canvasWidth, Gfx.canvasHeight, OPTION_MENU_OVERLAY_ALPHA);
			g.setColor(0x909AAE);
			g.fillRect(0, 0, Gfx.canvasWidth, max_yd - max_y, 255);
		}

		int x0 = Gfx.getImageWidth(Images.INGAME_MENU_FLAP) / 2;
		int y0 = Gfx.getImageHeight(Images.INGAME_MENU_FLAP) - Gfx.getImageHeight(Images.INGAME_MENU_BG);

		if (GameData.viewMode == 2) {
			Gfx.drawImage(g, 0 + 0, y0 + max_yd, Images.INGAME_MENU_FLAP, 0, 36);
			Gfx.drawImage(g, 0 + 0, max_yd, Images.ARROW_ROLLIN);
		} else {
			Gfx.drawImage(g, 0 + 0, y0 + max_yd - max_y, Images.INGAME_MENU_FLAP, 0, 36);
			Gfx.drawImage(g, 0 + 0, max_yd - max_y, Images.ARROW_ROLLOUT);
		}

		gp.set(GamePointer.BOX_PAUSE, 0 + 0, max_yd, x0 * 2, Math.max(y0, Gfx.getImageHeight(Images.BUT_EMPTY)));

		if (max_yd > 0) {
			int width = Gfx.getImageWidth(Images.INGAME_MENU_BG);
			int height = Gfx.getImageHeight(Images.INGAME_MENU_BG);

			// Background tiles repeat from the flap's right edge to the canvas width.
			for (int x = x0 * 2; x < Gfx.canvasWidth; x += width) {
				Gfx.drawImage(g, x, max_yd - Gfx.getImageHeight(Images.INGAME_MENU_BG), Images.INGAME_MENU_BG);
			}

			// The buttons share the width in one equal cell per ingameMenuFields row. Example
			// without PSX keys: width 800 and button width 100 give cells of 160 and left edges at
			// 30, 190, 350, 510 and 670.
			int dx = Gfx.canvasWidth / ingameMenuFields.length;

			if (DecisionMaker.getInstance().hasPsxKeys()) {
				int buttonWidth = Gfx.getImageWidth(Images.PSX_SLOT);
				int buttonHeight = Gfx.getImageHeight(Images.PSX_SLOT);
				int offsetY = max_yd - height + buttonHeight / 2;
				for (int i = 0; i < ingameMenuFields.length; i++) {
					int offsetX = i * dx + dx / 2;

					int backFrame = 0;
					if ((i % 2) == 1) {
						Gfx.createFrameId(backFrame, 0, 2);
					}

					Gfx.drawImage(g, offsetX, offsetY,
							Images.PSX_SLOT, 0, 3);

					Gfx.drawImage(g, offsetX, offsetY,
							ingameMenuFields[i][2], 0, 3);

					// In PSX mode the pointer box takes its width from the slot image but its
					// height from the strip background.
					gp.set(ingameMenuFields[i][1], offsetX - buttonWidth / 2, offsetY - buttonHeight / 2, buttonWidth, height);

					// The selection frame is drawn on GameData.selectedIngameButton only while the
					// keyboard is visible.
					if (i == GameData.selectedIngameButton
							&& GameData.keyboardVisible) {
						Gfx.drawImage(g, offsetX, offsetY,
								Images.PSX_SLOT_SELECT, 0, 3);
					}
				}
			} else {

				// Every button is laid out with the width of the first button image.
				int buttonWidth = Gfx.getImageWidth(ingameMenuFields[0][0]);
				for (int i = 0; i < ingameMenuFields.length; i++) {
					int offsetX = (dx - buttonWidth) / 2 + i * dx;
					int offsetY = max_yd - height;

					Gfx.drawImage(g, offsetX, offsetY, ingameMenuFields[i][0]);

					gp.set(ingameMenuFields[i][1], offsetX, offsetY, buttonWidth, height);
				}
			}
		}
	}

	/**
	 * Draws the pad bitmap, loaded on first use, flush with the bottom-right corner above the ad
	 * banner, and registers its rectangle as BOX_VIRUAL_PAD.
	 */
	private static void drawVirtualDpad(Graphics g) {

		if (GameData.currentMap.bdVirtualPad == null) {
			GameData.currentMap.getVirtualPadDrawables();
		}

		Bitmap bVirtualPad = GameData.currentMap.bdVirtualPad.getBitmap();

		int width = bVirtualPad.getWidth();
		int height = bVirtualPad.getHeight();

		int x0 = Gfx.canvasWidth - width;
		int y0 = Gfx.canvasHeight - height - GameData.adBannerHeight;

		g.getCanvas().drawBitmap(bVirtualPad, x0, y0, null);

		GamePointer.getInstance().set(GamePointer.BOX_VIRUAL_PAD, x0, y0, width, height);
	}

	/**
	 * With no camera, the screen is only cleared. Otherwise, inside one canvas save/restore, the
	 * map is drawn through the camera, then the help arrows with an alpha taken from the current
	 * phase. Under the free camera with keypad control, an animated cursor is then drawn at the
	 * screen centre.
	 */
	public static void drawGame(Graphics g) {

		if (GameData.camera == null) {
			Gfx.clearScreen(g, 0);

		} else {
			g.getCanvas().save();

			GameData.currentMap.draw(g, GameData.camera);

			if (GameData.ingameHelpState != INGAME_HELP_GONE
					&& GameData.camera instanceof CharacterCamera) {
				// 256 stays for SHOW and means opaque. APPEAR: 250 elapsed of 500 gives 127.
				// DISAPPEAR starts at 256 and falls by 255 over 1000. If the phase is not advanced
				// in time the alpha can drop below 0, and drawIngameHelp then draws nothing.
				int alpha = 256;
				switch (GameData.ingameHelpState) {
					case INGAME_HELP_APPEAR:
						alpha = (GameData.TIME - GameData.ingameHelpTime) * 255 / INGAME_HELP_APPEAR_TIME;
						break;
					case INGAME_HELP_DISAPPEAR:
						alpha = (256 - (GameData.TIME - GameData.ingameHelpTime) * 255 / INGAME_HELP_DISAPPEAR_TIME);
						break;
				}

				drawIngameHelp(g, alpha);
			}

			if (GameData.camera instanceof FreeCameraImpr) {
				if (KeyHandler.getControlMode() == KeyHandler.CTRL_MODE_KEYPAD) {

					// The cursor frame advances every 100 TIME units and wraps at the image's
					// horizontal frame count.
					Gfx.drawImage(g, Gfx.canvasWidth / 2, Gfx.canvasHeight / 2, Images.SELECTOR_CURSOR, GameData.TIME / 100 % Gfx.getImageProperty(Images.SELECTOR_CURSOR, Gfx.IMAGE_PROPERTY_FRAMES_X));


				}
			}

			g.getCanvas().restore();

		}
	}

	// marks a block as hidden when the blocks above, in front and above-in-front all cover it
	public static void checkHiddenFlag(int z, int y, int x) {
		// The low 7 bits of a cell hold the block type, which indexes Block.info, and bit 0x800 is
		// the hidden flag. Only non-empty cells are updated; an empty cell keeps its flag. A cell
		// on the top layer or in the last y row is never marked hidden. A Block.info column 2
		// value of 1 is what counts as covering.
		short[][][] map = GameData.currentMap.map;
		boolean hidden = false;
		short fieldInfo = map[z][y][x];

		if ((fieldInfo & 0x7f) != 0) {
			if (z + 1 < map.length
					&& (map[z + 1][y][x] & 0x7f) != 0 && y + 1 < map[z].length
					&& (map[z][y + 1][x] & 0x7f) != 0) {
				int above = map[z + 1][y][x] & 0x7f;
				int behind = map[z][y + 1][x] & 0x7f;

				if (above < Block.info.length && behind < Block.info.length
						&& Block.info[above][2] == 1
						&& Block.info[behind][2] == 1) {
					int above_behind = map[z + 1][y + 1][x] & 0x7f;

					if (Block.info[above_behind][2] == 1) {
						hidden = true;
					}
				}
			}

			if (hidden) {
				map[z][y][x] |= 0x800;
			} else {
				map[z][y][x] &= ~0x800;
			}

		}
	}

	/**
	 * Recomputes the flag for every cell. The visiting order does not matter, because each cell
	 * reads only type bits and never the 0x800 flag.
	 */
	public static void checkHiddenFlag() {
		for (int z = 0; z < GameData.currentMap.RESOLUTION_Z; z++) {
			for (int y = 0; y < GameData.currentMap.RESOLUTION_Y; y++) {
				for (int x = 0; x < GameData.currentMap.RESOLUTION_X; x++) {
					checkHiddenFlag(z, y, x);
				}
			}
		}
	}

	/**
	 * Index k pairs with flag bit 1 << k in drawShadows, so bit 1 is south-east, 2 east, 4
	 * north-east, 8 north, 0x10 north-west, 0x20 west, 0x40 south-west and 0x80 south.
	 * getShadowFlags treats +x as east and +y as south.
	 */
	private static final int[] SHADOW_IMAGES = {Images.SHADOW_SOUTH_EAST, Images.SHADOW_EAST, Images.SHADOW_NORTH_EAST, Images.SHADOW_NORTH, Images.SHADOW_NORTH_WEST, Images.SHADOW_WEST, Images.SHADOW_SOUTH_WEST, Images.SHADOW_SOUTH};

	/**
	 * Draws every map object placed on tilePos. getPlaceableIndexFor gives the first index to look
	 * at, and the loop stops at the first object at another position. Objects sharing a tile must
	 * therefore sit together in the list from that index; an index at or past the end draws
	 * nothing.
	 */
	public static void drawSpecialBlock(Graphics g, int xOffset, int yOffset, int fieldInfo, Position tilePos) {
		int objectsSize = GameData.currentMap.objects.size();
		int i = GameData.currentMap.getPlaceableIndexFor(tilePos);

		for (; i < objectsSize; i++) {
			MapObject o = (MapObject) GameData.currentMap.objects.elementAt(i);

			if (!tilePos.equals(o.getPosition())) {
				break;
			} else {
				o.draw(g, xOffset, yOffset, tilePos);
			}
		}
	}

	/**
	 * Type 0 is empty and never casts a shadow. Otherwise the Block.info column 2 value 1 used for
	 * hiding also decides shadow casting.
	 */
	private static boolean castsShadow(int fieldinfo) {
		return fieldinfo != 0
				&& Block.info[fieldinfo][2] == 1;
	}

	// one bit per neighbouring block one level higher that casts a shadow onto this block
	public static int getShadowFlags(int z, int y, int x) {
		// A shadow-casting block directly above hides every shadow on this one.
		if (z < GameData.currentMap.RESOLUTION_Z - 2
				&& castsShadow(GameData.currentMap.map[z + 1][y][x] & 0x7f)) {
			return 0;
		}

		// The top layer has nothing above it, so it takes no shadows.
		if (z >= GameData.currentMap.RESOLUTION_Z - 1) {
			return 0;
		}

		int fieldInfo = GameData.currentMap.map[z][y][x] & 0x7f;

		// Block types with Block.info column 2 value 2 or 3 take no shadows.
		if (Block.info[fieldInfo][2] == 3
				|| Block.info[fieldInfo][2] == 2) {
			return 0;
		}

		int flags = 0;

		// Edge neighbours one level up: x+1 sets 2, x-1 sets 0x20, y+1 sets 0x80 and y-1 sets 8.
		boolean hasB2 = x < GameData.currentMap.RESOLUTION_X - 1
				&& castsShadow(GameData.currentMap.map[z + 1][y][x + 1] & 0x7f);
		if (hasB2) {
			flags |= 2;
		}

		boolean hasF2 = x > 0
				&& castsShadow(GameData.currentMap.map[z + 1][y][x - 1] & 0x7f);
		if (hasF2) {
			flags |= 0x20;
		}

		boolean hasH = y < GameData.currentMap.RESOLUTION_Y - 1
				&& castsShadow(GameData.currentMap.map[z][y + 1][x] & 0x7f);

		boolean hasH2 = y < GameData.currentMap.RESOLUTION_Y - 1
				&& castsShadow(GameData.currentMap.map[z + 1][y + 1][x] & 0x7f);
		if (hasH2) {
			flags |= 0x80;
		}

		boolean hasD2 = y > 0
				&& castsShadow(GameData.currentMap.map[z + 1][y - 1][x] & 0x7f);
		if (hasD2) {
			flags |= 8;
		}


		// A corner caster adds its diagonal bit only when neither edge bit beside that corner is
		// set. Example: casters above at x+1 and at x+1,y+1 give just 2, not 2|1.
		if (!hasB2 && !hasH2 && x < GameData.currentMap.RESOLUTION_X - 1
				&& y < GameData.currentMap.RESOLUTION_Y - 1) {
			boolean hasA2 = castsShadow(GameData.currentMap.map[z + 1][y + 1][x + 1] & 0x7f);
			if (hasA2) {
				flags |= 1;
			}
		}

		if (!hasB2 && !hasD2 && x < GameData.currentMap.RESOLUTION_X - 1 && y > 0) {
			boolean hasC2 = castsShadow(GameData.currentMap.map[z + 1][y - 1][x + 1] & 0x7f);
			if (hasC2) {
				flags |= 4;
			}
		}

		if (!hasF2 && !hasD2 && x > 0 && y > 0) {
			boolean hasE2 = castsShadow(GameData.currentMap.map[z + 1][y - 1][x - 1] & 0x7f);
			if (hasE2) {
				flags |= 0x10;
			}
		}

		if (!hasF2 && !hasH2 && x > 0 && y < GameData.currentMap.RESOLUTION_Y - 1) {
			boolean hasG2 = castsShadow(GameData.currentMap.map[z + 1][y + 1][x - 1] & 0x7f);
			if (hasG2) {
				flags |= 0x40;
			}
		}

		// Side shadow 0x100 needs three things. The same-level south neighbour casts no shadow and
		// is empty or of property 2. The same-level south-west neighbour casts a shadow. This
		// block is not water, lava, cloud or of property 2.
		if (!hasH && x > 0 && y < GameData.currentMap.RESOLUTION_Y - 1) {
			boolean hasG = castsShadow(GameData.currentMap.map[z][y + 1][x - 1] & 0x7f);
			int fieldInfoH = GameData.currentMap.map[z][y + 1][x] & 0x7f;
			if (hasG
					&& !(fieldInfo == Block.WATER || fieldInfo == Block.LAVA || fieldInfo == Block.CLOUD)
					&& Block.info[fieldInfo][2] != 2
					&& (fieldInfoH == 0 || Block.info[fieldInfoH][2] == 2)) {
				flags |= 0x100;
			}
		}

		return flags;
	}

	/**
	 * Draws one image per set bit. Bits 1 through 0x80 map in order onto SHADOW_IMAGES, and 0x100
	 * adds the west side shadow. Example: flags 0x82 draw EAST and SOUTH.
	 */
	public static void drawShadows(Graphics g, int xOffset, int yOffset, int shadowFlags) {
		int imageIndex = 0;
		for (int i = 1; i < 256; i *= 2) {
			if ((shadowFlags & i) != 0) {
				Gfx.drawImage(g, xOffset, yOffset, SHADOW_IMAGES[imageIndex], 0, 40);
			}
			imageIndex++;
		}

		if ((shadowFlags & 0x100) != 0) {
			Gfx.drawImage(g, xOffset, yOffset, Images.SHADOW_SIDE_WEST, 0, 40);
		}
	}
	/**
	 * Pig animation state for the loading screen, kept between calls: the current frame, where 0
	 * means idle, and the HG.NOW time at which the frame next advances.
	 */
	private static int loadingFrame = 0;
	private static int loadingFrameTime = 0;
	private static int loadingFrameLastProgress = 0;

	/**
	 * Draws the loading screen shifted right by xOffset, and only once base resources are
	 * available. A bar of sandwich tiles runs from x to x + width. Tiles are drawn only to the
	 * right of the progress edge x + width_r, with an animated eating pig one tile left of that
	 * edge; a please-wait text is drawn as well. At progress 100 the pig stands idle at the edge.
	 */
	public static void drawLoadingScreen(Graphics g, int xOffset, int progress) {
		if (HG.baseResourcesAvailable) {
			g.setColor(Gfx.getColor(Colors.LOADINGSCREEN_BACKGROUND));
			g.fillRect(xOffset, 0, Gfx.canvasWidth, Gfx.canvasHeight);

			int width = 0;
			int spaceBoth = 0;
			int height = 0;
			int width_r = 0;

			height = Gfx.getImageHeight(Images.LOADING_SANDWICH);
			width = (Gfx.canvasWidth - Gfx.getImageWidth(Images.PIG_HUNGER_EAT_WEST)) * 2 / 3;
			spaceBoth = Gfx.getImageWidth(Images.LOADING_SANDWICH);
			// Both widths are rounded down to whole tiles. Example: canvas 480, pig 60, tile 30.
			// width = 420*2/3 = 280, rounded to 270. Progress 50 gives 135, rounded to 120. x =
			// (480-270)/2 + 30 = 135.
			width -= width % spaceBoth;
			width_r = width * progress / 100;
			width_r -= width_r % spaceBoth;
			int x = (Gfx.canvasWidth - width) / 2 + Gfx.getImageWidth(Images.PIG_HUNGER_EAT_WEST) / 2;
			int h_space = Gfx.canvasHeight * 3 / 4;
			int h_free = Gfx.canvasHeight - h_space;
			int transparent_line_mid = 0;
			int text_h = Gfx.getFontHeight(2) / 2;
			int y = h_space - height + (h_free - text_h - transparent_line_mid) / 2;
			int text_y = h_space - (text_h + h_space + transparent_line_mid) / 2;
			if (Gfx.canvasWidth > Gfx.canvasHeight) {
				y += 0;
				text_y += 0;


			}
			if (progress < 100) {
				int clipX = g.getClipX(),
						clipY = g.getClipY(),
						clipWidth = g.getClipWidth(),
						clipHeight = g.getClipHeight();

				// The clip keeps the tile loop from drawing left of the progress edge; the
				// previous clip is restored right after.
				g.setClip(
						Math.max(clipX, x + width_r + xOffset), clipY,
						Math.min(clipWidth, Gfx.canvasWidth), clipHeight);

				for (int r_x = x + width; r_x > x + width_r; r_x -= spaceBoth) {
					Gfx.drawImage(g, r_x + xOffset, y, Images.LOADING_SANDWICH, 1, 40);
				}
				g.setClip(clipX, clipY, clipWidth, clipHeight);

				Gfx.drawImage(g, x + width_r + xOffset, y, Images.LOADING_SANDWICH, 0, 40);
				Gfx.drawImage(g, x + width + xOffset, y, Images.LOADING_SANDWICH, 2, 36);
				// The frame advances once per LOADINGSCREEN_ANIMATION_TICK, cycling through 0 plus
				// one value per eating frame. If the stored time is more than one tick ahead of
				// HG.NOW, as after the clock moves back, it is reset to now.
				if (loadingFrameTime < HG.NOW) {
					loadingFrameTime = HG.NOW + Config.LOADINGSCREEN_ANIMATION_TICK;
					loadingFrame++;
					loadingFrame %= Gfx.getImageProperty(Images.PIG_HUNGER_EAT_WEST, Gfx.IMAGE_PROPERTY_FRAMES_X) + 1;
				} else if (loadingFrameTime > HG.NOW + Config.LOADINGSCREEN_ANIMATION_TICK) {
					loadingFrameTime = HG.NOW;
				}

				// Frame 0 shows the idle pig, and frame n from 1 up shows eating frame n-1.
				if (loadingFrame > 0) {
					int frame = Gfx.createFrameId(loadingFrame - 1, 0, 2);
					Gfx.drawImage(g, x + width_r + xOffset - spaceBoth, y, Images.PIG_HUNGER_EAT_WEST, frame, 40);
				} else
				{
					int frame = Gfx.createFrameId(0, 0, 2);
					Gfx.drawImage(g, x + width_r + xOffset - spaceBoth, y, Images.PIG_HUNGER_IDLE_WEST, frame, 40);

				}
			} else {
				int frame = Gfx.createFrameId(0, 0, 2);
				Gfx.drawImage(g, x + width_r + xOffset, y, Images.PIG_HUNGER_IDLE_WEST, frame, 40);
			}

			String text = Language.get(Texts.MENU_PLEASE_WAIT);

			text = Language.removeSpecialChars(text);
			Gfx.drawString(g, Gfx.canvasWidth / 2 + xOffset, text_y,
					text,
					2, 17,
					Gfx.TEXT_STYLE_BLOCKY,
					Gfx.getColor(Colors.LOADINGSCREEN_TEXT),
					Gfx.getColor(Colors.LOADINGSCREEN_TEXTEFFECT));
		}
	}

	/**
	 * Draws the pause screen: a cleared background, a centred figure and the pause text lines
	 * above it. The figure is the controlled character, or a dead pig when there is no character
	 * camera or the text does not fit.
	 */
	public static void drawPauseScreen(Graphics g) {
		String[] text = Language.breakLines(Language.get(Texts.PAUSE) + '\n' + '\n' + Language.get(Texts.PAUSE_TOUCH_SCREEN) + '\n' + '\n',
				Gfx.getFont(Fonts.PAUSE),
				Gfx.canvasWidth - 20 * Config.SCALE / 8);
		// The text fits when the lines, stacked above the middle, still leave an eighth of the
		// height free at the top. Example: height 480, font height 20 and 5 lines give 240 - 100 =
		// 140 ≥ 60, so it fits.
		boolean textFitsIntoScreen = Gfx.canvasHeight / 2 - Gfx.getFontHeight(Fonts.PAUSE) * text.length >= (Gfx.canvasHeight / 8);
		Gfx.clearScreen(g, Gfx.getColor(31));

		if (GameData.camera instanceof CharacterCamera && textFitsIntoScreen) {
			MovingFigure c = ((CharacterCamera) GameData.camera).getCharacter();

			int x = (Gfx.canvasWidth + Map.TILE_WIDTH) / 2;
			int y = (Gfx.canvasHeight + Map.TILE_HEIGHT) / 2;

			if (GameData.camera.drawSelector()) {
				Gfx.drawImage(
						g,
						x,
						y,
						Images.SELECTOR, 0, 40);
			}
			c.draw(g,
					c.xSubpixels + x,
					c.ySubpixels + y,
					c.getPosition());
			c.drawCloneForced(g, x + c.xSubpixels, y + c.ySubpixels, c.getPosition());
		} else {
			int x = Gfx.canvasWidth / 2;
			int y = (Gfx.canvasHeight + Map.TILE_HEIGHT) / 2;
			// When the text does not fit, both the picture and the text move down by an eighth of
			// the height.
			if (!textFitsIntoScreen) {
				y += Gfx.canvasHeight / 8;
			}
			Gfx.drawImage(g, x, y, Images.PIG_DEAD, 0, 33);
		}

		int textTop = Gfx.canvasHeight / 2;
		int textFontHeight = Gfx.getFontHeight(Fonts.PAUSE);


		// The last line sits one tile height above the middle, and each earlier line one font
		// height higher.
		textTop -= Map.TILE_HEIGHT;
		if (!textFitsIntoScreen) {
			textTop += Gfx.canvasHeight / 8;
		}
		// lines are drawn bottom-up
		for (int i = text.length; --i >= 0;) {
			Gfx.drawString(g,
					Gfx.canvasWidth / 2,
					textTop, text[i],
					Fonts.PAUSE, 3,
					Gfx.TEXT_STYLE_BLOCKY,
					Gfx.getColor(32),
					Gfx.getColor(33));
			textTop -= textFontHeight;
		}
	}
	/**
	 * Piggy-bank transfer state kept across frames: the start time of the coin in flight, -1
	 * before the first one, and whether that coin has already been added to coinsTotal.
	 */
	private static int lastCoinStartTime = 0;
	private static boolean lastCoinCounted = false;


	/**
	 * Draws the coin counter and the piggy bank with coinsTotal at a fixed spot, with no animation
	 * and no change to the counts.
	 */
	public static void theOtherDrawPiggyBankCollect(Graphics g, int transitionStartTime) {

		Gfx.drawImage(g, Gfx.canvasWidth, 0, Images.HUD_SCORE, 0, 24);
		int y = Gfx.getImageHeight(Images.HUD_SCORE) / 2;

		int width_c = Gfx.getImageWidth(Images.FONT_SCORE);
		int x = Gfx.canvasWidth - width_c - width_c * 3;
		Gfx.drawImage(g, x, y, Images.FONT_SCORE, 10, 6);

		for (int i = 10; i > 0; i /= 10) {
			x = x + width_c;
			int frame = (GameData.levelCoinsCollected / i) % 10;
			Gfx.drawImage(g, x, y, Images.FONT_SCORE, frame, 6);
		}


		int imgWidth = Gfx.getImageWidth(Images.PIGGYBANK_MAIN);
		x = Gfx.canvasWidth - width_c * 3 / 2;
		y = Gfx.getImageHeight(Images.HUD_SCORE) + Gfx.canvasHeight / 8
				+ Config.WA_ADJUST_PIGGYBANK_Y;

		x = x - imgWidth;
		int bankX = x + width_c / 2;
		Gfx.drawImage(g, bankX, y, Images.PIGGYBANK_TOP, 0, 20);
		Gfx.drawImage(g, bankX, y, Images.PIGGYBANK_MAIN, 0, 20);



		y = y + Gfx.getImageHeight(Images.PIGGYBANK_MAIN) / 2;
		x = x + width_c * 4;

		int frame;
		// Digits are drawn right to left, one for each power of ten up to coinsTotal. Example: 305
		// draws 5, 0 and 3 moving left; 0 draws no digit.
		for (int i = 1; i <= GameData.coinsTotal; i *= 10) {
			x = x - width_c;
			frame = (GameData.coinsTotal / i) % 10;
			Gfx.drawImage(g, x, y, Images.FONT_SCORE, frame, 6);
		}


	}

	/**
	 * Animates moving the level's coins into the piggy bank; transitionStartTime is the time
	 * elapsed since the transition began. Until HUD_PIGGYBANK_APPEAR_DURATION the bank slides in
	 * from the left edge. After that, one coin at a time leaves the level counter, falls into the
	 * bank over HUD_PIGGYBANK_COIN_DURATION, and is then added to coinsTotal. The GameData counts
	 * change only while this method is called.
	 */
	public static void drawPiggyBankCollect(Graphics g, int transitionStartTime) {
		int ANIM_INTERVAL = Config.HUD_PIGGYBANK_APPEAR_DURATION;

		if (GameData.currentMap.bdCoinNums == null) {
			GameData.currentMap.getCoinDrawables();
		}

		Bitmap bCoin;
		Gfx.drawImage(g, Gfx.canvasWidth, 0, Images.HUD_SCORE, 0, 24);
		int y = Gfx.getImageHeight(Images.HUD_SCORE) / 2;

		int width_c = Gfx.getImageWidth(Images.FONT_SCORE);
		int x = Gfx.canvasWidth - width_c - width_c * 3;
		Gfx.drawImage(g, x, y, Images.FONT_SCORE, 10, 6);

		for (int i = 10; i > 0; i /= 10) {
			x = x + width_c;
			int frame = (GameData.levelCoinsCollected / i) % 10;
			Gfx.drawImage(g, x, y, Images.FONT_SCORE, frame, 6);
		}
		int coinY = y;

		int difference = Gfx.canvasWidth - Gfx.getImageWidth(Images.HUD_SCORE)
				- Gfx.getImageWidth(Images.PIGGYBANK_MAIN) / 3;

		// the piggy bank slides in before the coins are transferred
		x = difference;
		if (transitionStartTime < ANIM_INTERVAL) {
			// Without level coins, nothing beyond the counter is drawn during the slide-in.
			if (GameData.levelCoinsCollected <= 0) {
				return;
			}
			// Example: difference 500, interval 400 and elapsed 100 give x = 125. The resets mark
			// no coin in flight and nothing pending, so the first transfer step credits nothing.
			x = difference * transitionStartTime / ANIM_INTERVAL;
			lastCoinStartTime = -1;
			lastCoinCounted = true;
		}


		int imgWidth = Gfx.getImageWidth(Images.PIGGYBANK_MAIN);

		y = Gfx.getImageHeight(Images.HUD_SCORE) + Gfx.canvasHeight / 8 + Config.WA_ADJUST_PIGGYBANK_Y;
		Gfx.drawImage(g, x, y, Images.PIGGYBANK_TOP, 0, 20);





		// move one coin at a time from the level counter into the bank
		if (transitionStartTime >= ANIM_INTERVAL && (lastCoinStartTime == -1
				|| HG.NOW - lastCoinStartTime > Config.HUD_PIGGYBANK_COIN_DURATION)) {

			// A coin is credited only when the next step begins, after its flight has ended, so
			// the bank total lags the counter by one flight.
			if (!lastCoinCounted) {
				GameData.coinsTotal++;
				lastCoinCounted = true;
			}

			// The transfer stops once the counter is down to levelCoinsPrevious or to 0.
			if (GameData.levelCoinsCollected > 0 && GameData.levelCoinsCollected > GameData.levelCoinsPrevious) {
				lastCoinStartTime = HG.NOW;
				GameData.levelCoinsCollected--;
				lastCoinCounted = false;
			}

		}

		Canvas c = g.getCanvas();
		int time = HG.NOW - lastCoinStartTime;


		// The coin moves linearly from the counter row to the bank. Example: counter y 20, bank y
		// 120, duration 400 and time 100 give 20 + 100*100/400 = 45. It is drawn after the bank
		// top and before the main bank image, so it goes behind the bank.
		if (time > 0 && time <= Config.HUD_PIGGYBANK_COIN_DURATION) {
			bCoin = GameData.currentMap.bdCoin.getBitmap();

			float collectedX = x + imgWidth / 2 - bCoin.getWidth() / 2;
			float collectedY = coinY + time * (y - coinY) / Config.HUD_PIGGYBANK_COIN_DURATION;

			c.drawBitmap(bCoin, collectedX, collectedY, null);
		}

		Gfx.drawImage(g, x, y, Images.PIGGYBANK_MAIN, 0, 20);

		x = x + width_c * 7 / 2;

		y = y + Gfx.getImageHeight(Images.PIGGYBANK_MAIN) / 3;

		int frame;
		// The total is drawn right to left from x with the map's coin digit bitmaps, each step
		// moving left by that digit's width; a total of 0 draws nothing.
		for (int i = 1; i <= GameData.coinsTotal; i *= 10) {
			frame = (GameData.coinsTotal / i) % 10;
			bCoin = GameData.currentMap.bdCoinNums[frame].getBitmap();

			x -= bCoin.getWidth();
			c.drawBitmap(bCoin, x, y, null);
		}
	}
}
