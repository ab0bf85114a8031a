package com.hg.j2me.input;

import android.view.MotionEvent;

import com.hg.j2me.lcdui.Canvas;

/** Handles touch events coming from the virtual joystick pads. */
public class HandleTouchAPI9 {
	private static Canvas.PointerData temp = new Canvas.PointerData();
	private static Canvas.PointerData[] mEvents = null;
	
	// Detect, if the event is from one of the joysticks.
	// If not, do NOT handle it!
	public static boolean handleTouch( Canvas canvas, MotionEvent event) {	
		// Handle the event coming from the VirtualPad first.
		// The source value is hard-coded.
		boolean isTouchPad = event.getSource()== 1048584;
		if (isTouchPad) {
			// The two pad slots are allocated once and reused, so each pad keeps its previous
			// position across events for the prev fields.
			if (mEvents==null) {
				mEvents = new Canvas.PointerData[2];
				for (int i=0; i<mEvents.length; i++) {
					mEvents[i] = new Canvas.PointerData();
				}
			}
			
			int pcount = event.getPointerCount();
			for (int i=0; i<pcount; i++) {		
				// temp is shared scratch; it is overwritten for every pointer and copied into the
				// pad slot at once.
				int padID = calculateJoystickData( temp, event, i);
				if (padID>=0) {
					// The whole event's action is stored, not a per-pointer action, so every pad
					// touched in this event sees the same value.
					mEvents[padID].action = event.getAction();
					mEvents[padID].pointerID = event.getPointerId(i);
					mEvents[padID].prevTouchX = mEvents[padID].touchX;
					mEvents[padID].prevTouchY = mEvents[padID].touchY;
					mEvents[padID].touchX = temp.touchX;
					mEvents[padID].touchY = temp.touchY;
					
					canvas.joystickEvent( padID, mEvents[padID]);
				}
			}
			// Touch-pad events are reported as handled even when no pointer lands on a pad.
			return true;
		}
		return false;
	}
	
	// Calculate the 2D position of the joystick's thumb.
	// The result is a normalized vector, where x ranges from
	// -1.0 (left) to +1.0 (right) and y from +1.0 (top) to -1.0
	// (bottom). Returns the pad index, or -1 if no pad was hit.
	private static int calculateJoystickData( Canvas.PointerData data, MotionEvent ev, int pointerIndex) {
		float width = 966.0f;
		float height = 360.0f;
		float padSize = 180.0f;

		// Pad centres sit at a fifth of the width from each edge: 193.2 and 772.8 on a 966 wide
		// area, both at y 180.
		float padX1 = width/5f;
		float padX2 = width - width/5f;
		float padY = height/2.0f;
		
		float touchX = ev.getX(pointerIndex);
		float touchY = ev.getY(pointerIndex);
		
		// The square root of a square is the absolute difference, so each distance is per axis and
		// the hit area is a square, not a circle.
		float distP1X = (float)Math.sqrt((touchX-padX1)*(touchX-padX1));
		float distP2X = (float)Math.sqrt((touchX-padX2)*(touchX-padX2));
		float distY		= (float)Math.sqrt((touchY-padY)*(touchY-padY));
		int retval = -1;
		
		float posX = 0.0f;
		float posY = 0.0f;
		// The nearer pad on x is chosen first, so a touch is tested against only one pad.
		if (distP1X<distP2X) {
			if (distP1X<padSize && distY<padSize) {
				retval = 0;
				posX = touchX-padX1;
				posY = touchY-padY;
			}
		} else if (distP2X<padSize && distY<padSize) {
			retval = 1;
			posX = touchX-padX2;
			posY = touchY-padY;
		}
		
		// When no pad is hit, data gets 0,0. Inside a pad each axis stays within -1 to +1, e.g. x
		// 283.2 on pad 0 gives 0.5.
		posX /= padSize;
		data.touchX = posX;
		posY /= padSize;
		// Screen y grows downward, so it is negated to make up positive.
		data.touchY = -posY;		
		return retval;
	}
}
