/*
 * Robolectric tests of the level-select screen: a three-page gallery of level groups, level
 * buttons that either start the game or answer with a dialog, a piggy bank that draws the coin
 * total as digit bitmaps, and a trash button that asks before clearing coins. setUp deletes all
 * saves, so each test starts with no progress and no coins. Since open builds the activity, a test
 * that seeds coins must do so before calling open. fling and clickLevel act on the page the
 * gallery shows, and dialogText reads the newest dialog's text after checking that it is showing.
 */
package com.hg.aporkalypse.levelselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hg.aporkalypse.R;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.j2me.J2MEActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LevelSelectActivityTest {
    private LevelSelectActivity levels;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clears saves left by an earlier test; the activity is not built yet, so it reads the
        // empty state when opened.
        SaveGame.deleteAll(RuntimeEnvironment.getApplication());
    }

    private void open() {
        // Kept apart from setUp so a test can change saves first.
        levels = Robolectric.setupActivity(LevelSelectActivity.class);
    }

    /** Turns the gallery one page, the way a fling does, and lets it settle. */
    private void fling(float velocityX) {
        // The motion events are null and only the x velocity counts; -2000 moves to the next page
        // and 2000 to the previous one.
        levels.mGallery.onFling(null, null, velocityX, 0);
        // the gallery scrolls by reposting itself; let time pass between its frames
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // At most 200 tasks with about 2 s of sleeping; the loop stops once the looper is
            // idle.
            shadowOf(Looper.getMainLooper()).runOneTask();
            SystemClock.sleep(10);
        }
    }

    /** Clicks the button at the given place of the page the gallery shows. */
    private void clickLevel(int index) {
        ((ViewGroup) levels.mGallery.getSelectedView()).getChildAt(index).performClick();
    }

    /**
     * Fails the test unless the newest dialog is showing, then returns the text of its dlg_text
     * view.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dlg_text)).getText().toString();
    }

    @Test
    public void galleryPagesThroughTheLevelGroups() {
        open();
        // One gallery page per level group.
        assertEquals(3, levels.mGallery.getCount());
        fling(-2000);
        assertEquals(1, levels.mGallery.getSelectedItemPosition());
        fling(-2000);
        assertEquals(2, levels.mGallery.getSelectedItemPosition());
        fling(2000);
        assertEquals(1, levels.mGallery.getSelectedItemPosition());
    }

    @Test
    public void openLevelStartsTheGame() {
        open();
        // Button 2 on the first page opens with empty saves.
        clickLevel(2);
        assertEquals(J2MEActivity.class.getName(), shadowOf(levels).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, GameData.initialCommand);
        // Button 2 leads to command 20 with parameter 3.
        assertEquals(3, GameData.initialParameter);
        assertTrue(levels.isFinishing());
    }

    @Test
    public void lockedLevelsAnswerWithTheirDialog() {
        open();
        // With empty saves, button 4 on the first page is locked.
        clickLevel(4);
        assertEquals(levels.getString(R.string.T_MENU_LEVEL_LOCKED), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        fling(-2000);
        fling(-2000);
        // Two forward flings reach the third page, where button 5 answers with the bonus message.
        clickLevel(5);
        // The bonus text is followed by a space and the coin count over 100, which is 0 with no
        // coins saved.
        assertEquals(levels.getString(R.string.T_MENU_BONUS_FAIL) + " 0/100", dialogText());
        // No locked button started an activity.
        assertEquals(null, shadowOf(levels).getNextStartedActivity());
    }

    @Test
    public void piggyBankShowsTheCoinTotal() {
        SaveGame.setCoinCount(1, 9, RuntimeEnvironment.getApplication());
        // Coins of 9 and 8 make a total of 17.
        SaveGame.setCoinCount(2, 8, RuntimeEnvironment.getApplication());
        open();
        final List<Bitmap> drawn = new ArrayList<Bitmap>();
        // The Canvas subclass records only the drawBitmap overload that takes left and top floats;
        // other draw calls go to the plain Canvas.
        levels.findViewById(R.id.piggybank).draw(new Canvas() {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                drawn.add(bitmap);
            }
        });
        assertEquals(3, drawn.size());
        assertEquals(digit(1), drawn.get(1));
        // Three bitmaps are drawn; the first is not checked, and the second and third are the
        // digits 1 and 7 of the total 17.
        assertEquals(digit(7), drawn.get(2));
    }

    private Bitmap digit(int n) {
        // Gets the bitmap behind PiggyBankView.NUMBERS[n], so it can be compared with the bitmaps
        // the view drew.
        return ((BitmapDrawable) levels.getResources().getDrawable(PiggyBankView.NUMBERS[n])).getBitmap();
    }

    @Test
    public void trashAsksAndClearsTheCoins() {
        SaveGame.setCoinCount(1, 5, RuntimeEnvironment.getApplication());
        open();
        levels.findViewById(R.id.btn_trash).performClick();
        assertEquals(levels.getString(R.string.T_ANDROID_TRASH_QUESTION), dialogText());
        // The left dialog button confirms the trash question.
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_button_left).performClick();
        assertEquals(0, SaveGame.getCoinTotal(levels));
        // After clearing, the total is 0 and level group 1's count reads -1, not 0.
        assertEquals(-1, SaveGame.getCoinCount(1, levels));
    }
}
