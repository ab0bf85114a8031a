/*
 * Robolectric tests of the main menu in landscape: its animated background views, the start button
 * that begins or resumes a game, buttons and the menu key that open other screens, and music that
 * follows the activity's lifecycle. setUp supplies media info, records each MediaPlayer as it is
 * created, and calls onDestroy on the MenuSound singleton, so a test does not inherit a player
 * from an earlier one. click presses a view and returns the intent of the next started activity.
 * frames records the bitmaps a view draws through the Matrix overload of drawBitmap.
 */
package com.hg.aporkalypse.menuactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.help.HelpActivity;
import com.hg.aporkalypse.levelselect.LevelSelectActivity;
import com.hg.j2me.J2MEActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MainMenuActivityTest {
    /**
     * Filled by the create listener in setUp; musicPlaysWhileTheMenuShows expects it to hold
     * exactly one player.
     */
    private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();

    /** The host's part: media info for every sound, and a fresh menu music player. */
    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Tells the MenuSound singleton to destroy itself, so the menu built next makes a new
        // player, which the listener records.
        MenuSound.getInstance().onDestroy(RuntimeEnvironment.getApplication());
    }

    private Intent click(MainMenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        // Returns null when the click started no activity.
        return shadowOf(menu).getNextStartedActivity();
    }

    /** The bitmaps a view draws, in order. */
    private static List<Bitmap> frames(View view) {
        final List<Bitmap> drawn = new ArrayList<Bitmap>();
        // Only drawBitmap(Bitmap, Matrix, Paint) is recorded; bitmaps drawn through other
        // overloads are not counted.
        view.draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
                drawn.add(bitmap);
            }
        });
        return drawn;
    }

    @Test
    public void opensWithAnimatedBackground() throws Exception {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        assertTrue(menu.findViewById(R.id.menu_bg_view) instanceof MenuBgView);
        assertTrue(menu.findViewById(R.id.menu_bg_middle) instanceof MenuBgFlashyView);
        View pigs = menu.findViewById(R.id.menu_bg_pigs);
        List<Bitmap> first = frames(pigs);
        // The pig view draws seven bitmaps in its first frame.
        assertEquals(7, first.size());
        // the menu's timer moves the pigs on to other frames
        for (int i = 0; i < 100 && frames(pigs).equals(first); i++) {
            // Waits in real time, up to 100 × 20 ms = 2 s, and stops as soon as the drawn frames
            // differ from the first ones.
            Thread.sleep(20);
        }
        assertNotEquals(first, frames(pigs));
    }

    @Test
    public void startBeginsANewGame() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        // With no save on disk the button reads "Start".
        assertEquals("Start", ((Button) menu.findViewById(R.id.btn_start)).getText().toString());
        Intent game = click(menu, R.id.btn_start);
        assertEquals(J2MEActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(20, GameData.initialCommand);
        // A new game is command 20 with parameter 0.
        assertEquals(0, GameData.initialParameter);
    }

    @Test
    public void startResumesASave() throws Exception {
        // An APORKDATA2 directory in the app's files dir is enough for the menu to show "Resume";
        // mkdirs must succeed here or the test fails early.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "APORKDATA2").mkdirs());
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        assertEquals("Resume", ((Button) menu.findViewById(R.id.btn_start)).getText().toString());
        Intent game = click(menu, R.id.btn_start);
        assertEquals(J2MEActivity.class.getName(), game.getComponent().getClassName());
        // Resuming is command 3; the parameter is not checked.
        assertEquals(3, GameData.initialCommand);
    }

    @Test
    public void levelSelectAndHelpOpenTheirScreens() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        assertEquals(LevelSelectActivity.class.getName(), click(menu, R.id.btn_levelselect).getComponent().getClassName());
        // without a buy-full feature its button becomes the help button
        assertEquals(HelpActivity.class.getName(), click(menu, R.id.btn_help).getComponent().getClassName());
    }

    @Test
    public void menuKeyOpensSettings() {
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        // onKeyDown returns true, showing that the menu key was handled.
        assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(SettingsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void musicPlaysWhileTheMenuShows() {
        // setup() runs create, start, resume and visible, so the music has started by the next
        // line.
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        // The single player plays and loops.
        assertTrue(players.get(0).isLooping());
        menu.pause().stop();
        // Pause and stop halt playback on the same player.
        assertFalse(players.get(0).isPlaying());
        menu.start().resume().visible();
        // The test calls onWindowFocusChanged(true) itself before checking that the same player
        // plays again.
        menu.get().onWindowFocusChanged(true);
        assertTrue(players.get(0).isPlaying());
    }
}
