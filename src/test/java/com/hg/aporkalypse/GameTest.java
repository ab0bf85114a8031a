package com.hg.aporkalypse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.GamePointer;
import com.hg.aporkalypse.game.SaveGame;
import com.hg.aporkalypse.game.map.Map;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestStink;
import com.hg.aporkalypse.game.objects.Target;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.menu.IMenuItem;
import com.hg.aporkalypse.menu.Menu;
import com.hg.aporkalypse.menu.item.Button;
import com.hg.aporkalypse.menuactivity.SettingsActivity;
import com.hg.aporkalypse.sound.AndroidSound;
import com.hg.aporkalypse.util.Gfx;
import com.hg.aporkalypse.util.KeyHandler;
import com.hg.j2me.J2MEActivity;
import com.hg.j2me.lcdui.Display;
import com.hg.j2me.lcdui.Graphics;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Plays level 31, a 6x5 test map in src/test/resources (no LevelData rows, so it starts with the free
 * camera): four pigs on grass, spikes above the hunger pig, hay in front of it, a target in front of the war pig.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameTest {
	ActivityController<J2MEActivity> ctl;
	J2MEActivity act;

	public static void await(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 1000 && !cond.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(cond.getAsBoolean());
	}

	static Bitmap paint() {
		Bitmap bmp = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics();
		g.setCanvas(new android.graphics.Canvas(bmp));
		Display.getDisplay(HG.instance).getCurrent().paint(g);
		return bmp;
	}

	static boolean shows(Bitmap bmp, int rgb) {
		for (int y = 0; y < bmp.getHeight(); y++)
			for (int x = 0; x < bmp.getWidth(); x++)
				if ((bmp.getPixel(x, y) & 0xFFFFFF) == rgb) return true;
		return false;
	}

	void key(int code) throws InterruptedException {
		act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		Thread.sleep(400);
		act.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void touch(int x, int y) throws InterruptedException {
		act.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Thread.sleep(400);
		act.getView().onTouchEvent(MotionEvent.obtain(0, 400, MotionEvent.ACTION_UP, x, y, 0));
		await(() -> !KeyHandler.isPointerPressed()); // a release left queued at pause would stay a held pointer
	}

	MovingFigure nextPig() throws InterruptedException {
		MovingFigure current = pig();
		key(KeyEvent.KEYCODE_SEARCH); // '#'
		await(() -> pig() != current);
		return pig();
	}

	static MovingFigure pig() {
		return ((CharacterCamera) GameData.camera).getCharacter();
	}

	void startLevel() throws Exception {
		GameData.initialCommand = 20;
		GameData.initialParameter = 31;
		ctl = Robolectric.buildActivity(J2MEActivity.class).setup();
		act = ctl.get();
		SurfaceHolder h = act.getView().getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(act.getView()).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, 480, 320);
		}
		await(() -> GameData.readyForDrawing && HG.getState() == 0 && GameData.TIME > 100);
		key(KeyEvent.KEYCODE_SEARCH); // '#': the first pig, the hunger pig
		await(() -> GameData.camera instanceof CharacterCamera);
	}

	@Before
	public void setUp() {
		HG.setOption(4, 50, RuntimeEnvironment.getApplication()); // HG caches options statically: back to the defaults
		HG.setOption(5, 50, RuntimeEnvironment.getApplication());
		HG.setOption(10, 1, RuntimeEnvironment.getApplication());
		GameData.viewMode = 0; // likewise the menu bar a test left open
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void tearDown() {
		if (ctl != null) ctl.pause().stop().destroy();
	}

	@Test
	public void startEntersLevelAndDrawsIt() throws Exception {
		startLevel();
		assertEquals(31, GameData.level);
		assertEquals(4, GameData.currentMap.characters.size());
		Bitmap bmp = paint();
		assertTrue(shows(bmp, 0x3FA535)); // grass blocks
		assertTrue(shows(bmp, 0xFF9020) && shows(bmp, 0xE02020)); // hunger and war pig
		assertTrue(shows(bmp, 0x30406A)); // menu bar flap
	}

	@Test
	public void keysMoveThePigAndSwitchPigs() throws Exception {
		startLevel();
		MovingFigure hunger = pig();
		int y = hunger.position.y;
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		await(() -> hunger.position.y == y + 1);
		nextPig();
	}

	@Test
	public void musicAndEffectsPlayFromRawUnlessMuted() throws Exception {
		startLevel();
		await(() -> playingLoop() != null);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // the hunger pig eats the hay: effect 19
		await(() -> AndroidSound.sounds[19] != null && AndroidSound.sounds[19].isPlaying());
		ctl.pause().stop().destroy();
		ctl = null;
		HG.setOption(4, 0, RuntimeEnvironment.getApplication());
		HG.setOption(5, 0, RuntimeEnvironment.getApplication());
		startLevel();
		MovingFigure hunger = pig();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> ((HungerPig) hunger).isFat());
		Thread.sleep(500);
		assertNull(playingLoop());
		assertFalse(AndroidSound.sounds[19] != null && AndroidSound.sounds[19].isPlaying());
	}

	static Integer playingLoop() {
		for (int i = 2; i <= 7; i++)
			if (AndroidSound.sounds != null && AndroidSound.sounds[i] != null && AndroidSound.sounds[i].isPlaying()) return i;
		return null;
	}

	@Test
	public void touchMovesThePigOneField() throws Exception {
		HG.setOption(10, 0, RuntimeEnvironment.getApplication()); // virtual pad off: a touch beside the pig steers
		startLevel();
		MovingFigure hunger = pig();
		int x = hunger.position.x;
		touch(120, 170);
		await(() -> hunger.position.x == x - 1 && !hunger.isMoving());
	}

	@Test
	public void virtualPadMovesThePigOneField() throws Exception {
		startLevel();
		MovingFigure hunger = pig();
		int y = hunger.position.y;
		paint(); // the pad's touch area is set where it is drawn
		GamePointer gp = GamePointer.getInstance();
		touch(gp.getBoxX(9) + gp.getBoxWidth(9) / 2, gp.getBoxY(9) + gp.getBoxHeight(9) * 7 / 8);
		await(() -> hunger.position.y == y + 1 && !hunger.isMoving());
	}

	@Test
	public void eachPigsActionStarts() throws Exception {
		startLevel();
		MovingFigure hunger = pig(); // faces the hay bale
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> ((HungerPig) hunger).isFat());
		DeathPig death = (DeathPig) nextPig();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(death::isGhost);
		nextPig();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> GameData.currentMap.objects.stream().anyMatch(o -> o instanceof PestStink));
		nextPig(); // the war pig faces the target
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> GameData.currentMap.objects.stream().anyMatch(o -> o instanceof Target && ((Target) o).isHit()));
	}

	@Test
	public void hidingPausesAndATouchResumes() throws Exception {
		startLevel();
		ctl.pause(); // onPause: Canvas.hideNotify
		assertTrue(HG.isPaused());
		int time = GameData.TIME;
		ctl.resume().windowFocusChanged(true); // showNotify: the game thread runs again, still paused
		Thread.sleep(300);
		assertEquals(time, GameData.TIME);
		assertEquals(Gfx.getColor(31), paint().getPixel(470, 10) & 0xFFFFFF); // "touch the screen to continue"
		touch(240, 160);
		await(() -> !HG.isPaused() && GameData.TIME > time);
	}

	@Test
	public void pigOnSpikesLosesAndRestartReloads() throws Exception {
		startLevel();
		await(() -> GameData.TIME > 1200); // the spikes above the hunger pig are drawn in
		key(KeyEvent.KEYCODE_DPAD_UP);
		await(() -> HG.getState() == 2 && GameData.endBox != null); // they come out: fail box
		Map lost = GameData.currentMap;
		Thread.sleep(500);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // restart
		await(() -> GameData.currentMap != lost && GameData.readyForDrawing && HG.getState() == 0);
		assertEquals(4, GameData.currentMap.characters.size());
		assertEquals(1, ((MovingFigure) GameData.currentMap.characters.get(0)).position.y);
	}

	static void menuShows() throws InterruptedException { // its title above the items, each item's label colour inside its rectangle
		int now = HG.NOW;
		await(() -> HG.NOW > now); // a frame on, which shows the menu
		Bitmap bmp = paint();
		Menu m = HG.getActiveMenu();
		assertTrue(m.getTitle() == null || shows(Bitmap.createBitmap(bmp, 0, 0, 480, m.menuAreaTop), Gfx.getColor(10)));
		for (int i = 0; i < m.getMenuItemCount(); i++) {
			IMenuItem item = m.getMenuItem(i);
			Bitmap rect = Bitmap.createBitmap(bmp, m.menuAreaLeft, m.menuAreaTop + m.getItemPosition(i), m.menuAreaWidth, item.getHeight());
			assertTrue(shows(rect, Gfx.getColor(item == m.getSelectedItem() ? 19 : 15)));
		}
	}

	@Test
	public void pauseGestureOpensTheCheatMenu() throws Exception {
		startLevel();
		ctl.pause();
		ctl.resume().windowFocusChanged(true);
		act.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)); // top left
		for (int[] p : new int[][] {{470, 10}, {470, 310}, {10, 310}, {10, 10}}) { // along the top, right, bottom, left edge
			act.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
			await(() -> KeyHandler.getPointerX() == p[0] && KeyHandler.getPointerY() == p[1]);
		}
		act.getView().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		await(() -> HG.getActiveMenu() != null && HG.getActiveMenu().state == 15);
		menuShows();
		assertTrue(SaveGame.getLocked(20, act));
		Menu m = HG.getActiveMenu();
		touch(240, m.menuAreaTop + m.getItemPosition(2) + m.getMenuItem(2).getHeight() / 2); // "Cheat all levels"
		await(() -> !SaveGame.getLocked(20, act));
	}

	@Test
	public void backAfterALostLevelOpensTheMenuAndItsOptions() throws Exception {
		startLevel();
		await(() -> GameData.TIME > 1200);
		key(KeyEvent.KEYCODE_DPAD_UP); // onto the spikes
		await(() -> HG.getState() == 2 && GameData.endBox != null && HG.NOW - GameData.cameraTime > 400);
		key(KeyEvent.KEYCODE_BACK);
		await(() -> HG.getActiveMenu() != null && HG.getActiveMenu().state == 10);
		menuShows();
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // Options
		await(() -> HG.getActiveMenu().state == 18);
		menuShows();
		assertEquals("Virtual pad", ((Button) HG.getActiveMenu().getMenuItem(4)).getLabel());
		key(KeyEvent.KEYCODE_DPAD_RIGHT); // the music slider
		await(() -> HG.getOption(4, act) > 50);
	}

	void menuButton(int box) throws InterruptedException {
		if (GameData.viewMode != 2) act.openOptionsMenu(); // the menu key
		await(() -> GameData.viewMode == 2 && HG.NOW - GameData.viewTime > 300); // the bar has slid in
		paint(); // its buttons' touch areas are set where they are drawn
		GamePointer gp = GamePointer.getInstance();
		touch(gp.getBoxX(box) + gp.getBoxWidth(box) / 2, gp.getBoxY(box) + gp.getBoxHeight(box) / 2);
	}

	void yes(int box) throws InterruptedException {
		Dialog before = ShadowDialog.getLatestDialog();
		menuButton(box);
		await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_button_left).performClick();
	}

	@Test
	public void menuBarAsksAndActsOnYes() throws Exception {
		startLevel();
		menuButton(7);
		assertEquals(SettingsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		yes(4); // save
		await(() -> SaveGame.hasSave(act));
		Map map = GameData.currentMap;
		yes(6); // restart
		await(() -> GameData.currentMap != map && GameData.readyForDrawing);
		Map restarted = GameData.currentMap;
		yes(5); // load
		await(() -> GameData.currentMap != restarted && GameData.readyForDrawing && GameData.level == 31);
		yes(8); // close
		await(act::isFinishing);
	}
}
