/*
 * Robolectric tests of the help screen in landscape: a six-page gallery turned by d-pad keys, an
 * info panel that shows about text with a version, and a back button that finishes the activity.
 * setUp gives every media data source the same media info before the activity is built, so a
 * MediaPlayer set up during creation finds info under the shadow player. The turn helper sends one
 * key and then drains the main looper with pauses, so the scroll has settled before a test reads
 * the selected position.
 */
package com.hg.aporkalypse.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.hg.aporkalypse.R;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HelpActivityTest {
    private HelpActivity help;

    @Before
    public void setUp() {
        // The provider ignores the data source and reports a 1000 ms duration with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        help = Robolectric.setupActivity(HelpActivity.class);
    }

    private void turn(Gallery gallery, int keyCode) {
        gallery.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // the gallery scrolls by reposting itself; let time pass between its frames
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // At most 200 tasks run, with about 2 s of sleeping in all; the loop stops early once
            // the looper is idle.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Lets the clock move on so the gallery's next delayed frame task can come due.
            SystemClock.sleep(10);
        }
    }

    @Test
    public void galleryPagesBothWays() {
        Gallery gallery = (Gallery) help.findViewById(R.id.help_gallery);
        assertEquals(6, gallery.getCount());
        turn(gallery, KeyEvent.KEYCODE_DPAD_RIGHT);
        turn(gallery, KeyEvent.KEYCODE_DPAD_RIGHT);
        // Two right turns from the first page end at position 2, so the gallery opens at position
        // 0.
        assertEquals(2, gallery.getSelectedItemPosition());
        turn(gallery, KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(1, gallery.getSelectedItemPosition());
    }

    @Test
    public void infoShowsAboutTextWithVersion() {
        View info = help.findViewById(R.id.help_info_view);
        // The info panel stays gone until its button is clicked.
        assertEquals(View.GONE, info.getVisibility());
        help.findViewById(R.id.btn_help_info).performClick();
        assertEquals(View.VISIBLE, info.getVisibility());
        TextView about = (TextView) info.findViewById(R.id.help_info_handygames_link);
        // The expected text is the first about string, then "1.0", then the second about string,
        // joined with no spaces.
        assertEquals(help.getString(R.string.T_ANDROID_ABOUT_00) + "1.0" + help.getString(R.string.T_ANDROID_ABOUT_01),
                about.getText().toString());
    }

    @Test
    public void backCloses() {
        help.findViewById(R.id.btn_help_back).performClick();
        assertTrue(help.isFinishing());
    }
}
