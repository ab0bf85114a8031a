/*
 * Tests that the settings screen writes changed options through to storage and that the back key
 * closes it. forgetOptions clears HG's private static options field through reflection, so the
 * next getOption reads the preferences again. setUp calls it so each test starts from a fresh
 * read. changedOptionsAreStored calls it again after closing, so its last assertions check stored
 * values rather than the cache.
 */
package com.hg.aporkalypse.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.SeekBar;

import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsActivityTest {

    /** Drops HG's cached options, as a new start of the app does, so they are read from the preferences again. */
    private static void forgetOptions() throws Exception {
        Field options = HG.class.getDeclaredField("options");
        options.setAccessible(true);
        // The field is static, so the target object is null; setting the field itself to null
        // drops the cache.
        options.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        forgetOptions();
    }

    private static void slide(SeekBar bar, int keyCode, int presses) {
        for (int i = 0; i < presses; i++) {
            // Each press moves the bar by one key step.
            bar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        }
    }

    @Test
    public void changedOptionsAreStored() throws Exception {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        settings.findViewById(R.id.settings_check_shadows).performClick();
        settings.findViewById(R.id.settings_check_vibration).performClick();
        settings.findViewById(R.id.settings_check_virtual_pad).performClick();
        slide((SeekBar) settings.findViewById(R.id.settings_slider_music), KeyEvent.KEYCODE_DPAD_RIGHT, 2);
        slide((SeekBar) settings.findViewById(R.id.settings_slider_sound), KeyEvent.KEYCODE_DPAD_LEFT, 3);
        // Read before closing, while the cached options are still in place.
        assertEquals(35, HG.getOption(5, settings));
        settings.findViewById(R.id.btn_settings_back).performClick();
        assertTrue(settings.isFinishing());

        forgetOptions();
        // After two right presses on the music slider, option 4 reads 60.
        assertEquals(60, HG.getOption(4, settings));
        assertEquals(35, HG.getOption(5, settings));
        assertEquals(0, HG.getOption(6, settings));
        // Options 6, 9 and 10 read 0 after the three checkboxes were clicked.
        assertEquals(0, HG.getOption(9, settings));
        assertEquals(0, HG.getOption(10, settings));
    }

    @Test
    public void backKeyCloses() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // onKeyDown returns true for the back key, and the activity finishes.
        assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(settings.isFinishing());
    }
}
