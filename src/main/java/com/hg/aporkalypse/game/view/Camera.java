/*
 * Declares what the game screen needs from a camera: the map tile to centre on plus pixel offsets
 * within it, a per-frame tick, and handlers for key, joystick and pointer input. The VIEW_
 * constants are the values GameData.viewMode takes to pick between the game, pause and option-menu
 * screens.
 */
package com.hg.aporkalypse.game.view;

public interface Camera {
	
	public static final int VIEW_GAME = 0;
	public static final int VIEW_PAUSE = 1;
	public static final int VIEW_OPTION_MENU = 2;
	
	public int getCenterX();
	public int getCenterY();
	public int getCenterZ();
	
	/**
	 * Pixel offsets added to the centre tile position when drawing; CharacterCamera builds them
	 * from its figure's subpixels, height and a scroll offset.
	 */
	public int getSubX();
	public int getSubY();
	public int getSubZ();
	
	/** Updates the camera (e.g. its move animations, if any) */
	public void tick();
	
	public void onKeyPressed(int vkeyCode, boolean repeat);
	public void onKeyReleased(int vkeyCode);
	
	public void onJoystickMove(int padId, float x, float y, float oldX, float oldY);
	public void onJoystickPress(int padId, float x, float y);
	public void onJoystickRelease(int padId, float x, float y);
	
	public void onPointerPress(int x, int y);
	public void onPointerRelease(int x, int y);
	public void onPointerClick(int x, int y);
	public void onPointerDrag(int x, int y, int oldX, int oldY);
	public void onPointerHold(int x, int y);
        
        /** Retrieves the option for using the legacy controls and other things. */
        public void updateOptions();
	
	/**
	 * Tells the renderer whether to draw the selection marker; CharacterCamera only does so once
	 * its figure has stood still for 200 time units.
	 */
	public boolean drawSelector();
	
}
