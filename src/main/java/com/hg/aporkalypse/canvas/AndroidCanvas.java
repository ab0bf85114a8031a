package com.hg.aporkalypse.canvas;

import android.view.KeyEvent;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.game.Game;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.j2me.lcdui.Canvas;
import com.hg.j2me.lcdui.Graphics;

public class AndroidCanvas extends Canvas
{
    public void paint(Graphics g)
    {
        HG.paint(g);
    }

    /**
     * Maps Android key codes to the negative soft-key and ASCII-style codes used by the lcdui
     * layer; Integer.MAX_VALUE means "no mapping".
     */
    private int translateKeyCode(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                return -1;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return -2;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return -3;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return -4;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                return -5;

            // Back, start and select all map to the same code -7.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                return -7;

            case KeyEvent.KEYCODE_BUTTON_L1:
                // 42, 35 and 57 are the character codes of '*', '#' and '9'.
                return 42;// [*]

            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_R1:
                return 35;// [#]

            case KeyEvent.KEYCODE_BUTTON_Y:
                return 57;// [9]
        }
        return Integer.MAX_VALUE;
    }

    public void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // On press, Back goes straight to Game.onKeyPressed with code 8 rather than through
            // KeyHandler, but its release still passes through translateKeyCode as -7.
            case KeyEvent.KEYCODE_BACK:
                Game.onKeyPressed(8, false, false);
                break;
            default:
                int key = this.translateKeyCode(keyCode);
                if (key < Integer.MAX_VALUE)
                    KeyHandler.handleKey(key, true);
                break;
        }
    }

    public void keyReleased(int keyCode)
    {
        int key = this.translateKeyCode(keyCode);
        if (key < Integer.MAX_VALUE)
            KeyHandler.handleKey(key, false);
    }

    public void pointerPressed(int x, int y)
    {
        // Pointer action codes: 2 press, 1 release, 3 drag.
        KeyHandler.updatePointerState(x, y, 2);
    }

    public void pointerReleased(int x, int y)
    {
        KeyHandler.updatePointerState(x, y, 1);
    }

    public void pointerDragged(int x, int y)
    {
        KeyHandler.updatePointerState(x, y, 3);
    }

    public void joystickEvent(int padId, PointerData event)
    {
        KeyHandler.updateJoystickState(padId, event);
    }

    public void hideNotify()
    {
        HG.instance.pauseApp();
    }

    /**
     * The size is re-read on show because it may have changed while the canvas was hidden.
     */
    public void showNotify()
    {
        HG.handleSizeChanged(getWidth(), getHeight());
    }

    public void sizeChanged(int w, int h)
    {
        HG.handleSizeChanged(w, h);
    }
}
