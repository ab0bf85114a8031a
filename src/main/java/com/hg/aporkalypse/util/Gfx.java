package com.hg.aporkalypse.util;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.game.Game;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Font;
import com.hg.j2me.lcdui.Graphics;
import com.hg.j2me.lcdui.Image;
import com.hg.j2me.lcdui.game.Sprite;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;

/**
 * High-level graphics class.
 */
public final class Gfx
{
	public static final int GT_CHUNK_IMAGE_TABLE = 18772;
	public static final int GT_CHUNK_FRAME_TABLE = 18004;
	public static final int GT_CHUNK_ANIMATION_TABLE = 16718;
	public static final int GT_CHUNK_COLOR_TABLE = 17231;
	public static final int GT_CHUNK_PALETTE_TABLE = 20556;
	public static final int GT_CHUNK_FONT_TABLE = 17998;
	
	public static final int IMAGE_PROPERTY_WIDTH = 0;
	public static final int IMAGE_PROPERTY_HEIGHT = 1;
	public static final int IMAGE_PROPERTY_FRAMES_X = 2;
	public static final int IMAGE_PROPERTY_FRAMES_Y = 3;
	public static final int IMAGE_PROPERTY_ANCHOR = 4;
	public static final int IMAGE_PROPERTY_OFFSET_X = 5;
	public static final int IMAGE_PROPERTY_OFFSET_Y = 6;
	public static final int IMAGE_PROPERTY_FLAGS = 7;
	public static final int IMAGE_PROPERTY_GROUPS = 8;
	public static final int IMAGE_PROPERTY_REQUESTED = 9;
	public static final int IMAGE_PROPERTY_PARENT = 10;
	public static final int IMAGE_PROPERTY_COLORIZER_PROC = 11;
	public static final int IMAGE_PROPERTY_RESOURCE_ID = 12;
	
	public static final int FRAME_PROPERTY_WIDTH = 0;
	public static final int FRAME_PROPERTY_HEIGHT = 1;
	public static final int FRAME_PROPERTY_FRAME_X = 2;
	public static final int FRAME_PROPERTY_FRAME_Y = 3;
	public static final int FRAME_PROPERTY_OFFSET_X = 4;
	public static final int FRAME_PROPERTY_OFFSET_Y = 5;
	public static final int FRAME_PROPERTY_TRANSFORM = 6;
	public static final int FRAME_PROPERTY_COUNT = 7;
	
	public static final int ANIMATION_TABLE_IMAGE_ID = 0;
	public static final int ANIMATION_TABLE_NEXT_ANIM = 1;
	public static final int ANIMATION_TABLE_SEQUENCE_BEGIN = 2;
	
	public static final int ANIMATABLE_ANIMATION_ID = 0;
	public static final int ANIMATABLE_ANIMATION_STEP = 1;
	public static final int ANIMATABLE_IMAGE_OFFSET = 2;
	public static final int ANIMATABLE_IMAGE_ID = 3;
	public static final int ANIMATABLE_IMAGE_FRAME = 4;
	public static final int ANIMATABLE_DATA_SIZE = 5;
	
	public static final int ANIMATION_NONE = -1;
	
	public static final int COLORIZER_PROC_PALETTE = 0;
	public static final int COLORIZER_PROC_GREYSCALE = 1 << 12;
	public static final int COLORIZER_PROC_INVERT = 2 << 12;
	public static final int COLORIZER_PROC_COLORFILTER = 3 << 12;
	
	public static final int TILED_BOX_FILL_FRAMES = -1;
	public static final int TILED_BOX_DONT_FILL = -2;
	
	public static final byte TEXT_NO_STYLE = 0;
	public static final byte TEXT_STYLE_OUTLINED = 1;
	public static final byte TEXT_STYLE_SHADOW_SO = 2;
	public static final byte TEXT_STYLE_ETCHED = 3;
	public static final byte TEXT_STYLE_BLOCKY = 4;
	
	private static final String FONT_OFFSET_TEXT = "Äg)";
	
	private static final int COLORIZER_PALETTE_TYPE_MAPPING = 1;
	private static final int COLORIZER_PALETTE_TYPE_REPLACE = 2;
	
	private static final int FILE_TYPE_PNG = 0;
	private static final int FILE_TYPE_JPEG = 1;
	private static final int FILE_TYPE_GIF = 2;
	
	private static final int FONT_DRAW_OFFSET = 7;
	
	private static final int FONTDEF_MASK_FACE = 0x60;
	private static final int FONTDEF_MASK_STYLE = 0x07;
	private static final int FONTDEF_MASK_SIZE = 0x18;
	
	public static final int RESOURCE_FILE_TYPE_GT = 0x4754; // MSB('G','T');
	public static final int RESOURCE_FILE_VERSION_0501 = 0x0501;
	private static final int IMAGE_FLAG_USE_DRAWRGB = 1 << 12;
	/** Image colors are changed by the colorizer. */
	private static final int IMAGE_FLAG_USE_COLORIZER = 1 << 8;
	/** Image shares the bitmap of its parent image. */
	private static final int IMAGE_FLAG_REFERENCE = 1 << 9;
	
	// image table request flags
	
	private static final short REQUEST_BY_APPLICATION = 0x01;
	private static final short REQUEST_BY_CHILDREN = 0x02;
	
	private static final int IMAGE_PROPERTY_COUNT = 13;
	
	// text over time stuff
	private static final int TEXTBOX_POSITION_X = 0;
	private static final int TEXTBOX_POSITION_Y = 1;
	private static final int TEXTBOX_WIDTH = 2;
	private static final int TEXTBOX_HEIGHT = 3;
	private static final int TEXTBOX_STRING_WIDTH = 4;
	private static final int TEXTBOX_STRING_HEIGHT = 5;
	private static final int TEXTBOX_SCROLL_OFFSET = 6;
	private static final int TEXTBOX_SCROLL_SPEED = 7;
	private static final int TEXTBOX_ALIGN = 8;
	private static final int TEXTBOX_STYLE = 9;
	private static final int TEXTBOX_COLOR_1 = 10;
	private static final int TEXTBOX_COLOR_2 = 11;
	private static final int TEXTBOX_DELAY = 12;
	
	public static int canvasWidth = 0;
	public static int canvasHeight = 0;
	
	// data storage for clip pushing/popping
	private static int xClipPush, yClipPush, wClipPush, hClipPush;
	
	// Getting, creating and using images
	// data storage
	private static Sprite sprites[] = null;
	private static int imageRgbData[][] = null;
	public static Image images[] = null;
	private static Image imagePermutations[][] = null;
	private static int imageTable[][] = null;
	private static short frameTable[] = null;
	private static short animationTable[][] = null;
	private static int palettes[][] = null;
	
	// Getting, creating and using Fonts
	private static Font fonts[] = null;
	private static int [][]fontOffsets = null;
	private static int currentFont = -1;
	
	// functions
	
	public static void pushClip(Graphics g) {
		xClipPush = g.getClipX();
		yClipPush = g.getClipY();
		wClipPush = g.getClipWidth();
		hClipPush = g.getClipHeight();
	}
	
	public static void popClip(Graphics g) {
		g.setClip(xClipPush, yClipPush, wClipPush, hClipPush);
	}
	
	/**
	 * Clears the screen with a given color.
	 * @param c color
	 */
	public static void clearScreen(Graphics g, int c) {
		g.setColor(c);
		g.fillRect(0, 0, canvasWidth, canvasHeight);
	}
	
	/**
	 * Resets the clip to visible area.
	 */
	public static void resetClip(Graphics g) {
		g.setClip(0, 0, canvasWidth, canvasHeight);
	}
	
	public static void drawTiledBox(Graphics g, int x, int y, int w, int h,
			int tileframes) 
	{
		drawTiledBox(g, x, y, w, h, tileframes, Graphics.LEFT | Graphics.RIGHT | Graphics.TOP | Graphics.BOTTOM, TILED_BOX_FILL_FRAMES);
	}
	
	/**
	 * Draws a box with tiled borders. The frames of the tile image are used
	 * as a 3x3 grid (frame id: x in bits 0-3, y in bits 4-7).
	 */
	public static void drawTiledBox (Graphics g, int x, int y, int w, int h, int tileframes,
			int borders, int fillColor) 
	{
		final int tileW = getImageWidth(tileframes);
		final int tileH = getImageHeight(tileframes);
		
		int midTopY = y;
		int midLeftX = x;
		int midRightX = x + w;
		int midBottomY = y + h;
		
		int upperY = y - tileH;
		int leftX = x - tileW;
		int rightX = x + tileW + w;
		int lowerY = y + tileH + h;
		
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		final int clipMaxX = clipX + clipW;
		final int clipMaxY = clipY + clipH;
		
		if ((borders & Graphics.LEFT) != 0) {
			// Frame ids 0-2, 16-18 and 32-34 are the 3x3 grid of corners, edges and centre. The
			// borders are drawn outside the x, y, w, h rectangle.
			if ((borders & Graphics.TOP) != 0) drawImage(g, leftX, upperY, tileframes, 0);
			g.clipRect(leftX, midTopY, tileW, h);
			int k = midTopY;
			// do-while draws at least one tile even when h is 0; the clip cuts the last partial
			// tile.
			do {
				Gfx.drawImage(g, leftX, k, tileframes, 16);
				k += tileH;
			} while (k < midBottomY);
			g.setClip(clipX, clipY, clipW, clipH);
			if ((borders & Graphics.BOTTOM) != 0) Gfx.drawImage(g, leftX, midBottomY, tileframes, 32);
		}
		
		if ((borders & Graphics.TOP) != 0) {
			g.clipRect(midLeftX, upperY, w, tileH);
			int l = midLeftX;
			do {
				drawImage(g ,l, upperY, tileframes, 1);
				l += tileW;
			} while (l < midRightX);			
			g.setClip(clipX, clipY, clipW, clipH);
		}
		
		// fillColor is an RGB color unless it is one of the two negative TILED_BOX values.
		switch (fillColor) {
		case Gfx.TILED_BOX_DONT_FILL:
			break;
		case Gfx.TILED_BOX_FILL_FRAMES:
			g.clipRect(midLeftX, midTopY, w, h);
			int j1 = midLeftX;
			do {
				int k1 = midTopY;
				do {
					Gfx.drawImage(g, j1, k1, tileframes, 17);
					k1 += tileH;
				} while (k1 < midBottomY);
				j1 += tileW;
			} while (j1 < midRightX);
			g.setClip(clipX, clipY, clipW, clipH);
			break;
		default:
			g.setColor(fillColor);
			g.fillRect(x, y, w, h);
		}
		
		if ((borders & Graphics.BOTTOM) != 0) {
			g.clipRect(midLeftX, midBottomY, w, tileH);
			int i2 = midLeftX;
			do {
				drawImage(g, i2, midBottomY, tileframes, 33);
				i2 += tileW;
			} while (i2 < midRightX);			
			g.setClip(clipX, clipY, clipW, clipH);
		}
		
		if ((borders & Graphics.RIGHT) != 0) {
			if ((borders & Graphics.TOP) != 0) drawImage(g, midRightX, upperY, tileframes, 2);
			g.clipRect(midRightX, midTopY, tileW, h);
			int k = midTopY;
			do {
				Gfx.drawImage(g, midRightX, k, tileframes, 18);
				k += tileH;
			} while (k < midBottomY);
			g.setClip(clipX, clipY, clipW, clipH);
			if ((borders & Graphics.BOTTOM) != 0) Gfx.drawImage(g, midRightX, midBottomY, tileframes, 34);
		}
	}
	
	/**
	 * Draws a horizontal bar consisting of 3 images. Its left
	 * part is x,y, cell0, its right part right anchored.
	 */
	public static void drawTiledBarX(Graphics g, int x, int y, int w, int image) {
		final int IMAGE_W = getImageWidth(image);
		final int IMAGE_H = getImageHeight(image);
		int xTmp = x;
		x += IMAGE_W;
		int right = xTmp + w - IMAGE_W;
		
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		
		Gfx.drawImage(g, xTmp, y, image, 0);
		
		// Middle tiles are clipped between the two end caps; if w is under twice the image width,
		// the clip is empty.
		g.clipRect(x, 0, w - IMAGE_W * 2, Gfx.canvasHeight);
		do {
			// draw image cell 1
			Gfx.drawImage(g, x, y, image, 1);
			x += IMAGE_W;
		} while (x < right);
		
		g.setClip(clipX, clipY, clipW, clipH);
		
		// draw image cell 2
		Gfx.drawImage(g, right, y, image, 2);
	}
	
	/**
	 * Fills an area with repeating tiles of an image frame, starting at the
	 * area's top left.
	 */
	public final static void drawTiledArea(Graphics g, int x, int y, int w, int h, int image, int cell_id){
		Gfx.drawTiledArea(g, x, y, w, h, 0, 0, image, cell_id);
	}
	
	/**
	 * Draws a hardware rectangle that has repeating tiles. The tiles don't begin at
	 * top left, but have an offset depending on xOffset and yOffset.
	 * @param xOffset specifies image offset in pixels 
	 * @param yOffset specifies image offset in pixels
	 */
	public final static void drawTiledArea(Graphics g, int x, int y, int w, int h, int xOffset, int yOffset, int image, int cell_id){
		final int IMAGE_W = Gfx.getFrameWidth(image, cell_id);
		final int IMAGE_H = Gfx.getFrameHeight(image, cell_id);
		
		final int clipX = g.getClipX(); 
		final int clipY = g.getClipY();
		final int clipW = g.getClipWidth();
		final int clipH = g.getClipHeight();
		
		int xEnd = x + w;
		int yEnd = y + h;
		
		g.clipRect(x, y, w, h);
		
		// The offset is reduced into (-tile, 0] so tiling starts at or left of the area and covers
		// its first column; for example, offset 5 with a 16-pixel tile starts at x - 11.
		xOffset %= IMAGE_W;
		if (xOffset > 0) xOffset -= IMAGE_W;
		yOffset %= IMAGE_H;
		if (yOffset > 0) yOffset -= IMAGE_H;
		
		for (int posY = y + yOffset; posY < yEnd; posY += IMAGE_H){
			for (int posX = x + xOffset; posX < xEnd; posX += IMAGE_W){
				Gfx.drawImage(g, posX, posY, image, cell_id);
			}
		}
		
		g.setClip(clipX, clipY, clipW, clipH);
	}
	
	public static final void drawRaster(Graphics g, int x, int y, int width, int height) {
		int right = x + width;
		int bottom = y + height;
		int w = width;
		// The width is rounded up to even so the diagonals, two pixels apart, start from the right
		// edge.
		w += (w & 1);
		while ((w -= 2) >= 0) {
			int sxTmp = x + w;
			int syTmp = y;
			int exTmp = x;
			int eyTmp = y + w;
			// Lines past the bottom are shortened along the same 45-degree diagonal.
			if (eyTmp > bottom) {
				exTmp += eyTmp - bottom;
				eyTmp = bottom;
			}
			g.drawLine(sxTmp, syTmp, exTmp, eyTmp);
		}
		w = height;
		// The second pass continues the stripe parity from the first, so the lines stay two pixels
		// apart at the corner.
		w += ((width + height) & 1);
		while ((w -= 2) >= 0) {
			int sxTmp = x + width;
			int syTmp = y + w;
			int exTmp = x;
			int eyTmp = y + w + width;
			if (eyTmp > bottom) {
				exTmp += eyTmp - bottom;
				eyTmp = bottom;
			}
			g.drawLine(sxTmp, syTmp, exTmp, eyTmp);
		}
	}
	
	// ------------------------------------------------------------------------
	
	// color-related functions
	
	public static final int toRGB(final int r, final int g, final int b) {
		return r << 16 | g << 8 | b << 0;
	}
	
	public static final int toGray(final int RGB) {
		final int r = RGB >> 16 & 0xFF;
		final int g = RGB >> 8 & 0xFF;
		final int b = RGB >> 0 & 0xFF;
		// The weights 76, 150 and 29 sum to 255, so white maps to 254. The result stays within
		// 0-255, so each channel of the toRGB result keeps to its own byte.
		final int gray = (r * 76 + g * 150 + b * 29) >> 8;
		
		return Gfx.toRGB(gray, gray, gray);
	}
	
	public static final int fadeColor(final int RGB1, final int RGB2, final int value) {
		return fadeColor(RGB1, RGB2, value, 100);
	}
	
	public static final int fadeColor(final int RGB1, final int RGB2, final int value, final int range) {
		final int R1 = RGB1 >> 16 & 0xFF;
		final int G1 = RGB1 >> 8 & 0xFF;
		final int B1 = RGB1 >> 0 & 0xFF;
		final int R2 = RGB2 >> 16 & 0xFF;
		final int G2 = RGB2 >> 8 & 0xFF;
		final int B2 = RGB2 >> 0 & 0xFF;
		
		// value runs from 0 (RGB1) to range (RGB2); range must be nonzero. For example, value 50
		// of 100 between 0 and 200 gives 100.
		return toRGB(((R2 - R1) * value) / range + R1,
				((G2 - G1) * value) / range + G1,
				((B2 - B1) * value) / range + B1);
	}
	
	private static int[] colors = null;
	
	public static final int getColor(int id) {
		// Without a color table every id maps to white.
		return (colors != null) ? colors[id] : 0x00FFFFFF;
	}
	
	// ------------------------------------------------------------------------
	// getting fonts
	
	public static Font getFont(int fontID) {
		if (fonts != null && fontID < fonts.length && fontID >= 0) {
			return fonts[fontID];
		} else {
			return Font.getDefaultFont();
		}
	}
	
	/**
	 * Returns the current set font ID
	 * @return font id
	 */
	public static int getFont() {
		return currentFont;
	}
	
	/**
	 * Set a font. Automatically calls g.setFont().
	 * @param g the Graphics object to set our font in
	 * @param fontID the font id as defined.
	 */
	public static void setFont(Graphics g, int fontID) {
		if (fonts != null && fontID < fonts.length && fontID >= 0) {
			currentFont = fontID;
			g.setFont(fonts[fontID]);
		} else {
			currentFont = -1;
			g.setFont(Font.getDefaultFont());
		}
	}
	
	/**
	 * Calculates the width of a String in a certain font.
	 */
	public static int getStringWidth(String str, Font font){
		int width = 0;
		for (int i = str.length(); --i >= 0;){
			char ch = str.charAt(i);
			width += font.charWidth(ch);
		}
		return width;
	}
	
	/**
	 * Gets the heigth of font specified.
	 * If no font is specified, you will be returned the default
	 * font's height.
	 */
	public static int getFontHeight(int fontID){
		if (Gfx.fonts != null && fontID < fonts.length && fontID >= 0) {
			// One pixel is added to the stored height, for both custom and default fonts.
			return fontOffsets[fontID][3] + 1;
		} else {
			return Font.getDefaultFont().getHeight() + 1;
		}
	}
	
	/**
	 * Creates the font offsets: the stored height (or the font's own height,
	 * if none is given) is increased by the font's extra spacing.
	 */
	private static void createFontOffsets(){
		final int FONT_COUNT = Gfx.fonts.length;
		for (int i = 0; i < FONT_COUNT; i++) {
			// A stored height of -1 means to use the font's height; index 2 is extra spacing added
			// once, so calling this twice would add it twice.
			if (fontOffsets[i][3] == -1) {
				fontOffsets[i][3] = fonts[i].getHeight();
			}
			fontOffsets[i][3] += fontOffsets[i][2];
		}
		
		System.gc();
	}
	
	// ------------------------------------------------------------------------
	// reading from the graphics table (.gt file)
	
	/**
	 * Reads the resource table from a given file.
	 */
	public static void readGraphicsTable(String fn) {
		InputStream is = Util.getResourceAsStream(fn);
		if (is == null){
			HG.logWarning("Config file not found: " + fn);
			return;
		}
		
		try {
			final DataInputStream dis = new DataInputStream(is);
			// read header
			int type = dis.readShort(); // resource type
			int version = dis.readShort(); // version
			
			// Both the type and the version must be wrong to abort; a file with either one
			// matching is read.
			if (type != RESOURCE_FILE_TYPE_GT){
				if (version != RESOURCE_FILE_VERSION_0501){
					return;
				}
			}
			
			// read all chunks
			while (true) {
				int chunkId = dis.readShort();
				// A chunk id of -1 ends the table; a stream with no terminator ends with
				// EOFException, which is passed to handleError.
				if (chunkId == -1) break; // expected EOF (-1 is no valid chunk ID)
				int chunkSize = dis.readShort();
				
				switch (chunkId){
				case GT_CHUNK_IMAGE_TABLE: {
					int nElements = dis.readShort(); 
					imageTable = new int[nElements][];
					images = new Image[nElements];
					for (int i = 0; i < nElements; i++) {
						short flags = dis.readByte();
						if (flags != -1){
							imageTable[i] = new int[IMAGE_PROPERTY_COUNT];
							// The flag byte moves to bits 8-15 so it matches IMAGE_FLAG_REFERENCE
							// and IMAGE_FLAG_USE_COLORIZER; a flag byte of -1 marks an empty slot,
							// which stays null.
							flags = (short) (flags << 8);
							if ((flags & IMAGE_FLAG_REFERENCE) != 0) {
								short imageNr = dis.readShort();
								// A reference copies all properties of an earlier entry, so the
								// parent index must be lower than i or the entry is still null.
								System.arraycopy(imageTable[imageNr], 0, imageTable[i], 0, imageTable[i].length);
								imageTable[i][IMAGE_PROPERTY_FLAGS] |= flags;
								imageTable[i][IMAGE_PROPERTY_PARENT] = imageNr;
							} else {
								short tmp = dis.readByte();
									
								final int gfxFrames = dis.readByte();
								// The low byte holds the file type bits (0-3) that
								// createImageFilename reads.
								tmp |= flags;
								imageTable[i][IMAGE_PROPERTY_FLAGS] = tmp;
								// One byte holds the frame grid: the high nibble is columns, the
								// low nibble is rows.
								tmp = (short) ((gfxFrames >> 4) & 0x0F);
								imageTable[i][IMAGE_PROPERTY_FRAMES_X] = tmp;
								tmp = (short) ((gfxFrames >> 0) & 0x0F);
								imageTable[i][IMAGE_PROPERTY_FRAMES_Y] = tmp;
								imageTable[i][IMAGE_PROPERTY_ANCHOR] = dis.readByte();
								imageTable[i][IMAGE_PROPERTY_OFFSET_X] = dis.readShort();
								imageTable[i][IMAGE_PROPERTY_OFFSET_Y] = dis.readShort();
								imageTable[i][IMAGE_PROPERTY_GROUPS] = dis
										.readShort();
								
								String resName = dis.readUTF();
								int resId = J2MEActivity.getInstance().getResources()
								.getIdentifier(resName, "drawable", J2MEActivity.getInstance().getPackageName());
								// The drawable is looked up by name first, then with an img_
								// prefix; 0 means neither exists.
								if (resId == 0){
									resId = J2MEActivity.getInstance().getResources()
									.getIdentifier("img_" + resName, "drawable", 
											J2MEActivity.getInstance().getPackageName());
								}
								
								imageTable[i][IMAGE_PROPERTY_RESOURCE_ID] = resId;

								if ((flags & IMAGE_FLAG_USE_COLORIZER) != 0) {
									imageTable[i][IMAGE_PROPERTY_PARENT] = dis
									.readShort();
									imageTable[i][IMAGE_PROPERTY_COLORIZER_PROC] = dis
									.readByte();
								}
							}
						} 
					}
				} // end 'read image table'
				break;
				
				case GT_CHUNK_FRAME_TABLE: {
					int nElements = dis.readShort() * FRAME_PROPERTY_COUNT;
					frameTable = new short[nElements];
					for (int i = 0; i < nElements / FRAME_PROPERTY_COUNT; i++) {
						int idx = i * FRAME_PROPERTY_COUNT;
						// Only the 8-bit frame layout is read: unsigned position and size, signed
						// offsets.
						switch (Config.GRAPHICS_FRAMETABLE_DATATYPE) {
						case 16:
							frameTable[idx + FRAME_PROPERTY_FRAME_X] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_FRAME_Y] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_WIDTH] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_HEIGHT] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_OFFSET_X] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_OFFSET_Y] = dis
							.readShort();
							frameTable[idx + FRAME_PROPERTY_TRANSFORM] = dis
							.readByte();
							break;
						case 8:
							frameTable[idx + FRAME_PROPERTY_FRAME_X] = (short) dis
							.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_FRAME_Y] = (short) dis
							.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_WIDTH] = (short) dis
							.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_HEIGHT] = (short) dis
							.readUnsignedByte();
							frameTable[idx + FRAME_PROPERTY_OFFSET_X] = dis
							.readByte();
							frameTable[idx + FRAME_PROPERTY_OFFSET_Y] = dis
							.readByte();
							frameTable[idx + FRAME_PROPERTY_TRANSFORM] = dis
							.readByte();
							break;
						}
					}
				} // end 'read frame table'
				break;
				
				case GT_CHUNK_ANIMATION_TABLE: {
					int nElements = dis.readShort();
					animationTable = new short[nElements][];
					for (int i = 0; i < nElements; i++) {
						int dataSize = dis.readShort();
						// Each entry is image id, next animation, then dataSize frame ids, giving
						// dataSize + 2 shorts.
						animationTable[i] = new short[dataSize + 2];
						for (int j = 0; j < dataSize + 2; j++) {
							animationTable[i][j] = dis.readShort();
						}
					}
				} // end 'read animation table' 
				break;
				
				case GT_CHUNK_COLOR_TABLE: {
					int nElements = dis.readShort();
					colors = new int[nElements];
					for (int i = 0; i < nElements; i++)
						colors[i] = dis.readInt();
				} // end 'read color table' 
				break;
				
				case GT_CHUNK_PALETTE_TABLE: {
					int nElements = dis.readShort();
					palettes = new int[nElements][];
					for (int i = 0; i < nElements; i++) {
						int dataSize = dis.readShort();
						palettes[i] = new int[dataSize];
						for (int j = 0; j < dataSize; j++)
							palettes[i][j] = dis.readInt();
					}
				} // end 'read palette table'
				break;
				
				case GT_CHUNK_FONT_TABLE: {
					int nElements = dis.readShort();
					fonts = new Font[nElements];
					fontOffsets = new int[nElements][4];
					for (int i = 0; i < nElements; i++) {
						final int font = dis.readByte();
						if (font != -1){
							fonts[i] = Font.getFont(
									(font & FONTDEF_MASK_FACE), 
									(font & FONTDEF_MASK_STYLE), 
									(font & FONTDEF_MASK_SIZE));
						} else {
							fonts[i] = Font.getDefaultFont();
						}
						
						fontOffsets[i][0] = dis.readByte();
						fontOffsets[i][1] = dis.readByte();
						fontOffsets[i][2] = dis.readByte();
						fontOffsets[i][3] = dis.readByte();
					}
					
					// Font heights must be set after all fonts are created, since an entry of -1
					// takes the font's own height.
					createFontOffsets();
				} // end 'read font table'
				break;
				
				default:
					// Unknown chunks are skipped by their size, so new chunk types do not break
					// older readers.
					dis.skip(chunkSize);
				}
			} // end while (true)
		} catch (final Throwable t) {
			HG.handleError(t, "Gfx.readGraphicsTable()");
		} finally {
			try {
				is.close();
			} catch (final Throwable t) {
				// do nothing
			}
		}
		
	}
	
	// ------------------------------------------------------------------------
	// loading the images
	
	/**
	 * Resets the requested flags of all images.
	 */
	public static void resetImageRequests() {
		Gfx.requestImageGroups(0xFFFF, false);
	}
	
	/**
	 * Requests or releases a single image. Requesting a colorized or
	 * referencing image also requests its parent image.
	 * @param id Image ID
	 * @param request sets or removes the request flag for the image id.
	 */
	public static void requestImage(int id, boolean request){
		if (id < 0) return;
		final int[] imageInfo = imageTable[id];
		if (imageInfo == null) return;
		
		if (request && images[id] == null && (imageInfo[Gfx.IMAGE_PROPERTY_FLAGS]
		                                                & (Gfx.IMAGE_FLAG_USE_COLORIZER | Gfx.IMAGE_FLAG_REFERENCE)) != 0) {
			// An image whose parent is itself loads from its own file, so it adds no parent
			// request.
			if (imageInfo[IMAGE_PROPERTY_PARENT] != id) { // skip self-referential images
				int parentIdx = imageInfo[IMAGE_PROPERTY_PARENT];
				// The children flag makes loadImages keep the parent's raw bytes; a reference also
				// needs the parent itself loaded.
				imageTable[parentIdx][IMAGE_PROPERTY_REQUESTED] |= REQUEST_BY_CHILDREN;
				if ((imageInfo[IMAGE_PROPERTY_FLAGS] & IMAGE_FLAG_REFERENCE) != 0) {
					// request the original image, too!
					imageTable[parentIdx][IMAGE_PROPERTY_REQUESTED] |= REQUEST_BY_APPLICATION;
				}
				// Clearing the parent forces a reload, so its file bytes are read again into buf
				// for this child.
				images[parentIdx] = null;
			}
		}
		
		if (request){
			imageInfo[IMAGE_PROPERTY_REQUESTED] |= REQUEST_BY_APPLICATION;
		} else {
			// Releasing clears all request flags, including those set by children.
			imageInfo[IMAGE_PROPERTY_REQUESTED] = 0;
		}
	}
	
	/**
	 * Requests or releases all images that belong to any of the given groups.
	 * @param groups e.g. (1 << 1 | 1 << 4)
	 * @param request sets or removes the request flag for the images.
	 */
	public static void requestImageGroups(int groups, boolean request){
		for (int i = imageTable.length; --i >= 0;){
			final int[] imageInfo = imageTable[i];
			if (imageInfo == null) continue;
			
			if ((imageInfo[IMAGE_PROPERTY_GROUPS]
			                & groups) != 0){
				requestImage(i, request);
			}
		}
	}
	
	/**
	 * Loads all image files.
	 * @param updateLoadingBar if true, a loadingbar is updated
	 */
	public static void loadImages(boolean updateLoadingBar) {
		int loadingStateBegin = 33;
		int loadingStateEnd = 66;
		
		try {
			int i = 0;
			DataInputStream dis = null;
			byte[] buf = null;
			byte[] colorizerBuf = null;
			int[] crcTable = null;
			int bufPos = 0;
			
			// clear images that are not requested anymore
			for ( i = 0; i < images.length; i++) {
				final int[] imageInfo = imageTable[i];
				if (imageInfo == null) continue;
				
				if (imageInfo[IMAGE_PROPERTY_REQUESTED] == 0) {
					images[i] = null;
					if (imagePermutations != null) imagePermutations[i] = null;
				}
			}
			System.gc();
			
			for (i = 0; i < imageTable.length; i++) {
				final int[] imageInfo = imageTable[i];
				if (imageInfo == null) continue;
				int flags = imageInfo[IMAGE_PROPERTY_FLAGS];
				final int requestFlags = imageInfo[IMAGE_PROPERTY_REQUESTED];
				
				if (requestFlags != 0 && (isImageLoaded(i) == false)) {
					Image img = null;
					
					try {
						// Load Image from file, unless it is derived from another image
						if ((flags & (IMAGE_FLAG_USE_COLORIZER | IMAGE_FLAG_REFERENCE)) == 0 || (imageInfo[IMAGE_PROPERTY_PARENT] == i)) {
							String fn = createImageFilename(i);
							
							// get input stream
							if ((requestFlags & Gfx.REQUEST_BY_CHILDREN) != 0) {
								// keep the raw file bytes for colorized children
								ByteArrayOutputStream rawBytes = new ByteArrayOutputStream();
								InputStream is = Util.getResourceAsStream(fn);
								while (true) {
									int bite = is.read();
									if (bite == -1) break;
									rawBytes.write(bite);
								}
								buf = rawBytes.toByteArray();
								bufPos = rawBytes.size();
								rawBytes.close();
								is.close();
								img = Image.createImage(buf, 0, bufPos);
							} else {
							    img = Image.createImage(imageInfo[IMAGE_PROPERTY_RESOURCE_ID]);
							}
						}
						// create image
						// colorized images search the PLTE chunk of the last loaded png file;
						// if found, its colors are replaced and its CRC is recalculated
						if ((flags & IMAGE_FLAG_REFERENCE) != 0) {
							// Reference images share the parent's Image, so the parent must
							// already be loaded; lower table indices load first.
							img = images[imageInfo[IMAGE_PROPERTY_PARENT]];
						} else if ((flags & IMAGE_FLAG_USE_COLORIZER) != 0 && (imageInfo[IMAGE_PROPERTY_COLORIZER_PROC] != -1)) {
							final int cproc = imageInfo[IMAGE_PROPERTY_COLORIZER_PROC] & 0x7000;
							final int cctrl = imageInfo[IMAGE_PROPERTY_COLORIZER_PROC] & 0xFFF;
							// The colorizer works on a copy so that buf, the parent's original
							// bytes, stays intact for later siblings. This relies on buf from the
							// last parent read with REQUEST_BY_CHILDREN, which only works if that
							// parent comes before its children in the table.
							if (colorizerBuf == null || colorizerBuf.length < buf.length) {
								colorizerBuf = new byte[buf.length];
							}
							int last = 0;
							
							System.arraycopy(buf, 0, colorizerBuf, 0, bufPos);
							
							// search for PLTE
							do {
								// Scans byte by byte for the PLTE tag; if it is not found, last
								// becomes -1 and the palette is left unchanged. The scan reads up
								// to three bytes past bufPos, so buf must extend beyond the image
								// data.
								if (++last > bufPos) {
									last = -1;
									break;
								}
							} while (!(buf[last + 0] == 'P' && buf[last + 1] == 'L'
									&& buf[last + 2] == 'T' && buf[last + 3] == 'E'));
							
							if (last != -1) {
								// The four bytes before the tag are the big-endian chunk length; 3
								// is added so the loop below reaches the last RGB triple given its
								// y offset.
								final int palLength = (((buf[last - 4] & 0xFF) << 24) 
								| ((buf[last - 3] & 0xFF) << 16) 
								| ((buf[last - 2] & 0xFF) << 8) 
								| ((buf[last - 1] & 0xFF) << 0)) + 3;
								// This reduces to (palLength - 3) / 3, the number of RGB entries
								// in the palette; for example, a length of 48 gives 16 colors.
								final int colorCnt = (last + palLength - last - 3) / 3;
								int c = 0;
								int colCtrlIdx = 0;
								
								// y points at the blue byte of the current palette entry
								for (int y = last + 6; y < last + palLength + 3; y += 3) {
									c = -1;
									
									int r = (buf[y - 2] & 0xFF);
									int g = (buf[y - 1] & 0xFF);
									int b = (buf[y - 0] & 0xFF);
									int col = r << 16 | g << 8 | b << 0;
									
									switch (cproc) {
									case COLORIZER_PROC_PALETTE: {
										final int[] palette = palettes[cctrl];
										switch (palette[0]) {
										// this is replace mode. the palette holds the
										// new colors in order
										case COLORIZER_PALETTE_TYPE_REPLACE:
											// Replace mode takes the palette entries in order
											// after the type word, so the palette needs at least
											// one entry per PNG color or this index runs out of
											// bounds.
											c = palette[colCtrlIdx + 1];
											break;
										// mapping mode: pairs of old and new color
										case COLORIZER_PALETTE_TYPE_MAPPING:
											for (int col_ctrl = 1; col_ctrl < palette.length; col_ctrl += 2) {
												if (col == palette[col_ctrl]) {
													c = palette[col_ctrl + 1];
													break;
												}
											}
											break;
										}
									}
									break;
									
									case COLORIZER_PROC_INVERT: {
										final byte r2 = (byte) (255 - r);
										final byte g2 = (byte) (255 - g);
										final byte b2 = (byte) (255 - b);
										colorizerBuf[y - 2] = r2;
										colorizerBuf[y - 1] = g2;
										colorizerBuf[y - 0] = b2;
										break;
									}
									case COLORIZER_PROC_GREYSCALE: {
										final byte gray = (byte) (((r + g) + b) / 3);
										colorizerBuf[y - 2] = gray;
										colorizerBuf[y - 1] = gray;
										colorizerBuf[y - 0] = gray;
										break;
									}
									case COLORIZER_PROC_COLORFILTER: {
										// Each 4-bit filter nibble is scaled to 0-255 by 17 and
										// averaged with the source; for example, nibble F with r =
										// 100 gives 127 + 50 = 177.
										final byte r2 = (byte) ((cctrl >> 8 & 0xF) * 17 / 2 + r / 2);
										final byte g2 = (byte) ((cctrl >> 4 & 0xF) * 17 / 2 + g / 2);
										final byte b2 = (byte) ((cctrl >> 0 & 0xF) * 17 / 2 + b / 2);
										colorizerBuf[y - 2] = r2;
										colorizerBuf[y - 1] = g2;
										colorizerBuf[y - 0] = b2;
										break;
									}
									} // end switch (cproc)
									
									// c stays -1 for the filter procs and for unmapped colors, so
									// only the palette proc writes here.
									if (c != -1) {
										colorizerBuf[y - 2] = (byte) (c >> 16 & 0xFF);
										colorizerBuf[y - 1] = (byte) (c >> 8 & 0xFF);
										colorizerBuf[y - 0] = (byte) (c >> 0 & 0xFF);
									}
									colCtrlIdx++;
								}
								
								// done with modifying color table
								// ----------------------------------------
								// START - calculating new crc
								
								if (crcTable == null) {
									crcTable = new int[256];
									// Builds the standard CRC-32 table with the reflected
									// polynomial used by PNG; it is built once and then reused for
									// every image.
									for (int r = 0; r < 256; r++) {
										long cx = r;
										for (int t = 0; t < 8; t++) {
											if (cx % 2 == 1)
												cx = (cx >> 1) ^ 0xEDB88320L;
											else
												cx = cx >> 1;
										}
										crcTable[r] = (int) cx;
									}
								}

								int crc32 = -1;
								int begin = last;
								// The CRC covers the chunk type and data, starting at the PLTE
								// tag; it is written into the four bytes after the data so the
								// rewritten PNG still decodes.
								for (int k = begin; k <= begin + palLength; k++) {
									crc32 = crc32 >>> 8 ^ crcTable[(crc32 ^ colorizerBuf[k]) & 0xFF];
								}
								crc32 = ~crc32;
								colorizerBuf[begin + palLength + 1] = (byte) (crc32 >> 24 & 0xFF);
								colorizerBuf[begin + palLength + 2] = (byte) (crc32 >> 16 & 0xFF);
								colorizerBuf[begin + palLength + 3] = (byte) (crc32 >> 8 & 0xFF);
								colorizerBuf[begin + palLength + 4] = (byte) (crc32 >> 0 & 0xFF);

								// done with crc block creation
							}
							
							img = Image.createImage(colorizerBuf, 0, bufPos);
						}
					} catch (Throwable t) {
						HG.handleError(t, "Gfx.loadImages()\n"
								+ "loading image #" + i);
					}
					
					// calculate the frame size
					if (img != null) {
						// The frame size is the bitmap divided by the grid count; for example, a
						// 64x32 image with a 4x2 grid gives 16x16 frames. A grid count of 0 would
						// throw.
						imageInfo[IMAGE_PROPERTY_WIDTH] = (short) (img
								.getWidth() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_X));
						imageInfo[IMAGE_PROPERTY_HEIGHT] = (short) (img
								.getHeight() / getImageProperty(i, IMAGE_PROPERTY_FRAMES_Y));
					}
					
					// let the game create permuted variants of the image
					Image[] permutations = Game.createImagePermutations(i, img);
					if (permutations != null && permutations.length > 0) {
						if (imagePermutations == null) imagePermutations = new Image[images.length][];
						imagePermutations[i] = permutations;
						// With permutations, the default image becomes permutation 0.
						img = imagePermutations[i][0]; 
					}
					
					images[i] = img;
				} // end if requested and not loaded
				
				if (updateLoadingBar) {
					final int range = loadingStateEnd - loadingStateBegin;
					final int totalWidth = range;
					
					HG.updateLoadingProgress(loadingStateBegin + (totalWidth
							* i / images.length));
				}
			} // end for (i = 0; i < imageTable.length; i++)
		} catch (Throwable t) {
			HG.handleError(t, "Gfx.loadImages()");
		}
	}
	
	private static String createImageFilename(int id) {
		String fn;
		if (id < 10) {
			fn = "/00" + id;
		} else if (id < 100) {
			fn = "/0" + id;
		} else {
			fn = "/" + id;
		}
		
		final int[] imageInfo = imageTable[id];
		switch (imageInfo[IMAGE_PROPERTY_FLAGS] & 15) {
		case FILE_TYPE_PNG:
			fn += ".png";
			break;
		case FILE_TYPE_JPEG:
			fn += ".jpg";
			break;
		}
		return fn;
	}
	
	// ------------------------------------------------------------------------
	
	// image format independent functions
	
	/**
	 * Returns the true number of images. Note that these are not all ever used in the game.
	 */
	static public int getImageCount() {
		return imageTable.length;
	}
	
	/**
	 * Returns true when an image with the specified ID exists.
	 */
	public static boolean isImageAvailable(int id) {
		return imageTable[id] != null;
	}
	
	/**
	 * Checks if the image with an ID is loaded.
	 * @param id
	 * @return true, if loaded - false, if not loaded yet
	 */
	public static boolean isImageLoaded(int id) {
		return (images[id] != null);
	}
	
	/**
	 * Returns the frame width of an image.
	 */
	public static int getImageWidth(int id) {
		return imageTable[id][IMAGE_PROPERTY_WIDTH];
	}
	
	public static int getImageHeight(int id) {
		return imageTable[id][IMAGE_PROPERTY_HEIGHT];
	}
	
	public static int getImageProperty(int id, int property) {
		return imageTable[id][property];
	}
	

	public static void setImageProperty(int id, int property, int value) {
		imageTable[id][property] = (short) value;
	}
	
	public static int getImagePermutations(int id) {
		return (imagePermutations == null || imagePermutations[id] == null) ? 0 : imagePermutations[id].length; 
	}
	
	public static int getPermutedImageWidth(int id, int cellId) {
		return (imagePermutations == null) ? 0 : imagePermutations[id][cellId].getWidth() / getImageProperty(id, IMAGE_PROPERTY_FRAMES_X);
	}
	
	public static int getPermutedImageHeight(int id, int cellId) {
		return (imagePermutations == null) ? 0 : imagePermutations[id][cellId].getHeight() / getImageProperty(id, IMAGE_PROPERTY_FRAMES_Y);
	}
	
	public static int[] getRgbDataOf(Image img) {
		final int w = img.getWidth();
		final int h = img.getHeight();
		final int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

		return rgb;
	}
	
	public static Image createRgbImage(int[] rgbData, int width, int height, boolean processAlpha) {
		final Image img = Image.createRGBImage(rgbData, width, height, processAlpha);
		return img;
	}
	
	// ------------------------------------------------------------------------
	
	// frame id functions
	public static int getFrameIdX(int frame_id) {
		final int cell_id = (frame_id >> 0) & 0xF;
		return cell_id;
	}
	
	public static int getFrameIdY(int frame_id){
		final int cell_id = (frame_id >> 4) & 0xF;
		return cell_id;
	}
	
	public static int getFrameIdTransform(int frame_id){
		final int trans = (frame_id >> 8) & 0xF;
		return trans;
	}
	
	public static int getFrameIdIndex(int frame_id){
		// Bit 14 marks a frame id as an index into the frame table, with the index in the low 14
		// bits; without that bit the id is a grid cell plus transform and -1 is returned.
		final int idx = ((frame_id & 0x4000) != 0) ? (frame_id & 0x3FFF) : -1;
		return idx;
	}
	
	public static short createFrameId(int frameX, int frameY){
		// Packs a grid frame id: x in bits 0-3, y in bits 4-7, so both must be 0-15;
		// createFrameId(2, 1) gives 0x12.
		return (short)((frameX << 0) | (frameY << 4));
	}
	
	public static short createFrameId(int frameX, int frameY, int transform){
		// Transform goes to bits 8-11; bit 14 must stay clear or the id would be read as a frame
		// table index.
		return (short)((frameX << 0) | (frameY << 4) | (transform << 8));
	}
	
	// ------------------------------------------------------------------------
	// image properties
	
	/**
	 * Gets the width of an image-cell. If it's 0 (no width defined in image table)
	 * this function returns the width of the source image.
	 */
	public static int getFrameWidth(int image, int frame_id) {
		int res;
		
		int idx = getFrameIdIndex(frame_id);
		if (idx != -1 && (res = frameTable[idx * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_WIDTH]) != 0) 
			return res;
		
		return Gfx.getImageWidth(image);
	}
	
	/**
	 * Gets the height of an image-cell. If it's 0 (no width defined in image table)
	 * this function returns the height of the source image.
	 */
	public static int getFrameHeight(int image, int frame_id) {
		int res;
		
		int idx = getFrameIdIndex(frame_id);
		if (idx != -1 && (res = frameTable[idx * FRAME_PROPERTY_COUNT + FRAME_PROPERTY_HEIGHT]) != 0) return res;
		
		return Gfx.getImageHeight(image);
	}
	
	/**
	 * @param frame_id
	 *          frame id of wanted frame - the frametable must be present for this to work.
	 */
	public static int getFrameProperty(int frame_id, int property) {
		int idx = getFrameIdIndex(frame_id);
		return (idx != -1) ? frameTable[idx * FRAME_PROPERTY_COUNT + property] : -1;
	}
	
	// ------------------------------------------------------------------------
	// Using images
	
	/**
	 * Draw an image.
	 */
	public static void drawImage(Graphics g, int x, int y, int image) {
		Image img = images[image];
		
		if (img != null) {
			final int[] imageInfo = imageTable[image];
			g.drawImage(img, x + imageInfo[IMAGE_PROPERTY_OFFSET_X], y + imageInfo[IMAGE_PROPERTY_OFFSET_Y], imageInfo[IMAGE_PROPERTY_ANCHOR]);
		}
	}
	
	/**
	 * Draw an image or image frame.
	 * @param image can contain a permutation index number in bits 16-23.
	 * @param frame_id This should be generated using Gfx.createFrameId()
	 */
	public static void drawImage(Graphics g, int x, int y, int image, int frame_id) {
		drawImage(g, x, y, image, frame_id, 0);
	}
	
	public static void drawImage(Graphics g, int x, int y, int image, int frame_id, int anchor) {
		if (image == -1) return;
		// Bits 16-23 of the image argument select a permutation; it falls back to 0 when the image
		// has no permutations, so a stray index cannot reach imagePermutations.
		int permutation = (image >> 16) & 0xFF;
		image &= 0xFFFF;
		if (imagePermutations == null || imagePermutations[image] == null) permutation = 0;
		if (isImageLoaded(image) == false || frame_id == -1) return;
		
		final int[] imageInfo = imageTable[image];
		
		int idx = getFrameIdIndex(frame_id);
		int destX, destY, destW, destH, srcX, srcY, srcW, srcH, trans;
		srcX = srcY = srcW = srcH = trans = 0;
		
		final int gfxCanvasWidth = Gfx.canvasWidth;
		final int gfxCanvasHeight = Gfx.canvasHeight;
		
		if (anchor == 0) anchor = imageInfo[IMAGE_PROPERTY_ANCHOR];
		
		if (idx != -1) {
			idx *= FRAME_PROPERTY_COUNT;
			srcX = frameTable[idx + FRAME_PROPERTY_FRAME_X];
			srcY = frameTable[idx + FRAME_PROPERTY_FRAME_Y];
			srcW = frameTable[idx + FRAME_PROPERTY_WIDTH];
			srcH = frameTable[idx + FRAME_PROPERTY_HEIGHT];
			trans = frameTable[idx + FRAME_PROPERTY_TRANSFORM];
			
			x += frameTable[idx + FRAME_PROPERTY_OFFSET_X];
			y += frameTable[idx + FRAME_PROPERTY_OFFSET_Y];
			
			// A frame table entry with width 0 stores grid cell coordinates instead of pixels, so
			// they are scaled by the image's frame size; for example, cell 2 of a 16-pixel-wide
			// frame starts at x = 32.
			if (srcW == 0) {
				srcW = imageInfo[IMAGE_PROPERTY_WIDTH];
				srcH = imageInfo[IMAGE_PROPERTY_HEIGHT];
				srcX *= srcW;
				srcY *= srcH;
			}
		} else {
			int cell_spanX, cell_spanY;
			
			cell_spanX = getFrameIdX(frame_id);
			cell_spanY = getFrameIdY(frame_id);
			int transform = getFrameIdTransform(frame_id);
			
			srcW = (permutation == 0) ? imageInfo[IMAGE_PROPERTY_WIDTH] : getPermutedImageWidth(image, permutation);
			srcH = (permutation == 0) ? imageInfo[IMAGE_PROPERTY_HEIGHT] : getPermutedImageHeight(image, permutation);
			srcX = srcW * cell_spanX;
			srcY = srcH * cell_spanY;
			
			trans = transform; 
		}
		
		// destX and destY hold the frame width and height here only for anchoring and culling;
		// they are reassigned to the final position before drawing.
		destX = srcW;
		destY = srcH;
		
		if (anchor != 0){
			if ((anchor & Graphics.HCENTER) != 0) x -= (destX >> 1);
			else if ((anchor & Graphics.RIGHT) != 0) x -= destX;
			if ((anchor & Graphics.VCENTER) != 0) y -= (destY >> 1);
			else if ((anchor & Graphics.BOTTOM) != 0) y -= destY;
		}
		
		x += imageInfo[IMAGE_PROPERTY_OFFSET_X];
		y += imageInfo[IMAGE_PROPERTY_OFFSET_Y];
		
		// Off-screen culling compares against the canvas minus the current translation, so a
		// translated Graphics still culls correctly; a frame that is fully off-screen is skipped
		// before drawRegion.
		if (x > gfxCanvasWidth - g.getTranslateX() || y > gfxCanvasHeight - g.getTranslateY() || 
				x + destX + g.getTranslateX() < 0 || y + destY + g.getTranslateY() < 0) { 
			return;
		}
		
		destX = x;
		destY = y;
		Image img = (permutation == 0) ? images[image] : imagePermutations[image][permutation];
		
		// transforms are only used if enabled in the project configuration
		if (!Config.GRAPHICS_USE_TRANSFORMS) {
			trans = 0;
		}
		
		g.drawRegion(img, srcX, srcY, srcW, srcH, trans, destX, destY, Graphics.LEFT | Graphics.TOP);
	}
	
	/**
	 * Draws an image cell.
	 * The given cell ID is broken into three numbers: bits 0-3 are the
	 * x position and bits 4-7 the y position in image units, bits 8-11 the transform.
	 */
	public static final void drawTile(Graphics g, int x, int y, int image, int cell_id) {
		drawTile(g, x, y, image, cell_id & 0xF, (cell_id >> 4) & 0xF,
				(cell_id >> 8) & 0xF);
	}
	
	/** Draws an image cell. */
	public static final void drawTile(Graphics g, int x, int y, int image,
			int frm_x, int frm_y, int trans) 
	{
		if (image == -1) return;
		Image img = images[image];
		final int[] imageInfo = imageTable[image];
		if (img == null) {
			return;
		}
		final int gfxCanvasWidth = Gfx.canvasWidth;
		final int gfxCanvasHeight = Gfx.canvasHeight;
		
		int destX, destY, destW, destH;
		int srcX, srcY, srcW, srcH;
		
		srcW = imageInfo[IMAGE_PROPERTY_WIDTH];
		srcH = imageInfo[IMAGE_PROPERTY_HEIGHT];
		
		srcX = frm_x * srcW;
		srcY = frm_y * srcH;
		
		destX = x;
		destY = y;
		destW = srcW;
		destH = srcH;
		
		g.drawRegion(img, srcX, srcY, srcW, srcH, 
				trans, destX, destY, Graphics.LEFT | Graphics.TOP);
	}
	
	// ------------------------------------------------------------------------
	// animations
	
	public static short[] getAnimation(int anim) {
		return animationTable[anim];
	}
	
	public static void setAnimation(short[] animationData, int offset, int anim) {
		if (anim != ANIMATION_NONE) {
			final short[] anim_data = animationTable[anim];
			
			// get image and set as current
			final short image = anim_data[ANIMATION_TABLE_IMAGE_ID];
			animationData[offset + ANIMATABLE_IMAGE_FRAME] = anim_data[ANIMATION_TABLE_SEQUENCE_BEGIN];
			if (image != -1) { // -1 means "use last image"
				// Animation image ids are relative to the per-object image offset; -1 keeps the
				// current image.
				animationData[offset + ANIMATABLE_IMAGE_ID] = (short)(animationData[offset + ANIMATABLE_IMAGE_OFFSET] + image);
			}
			
			// start at the beginning of the sequence
			animationData[offset + ANIMATABLE_ANIMATION_STEP] = ANIMATION_TABLE_SEQUENCE_BEGIN;
		}
		animationData[offset + ANIMATABLE_ANIMATION_ID] = (short) anim;
	}
	
	public static void updateAnimation(short[] animationData, int offset) {
		int anim = animationData[offset + ANIMATABLE_ANIMATION_ID];
		if (anim == ANIMATION_NONE) return;
			
		short[] anim_data = animationTable[anim];
		int anim_step = animationData[offset + ANIMATABLE_ANIMATION_STEP];
			
		if (++anim_step >= anim_data.length) {
			// When the next animation is itself, the animation loops in place; otherwise it chains
			// to that animation.
			if ((anim = anim_data[ANIMATION_TABLE_NEXT_ANIM]) == animationData[offset + ANIMATABLE_ANIMATION_ID]) {
				// rewind animation
				animationData[offset + ANIMATABLE_ANIMATION_STEP] = ANIMATION_TABLE_SEQUENCE_BEGIN;
				animationData[offset + ANIMATABLE_IMAGE_FRAME] = anim_data[ANIMATION_TABLE_SEQUENCE_BEGIN];
			} else {
				// set new animation
				setAnimation(animationData, offset, anim);
			}
		} else {
			animationData[offset + ANIMATABLE_IMAGE_FRAME] = anim_data[anim_step];
			animationData[offset + ANIMATABLE_ANIMATION_STEP] = (short)anim_step;
		}
	}

	
	// ------------------------------------------------------------------------
	
	// Text-related functions
	
	// ------------------------------------------------------------------------
	
	/**
	 * Draws a string in the default font without style.
	 */
	public static void drawString(Graphics g, int x, int y, String str, int color) {
		drawString(g, x, y, str, -1, Graphics.LEFT | Graphics.TOP, TEXT_NO_STYLE, color, 0);
	}
	
	/**
	 * Draws a string with font and style.
	 * @param g The graphics object.
	 * @param x Text position (after corresponding to anchor).
	 * @param y Text position (after corresponding to anchor).
	 * @param str The string to draw.
	 * @param fontID Font ID.
	 * @param anchor Anchoring.
	 * @param style Text style.
	 * @param col1 Color 1.
	 * @param col2 Color 2.
	 */
	public static void drawString(Graphics g, int x, int y, String str, int fontID, int anchor, int style, int col1, int col2) {
		if (str == null)
			return;
		
		Font f;
		if (fontID == -1) {
			f = Font.getDefaultFont();
		} else {
			f = getFont(fontID);
			// The per-font x and y offsets are applied only to table fonts; id -1 uses the default
			// font with none.
			x += fontOffsets[fontID][0];
			y += fontOffsets[fontID][1];
		}
		
		if ((anchor & Graphics.HCENTER) != 0)
			x -= getStringWidth(str, f) >> 1;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= getStringWidth(str, f);
		if ((anchor & Graphics.VCENTER) != 0)
			y -= getFontHeight(fontID) >> 1;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= getFontHeight(fontID);
		
		setFont(g, fontID);
		
		switch(style) {
		case TEXT_STYLE_ETCHED:
			g.setColor(col1);
			g.drawString(str, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
			g.setColor(col2);
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
			break;
		case TEXT_STYLE_BLOCKY:
			g.setColor(col2);
			if (Config.SCALE > 2)
				g.drawString(str, x, y - 2, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x, y - 1, Graphics.LEFT | Graphics.TOP);
			g.setColor(col1);
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
			break;
		case TEXT_STYLE_OUTLINED:
			// The text moves one pixel right so the outline stays inside the width measured by
			// defineTextbox, which adds 2.
			x += 1;
			g.setColor(col2);
			g.drawString(str, x - 1, y - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x + 1, y - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x - 1, y + 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x, y - 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x, y + 1, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x - 1, y, Graphics.LEFT | Graphics.TOP);
			g.drawString(str, x + 1, y, Graphics.LEFT | Graphics.TOP);
			g.setColor(col1);
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
			break;
		case TEXT_STYLE_SHADOW_SO:
			g.setColor(col2);
			g.drawString(str, x + 1, y + 1, Graphics.LEFT | Graphics.TOP);
			g.setColor(col1);
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
			break;
		default:
			g.setColor(col1);
			g.drawString(str, x, y, Graphics.LEFT | Graphics.TOP);
			break;
		}
	}
	
	/**
	 * Draws a number aligned, either with an image font or with font 1.
	 * @param fontImage image holding the digits as frames 0-9 and the minus
	 *        sign as frame 10, or -1 to use font 1.
	 * @return the width of the drawn number
	 */
	public static int drawNumber(Graphics g, int position_x, int position_y, int number, int alignment, int fontImage) {
		final int font = 1;
		int glyph_w, glyph_h;
		if (fontImage != -1) {
			glyph_w = Gfx.getImageWidth(fontImage);
		} else {
			glyph_w = getStringWidth("0", getFont(font));
		}
		
		if (fontImage != -1){
			glyph_h = Gfx.getImageHeight(fontImage);
		} else {
			glyph_h = getFontHeight(font);
		}
		
		// Digits are drawn from least significant, moving left; for right alignment the last digit
		// ends at position_x.
		int cpos = -glyph_w;
		// The returned width starts at 2 and adds one glyph per digit and sign; for example, -42
		// gives 2 + 3 glyph widths.
		int width = 2;
		int temp, count;
		boolean negate = false;
		int x = position_x;
		int y = position_y;
		
		if (number < 0) {
			negate = true;
			// Integer.MIN_VALUE stays negative after negation; the digits of a negative count
			// would then be drawn wrong.
			number = -number;
		}
		
		count = number;
		
		if (fontImage == -1) y += 0;
		
		if ((alignment & Graphics.RIGHT) != 0) {
			x += cpos;
		} else if ((alignment & Graphics.HCENTER) != 0 || (alignment & Graphics.LEFT) != 0) {
			temp = count;
			int digitsWidth = 0;
			
			int glyph = 0;
			
			// width of all digits but the last one
			if (fontImage != -1) {
				while ((temp /= 10) > 0) digitsWidth += glyph_w;
			} else {
				glyph = temp % 10;
				while ((temp /= 10) > 0) {
					digitsWidth += glyph_w;
					glyph = temp % 10;
				}
			}
			
			if ((alignment & Graphics.LEFT) != 0) {
				x += digitsWidth;
			} else {
				x += (digitsWidth - glyph_w) / 2;
			}
		}
		
		if ((alignment & Graphics.BOTTOM) != 0) {
			y -= glyph_h;
		} else if ((alignment & Graphics.VCENTER) != 0) {
			y -= glyph_h / 2;
		}
		
		setFont(g, font);
		
		final int anchor = Graphics.TOP | Graphics.LEFT;
		
		do {
			temp = count % 10;
			count /= 10;
			final int glyph = temp;
			width += glyph_w;
			if (fontImage != -1) {
				Gfx.drawImage(g, x, y, fontImage, glyph, anchor);
				x += cpos;
			} else {
				g.drawChar((char) (glyph + '0'), x, y, anchor);
				x += cpos;
			}
		} while (count > 0);
		
		if (negate ) {
			if (fontImage != -1) {
				Gfx.drawImage(g, x, y, fontImage, 10, anchor);
			} else {
				g.drawChar('-', x, y, anchor);
			}
			width += glyph_w;
		}
		
		return width;
	}
	
	// ------------------------------------------------------------------------
	// TEXT OVER TIME STUFF
	
	/**
	 * Resets/defines a text over time-box. Notice: this function does NOT
	 * draw the text box, you have to call drawTextbox();
	 * @param box a data int-array (at least 13 elements).
	 *        If this is null, an array will be created.
	 * @param str String.
	 * @param posX Text position.
	 * @param posY Text position.
	 * @param width Text width.
	 * @param height Text height.
	 * @param align Alignment.
	 * @param style Text style.
	 * @param col1 Color 1.
	 * @param col2 Color 2.
	 */
	public static int[] defineTextbox(int[] box, String str, int fontID, int posX, int posY, int width, int height, int align, int style, int col1, int col2) {
		if (box == null)
			box = new int[TEXTBOX_DELAY + 1];
		
		int strW = getStringWidth(str, getFont(fontID));
		int strH = getFontHeight(fontID);
		
		switch (style) {
		case TEXT_STYLE_OUTLINED:
			strW += 2;
			posX -= 1;
			break;
		}
		
		box[TEXTBOX_POSITION_X] = posX;
		box[TEXTBOX_POSITION_Y] = posY;
		box[TEXTBOX_WIDTH] = width;
		box[TEXTBOX_HEIGHT] = height > 0 ? height : getFontHeight(fontID) + 2;
		box[TEXTBOX_STRING_WIDTH] = strW;
		box[TEXTBOX_STRING_HEIGHT] = strH;
		box[TEXTBOX_SCROLL_OFFSET] = 0;
		// Only text wider than its box scrolls, two pixels per frame, and is forced to left
		// alignment.
		box[TEXTBOX_SCROLL_SPEED] = strW > width ? Config.TEXTBOX_SCROLLING_SPEED : 0;
		box[TEXTBOX_ALIGN] = strW > width ? (align & ~(Graphics.HCENTER | Graphics.RIGHT)) : align;
		box[TEXTBOX_STYLE] = style;
		box[TEXTBOX_COLOR_1] = col1;
		box[TEXTBOX_COLOR_2] = col2;
		box[TEXTBOX_DELAY] = 1000;
		
		if (box[TEXTBOX_STRING_WIDTH] <= box[TEXTBOX_WIDTH]) {
			// A negative scroll offset shifts the start right, since drawing uses bx - offset.
			if ((box[TEXTBOX_ALIGN] & Graphics.HCENTER) != 0) box[TEXTBOX_SCROLL_OFFSET] = -(box[TEXTBOX_WIDTH] / 2);
			if ((box[TEXTBOX_ALIGN] & Graphics.RIGHT) != 0) box[TEXTBOX_SCROLL_OFFSET] = -box[TEXTBOX_WIDTH];
		}
		
		return box;
	}
	
	public static void drawTextbox(Graphics g, int[] box, String str, int fontID) {
		int bx = box[TEXTBOX_POSITION_X];
		int by = box[TEXTBOX_POSITION_Y];
		int bw = box[TEXTBOX_WIDTH];
		int bh = box[TEXTBOX_HEIGHT];
		int align = box[TEXTBOX_ALIGN];
		int scrollOffset = box[TEXTBOX_SCROLL_OFFSET];
		int y = by;
		int clipX = bx;
		int clipY = by;
		
		if ((align & Graphics.VCENTER) != 0) y += bh / 2;
		else if ((align & Graphics.BOTTOM) != 0) y += bh;
		
		int clipOffset = g.getClipY();
		int clipHeight = g.getClipHeight();
		int clipEnd = clipOffset + clipHeight;
		
		// The box clip is cut to the caller's vertical clip; only the vertical extent is
		// intersected.
		if (clipOffset > clipY) {
			int diff = clipOffset - clipY;
			clipY += diff;
			bh -= diff;
		}
		
		if (clipEnd < clipY + bh) {
			int diff = (clipY + bh) - clipEnd;
			bh -= diff;
		}
		
		if (bh <= 0) return;
		
		g.setClip(clipX, clipY, bw, bh);
		
		final int style = box[TEXTBOX_STYLE];
		final int col1 = box[TEXTBOX_COLOR_1];
		final int col2 = box[TEXTBOX_COLOR_2];
		
		// x, y, string, font, align, style, col1, col2
		drawString(g, bx - scrollOffset, y, str, fontID, align, style, col1, col2);
		
		if (HG.isPaused() == false) {
			if (box[TEXTBOX_DELAY] > 0) {
				// The 1000 ms delay counts down by 33 per call, about one 30 fps frame.
				box[TEXTBOX_DELAY] -= Config.DELAY;
			} else {
				scrollOffset += box[TEXTBOX_SCROLL_SPEED];
				if (scrollOffset > box[TEXTBOX_STRING_WIDTH]) {
					// After the text has fully scrolled out left, it re-enters from the right
					// edge.
					scrollOffset = -box[TEXTBOX_WIDTH];
				}
			}
			box[TEXTBOX_SCROLL_OFFSET] = scrollOffset;
		}
	}
}
