/*
 * Connects the platform Canvas callbacks to the game. Painting goes to HG.paint. Android key codes
 * are mapped to Config key constants and passed to KeyHandler, along with pointer and joystick
 * events. Visibility and size callbacks go to HG.
 */
package com.hg.aporkalypse.canvas;

import android.view.KeyEvent;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.conf.Config;
import com.hg.aporkalypse.conf.VKey;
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
     * Returns Integer.MAX_VALUE for any code not listed, and callers treat that as "no key".
     * Several hardware keys map to one game key: SEARCH, BUTTON_X and BUTTON_R1 all become
     * KEY_NUM_HASH, and BACK, BUTTON_START and BUTTON_SELECT all become KEY_SOFTKEY_RIGHT.
     */
    private int translateKeyCode(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP:
                return Config.KEY_NAVKEY_UP;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                return Config.KEY_NAVKEY_DOWN;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                return Config.KEY_NAVKEY_LEFT;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return Config.KEY_NAVKEY_RIGHT;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                return Config.KEY_NAVKEY_CENTER;

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                return Config.KEY_SOFTKEY_RIGHT;

            case KeyEvent.KEYCODE_BUTTON_L1:
                return Config.KEY_NUM_STAR;// [*]

            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_BUTTON_X:
            case KeyEvent.KEYCODE_BUTTON_R1:
                return Config.KEY_NUM_HASH;// [#]

            case KeyEvent.KEYCODE_BUTTON_Y:
                return Config.KEY_NUM_9;// [9]
        }
        return Integer.MAX_VALUE;
    }

    public void keyPressed(int keyCode)
    {
        switch (keyCode)
        {
            // On press, BACK skips KeyHandler and goes straight to Game.onKeyPressed as the right
            // softkey. Its release still goes through translateKeyCode, so KeyHandler gets only
            // the release as KEY_SOFTKEY_RIGHT.
            case KeyEvent.KEYCODE_BACK:
                Game.onKeyPressed(VKey.SOFTKEY_RIGHT, false, false);
                break;
            default:
                int key = this.translateKeyCode(keyCode);
                // Codes with no mapping are dropped; for example, a volume key returns MAX_VALUE
                // and is ignored.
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
        KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_PRESSED);
    }

    public void pointerReleased(int x, int y)
    {
        KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_RELEASED);
    }

    public void pointerDragged(int x, int y)
    {
        KeyHandler.updatePointerState(x, y, KeyHandler.POINTER_STATE_DRAG);
    }

    public void joystickEvent(int padId, PointerData event)
    {
        KeyHandler.updateJoystickState(padId, event);
    }

    /**
     * Losing visibility pauses the app. Becoming visible again only sends the current canvas size
     * to HG.
     */
    public void hideNotify()
    {
        HG.instance.pauseApp();
    }

    public void showNotify()
    {
        HG.handleSizeChanged(getWidth(), getHeight());
    }

    public void sizeChanged(int w, int h)
    {
        HG.handleSizeChanged(w, h);
    }
}
