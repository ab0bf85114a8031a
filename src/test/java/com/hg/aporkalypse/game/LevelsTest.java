/*
 * Runs the game activity under Robolectric to check level data, coin unlocks, level one's lever
 * and door, level zero's transition and win, and saving, loading and resuming. A shadow of
 * LevelData records the named-position table that each level load passes to prepareSpecials in the
 * static named field. skipped and objectAt read that table, so they only work after a load. start
 * clears SaveGame's cached coins and sets the initial command before launch builds the activity
 * and feeds it a 480x320 surface. The key helpers hold each key for a set time, because a pig only
 * moves for a long press.
 */
package com.hg.aporkalypse.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.hg.aporkalypse.GameTest.await;
import static com.hg.aporkalypse.GameTest.play;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.hg.android.mg.MoreGames;
import com.hg.aporkalypse.HG;
import com.hg.aporkalypse.R;
import com.hg.aporkalypse.conf.Command;
import com.hg.aporkalypse.game.map.LevelData;
import com.hg.aporkalypse.game.map.Position;
import com.hg.aporkalypse.game.objects.Door;
import com.hg.aporkalypse.game.objects.MapObject;
import com.hg.aporkalypse.game.objects.MapObjectInformation;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.menuactivity.MainMenuActivity;
import com.hg.aporkalypse.util.Language;
import com.hg.j2me.J2MEActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = LevelsTest.ShadowLevelData.class,
        instrumentedPackages = "com.hg.aporkalypse.game.map.LevelData")
public class LevelsTest {

    /**
     * Replaced by every prepareSpecials call, so it always holds the latest loaded level's table;
     * clearing it to null lets a test wait for the next load.
     */
    static Hashtable<String, Position> named;
    /**
     * Static because launch and start are static; tearDown destroys it and nulls it, and a test
     * may do this midway before calling launch again.
     */
    static ActivityController<J2MEActivity> ctl;

    @After
    public void tearDown() {
        if (ctl != null) ctl.pause().stop().destroy(); // ends the game thread
        ctl = null;
    }

    @ForType(LevelData.class)
    interface LevelDataReflector {
        @Static @Direct
        void prepareSpecials(Hashtable<String, Position> positions);
    }

    /** Keeps the named positions the level file gave LevelData. */
    @Implements(LevelData.class)
    public static class ShadowLevelData {
        @Implementation
        protected static void prepareSpecials(Hashtable<String, Position> positions) {
            // Set before the real code runs, so the table is recorded even when that code goes on
            // to change the level.
            named = positions;
            reflector(LevelDataReflector.class).prepareSpecials(positions);
        }
    }

    /** The ids of the level's rows that LevelData skips when the file does not name them. */
    static List<String> skipped(int level) throws Exception {
        // getLevelData is not public, so it is reached by reflection; it is static, so invoke gets
        // a null receiver.
        Method m = LevelData.class.getDeclaredMethod("getLevelData", int.class);
        m.setAccessible(true);
        List<String> res = new ArrayList<String>();
        for (MapObjectInformation row : (MapObjectInformation[]) m.invoke(null, level)) {
            // Rows of types 39, 40 and 43 are exempt; any other row whose id is not a key of named
            // counts as skipped. named must come from a load of the same level.
            if (row.type != 39 && row.type != 40 && row.type != 43 && !named.containsKey(row.id)) {
                res.add(row.id);
            }
        }
        // In the level data's row order; an empty list prints as "[]", which is what
        // everyLevelLoadsWithAllItsRows expects.
        return res;
    }

    static void key(J2MEActivity act, int code) throws InterruptedException {
        press(act, code, 400); // a pig moves only for a key held this long
    }

    /** A short press, that a held key's repeats do not follow. */
    static void tap(J2MEActivity act, int code) throws InterruptedException {
        // The 100 ms pause after release keeps one tap from running into the next, as in the right
        // presses of menu.
        press(act, code, 100);
        Thread.sleep(100);
    }

    static void press(J2MEActivity act, int code, int ms) throws InterruptedException {
        act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        Thread.sleep(ms);
        act.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /**
     * Returns the first object, in list order, whose position equals the named one; returns null
     * when none matches.
     */
    static MapObject objectAt(String name) {
        for (Object o : GameData.currentMap.objects) {
            if (((MapObject) o).getPosition().equals(named.get(name))) return (MapObject) o;
        }
        return null;
    }

    static J2MEActivity start(int level) throws Exception {
        Field coins = SaveGame.class.getDeclaredField("coins"); // cached across tests, while the files are new
        coins.setAccessible(true);
        coins.set(null, null);
        // Command 20 with the level as its parameter is read when the activity starts, so it must
        // be set before launch.
        GameData.initialCommand = 20;
        GameData.initialParameter = level;
        J2MEActivity act = launch();
        // launch has cleared readyForDrawing, so a flag left over from the previous game cannot
        // end this wait early.
        await(() -> GameData.readyForDrawing && HG.getState() == 0 && GameData.level == level);
        return act;
    }

    static J2MEActivity launch() {
        GameData.readyForDrawing = false; // left set by the game before
        ctl = Robolectric.buildActivity(J2MEActivity.class).setup();
        J2MEActivity act = ctl.get();
        SurfaceHolder h = act.getView().getHolder();
        // The fake surface holder does not call its callbacks, so each registered callback gets
        // surfaceCreated and then surfaceChanged at 480x320, matching the test's screen
        // qualifiers.
        for (SurfaceHolder.Callback cb : shadowOf(act.getView()).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(h);
            cb.surfaceChanged(h, 0, 480, 320);
        }
        return act;
    }

    @Test
    public void everyLevelLoadsWithAllItsRows() throws Exception {
        start(0);
        // One activity loads levels 0 to 30 in turn through Game.onCommand; clearing named first
        // makes the await wait for this level's own prepareSpecials call.
        for (int level = 0; level <= 30; level++) {
            final int n = level;
            named = null;
            Game.onCommand(20, n);
            await(() -> GameData.readyForDrawing && HG.getState() == 0 && GameData.level == n && named != null);
            assertEquals("level " + n, "[]", skipped(n).toString());
        }
    }

    @Test
    public void bonusLevelsUnlockByTheStoredCoins() throws Exception {
        J2MEActivity act = start(1);
        assertFalse(SaveGame.getLocked(3, act));
        assertTrue(SaveGame.getLocked(5, act));
        assertTrue(SaveGame.getLocked(26, act));
        // Four coins for each of levels 1 to 25 is 100 stored coins; with these, levels 5 and 26
        // unlock while 27 stays locked.
        for (int level = 1; level <= 25; level++) {
            SaveGame.setCoinCount(level, 4, act);
        }
        assertFalse(SaveGame.getLocked(5, act));
        assertFalse(SaveGame.getLocked(26, act));
        assertTrue(SaveGame.getLocked(27, act));
    }

    @Test
    public void levelOnesTextShowsAndItsLeverOpensTheDoor() throws Exception {
        J2MEActivity act = start(1);
        await(() -> GameData.box.hasFocus());
        Object text = GameData.box.getCurrentBox().content.get(0);
        // The text element keeps its wrapped lines in a private field; they are joined with spaces
        // and trimmed before being compared with the language string.
        Field lines = text.getClass().getDeclaredField("outputStrings");
        lines.setAccessible(true);
        assertEquals(Language.get(132), String.join(" ", (String[]) lines.get(text)).trim());
        key(act, KeyEvent.KEYCODE_BACK); // skips the texts
        await(() -> !GameData.box.hasFocus() && GameData.camera instanceof CharacterCamera);
        Door door = (Door) objectAt("door_red");
        assertEquals(Door.CLOSED, door.closeState);
        key(act, KeyEvent.KEYCODE_DPAD_UP); // the pig pulls the lever north of it
        play(() -> door.closeState == Door.OPEN);
    }

    @Test
    public void levelZeroEndsIntoLevelOneWhichIsWonOnTheEndField() throws Exception {
        J2MEActivity act = start(0);
        playLevelZero(act);
        await(() -> GameData.level == 1 && GameData.readyForDrawing && GameData.box.hasFocus());
        key(act, KeyEvent.KEYCODE_BACK);
        await(() -> GameData.camera instanceof CharacterCamera);
        key(act, KeyEvent.KEYCODE_DPAD_DOWN); // onto the end field
        key(act, KeyEvent.KEYCODE_DPAD_RIGHT); // onto the first coin of the row east of it
        await(() -> GameData.levelCoinsCollected == 1 && !pig().isMoving());
        key(act, KeyEvent.KEYCODE_DPAD_LEFT); // back onto the end field
        await(() -> HG.getState() == 1 && GameData.endBox != null);
        assertEquals(Language.get(78), GameData.endBox.content.get(0));
        // The win has written the save file, and the test checks two of its bytes directly.
        byte[] file = Files.readAllBytes(new File(act.getFilesDir(), "APORKDATA1XxX").toPath());
        assertEquals(-1, file[4 + 2]);
        assertEquals(1, file[4 + 1]);
        // rate-me, with its start-ups and days run down, shows as the next level starts
        act.getSharedPreferences("moregames", 0).edit().putInt("RateMeNotification.state", 1)
                .putLong("RateMeNotification.timeout", 1L).putInt("RateMeNotification.startupcount", 0).commit();
        // MoreGames.init reads the preferences committed just above, so it must come after the
        // commit.
        MoreGames.init(act);
        // Taken before the key press so that the await only accepts a dialog opened afterwards.
        Dialog before = ShadowDialog.getLatestDialog();
        Thread.sleep(500); // the end box takes no keys while it slides in
        key(act, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> GameData.level == 2 && GameData.readyForDrawing && HG.getState() == 0);
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_rateme_ratenow) != null);
    }

    @Test
    public void levelZeroSavedWhileItsTriggerWaitsGoesOnAfterLoad() throws Exception {
        J2MEActivity act = start(0);
        await(() -> GameData.box.hasFocus()); // the first text: the mage trigger waits on its next delay
        // The save and the load go straight through commands, without the menu bar or its dialog.
        Game.onCommand(Command.SAVE_GAME, 0); // the level stands still while a text shows
        Game.onCommand(Command.LOAD_GAME, 0);
        await(() -> GameData.readyForDrawing && GameData.level == 0 && !GameData.box.hasFocus());
        playLevelZero(act);
        assertEquals(1, GameData.level);
    }

    /** The boss stands on the mage trigger: skips its texts between the delays until the win. */
    static void playLevelZero(J2MEActivity act) throws InterruptedException {
        // Each await returns either on a new text box or on the level change; BACK is pressed only
        // in the first case, and the loop ends once level 1 is reached.
        while (GameData.level == 0) {
            await(() -> GameData.box.hasFocus() || GameData.level != 0);
            if (GameData.box.hasFocus()) key(act, KeyEvent.KEYCODE_BACK);
        }
    }

    /** Opens the in-game menu, works its n-th field and says yes in the question dialog. */
    static void menu(J2MEActivity act, int field) throws InterruptedException {
        // A short BACK slides the menu bar in (viewMode 2), each right tap moves one field, and
        // center opens the question dialog, whose left button is yes.
        tap(act, KeyEvent.KEYCODE_BACK);
        await(() -> GameData.viewMode == 2);
        for (int i = 0; i < field; i++) tap(act, KeyEvent.KEYCODE_DPAD_RIGHT);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(act, KeyEvent.KEYCODE_DPAD_CENTER);
        await(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_button_left).performClick();
    }

    static MovingFigure pig() {
        // Here the first character of the map, not the camera's character as in GameTest.
        return (MovingFigure) GameData.currentMap.characters.get(0);
    }

    @Test
    public void aSaveIsResumedByStartAndRestoredByLoad() throws Exception {
        J2MEActivity act = start(1);
        await(() -> GameData.box.hasFocus());
        key(act, KeyEvent.KEYCODE_BACK);
        await(() -> GameData.camera instanceof CharacterCamera);
        key(act, KeyEvent.KEYCODE_DPAD_LEFT);
        // The pig's position at the time of the save, which the load and the later resume must
        // both give back.
        await(() -> pig().position.x == 0 && !pig().isMoving());
        menu(act, 2); // save
        await(() -> SaveGame.hasSave(act) && GameData.wantsToUseSavegame);
        tap(act, KeyEvent.KEYCODE_BACK); // closes the menu
        key(act, KeyEvent.KEYCODE_DPAD_UP);
        await(() -> pig().position.y == 0 && !pig().isMoving());
        MovingFigure moved = pig();
        menu(act, 3); // load
        // A load builds a new map, so a new pig object shows that the load has finished.
        await(() -> GameData.readyForDrawing && GameData.level == 1 && pig() != moved);
        assertEquals(new Position(1, 1, 0), pig().position);
        // Ends this activity and nulls ctl, so that launch can build a fresh one for the main menu
        // path.
        tearDown();

        // The main menu plays music, so the media player needs a media info provider.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0)); // menu music
        MainMenuActivity main = Robolectric.setupActivity(MainMenuActivity.class);
        main.findViewById(R.id.btn_start).performClick();
        // With a save present, the start button sets command 3, and launch then starts the game
        // with that command, which restores the saved position.
        assertEquals(3, GameData.initialCommand);
        assertEquals(J2MEActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        launch();
        await(() -> GameData.currentMap != null && GameData.readyForDrawing && GameData.level == 1);
        assertEquals(new Position(1, 1, 0), pig().position);
    }
}
