package com.hg.aporkalypse.game;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.Images;
import com.hg.aporkalypse.conf.Sounds;
import com.hg.aporkalypse.conf.Texts;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.view.ChaseCamera;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.Language;
import com.hg.aporkalypse.util.Util;
import com.hg.j2me.lcdui.Graphics;

import java.util.Vector;

public class BoxHandler {
	
	public static final int	TYPE_DEFAULT	= 0;
	public static final int	TYPE_DEVIL		= 1;
	public static final int	TYPE_ANGEL		= 2;
	public static final int	TYPE_END		= 3;
	public static final int	TYPE_COUNT = 4;

	/**
	 * Percentage of the softkey image height that is kept free below the
	 * text box.
	 */
	public static final int BUTTON_HEIGHT_PERCENTAGE = 98;
	private static final int PORTAIT_ANIMATION_TICK = 100;
	public static final int STYLE_NEUTRAL = 0;
	public static final int STYLE_ANGEL = 1;
	public static final int STYLE_DEVIL = 2;
	private static final int WINGS_ANIMATION_TICK = 90;
	private static int[][] props;
	private static Vector boxes = new Vector();
	private static int soundFlagList = 0;
	private static boolean soundPlayed = false;
	private static int currentStyle = STYLE_NEUTRAL;
	private int lastWingsFrameChange = 0;
	private int lastWingsFrame = 0;
	private int lastPortraitFrameChange = 0;
	private short lastPortraitFrame = 0;
	private int keyRepeatInputTime = 0;
	private int startPressX = -1;
	private int startPressY = -1;

	public void reset(){
		boxes.removeAllElements();
	}
	
	public void init() {
		props = new int[TYPE_COUNT][7];

		props[TYPE_DEFAULT][0] = 20;
		props[TYPE_DEFAULT][1] = Config.SCALE * 16 / 8;
		props[TYPE_DEFAULT][2] = Gfx.canvasHeight / 2;
		props[TYPE_DEFAULT][3] = 1;
		props[TYPE_DEFAULT][4] = 0;
		props[TYPE_DEFAULT][5] = 0;
		props[TYPE_DEFAULT][6] = 0xFFFFFF;
		
		props[TYPE_ANGEL][0] = 20;
		props[TYPE_ANGEL][1] = Config.SCALE * 16 / 8;
		props[TYPE_ANGEL][2] = Gfx.canvasHeight / 2;
		props[TYPE_ANGEL][3] = 1;
		props[TYPE_ANGEL][4] = 0;
		props[TYPE_ANGEL][5] = 0xB6600D;
		props[TYPE_ANGEL][6] = 0xFFFFFF;
		
		props[TYPE_DEVIL][0] = 20;
		props[TYPE_DEVIL][1] = Config.SCALE * 16 / 8;
		props[TYPE_DEVIL][2] = Gfx.canvasHeight / 2;
		props[TYPE_DEVIL][3] = 1;
		props[TYPE_DEVIL][4] = 0;
		props[TYPE_DEVIL][5] = 0x9A0306;
		props[TYPE_DEVIL][6] = 0xFFFFFF;
		
		props[TYPE_END][0] = 20;
		props[TYPE_END][1] = Config.SCALE * 16 / 8;
		props[TYPE_END][2] = Gfx.canvasHeight / 2;
		props[TYPE_END][3] = 0;
		props[TYPE_END][4] = 0;
		props[TYPE_END][5] = 0;
		props[TYPE_END][6] = 0xFFFFFF;		
	}

	/**
	 * Constructor
	 */
	public BoxHandler() {
		init();
	}
	
	/**
	 * Adds a box that shall display a level description.
	 * 
	 * @param textID The text id of the level description
	 * @param style One of the STYLE_* constants.
	 */
	public void addDescriptionBox(int textID, int style) {
		GameData.growString = null;
		int type = TYPE_DEFAULT;
		if(style == STYLE_DEVIL) {
			// Each queued box owns one bit of soundFlagList, indexed by its position among the
			// boxes whose flag is not yet consumed; a set bit marks a devil box. Example: boxes queued angel, devil, devil
			// give 0b110. Boxes queued past 31 shift the 1 out of the int and lose their flag.
			int myFlag = 1 << (soundPlayed && boxes.size() > 0 ? boxes.size() - 1 : boxes.size());
			soundFlagList |= myFlag;
			type = TYPE_DEVIL;
		}
		else if(style == STYLE_ANGEL) {
			type = TYPE_ANGEL;
		}

		// Create box
		final int FONT_HEIGHT = Gfx.getFontHeight(props[type][3]);
		// Height is a whole number of text lines, at least two, covering about a quarter of the
		// canvas, plus half a line of padding. Example: canvas 320, font 16 gives max(2, 5) * 16 +
		// 8 = 88.
		final int BOX_HEIGHT = (Math.max(2, Gfx.canvasHeight / 4 / FONT_HEIGHT) * FONT_HEIGHT) + FONT_HEIGHT / 2;
		Smartbox box = new Smartbox(Gfx.canvasWidth * 7 / 8, BOX_HEIGHT, 0, 0);
		
		// growString is cleared above first, so it only refers to a box that was actually created
		// here.
		GameData.growString = box.addGrowText(Language.get(textID), props[type]);
		// Scale the box to the calculated size (otherwise a text smaller than
		// the box size sometimes does not fill it completely)
		if (box.content_height < box.height) {
			box.height = box.content_height;
		}
		boxes.addElement(box);
	}

	public Smartbox createEndBox(int text, int width, int height) {
		GameData.growString = null;
		Smartbox box = new Smartbox(width, height, 0, 0);
		box.addText(Language.get(text), props[TYPE_END]);
		
		if(GameData.levelCoinsPrevious != -1) {
			// The spacer is one line of the end font high; the cast to byte assumes a font height
			// below 128.
			box.addSpacer(new Byte((byte)Gfx.getFontHeight(props[TYPE_END][3])), props[TYPE_END]);
			if(GameData.levelCoinsCollected > GameData.levelCoinsPrevious) {
				// Coin message
				box.addText(Language.get(Texts.HIGHSCORE_NEW) + " " + (GameData.levelCoinsCollected - GameData.levelCoinsPrevious), props[TYPE_END]);
			} else {
				box.addText(Language.get(Texts.HIGHSCORE_OLD), props[TYPE_END]);
			}	
		}
		
		// Leveldesigner message
		if(text != Texts.GAME_WON && GameData.level < Config.BONUS_LEVEL_FIRST_INDEX) {
			box.addSpacer(new Byte((byte)Gfx.getFontHeight(props[TYPE_END][3])), props[TYPE_END]);
			box.addText(Language.get(Texts.LEVEL_WON_QUESTION), props[TYPE_END]);
		}
		
		if (box.content_height < box.height) {
			box.height = box.content_height;
		}
		
		return box;
	}
	
	/**
	 * Creates the fail box for the current level
	 */
	public Smartbox createFailBox(int text, int width, int height) {
		GameData.growString = null;
		Smartbox box = new Smartbox(width, height, 0, 0);
		box.addText(Language.get(text), props[TYPE_END]);
		box.addSpacer(new Byte((byte)Gfx.getFontHeight(props[TYPE_END][3])), props[TYPE_END]);
		if(GameData.wantsToUseSavegame) {
			box.addText(Language.get(Texts.MENU_RELOAD_QUESTION), props[TYPE_END]);
		} else {
			box.addText(Language.get(Texts.MENU_RESTART_QUESTION), props[TYPE_END]);
		}
		
		if (box.content_height < box.height) {
			box.height = box.content_height;
		}
		
		return box;
	}

	/**
	 * Creates a box that displays the given text.
	 */
	public Smartbox createInfoBox(String text, int width, int height) {
		GameData.growString = null;
		Smartbox box = new Smartbox(width, height, 0, 0);
		box.addText(text, props[TYPE_END]);
		// Scale the box to the calculated size (otherwise a text smaller than
		// the box size sometimes does not fill it completely)
		if(box.content_height < box.height) {
			box.height = box.content_height;
		}
		
		return box;
	}
	
	/**
	 * Returns the current box (if any).
	 * 
	 * @return the first queued box, or the end box if no box is queued.
	 */
	public Smartbox getCurrentBox() {
		// Falls back to GameData.endBox, which may be null; draw only runs with a queued box, but
		// the input handlers check or use the result directly.
		return boxes.size() > 0 ? (Smartbox) boxes.elementAt(0) : GameData.endBox;
	}

	/**
	 * Draws the current box.
	 * 
	 * @param g
	 *            the Graphics object
	 */
	public void draw(Graphics g) {
		if (boxes.size() > 0) {
			// Check if the sound needs to be triggered
			if (!soundPlayed) {
				// Consumes the lowest bit and shifts it away, so the flags stay aligned with the
				// queue as boxes are removed from the front; soundPlayed keeps this to once per
				// box.
				int myFlag = soundFlagList & 1;
				soundPlayed = true;
				soundFlagList >>= 1;
				if (myFlag == 0) {
					// Play angel sound (randomly chosen from two sounds)
					if (Sound.isSoundAvailable(Sounds.ANGEL_OINK_2)) {
						SoundHandler.queueSound(null, Util.coinFlip() ? Sounds.ANGEL_OINK : Sounds.ANGEL_OINK_2);
					} else {
						if (Sound.isSoundAvailable(Sounds.ANGEL_OINK)) {
							SoundHandler.queueSound(null, Sounds.ANGEL_OINK);
						} else {
							if(Sound.isSoundAvailable(Sounds.RND_GRUNT_5)) {
								SoundHandler.queueSound(null, Sounds.RND_GRUNT_5);
							}
						}
					}
					currentStyle = STYLE_ANGEL;
				} else {
					// Play demon sound (randomly chosen from two sounds)
					if (Sound.isSoundAvailable(Sounds.DEVIL_OINK_2)) {
						SoundHandler.queueSound(null, Util.coinFlip() ? Sounds.DEVIL_OINK : Sounds.DEVIL_OINK_2);
					} else {
						if(Sound.isSoundAvailable(Sounds.DEVIL_OINK)) {
							SoundHandler.queueSound(null, Sounds.DEVIL_OINK);
						} else {
							if(Sound.isSoundAvailable(Sounds.RND_GRUNT_5)) {
								SoundHandler.queueSound(null, Sounds.RND_GRUNT_5);
							}
						}
					}
					currentStyle = STYLE_DEVIL;
				}
				// Restarts the wing and portrait animations for each new box.
				lastWingsFrame = 0;
				lastWingsFrameChange = 0;
				lastPortraitFrame = 0;
				lastPortraitFrameChange = 0;
			}
			// Draw the current box with its rendering handler
			final int SOFTKEY_HEIGHT = Gfx.getImageHeight(Images.BUT_EMPTY) * BUTTON_HEIGHT_PERCENTAGE / 100;
			Smartbox box = getCurrentBox();
			
			final int BOX_X = Gfx.canvasWidth / 2 - (box.width / 2);
			final int BOX_Y = Gfx.canvasHeight - box.height - SOFTKEY_HEIGHT - GameData.adBannerHeight;
			final int BOX_W = box.width;
			final int BOX_H = box.height;
			final int BORDER_W = Gfx.getImageWidth(Images.TEXTBOX);
			final int BORDER_H = Gfx.getImageHeight(Images.TEXTBOX);
			// Draw bounding box for text
			Gfx.drawTiledBox(g, BOX_X + BORDER_W/2, BOX_Y + BORDER_H / 2, BOX_W - BORDER_W, BOX_H - BORDER_H, Images.TEXTBOX);
			
			int speechbubbleFrame = 0;
			int speechbubbleX = 0;
			int portraitX = 0;
			int wingsID = Images.PORTRAIT_ANGEL_01;
			int portraitID = Images.PORTRAIT_ANGEL_02;
			
			/* Draw speech bubble, leveldesigner portrait and wings here (if any) */
			switch(currentStyle) {
				case STYLE_NEUTRAL: // Do nothing
					break;
				case STYLE_ANGEL:
					final int CONTENT_WIDTH = Gfx.getImageWidth(Images.PORTRAIT_ANGEL_02);
					speechbubbleX = (CONTENT_WIDTH * 3 / 4);
					speechbubbleFrame = 0;
					portraitX = 0;
					wingsID = Images.PORTRAIT_ANGEL_01;
					portraitID = Images.PORTRAIT_ANGEL_02;
					break;
				case STYLE_DEVIL:
					final int CONTENT_WIDTH_D = Gfx.getImageWidth(Images.PORTRAIT_DEVIL_02);

					// SPEECHBUBBLE
					if(Config.GRAPHICS_USE_TRANSFORMS) {
						speechbubbleX = 0;
						// With transforms the bubble frame carries a transform flag; speechbubbleX
						// is overwritten right after, so the zero only feeds the frame id.
						speechbubbleFrame = Gfx.createFrameId(0, speechbubbleX, 2);
					} else {
						speechbubbleFrame = 0;
					}
					// The devil portrait and bubble sit on the right edge, mirroring the angel
					// layout on the left.
					speechbubbleX = Gfx.canvasWidth - (CONTENT_WIDTH_D * 3 / 4);
					portraitX = Gfx.canvasWidth - CONTENT_WIDTH_D;
					
					wingsID = Images.PORTRAIT_DEVIL_01;
					portraitID = Images.PORTRAIT_DEVIL_02;
					break;
			}
			
			// Animate the wings
			int wingsFrame = lastWingsFrame;
			if (HG.NOW - lastWingsFrameChange >= WINGS_ANIMATION_TICK) {
				wingsFrame++;
				lastWingsFrameChange = HG.NOW;
				// Wraps at the frame count of the chosen image, because angel and devil wings may
				// have different counts.
				wingsFrame %= Gfx.getImageProperty(wingsID, Gfx.IMAGE_PROPERTY_FRAMES_X);
				lastWingsFrame = wingsFrame;
			}
			
			// Animate the portrait
			short portraitFrame = lastPortraitFrame;
			// The portrait rests on frame 0 once the text has finished growing. This dereferences
			// growString, so any queued box needs a non-null growString.
			if(GameData.growString.isFinished()){
				portraitFrame = 0;
			}else{
				if (HG.NOW - lastPortraitFrameChange >= PORTAIT_ANIMATION_TICK) {
					portraitFrame++;
					portraitFrame %= Gfx.getImageProperty(portraitID, Gfx.IMAGE_PROPERTY_FRAMES_X);
					lastPortraitFrame = portraitFrame;
					lastPortraitFrameChange = HG.NOW;
				}
			}
					
			// Draw speech bubble, wings and portrait
			Gfx.drawImage(g, speechbubbleX, BOX_Y + BORDER_H / 2, Images.TEXTBOX_SPEECH, speechbubbleFrame , Graphics.BOTTOM | Graphics.LEFT);
			// Small periodic bob of the wings and portrait, about 5 by 3 pixels scaled by
			// Config.SCALE / 8; both use the same offset so they move together.
			final int WINGS_Y_OFFSET = (int)Math.round(Math.sin((float)HG.NOW / 333.333F) * 5 * Config.SCALE / 8);
			final int WINGS_X_OFFSET = (int)Math.round(Math.cos((float)HG.NOW / 500) * 3 * Config.SCALE / 8);
			Gfx.drawImage(g, portraitX + WINGS_X_OFFSET, BOX_Y - (BORDER_H) + WINGS_Y_OFFSET, wingsID, wingsFrame, Graphics.BOTTOM | Graphics.LEFT);
			Gfx.drawImage(g, portraitX + WINGS_X_OFFSET, BOX_Y - (BORDER_H) + WINGS_Y_OFFSET, portraitID, portraitFrame, Graphics.BOTTOM | Graphics.LEFT);

			box.paint(g, Gfx.canvasWidth / 2, Gfx.canvasHeight - SOFTKEY_HEIGHT - GameData.adBannerHeight, Graphics.BOTTOM | Graphics.HCENTER);
			// Draw hud
			DrawFunctions.drawTextboxHUD(g, 0, 0, !(GameData.camera instanceof ChaseCamera) && BOX_Y - BORDER_H - Gfx.getImageHeight(Images.PORTRAIT_DEVIL_02) > Gfx.getImageHeight(Images.HUD_SCORE)? true : false, box, Images.BUT_OK, Images.BUT_DENY);
		}
	}

	/**
	 * Returns true if we have a box currently acting as input handler
	 * 
	 * @return true if a box is displayed.
	 */
	public boolean hasFocus() {
		return boxes.size() > 0;
	}

	/**
	 * Removes the current box from the queue.
	 */
	public void advanceBox() {
		if (boxes.size() > 0) {
			boxes.removeElementAt(0);
			soundPlayed = false;
			currentStyle = STYLE_NEUTRAL;
		}
	}

	/**
	 * Removes current box and all incoming boxes from queue.
	 */
	public void skipAll() {
		if (boxes.size() > 0) {
			boxes.removeAllElements();
			// Reset sound flag list
			soundFlagList = 0;
			soundPlayed = false;
			currentStyle = STYLE_NEUTRAL;
		}
	}

	/** Polling method for key press events */
	public void onKeyPress(int keyCode, boolean isRepeated) {
		Smartbox box = getCurrentBox();
		if (box != null) {
			switch (keyCode) {
				case VKey.SOFTKEY_RIGHT:
					if (!isRepeated) {
						skipAll();
					}
					// Fall through to scroll down
				case VKey.UP:
					if (!isRepeated || (keyRepeatInputTime < HG.NOW)) {
						box.scrollBoxToY(Config.SCALE * -10 / 8);
						keyRepeatInputTime = HG.NOW;
					}
					break;
				case VKey.ACTION:
					// Finish the growing text first, otherwise advance
					if (!isRepeated && GameData.growString != null && !GameData.growString.isFinished()) {
						GameData.growString.setFinished();
						break;
					}
					// Fall through
				case VKey.SOFTKEY_LEFT:
					if (!isRepeated) {
						advanceBox();
					}
					break;
				case VKey.DOWN:
					if (!isRepeated || (keyRepeatInputTime < HG.NOW)) {
						box.scrollBoxToY(Config.SCALE * 10 / 8);
						keyRepeatInputTime = HG.NOW;
					}
					break;
			}
		}
	}
	
	public void onKeyRelease(int keyCode) {
	}

	/** Polling method for pointer events */
	public void onPointerPress(int x, int y) {
		// Remember position so we know where the scrolling starts
		startPressX = x;
		startPressY = y;
		
		// Check which softkey area was pressed
		int button = Game.pointerGetPressSoftkeyArea(x, y);
		// No scrolling when a softkey was pressed
		if(button == VKey.SOFTKEY_LEFT || button == VKey.SOFTKEY_RIGHT) {
			startPressX = -1;
			startPressY = -1;
		}
	}

	public void onPointerClick(int x, int y) {
		// Check which softkey area was clicked
		int button = Game.pointerGetPressSoftkeyArea(x, y);

		switch(button) {
			case VKey.PAUSE: 
				Game.onShowOptionMenu(VKey.PAUSE);
				break;
			case VKey.SOFTKEY_RIGHT:
				skipAll();
				break;
			case VKey.SOFTKEY_LEFT:
				advanceBox();
				break;
			default:
				// Test if a click happened inside the text area
				if(insideCurrentBox(x, y)) {
					// Advance the box or finish text output here
					if (GameData.growString != null && !GameData.growString.isFinished()) {
						GameData.growString.setFinished();
					} else {
						advanceBox();
					}
				}
				break;
		}
	}

	public boolean insideCurrentBox(int x, int y){
		// Collect some values about the current box for easier access
		final int SOFTKEY_HEIGHT = Gfx.getImageHeight(Images.BUT_EMPTY);
		Smartbox box = getCurrentBox();
		final int BOX_X = Gfx.canvasWidth / 2 - (box.width / 2);
		final int BOX_Y = Gfx.canvasHeight - box.height - SOFTKEY_HEIGHT - GameData.adBannerHeight;
		final int BOX_MAX_X = BOX_X + box.width;
		final int BOX_MAX_Y = BOX_Y + box.height;
		
		// Return true if click is inside box
		return BOX_X < x && x < BOX_MAX_X && BOX_Y < y && y < BOX_MAX_Y;
	} 
	
	public void onPointerRelease(int x, int y) {
	}

	public void onPointerDrag(int x, int y, int oldx, int oldy) {
		// Is the user allowed to scroll the status box?
		if(startPressX != -1) {
			Smartbox box = getCurrentBox();
			// Scroll by the dragged distance
			final int SCROLL_SPEED = oldy - y;
			box.scrollBoxToY(SCROLL_SPEED);
		}
	}

}
