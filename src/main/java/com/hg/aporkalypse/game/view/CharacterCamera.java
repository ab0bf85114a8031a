/*
 * Keeps the view centred on one MovingFigure and turns key, pointer and joystick input into that
 * figure's direction presses, releases and actions. Every direction source goes through
 * onCharacterDirectionKey and onCharacterDirectionKeyRelease, using 2, 3, 4 and 5 for up, left,
 * right and down on screen and 6 for none. Pointer drags and joystick 1 scroll a free view offset,
 * which is clamped to the GameData camera limits and eased back to the figure after a key press or
 * a delayed release. The same ease also blends over from the previous camera during the first 500
 * time units. tick must run every frame to repeat held directions and to expire these timers.
 */
package com.hg.aporkalypse.game.view;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Options;
import com.hg.aporkalypse.conf.Sounds;
import com.hg.aporkalypse.conf.VKey;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.GamePointer;
import com.hg.aporkalypse.game.SoundHandler;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.objects.Enemy;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.Movable;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.Placeable;
import com.hg.aporkalypse.menuactivity.DecisionMaker;
import com.hg.aporkalypse.sound.Sound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.j2me.J2MEActivity;

public class CharacterCamera implements Camera {
	
	/**
	 * When true, a click away from the screen centre first looks for an interactive object at the
	 * point and then for another pig to select.
	 */
	private static final boolean ALLOW_SELECT_CLICK = true;
	
	/**
	 * Dead zone in pixels around the virtual pad centre: an offset of 4 or less along the dominant
	 * axis gives no direction.
	 */
	private static final int VIRTUAL_PAD_MIN_DISTANCE = 4;
        
        /**
         * Time after joystick 1 is released, measured in GameData.TIME, before tick starts easing
         * the scrolled view back to the figure.
         */
        private static final int JOYSTICK_RELEASE_DELAY = 300000;
	
    /**
     * Tags that tell the direction helpers which input produced a call.
     */
    private static final int SOURCE_KEY = 0;
    private static final int SOURCE_POINTER = 1;
    private static final int SOURCE_JOYSTICK = 2;

    // ---------------------------------------------
    
    /** The square distance of a pig to the pointer needed to select it. */
    private final int SELECT_PIG_BASE_BEST_VALUE = Map.TILE_WIDTH * Map.TILE_WIDTH / 2;
    
    /**
     * Squared pixel radius within which onMapPointerClick accepts an object; for a tile width of
     * 32 this is 512, about 22.6 pixels.
     */
    private static final int MAX_SQUARE_DISTANCE = Map.TILE_WIDTH * Map.TILE_WIDTH / 2;
	
    /** Size ratio between width and height pixels. */
    public static float screenRatio = -1.0f;
    
    /** Time of the last release of joystick 1, or 0. */
    private int joystickReleaseTime = 0;
    /** Current offset of joystick 1 on the screen. */
    private float joystick1OffsetX = 0.0f;
    private float joystick1OffsetY = 0.0f;
    
    /** True if the pointer press started with a direction, so dragging keeps steering. */
    private boolean startPressDirection = false;
    
    /** Last direction that has been set after evaluation of pointer input, or none (6). */
    private int pointerLastDirection = 6;
    /** Last input from joystick 0, described by direction */
    private int joystick1LastDirection = 6;
    
    /**
     * Offset the view eases from, starting at joysticStartTime; getSubX and getSubY shrink it
     * quadratically to zero over 500 time units.
     */
    private int joysticStartSubX, joysticStartSubY;
    private int joysticStartTime;
    
    /** True while a joystick is pressed. */
    private boolean joy0StatePressed = false;
    
    /** The PIG in control via this camera. */
    private final MovingFigure character;
    
    /** Last time the character was moving, or 0. */
    public int lastMoving = 0;
    
    // ---------------------------------------------

    /** Creates a camera from the passed character.
     * If there is an old camera, the uses its position to create an animation. */
    public CharacterCamera(MovingFigure pCharacter, Camera oldCamera) {
        character = pCharacter;
        if (pCharacter instanceof Enemy) {
        	((Enemy) pCharacter).activeControl();
        }
        
        // Starting the blend now makes the first 500 time units glide from the old camera's view
        // to this one.
        joysticStartTime = GameData.TIME;
        
        if (oldCamera != null) {
        	// Pixel gap between the figure and the old camera's view, built from the tile
        	// difference times TILE_WIDTH and both sub-offsets; getSubX fades it out.
        	joysticStartSubX = (oldCamera.getCenterX() - pCharacter.position.x) * Map.TILE_WIDTH + oldCamera.getSubX() - pCharacter.xSubpixels;
        	// Same for y, but this also subtracts the height term that getSubY adds,
        	// -(z-1)*TILE_DEPTH + zSubpixels, so the two cancel during the blend.
        	joysticStartSubY = (oldCamera.getCenterY() - pCharacter.position.y) * Map.TILE_WIDTH + oldCamera.getSubY() - pCharacter.ySubpixels - (- (pCharacter.position.z -1) * Map.TILE_DEPTH + pCharacter.zSubpixels);
        } else {
        	joysticStartSubX = 0; joysticStartSubY = 0;
        }
        
        // The field is static, so a ratio set once applies to later cameras; -1 means it has not
        // been set yet, and 1 treats pixels as square.
        if (screenRatio < 0) {
        	screenRatio = 1f;
        }
        
        // Reads the control option now so the pad state matches the option stored for the new
        // camera.
        updateOptions();
    }
    
    public void updateOptions() {
                // A stored value of 0 selects legacy screen-half steering and any other value
                // shows the virtual pad; onPointerClick writes the same encoding back.
                int legacy = HG.getOption(Options.SHOW_VIRTUAL_PAD, J2MEActivity.getInstance());
        GameData.useLegacyControls = legacy == 0;
        GameData.showVirualDpad = !GameData.useLegacyControls;
        
        // When a physical keypad is present and the keyboard is open, the on-screen pad stays
        // hidden even if the option asks for it.
        if (DecisionMaker.getInstance().hasPsxKeys() && GameData.keyboardVisible
            ) {
            GameData.showVirualDpad = false;
        }
    }
        
    public int getCenterX() { return character.position.x; }
    public int getCenterY() { return character.position.y; }
    /**
     * Uses z-1, matching the (z-1)*TILE_DEPTH height term in getSubY.
     */
    public int getCenterZ() { return character.position.z-1; }
    
    /**
     * For 500 time units after joysticStartTime, the start offset decays with the square of the
     * remaining time: with 250 passed and a start of 40, 40*250*250/500/500 gives 10. After that
     * the scroll offset applies. Multiplying before dividing keeps integer precision.
     */
    public int getSubX() {
        int timePassed = GameData.TIME - joysticStartTime;
        if (timePassed < 500) {
        	int timeMissing = 500 - timePassed;
        	return -character.xSubpixels + joysticStartSubX * timeMissing * timeMissing / 500 / 500;
        }
        return -character.xSubpixels + Math.round( joystick1OffsetX );
    }
    
    public int getSubY() {
        int timePassed = GameData.TIME - joysticStartTime;
        if (timePassed < 500) {
        	int timeMissing = 500 - timePassed;
        	return - character.ySubpixels - (character.position.z -1) * Map.TILE_DEPTH + character.zSubpixels + joysticStartSubY * timeMissing * timeMissing / 500 / 500;
        }
        
        // The map's per-tile z offset is only applied once the blend has ended.
        final int addZOff = -GameData.currentMap.zOffset[character.position.y][character.position.x];
        return - character.ySubpixels - (character.position.z -1) * Map.TILE_DEPTH + character.zSubpixels + addZOff + Math.round( joystick1OffsetY );
    }

    public int getSubZ() {
        return -character.zSubpixels;
    }
    
    private void onCharacterDirectionKey(int vkeyCode, boolean repeat, int src) {
        // A direction press while no joystick is held starts easing any scrolled view back to the
        // figure.
        if (!joy0StatePressed && (joystick1OffsetX != 0 || joystick1OffsetY != 0)) {
        	resetJoystickOffset();
        }
        character.onDirectionKey(vkeyCode, repeat);
    }
    private void onCharacterDirectionKeyRelease(int vkeyCode, int src) {
        character.onDirectionKeyRelease(vkeyCode);
    }
    
    public void onKeyPressed(int vkeyCode, boolean repeat) {
        switch (vkeyCode) {
            case VKey.ACTION:
                // Actions fire only on the first press, so holding the key does not repeat them.
                if ( ! repeat ) {
                    character.onAction();
                }
                break;
				
            case VKey.UP:
            case VKey.LEFT:
            case VKey.RIGHT:
            case VKey.DOWN:
                onCharacterDirectionKey(vkeyCode, repeat, SOURCE_KEY);
                break;

            case VKey.SOFTKEY_LEFT:
            case VKey.HASH:
            	if (! repeat) {
            		Game.onPigNext();
            		// The select sound only plays when there is another character to switch to.
            		if (GameData.currentMap.characters.size() > 1 && Sound.isSoundAvailable(Sounds.SELECT)) {
            			SoundHandler.queueSound(null, Sounds.SELECT);
            		}
            	}
                break;

            case VKey.SOFTKEY_RIGHT:
            case VKey.NUM_9:
            	if (! repeat) {
            		releaseCamera();
            	}
                break;
                
            case VKey.STAR:
                if (! repeat) {
                    Game.onPigPrevious();
            		if (GameData.currentMap.characters.size() > 1 && Sound.isSoundAvailable(Sounds.SELECT)) {
            			SoundHandler.queueSound(null, Sounds.SELECT);
            		}
                }
                break;
				
            case VKey.MENU:
                // Opens the option menu and stamps HG.NOW as the start time of that view; repeats
                // are not filtered here.
                GameData.viewMode = Camera.VIEW_OPTION_MENU;
                GameData.viewTime = HG.NOW;
                break;
				
		default:
			break;
        }
    }

    public void onKeyReleased(int vkeyCode) {
        switch (vkeyCode) {
            case VKey.UP:
            case VKey.LEFT:
            case VKey.RIGHT:
            case VKey.DOWN:
                onCharacterDirectionKeyRelease(vkeyCode, SOURCE_KEY);
                break;
				
		default:
			break;
        }
    }
    
    public void releaseCamera() {
        // Replaces the active camera in GameData with a free camera built from this one, and plays
        // the select sound at the figure's position.
        GameData.camera = new FreeCameraImpr(this);
        if (Sound.isSoundAvailable(Sounds.SELECT))
        	SoundHandler.queueSound(character.position, Sounds.SELECT);
                
        GameData.showVirualDpad = false;
    }
    
    /**
     * Gets the direction, the hero should move in if pointer touched point (x, y)
     */
    private int getPointerDirection(int x, int y) {
        final GamePointer gamePointer = GamePointer.getInstance();

        final boolean vpadTouched = gamePointer.hits(GamePointer.BOX_VIRUAL_PAD, x, y);
        
        if (vpadTouched) return getVirtualPadDirection(x, y);
        
        // With the virtual pad shown, touches outside it give no direction.
        if (!GameData.useLegacyControls) return 6;

				// legacy controls for pad
				int xc = Gfx.canvasWidth / 2;
				// Centre of the play area: the ad banner height is removed from the canvas height
				// before halving.
				int yc = (Gfx.canvasHeight - GameData.adBannerHeight) / 2;
				int dx = x - xc;
				int dy = y - yc;
				// If pointer is clicked in the center region of the screen,
				// there is no direction and the hero is prevented from moving.
				if (dx * dx + dy * dy < Map.TILE_WIDTH * Map.TILE_WIDTH / 4) {
					return 6;
				}

				// If the last direction lies on one axis, shrink the offset on the other axis.
				// This is done to prevent flickering from one direction to another.
				if (pointerLastDirection == 2 || pointerLastDirection == 5) {
					dx = dx * 3 / 4;
				}
				
				if (pointerLastDirection == 3 || pointerLastDirection == 4) {
					dy = dy * 3 / 4;
				}

				// screenRatio scales dx up and dy down, so a ratio above 1 favours horizontal
				// directions. For example, with ratio 1, dx 30 and dy -20, 30 > 20 gives 4. A tie
				// goes to the vertical branch.
				if (Math.abs(dx * screenRatio) > Math.abs(dy / screenRatio)) {
					if (dx > 0) return 4;
					else if (dx < 0) return 3;
				} else {
					if (dy > 0) return 5;
					else if (dy < 0) return 2;
				}

        return 6;
    }
    
	public void onPointerClick(int x, int y) {

	// Clicks are ignored while a pointer direction is active; onPointerPress clears the direction
	// when another pig is under the pointer so that the click can select it.
	if (pointerLastDirection != 6) return;

	// Soft-key areas take priority over any map handling.
	int key = Game.pointerGetPressSoftkeyArea(x, y);
	switch (key) {
		case VKey.PAUSE:
			Game.onShowOptionMenu(1);
                    return;

		case VKey.ACTION:
			character.onAction();
                    return;

		case VKey.PAD_SWITCH:
                    // Toggles between legacy and pad steering and stores 1 for the pad and 0 for
                    // legacy, the encoding updateOptions reads.
                    GameData.useLegacyControls = !GameData.useLegacyControls;
                    GameData.showVirualDpad = !GameData.useLegacyControls;
            HG.setOption(Options.SHOW_VIRTUAL_PAD, GameData.showVirualDpad ? 1 : 0, J2MEActivity.getInstance());
                    return;

		case VKey.SOFTKEY_LEFT:
                        Game.onPigNext();
                        if (Sound.isSoundAvailable(Sounds.SELECT)) {
                            SoundHandler.queueSound(null, Sounds.SELECT);
                        }
                    return;
                    
                case VKey.SOFTKEY_RIGHT:
                    releaseCamera();
                    return;

		default :
                    break;
	}

	int xc = Gfx.canvasWidth / 2;
	int yc = (Gfx.canvasHeight - GameData.adBannerHeight) / 2;
	int dx = x - xc;
	int dy = y - yc;
	// A click within half a tile of the centre acts, except when the controlled figure is an
	// Enemy.
	if (dx * dx + dy * dy < Map.TILE_WIDTH * Map.TILE_WIDTH / 4) {
		if (!(character instanceof Enemy)) {
			character.onAction();
		}
	} else {
		// Clicks on the virtual pad do nothing more.
		if (GamePointer.getInstance().hits(GamePointer.BOX_VIRUAL_PAD, x, y))
			return;

		// Screen to map pixels: the camera's centre tile in pixels plus its sub-offset, plus the
		// point's offset from the canvas centre, plus half a tile. onPointerPress and
		// onPointerDrag use the same conversion.
		int px = getCenterX() * Map.TILE_WIDTH + getSubX() + x - Gfx.canvasWidth / 2
				+ Map.TILE_WIDTH / 2;
		int py = getCenterY() * Map.TILE_HEIGHT + getSubY() + y - Gfx.canvasHeight / 2
				+ Map.TILE_HEIGHT / 2;
		if (ALLOW_SELECT_CLICK) {
			final Placeable plac = onMapPointerClick(px, py);
			if (plac != null) {
				character.onAction();
				return;
			}
			// Otherwise the nearest other pig within SELECT_PIG_BASE_BEST_VALUE of the point
			// becomes the selection.
			final MovingFigure bet = FreeCameraImpr.bestBetFor(px, py, SELECT_PIG_BASE_BEST_VALUE, character);
			if (bet != null && bet != character) {
				FreeCameraImpr.selectPig(bet);
				return;
			}
		}
	}
}

        /**
         * Scans map objects from last to first and returns the first Placeable the figure can
         * interact with whose centre lies under MAX_SQUARE_DISTANCE squared pixels from (x, y).
         * Because it returns on the first hit, a later object wins over a closer earlier one.
         * Returns null when no object qualifies.
         */
        public Placeable onMapPointerClick(int x, int y) {
            Placeable ret = null;
            int value, dx, dy;
            int bestValue = MAX_SQUARE_DISTANCE;
            MapObject mo;
            
            // Returns the last object the character can interact with that is close enough.
            for (int i = GameData.currentMap.objects.size() - 1; i >= 0; --i) {
                mo = (MapObject) GameData.currentMap.objects.elementAt(i);
                if ( character.canInteractWith(mo) && (mo instanceof Placeable) ) {
                    // Object centre in map pixels: the tile centre, with y raised by the object's
                    // height z*TILE_DEPTH.
                    int xc = ((Placeable) mo).position.x * Map.TILE_WIDTH + Map.TILE_WIDTH / 2;
                    int yc = ((Placeable) mo).position.y * Map.TILE_HEIGHT;
                    int zc = ((Placeable) mo).position.z * Map.TILE_DEPTH;
                    yc += Map.TILE_HEIGHT / 2 - zc;

                    // Moving objects shift by their subpixels, with x negated in the same way
                    // getSubX treats the figure.
                    if (mo instanceof Movable) {
                            xc += - ((Movable) mo).xSubpixels;
                            yc += ((Movable) mo).ySubpixels - ((Movable) mo).zSubpixels;
                    }
                    dx = xc - x;
                    dy = yc - y;
                    value = dx * dx + dy * dy;
                    if (value < bestValue) {
                            bestValue = value;
                            ret = (Placeable) mo;
                            return ret;
                    }
                }
            }
            return ret;
        }
	
	/**
	 * Returns the direction of the virtual pad instead of a keystate.
	 */
	public int getVirtualPadDirection(int x, int y) {
            final GamePointer gamePointer = GamePointer.getInstance();
            final int padX = gamePointer.getBoxX(GamePointer.BOX_VIRUAL_PAD);
            final int padY = gamePointer.getBoxY(GamePointer.BOX_VIRUAL_PAD);
            final int padWidth = gamePointer.getBoxWidth(GamePointer.BOX_VIRUAL_PAD);
            final int padHeight = gamePointer.getBoxHeight(GamePointer.BOX_VIRUAL_PAD);

            final int dx = x - (padX + (padWidth / 2));
            final int dy = y - (padY + (padHeight / 2));

            if (dx * dx + dy * dy <= (padHeight * padHeight / 4 * 11) / 10) {
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx < -VIRTUAL_PAD_MIN_DISTANCE) {
                        return 3;
                    } else if (dx > VIRTUAL_PAD_MIN_DISTANCE) {
                        return 4;
                    }
                } else if (dy < -VIRTUAL_PAD_MIN_DISTANCE) {
                    return 2;
                } else if (dy > VIRTUAL_PAD_MIN_DISTANCE) {
                    return 5;
                }
            }

            return 6;
	}
    
    /**
     * Soft-key presses are left to click handling, and a touch on an interactive object steers
     * nothing. A nearby other pig also blocks steering, so that the later click can select it.
     */
    public void onPointerPress(int x, int y) {
        GameData.ingameHelpLastPointerInput = GameData.TIME;
        if (Game.pointerGetPressSoftkeyArea(x, y) != -1) return;
	    
	    final int px = getCenterX() * Map.TILE_WIDTH + getSubX() + x - Gfx.canvasWidth / 2
				+ Map.TILE_WIDTH / 2;
	    
	    final int py = getCenterY() * Map.TILE_HEIGHT + getSubY() + y - Gfx.canvasHeight / 2
				+ Map.TILE_HEIGHT / 2;
	if (onMapPointerClick(px, py) != null ) {
            return;
	}
	    
        int direction = getPointerDirection(x, y);
	    
        // Don't steer if another pig lies under the pointer.
        if ( GameData.useLegacyControls || direction == 6 ) {
            final MovingFigure bet = FreeCameraImpr.bestBetFor(px, py, SELECT_PIG_BASE_BEST_VALUE, character);
            if (bet != null && bet != character) {
                // Clearing the direction lets onPointerClick get past its guard and select that
                // pig.
                pointerLastDirection = 6;
                return;
            }
        }

        pointerLastDirection = direction;

        // If the pointer gives a direction, press that direction key.
        if (direction != 6) {
            onCharacterDirectionKey(direction, false, SOURCE_POINTER);
            // Marks the press as steering, so onPointerDrag keeps re-aiming it.
            startPressDirection = true;
        } else {
            startPressDirection = false;
        }
    }
    
    public void onPointerRelease(int x, int y) {
        GameData.ingameHelpLastPointerInput = GameData.TIME;
        // Simulate a non-repeatable key release of the previously pressed direction.
        if (pointerLastDirection != 6) {
            onCharacterDirectionKeyRelease(pointerLastDirection, SOURCE_POINTER);
            pointerLastDirection = 6;
        }
        startPressDirection = false;
    }
    
    /**
     * A steering press re-aims on each drag. Otherwise, with the pad active and no direction held,
     * the drag scrolls the view.
     */
    public void onPointerDrag(int x, int y, int oldX, int oldY) {
        int direction = 0;
        // Ignore the drag if another pig lies under the pointer.
        if (pointerLastDirection == 6) {
        	// Uses the same screen-to-map conversion as onPointerPress, split into a camera part
        	// and a pointer part.
        	int px = getCenterX() * Map.TILE_WIDTH + getSubX() + Map.TILE_WIDTH / 2;
        	int py = getCenterY() * Map.TILE_HEIGHT + getSubY() + Map.TILE_HEIGHT / 2;
        	final MovingFigure bet = FreeCameraImpr.bestBetFor(px + x - Gfx.canvasWidth / 2, py + y - Gfx.canvasHeight / 2, SELECT_PIG_BASE_BEST_VALUE, character);
        	if (bet != null && bet != character) {
        		return;
        	}
        }
        // If the press started with a direction, follow the pointer's direction.
        if (startPressDirection) {
            // Calculate new direction for current position
            direction = getPointerDirection(x, y);

            // Switch keys if the direction has changed
            if (pointerLastDirection != direction) {
                // Simulate key release of the formerly pressed direction key.
                onCharacterDirectionKeyRelease(pointerLastDirection, SOURCE_POINTER);
                pointerLastDirection = direction;

                // If pointer is not in the center now, set the new direction key.
                if (direction != 6) {
                    onCharacterDirectionKey(direction, false, SOURCE_POINTER);
                }
            }
        } else if (pointerLastDirection == 6 && !GameData.useLegacyControls) {
        	// The offset grows by the distance moved against the drag direction: moving from x 100
        	// to x 90 adds 10. tick then clamps it to the camera limits.
        	joystick1OffsetX += oldX - x;
        	joystick1OffsetY += oldY - y;
        }
    }
    
    /**
     * Starts steering once the pointer has been held for more than 300 units of HG.NOW with no
     * direction active. Unlike onPointerPress, this skips the object and pig checks and leaves
     * startPressDirection false, so a later drag does not re-aim.
     */
    public void onPointerHold(int x, int y) {
        if (pointerLastDirection != 6) return;
        if (Game.pointerGetPressSoftkeyArea(x, y) != -1) return;
        if (HG.NOW - KeyHandler.getPointerPressTime() <= 300) return;
        int direction = getPointerDirection(x, y);
        
        pointerLastDirection = direction;

        if (direction != 6) {
            // Simulate key press of the new direction key.
            onCharacterDirectionKey(direction, false, SOURCE_POINTER);
        }
    }
        
        /**
         * Turns the current scroll offset into a blend start, so the view glides back to the
         * figure over 500 time units instead of jumping. It also cancels a pending release timer.
         */
        private void resetJoystickOffset() {
        	joysticStartSubX = Math.round(joystick1OffsetX);
        	joysticStartSubY = Math.round(joystick1OffsetY);
            joysticStartTime = GameData.TIME;
            
            joystick1OffsetX = 0.0f;
            joystick1OffsetY = 0.0f;
            joystickReleaseTime = 0;
        }
    
    public void tick() {
    	
        // lastMoving feeds drawSelector's 200-unit delay.
        if ( character.isMoving() ) {
           lastMoving = GameData.TIME;
        }
        
        // Simulate a repeat of joystick 0 if it is still pressed.
        if (joystick1LastDirection != 6) {
            // Held directions are re-sent as repeats every tick, and the joystick takes precedence
            // over the pointer.
            onCharacterDirectionKey(joystick1LastDirection, true, SOURCE_JOYSTICK);
        // - or repeat of pointer direction, if joystick direction is none.
        } else if ( pointerLastDirection != 6 ) {
            onCharacterDirectionKey(pointerLastDirection, true, SOURCE_POINTER);
        }
        
 		// The view is only pulled back after joystick 1 has been released for longer than
 		// JOYSTICK_RELEASE_DELAY.
 		if (joystickReleaseTime > 0 && GameData.TIME - joystickReleaseTime > JOYSTICK_RELEASE_DELAY) {
 			resetJoystickOffset();
		}
        
        if (GameData.TIME - joysticStartTime >= 500) {
        	// Clearing the start offset after the blend also tells onJoystickInput that no blend
        	// is pending.
        	joysticStartSubX = 0; joysticStartSubY = 0;
        }

        // Keeps the camera within the camera limits.
        if (joystick1OffsetX != 0.0f || joystick1OffsetY != 0.0f) {
            joystickCheckLimits();
        }
    }
    
    public boolean drawSelector() {
        // Returns true once the figure has not moved for 200 time units, so the marker stays
        // hidden while it walks.
        return GameData.TIME - lastMoving >= 200;
    }
    
    public MovingFigure getCharacter() { return character; }

    /**
     * Picks the dominant axis of the stick deflection; a tie goes vertical, and zero deflection
     * gives 6.
     */
    private int joystickDirection(float x, float y) {
        if (Math.abs(x) > Math.abs(y)) {
            if (x < 0) return 3;
            if (x > 0) return 4;
        } else {
            if (y < 0) return 2;
            if (y > 0) return 5;
        }
        return 6;
    }
    
    /**
     * Computes the view's map position from the figure and the scroll offset, then pulls the
     * offset back by any overshoot. For example, a realPosX of 1050 against a maximum of 1000
     * reduces the offset by 50. Only x and y are bounded.
     */
    private void joystickCheckLimits() {
    	int realPosX = character.position.x * Map.TILE_WIDTH - character.xSubpixels + Math.round(joystick1OffsetX);
    	int realPosY = character.position.y * Map.TILE_HEIGHT - character.ySubpixels + Math.round(joystick1OffsetY);
    	int diffX = 0, diffY = 0;
    	if (realPosX > GameData.cameraLimitMaxX) {
    		diffX = realPosX - GameData.cameraLimitMaxX;
    		joystick1OffsetX -= diffX;
    	} else if (realPosX < GameData.cameraLimitMinX) {
    		diffX = realPosX - GameData.cameraLimitMinX;
    		joystick1OffsetX -= diffX;
    	}
    	if (realPosY > GameData.cameraLimitMaxY) {
    		diffY = realPosY - GameData.cameraLimitMaxY;
    		joystick1OffsetY -= diffY;
    	} else if (realPosY < GameData.cameraLimitMinY) {
    		diffY = realPosY - GameData.cameraLimitMinY;
    		joystick1OffsetY -= diffY;
    	}
    }

    /**
     * Event type 2 is press, 1 is release and 3 is move, as the public joystick handlers pass
     * them. Joystick 0 steers like the direction keys, and joystick 1 scrolls the view.
     */
    private void onJoystickInput(int joy, float x, float y, int eventType) {
        // Check the event's source index
        switch (joy) {
            case 0:
                switch(eventType) {
                    case 2:
                        int direction = joystickDirection(x, y);
                        
                        // Press the key corresponding to the direction
                        if (direction != 6) {
                            joystick1LastDirection = direction;

                            onCharacterDirectionKey(direction, false, SOURCE_JOYSTICK);
                        }
                        break;

                    // Release sends the key release for the stored direction and clears it.
                    case 1:
                        // A released joystick clears the direction pressed before
                        if (joystick1LastDirection != 6) {
                            onCharacterDirectionKeyRelease(joystick1LastDirection, SOURCE_JOYSTICK);
                            joystick1LastDirection = 6;
                        }
                        break;

                    case 3:
                        direction = joystickDirection(x, y);
                        if (direction != joystick1LastDirection) {
                            // The old direction is released before the new one is pressed, so the
                            // figure never holds two directions.
                            onCharacterDirectionKeyRelease(joystick1LastDirection, SOURCE_JOYSTICK);

                            // Simulate a key press of the new direction
                            if (direction != 6) {
                            		onCharacterDirectionKey(direction, false, SOURCE_JOYSTICK);
                            }

                            joystick1LastDirection = direction;
                        }
                        break;
                }
                break;
            
            case 1:
            	
            	// While a blend is still running, its remaining offset is folded into the scroll
            	// offset. The start time is moved 1000 back so the blend counts as finished, and
            	// the view continues from where it was.
            	if (joysticStartSubX != 0 || joysticStartSubY != 0) {
            		int timePassed = GameData.TIME - joysticStartTime;
                    int timeMissing = 500 - timePassed;
                    
                    joystick1OffsetX += joysticStartSubX * timeMissing * timeMissing / 500 / 500;
                	joystick1OffsetY += joysticStartSubY * timeMissing * timeMissing / 500 / 500;
                    
                    joysticStartTime = GameData.TIME - 1000;
            	}
            	
            	
            	joystick1OffsetX += HG.CURRENT_DELAY * x;
                joystick1OffsetY += HG.CURRENT_DELAY * y;
                // Clamping right after each move keeps the offset from building up beyond the
                // camera limits.
                joystickCheckLimits();
                
                break;
        }
    }

    public void onJoystickMove(int padId, float x, float y, float oldX, float oldY) {
        onJoystickInput(padId, x, y, 3);
        // Set for either pad. While it is true, onCharacterDirectionKey skips the ease-back.
        joy0StatePressed = true;
        
    }

    public void onJoystickPress(int padId, float x, float y) {
        onJoystickInput(padId, x, y, 2);
        
        joy0StatePressed = true;
        // A new press cancels any pending release timer, so the view is not pulled back while the
        // stick is held.
        joystickReleaseTime = 0;
    }

    public void onJoystickRelease(int padId, float x, float y) {
        onJoystickInput(padId, x, y, 1);
        
        // Remember the time of releasing joystick 1.
        if (padId == 1) {
        	// Only joystick 1 starts the release timer; tick eases the view back once
        	// JOYSTICK_RELEASE_DELAY has passed.
        	joystickReleaseTime = GameData.TIME;
        }
        joy0StatePressed = false;
    }
	
	
}
