package com.hg.aporkalypse.util;

import android.view.MotionEvent;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.j2me.lcdui.Canvas.PointerData;

/**
 * The KeyHandler class handles both bits of keyboard and pointer input -
 * namely releasing a keystate once the corresponding key was released and
 * detecting double-clicks for virtual keys. Also, it maps physical keys to
 * virtual key codes and logs all relevant events since the previous frame.
 */

public final class KeyHandler {

	/*
	 * Activation flags of a virtual key.
	 */
	public static final int VKEY_SINGLE = 1;
	public static final int VKEY_REPEAT = 1 << 1;
	public static final int VKEY_DOUBLE = 1 << 2;
	public static final int VKEY_ALL = 255;

	public static final int CTRL_MODE_KEYPAD = 1;
	public static final int CTRL_MODE_POINTER = 1 << 1;

	public static final int POINTER_STATE_NONE = 0;
	public static final int POINTER_STATE_RELEASED = 1;
	public static final int POINTER_STATE_PRESSED = 1 << 1;
	public static final int POINTER_STATE_DRAG = 1 << 1 | 1;
	public static final int POINTER_STATE_HOLD = 1 << 2;

	/*
	 * Bitmaps of currently pressed physical keys, their predecessor and the
	 * pending press and release events, followed by the bitmaps of pressed
	 * virtual keys in this and the previous frame.
	 */
	private static int keyStates = 0;
	private static int keyStatesOld = 0;
	private static int keyPressEvents = 0;
	private static int keyReleaseEvents = 0;

	private static int virtualKeyStates = 0;
	private static int virtualKeyStatesOld = 0;

	/*
	 * Event data of last pointer event.
	 */
	private static int pointerState = POINTER_STATE_NONE;
	private static int pointerX = 0;
	private static int pointerY = 0;

	private static int pointerStateOld = POINTER_STATE_NONE;
	private static int pointerXOld = 0;
	private static int pointerYOld = 0;

	private static int pointerPressTime = 0;
	private static int pointerLastClickTime = 0;
	private static int pointerLastClickX = 0;
	private static int pointerLastClickY = 0;
	private static int pointerPressX = 0;
	private static int pointerPressY = 0;

	private static boolean pointerRecentPressEvent = false;

	/*
	 * This queue contains all pointer keyEvents since the last frame.
	 */
	private static final int POINTER_EVENT_PROPS_COUNT = 3; // type, x, y
	private static final int POINTER_EVENT_TYPE = 0;
	private static final int POINTER_EVENT_X = POINTER_EVENT_TYPE + 1;
	private static final int POINTER_EVENT_Y = POINTER_EVENT_X + 1;

	private static final int POINTER_EVENT_QUEUE_SIZE = 3;
	private static final int[][] events = new int[POINTER_EVENT_QUEUE_SIZE][POINTER_EVENT_PROPS_COUNT];
	private static int[][] eventsQueue = new int[POINTER_EVENT_QUEUE_SIZE][POINTER_EVENT_PROPS_COUNT];
	private static int eventsSize = 0;

	private static final Object eventsLock = new Object();

	/*
	 * Layout of one entry of the virtual key map: activation flags, time of
	 * the last activation and the bitmap of physical keys mapped to it.
	 */
	private static final int VKEY_MAP_FLAGS = 0;
	private static final int VKEY_MAP_LAST_ACTIVATION = VKEY_MAP_FLAGS + 1;
	private static final int VKEY_MAP_KEY_LIST = VKEY_MAP_LAST_ACTIVATION + 1;
	private static final int VKEY_MAP_SIZE = VKEY_MAP_KEY_LIST + 1;

	/*
	 * Joystick-emulation. Keeps track of all events since the last frame and
	 * stores the last event of the previous frame.
	 */
	private static final int JOYSTICK_PADS_NUMBER = 2;
	private static final int JOYSTICK_EVENT_QUEUE_SIZE = 3;
	// time in ms after which a joypad will recognize missing touch actions and
	// reset itself.
	private static final int JOYSTICK_PRESS_TIMEOUT = 50;

	private static final PointerData[][] mJoystickEvents = new PointerData[JOYSTICK_PADS_NUMBER][JOYSTICK_EVENT_QUEUE_SIZE];
	private static PointerData[][] mJoystickEventsQueue = null;
	private static int[] mJoystickEventsSize = new int[JOYSTICK_PADS_NUMBER];
	private static final Object mJoystickEventsLock = new Object();
	private static PointerData[] mJoystickLastEvent = new PointerData[JOYSTICK_PADS_NUMBER];
	private static long[] mJoystickLastEventTime = new long[JOYSTICK_PADS_NUMBER];

	/*
	 * Control mode behavior. When a key event arrives, the control mode
	 * changes to KeyPad, whereas a finger trace changes it to Pointer mode.
	 * When the control mode changes, all currently held keys may be reset.
	 */
	private static int controlMode;
	private static int controlModeOld;

	public static void init() {
		controlMode = controlModeOld = CTRL_MODE_POINTER;
	}

	public static void processKeys() {
		// Control mode changes are applied once per frame; the handler decides whether held keys
		// are dropped.
		if (controlModeOld != controlMode) {
			if (HG.handleControlModeChanged(controlMode, controlModeOld)) {
				// reset control keys
				releaseAllKeys();
				keyStates = keyStatesOld = keyPressEvents = keyReleaseEvents = 0;
			}
			controlModeOld = controlMode;
		}
		processJoystickEvents();
		int size = 0;
		// Events are copied under the lock so input threads can keep queueing while this frame
		// handles its snapshot.
		synchronized (eventsLock) {
			size = eventsSize;
			for (int i = 0; i < eventsSize; ++i) {
				System.arraycopy(events[i], 0, eventsQueue[i], 0,
						POINTER_EVENT_PROPS_COUNT);
			}
			eventsSize = 0;
		}
		// cycle through all queued pointer events
		if (size != 0) {
			int[] event = null;
			for (int i = 0; i < size; ++i) {
				boolean stop = false;
				event = eventsQueue[i];
				pointerState = event[POINTER_EVENT_TYPE];
				pointerX = event[POINTER_EVENT_X];
				pointerY = event[POINTER_EVENT_Y];
				switch (pointerState) {
				case POINTER_STATE_NONE:
					stop = true;
					break;
				case POINTER_STATE_PRESSED:
					switch (pointerStateOld) {
					case POINTER_STATE_NONE:
						stop = HG.handlePointerPressed(pointerX, pointerY,
								false, false);
						pointerPressTime = HG.NOW;
						break;
					case POINTER_STATE_PRESSED: // has been pressed for some
												// time?
						if (HG.NOW - pointerPressTime >= 300) { // 0.3s
							pointerState = POINTER_STATE_HOLD;
						}
						break;
					}
					break;
				case POINTER_STATE_DRAG:
					// handle possible drag / hold action
					stop = HG.handlePointerMove(pointerX, pointerY,
							pointerXOld, pointerYOld);
					break;
				case POINTER_STATE_RELEASED:
					switch (pointerStateOld) {
					// Only a release directly following a press counts as a click; a release after
					// a drag or hold produces no click.
					case POINTER_STATE_PRESSED: // still pressed? might be a
												// click
						// find out whether this was a double click
						
						boolean doubleClick = (HG.NOW
								- pointerLastClickTime < 500)
								&& (Math.abs(pointerX - pointerLastClickX) <= Config.POINTER_CLICK_TOLERANCE)
								&& (Math.abs(pointerY - pointerLastClickY) <= Config.POINTER_CLICK_TOLERANCE);
						stop = HG.handlePointerPressed(pointerX, pointerY, true,
								doubleClick);
						pointerLastClickTime = HG.NOW;
						pointerLastClickX = pointerX;
						pointerLastClickY = pointerY;
						break;
					}
					HG.handlePointerReleased(pointerX, pointerY);

					pointerState = POINTER_STATE_NONE;
					pointerPressY = pointerPressX = 0;
					break;
				} // end switch(pointerState)

				// When a handler consumes the event the state is reset to none, so later events
				// this frame start from a fresh press.
				if (stop) {
					pointerState = POINTER_STATE_NONE;
					pointerStateOld = POINTER_STATE_NONE;
				} else {
					pointerStateOld = pointerState;
					pointerXOld = pointerX;
					pointerYOld = pointerY;
				}
			} // END cycle through events
		} else // no new events since last frame?
		{
			// simulate hold event
			if (pointerState != POINTER_STATE_NONE) {
				boolean stop = HG.handlePointerHold(pointerX, pointerY);

				if (stop) {
					pointerState = POINTER_STATE_NONE;
					pointerStateOld = POINTER_STATE_NONE;
				} else {
					pointerStateOld = pointerState;
					pointerXOld = pointerX;
					pointerYOld = pointerY;
				}
			}
		}

		// remember last frame's virtual keys and start with an empty set
		virtualKeyStatesOld = virtualKeyStates;
		virtualKeyStates = 0;
		// process this frame's keys
		keyStates |= keyPressEvents;
		if (keyReleaseEvents != 0) {
			// Releases of keys that are not held are dropped, so a release never clears a bit it
			// did not set.
			keyReleaseEvents &= keyStates;
			// A release only clears a key bit if no press arrived in the same frame, so a press
			// and release between two frames still yields one frame of the key being held; such
			// releases stay pending until the next frame.
			keyStates &= ~(keyReleaseEvents & ~keyPressEvents);
			keyReleaseEvents &= ~(keyReleaseEvents & ~keyPressEvents);
		}
		keyPressEvents = 0;

		int loggedKeys = keyStates;		// local copy of this frame's key states

		boolean stop = false;
		// now cycle through all keys
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length - VKEY_MAP_SIZE; i >= 0; i -= VKEY_MAP_SIZE) {
			int j = i / VKEY_MAP_SIZE;

			// A virtual key counts as held from the previous frame only if none of its bits
			// received a release this frame, so a quick re-press is seen as a fresh activation.
			boolean wasPressed = (virtualKeyStatesOld & (1 << j)) != 0
					&& (keyReleaseEvents & (1 << j)) == 0;

			int flags = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i + VKEY_MAP_FLAGS];
			int keys = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i + VKEY_MAP_KEY_LIST];
			boolean active = (keys & loggedKeys) != 0;
			
			if (active) {
				virtualKeyStates |= 1 << j;
				
				if (wasPressed && (flags & VKEY_REPEAT) != 0) {
					stop = HG.handleKeyPress(j, false, true);
				} else if (!wasPressed) {
					boolean doubleActivation = false;
					
					/*
					 * if a key is activated in this frame, we need the
					 * following assignment to re-set its current activation
					 * time
					 */
					int now = HG.NOW;
					if ((flags & VKEY_DOUBLE) != 0) {
						int lastActivationTime = Config.KEYHANDLER_VIRTUAL_KEY_MAP[i + VKEY_MAP_LAST_ACTIVATION];
						/*
						 * handle double-activation: - a key is activated
						 * multiple times within the configured interval
						 * thresshold - the input remains the same
						 */
						doubleActivation = now
								- lastActivationTime <= 500;
						if (doubleActivation) {
							for (int k = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length - VKEY_MAP_SIZE; k >= 0; k -= VKEY_MAP_SIZE) {
								// Any other virtual key with different physical keys activated
								// after the first tap cancels the double activation, so the two
								// taps must come from the same input with nothing in between.
								if (Config.KEYHANDLER_VIRTUAL_KEY_MAP[k + VKEY_MAP_LAST_ACTIVATION] > lastActivationTime
										&& (Config.KEYHANDLER_VIRTUAL_KEY_MAP[k + VKEY_MAP_KEY_LIST] & keys) == 0) {
									doubleActivation = false;
									break;
								}
							}
						}
					}
					// The activation time is stored even when no press is reported, so a
					// double-only key measures its second tap against this one.
					Config.KEYHANDLER_VIRTUAL_KEY_MAP[i + VKEY_MAP_LAST_ACTIVATION] = now;
					
					// A key flagged only VKEY_DOUBLE reports nothing on its first tap; a key with
					// both flags reports the first tap as single and the second as double.
					if ((flags & VKEY_SINGLE) != 0 || doubleActivation) {
						stop = HG.handleKeyPress(j, doubleActivation, false);
					}
				}
			} else if (wasPressed) {
				stop = HG.handleKeyRelease(j);
			}

			// Any handler returning true ends the frame at once: keys at lower map indices are not
			// processed this frame, and all input is flagged for release.
			if (stop) {
				releaseAllKeys();
				return;
			}
		}
	}

	/**
	 * iterates through the key map and returns the bit index of the specified
	 * key code. returns -1 upon receiving a key that isn't defined in the key
	 * map.
	 * 
	 * @param keyCode
	 * @return the bit index of the key in the key map
	 */
	public static int getKeytableIndex(int keyCode) {
		// The key map holds pairs (key code, description id); index i of a pair gives bit i / 2,
		// e.g. offset 4 maps to bit 2.
		for (int i = Config.KEYHANDLER_KEY_MAP.length - 2; i >= 0; i -= 2) {
			if (Config.KEYHANDLER_KEY_MAP[i] == keyCode) {
				return i >> 1;
			}
		}
		return -1;
	}

	/**
	 * flags the corresponding bit in the key press or release events if that
	 * key is mapped.
	 * 
	 * @param keycode
	 * @param down
	 */
	public static void handleKey(int keycode, boolean down) {
		int keyIndex = getKeytableIndex(keycode);
		if (keyIndex != -1) {
			if (down) {
				controlMode = CTRL_MODE_KEYPAD;
				// The bit index becomes a shift, so it must stay below 32 for an int bitmap.
				keyPressEvents |= 1 << keyIndex;
			} else {
				keyReleaseEvents |= 1 << keyIndex;
			}
		}
		return;
	}

	/**
	 * Updates the state of the pointer in the list of events for this frame.
	 * 
	 * @param x
	 * @param y
	 * @param state
	 */
	public static void updatePointerState(int x, int y, int state) {
		controlMode = CTRL_MODE_POINTER;

		synchronized (eventsLock) {
			int[] last = null;
			if (eventsSize > 0) {
				last = events[eventsSize - 1];
			}
			switch (state) {
			case POINTER_STATE_PRESSED:
				pointerPressX = x;
				pointerPressY = y;
				// A press after a queued release discards the whole queue, so an earlier click in
				// the same frame is dropped in favour of the new touch.
				if (last != null
						&& last[POINTER_EVENT_TYPE] == POINTER_STATE_RELEASED) {
					eventsSize = 0;
				}
				// A press overflows the queue if three entries are already waiting without a
				// release; the slots rely on releases resetting the queue.
				events[eventsSize][POINTER_EVENT_TYPE] = state;
				events[eventsSize][POINTER_EVENT_X] = x;
				events[eventsSize][POINTER_EVENT_Y] = y;
				++eventsSize;
				break;
			case POINTER_STATE_DRAG:
				// Consecutive drags are merged into one entry holding the latest position, which
				// keeps the three-slot queue from overflowing on a long drag.
				if (last != null && last[POINTER_EVENT_TYPE] == POINTER_STATE_DRAG) {
					last[POINTER_EVENT_X] = x;
					last[POINTER_EVENT_Y] = y;
				} else if (pointerState == POINTER_STATE_DRAG
						|| (Math.abs(pointerPressX - x)
								+ Math.abs(pointerPressY - y) > Config.POINTER_CLICK_TOLERANCE)) {
					events[eventsSize][POINTER_EVENT_TYPE] = state;
					events[eventsSize][POINTER_EVENT_X] = x;
					events[eventsSize][POINTER_EVENT_Y] = y;
					++eventsSize;
				}
				break;
			case POINTER_STATE_RELEASED:
				// A release always fits: when the queue is full it overwrites the last entry, so
				// the release is never lost.
				if (eventsSize >= POINTER_EVENT_QUEUE_SIZE)
					--eventsSize;
				events[eventsSize][POINTER_EVENT_TYPE] = state;
				events[eventsSize][POINTER_EVENT_X] = x;
				events[eventsSize][POINTER_EVENT_Y] = y;
				++eventsSize;
				break;
			} // end switch( state )
		} // end sync
	}

	/**
	 * Releases all keys at once - useful for implementing pause functionality
	 * and when focus may get lost because of something else.
	 */
	public static void releaseAllKeys() {
		// Keys are released through the pending events, so the next processing pass reports a
		// release for each held virtual key.
		keyReleaseEvents |= keyStates | keyPressEvents;
		pointerPressX = pointerPressY = 0;

		eventsSize = 0;
		// A held pointer is set to released with no previous state, so no click is derived from
		// it.
		if (pointerState != POINTER_STATE_NONE) {
			pointerStateOld = POINTER_STATE_NONE;
			pointerState = POINTER_STATE_RELEASED;
		} else
			pointerState = pointerStateOld = POINTER_STATE_NONE;
	}

	/**
	 * resets the vkey timers for key combinations to 0
	 */
	public static void releaseAllDoubleClicks() {
		// The start offset stays on the flags column rather than the activation time column.
		for (int i = Config.KEYHANDLER_VIRTUAL_KEY_MAP.length + 1 - VKEY_MAP_SIZE; i >= 0; i -= VKEY_MAP_SIZE) {
			Config.KEYHANDLER_VIRTUAL_KEY_MAP[i] = 0;
		}
	}

	/**
	 * @return the current control mode: KEYPAD or POINTER
	 */
	public static final int getControlMode() {
		return controlMode;
	}

	/*
	 * Getters for external classes.
	 */

	/**
	 * @param vkey
	 * @return true if the specified virtual key is pressed.
	 */
	public static boolean isVKeyPressed(int vkey) {
		return (virtualKeyStates & (1 << vkey)) != 0;
	}

	/**
	 * @param vkey
	 * @return ms since a virtual key was pressed.
	 */
	public static int getKeyPressTime(int vkey) {
		// Before a key is ever activated its stored time is its initial map value, so the result
		// is measured from that.
		return HG.NOW - Config.KEYHANDLER_VIRTUAL_KEY_MAP[vkey * VKEY_MAP_SIZE  + VKEY_MAP_LAST_ACTIVATION];
	}

	/**
	 * @return true if the pointer is pressed.
	 */
	public static boolean isPointerPressed() {
		return pointerState != POINTER_STATE_NONE;
	}

	/**
	 * @return last pointer x
	 */
	public static int getPointerX() {
		return pointerX;
	}

	/**
	 * @return last pointer y
	 */
	public static int getPointerY() {
		return pointerY;
	}

	/**
	 * @return time of the last pointer press
	 */
	public static int getPointerPressTime() {
		return pointerPressTime;
	}

	/**
	 * @return current pressed pointer x or 0 if released.
	 */
	public static int getPointerPressX() {
		return pointerPressX;
	}

	/**
	 * @return current pressed pointer y or 0 if released.
	 */
	public static int getPointerPressY() {
		return pointerPressY;
	}

	/**
	 * @param vkeyCode
	 * @return A user-readable string of keys to be pressed to execute that
	 *         action.
	 */
	public static String getKeyDescription(int vkeyCode, int keyDesc) {
		StringBuffer buf = null;

		int keyList = Config.KEYHANDLER_VIRTUAL_KEY_MAP[vkeyCode * VKEY_MAP_SIZE + VKEY_MAP_KEY_LIST];
		for (int i = 0; i < 32; ++i) {
			if ((keyList & (1 << i)) != 0) {
				// The odd slots of the key map hold the text id used to describe each physical
				// key; -1 means the key has no description.
				int keytableIndex = Config.KEYHANDLER_KEY_MAP[i * 2 + 1];
				if (keytableIndex != -1) {
					if (buf == null) {
						buf = new StringBuffer();
					} else
						buf = buf.append(',').append(' ');
					buf = buf.append(Language.get(keytableIndex));
				}
			}
		}
		// A description is appended only after the key names, so the buffer must be non-null here,
		// i.e. the virtual key needs at least one described key.
		if (keyDesc != -1) {
			int[] description = Config.KEYHANDLER_KEY_DESC[keyDesc];
			buf = buf.append(':').append('\n');
			for (int m = 0, n = description.length; m < n; ++m) {
				buf = buf.append(Language.get(description[m])).append(' ');
				if (m + 1 < n) {
					buf = buf.append('/').append(' ');
				}
			}
			buf = buf.append('\n').append('\n');
		}
		return buf.toString();
	}

	/**
	 * Joystick-emulation event routine. Handles touch events in a frame-wise
	 * manner just as arbitrary pointer events but through extra queues.
	 * 
	 * @param pad
	 * @param event
	 */
	public static void updateJoystickState(int pad, PointerData event) {
		// Queues are created lazily by whichever of the input or frame path runs first.
		if (mJoystickEventsQueue == null) {
			setupJoystickQueue();
		}
		PointerData last = null;
		synchronized (mJoystickEventsLock) {
			if (mJoystickEventsSize[pad] > 0) {
				last = mJoystickEvents[pad][mJoystickEventsSize[pad] - 1];
			}
			switch (event.action) {
			case MotionEvent.ACTION_DOWN: // pressed
				if (last != null
						&& last.action == MotionEvent.ACTION_UP) {
					mJoystickEventsSize[pad] = 0;
				}
				mJoystickEvents[pad][mJoystickEventsSize[pad]].action = event.action;
				mJoystickEvents[pad][mJoystickEventsSize[pad]].prevTouchX = event.prevTouchX;
				mJoystickEvents[pad][mJoystickEventsSize[pad]].prevTouchY = event.prevTouchY;
				mJoystickEvents[pad][mJoystickEventsSize[pad]].touchX = event.touchX;
				mJoystickEvents[pad][mJoystickEventsSize[pad]].touchY = event.touchY;
				++mJoystickEventsSize[pad];
				break;
			case MotionEvent.ACTION_MOVE: // drag
				if (last != null
						&& last.action == MotionEvent.ACTION_MOVE) {
					mJoystickEvents[pad][mJoystickEventsSize[pad] - 1].touchX = event.touchX;
					mJoystickEvents[pad][mJoystickEventsSize[pad] - 1].touchY = event.touchY;
				} else {
					mJoystickEvents[pad][mJoystickEventsSize[pad]].action = event.action;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].prevTouchX = event.prevTouchX;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].prevTouchY = event.prevTouchY;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].touchX = event.touchX;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].touchY = event.touchY;
					++mJoystickEventsSize[pad];
				}
				break;
			// Released, cancelled and outside all collapse into a single release, and repeated
			// releases are stored once.
			case MotionEvent.ACTION_UP: // released
			case MotionEvent.ACTION_CANCEL: // cancelled
			case MotionEvent.ACTION_OUTSIDE: // outside
				// all of these are stored as a single release
				if (last == null
						|| last.action != MotionEvent.ACTION_UP) {
					mJoystickEvents[pad][mJoystickEventsSize[pad]].action = MotionEvent.ACTION_UP;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].touchX = event.touchX;
					mJoystickEvents[pad][mJoystickEventsSize[pad]].touchY = event.touchY;
					++mJoystickEventsSize[pad];
				}
				break;
			} // end switch( state )
		} // end sync
	}

	/**
	 * Retrieves all relevant virtual keyboard-input events from the joystick
	 * pads and handles method calls live.
	 */
	private static void processJoystickEvents() {
		if (mJoystickEventsQueue == null) {
			setupJoystickQueue();
		}
		int[] eventSize = new int[JOYSTICK_PADS_NUMBER];
		synchronized (mJoystickEventsLock) {
			for (int i = 0; i < JOYSTICK_PADS_NUMBER; ++i) {
				eventSize[i] = mJoystickEventsSize[i];

				for (int j = 0; j < mJoystickEventsSize[i]; ++j) {
					mJoystickEventsQueue[i][j].action = mJoystickEvents[i][j].action;
					mJoystickEventsQueue[i][j].prevTouchX = mJoystickEvents[i][j].prevTouchX;
					mJoystickEventsQueue[i][j].prevTouchY = mJoystickEvents[i][j].prevTouchY;
					mJoystickEventsQueue[i][j].touchX = mJoystickEvents[i][j].touchX;
					mJoystickEventsQueue[i][j].touchY = mJoystickEvents[i][j].touchY;
				}
				mJoystickEventsSize[i] = 0;
			}
		}
		for (int i = 0; i < JOYSTICK_PADS_NUMBER; ++i) {
			// Without new touch events a pad still down is reported as not moving until 50 ms pass
			// since its last event, then it is released, so a lost release cannot leave it held.
			if (eventSize[i] == 0) {
				/***
				 * this code section enables simulation of joystick releases
				 * when missing touch events are detected
				 */
				if (mJoystickLastEvent[i] != null
						&& mJoystickLastEvent[i].action != MotionEvent.ACTION_UP) {
					if (HG.NOW
							- mJoystickLastEventTime[i] > JOYSTICK_PRESS_TIMEOUT) {
						HG.handleJoystickRelease(i,
								mJoystickLastEvent[i].touchX,
								mJoystickLastEvent[i].touchY);
						mJoystickLastEvent[i] = null;
					} else {
						HG.handleJoystickMove(i,
								mJoystickLastEvent[i].touchX,
								mJoystickLastEvent[i].touchY,
								mJoystickLastEvent[i].touchX,
								mJoystickLastEvent[i].touchY);
					}
				}
			} else {
				for (int j = 0; j < eventSize[i]; ++j) {
					PointerData data = mJoystickEventsQueue[i][j];
					PointerData last = mJoystickLastEvent[i];
					int lastAction = -1;
					if (last != null)
						lastAction = last.action;
					// The stored entry is a queue slot reused next frame; the pad logic only reads
					// its action and position before it is overwritten.
					mJoystickLastEvent[i] = data;
					mJoystickLastEventTime[i] = HG.NOW;

					switch (data.action) {
					case MotionEvent.ACTION_DOWN: // pressed
						HG.handleJoystickPress(i,
								data.touchX, data.touchY);
						break;
					case MotionEvent.ACTION_MOVE: // drag
						HG.handleJoystickMove(i,
								data.touchX, data.touchY,
								data.prevTouchX, data.prevTouchY);
						break;
					case MotionEvent.ACTION_UP: // released
						HG.handleJoystickRelease(i,
								data.touchX, data.touchY);
						break;
					}
				}
			}
		}
	}

	private static void setupJoystickQueue() {
		mJoystickEventsQueue = new PointerData[JOYSTICK_PADS_NUMBER][JOYSTICK_EVENT_QUEUE_SIZE];
		for (int i = 0; i < JOYSTICK_PADS_NUMBER; ++i) {
			for (int j = 0; j < JOYSTICK_EVENT_QUEUE_SIZE; ++j) {
				mJoystickEvents[i][j] = new PointerData();
				mJoystickEventsQueue[i][j] = new PointerData();
			}
		}
	}
}
