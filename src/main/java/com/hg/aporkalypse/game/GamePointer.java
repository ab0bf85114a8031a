/*
 * Keeps one lazily created table of touch rectangles, indexed by the BOX_* constants, that callers
 * fill with set and test pointer coordinates against with hits; reset zeroes every rectangle, so
 * hits reports false for all of them until set is called again.
 */
package com.hg.aporkalypse.game;

/**
 * Singleton class used for bundling touch-screen specific data in the Game
 *
 */
public class GamePointer {
	
	public static final int BOX_LSK = 0;
	public static final int BOX_RSK = 1;
	public static final int BOX_ACTION = 2;
	public static final int BOX_PAUSE = 3;
	public static final int BOX_SAVE = 4;
	public static final int BOX_LOAD = 5;
	public static final int BOX_RESTART = 6;
	public static final int BOX_SETTINGS = 7;
	public static final int BOX_QUIT = 8;
	public static final int BOX_VIRUAL_PAD = 9;
	public static final int BOX_PAD_SWITCH = 10;
	
	private static final int BOX_COUNT = 11;
	
	private static final int POS_X = 0;
	private static final int POS_Y = 1;
	private static final int WIDTH = 2;
	private static final int HEIGHT = 3;
	
	private static final int FIELD_COUNT = 4;
	
	private static GamePointer instance = null;
	
	/**
	 * Each row holds the POS_X, POS_Y, WIDTH and HEIGHT values of the target with that index.
	 */
	private int[][] boxes = null;

	public GamePointer() {
		boxes = new int[BOX_COUNT][FIELD_COUNT];		
	}

	public static GamePointer getInstance() {
		if(instance == null) {
			instance = new GamePointer();
		}
		return instance;
	}

	public void reset() {
		for(int[] box: boxes) {
			box[POS_X] = 0;
			box[POS_Y] = 0;
			box[WIDTH] = 0;
			box[HEIGHT] = 0;
		}		
	}

	public boolean hits(int box, int x, int y) {
		if(box >= 0 && box < BOX_COUNT) {
			// Both edges are inclusive, and a width of zero or less disables the target; for
			// example, x 10 with width 20 accepts x from 10 to 30.
			if(boxes[box][WIDTH] > 0 && boxes[box][POS_X] <= x && x <= boxes[box][POS_X] + boxes[box][WIDTH] && boxes[box][POS_Y] <= y && y <= boxes[box][POS_Y] + boxes[box][HEIGHT]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike hits, no range check is made, so an index outside 0 to 10 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void set(int box, int x, int y, int width, int height) {
		boxes[box][POS_X] = x;
		boxes[box][POS_Y] = y;
		boxes[box][WIDTH] = width;
		boxes[box][HEIGHT] = height;
	}

	public int getBoxX(int box) {
		return boxes[box][POS_X];
	}
	
	public int getBoxY(int box) {
		return boxes[box][POS_Y];		
	}

	public int getBoxWidth(int box) {
		return boxes[box][WIDTH];		
	}

	public int getBoxHeight(int box) {
		return boxes[box][HEIGHT];
	}
		
}
