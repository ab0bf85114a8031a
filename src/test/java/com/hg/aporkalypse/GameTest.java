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
import com.hg.aporkalypse.game.objects.Cage;
import com.hg.aporkalypse.game.objects.DeathPig;
import com.hg.aporkalypse.game.objects.HungerPig;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.objects.PestStink;
import com.hg.aporkalypse.game.objects.PestiPig;
import com.hg.aporkalypse.game.objects.Target;
import com.hg.aporkalypse.game.objects.WarPig;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.game.view.ChaseCamera;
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
 * Plays shipped levels: level 19 holds the four pigs side by side over their end fields (the war pig under
 * a target, a crate south of the coin row) and starts on the pest pig;
 * level 18 has spikes, always on, south of row 3.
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

	/** Paints frames until cond holds: a lever's turn and a camera move run only while drawn. */
	public static void play(BooleanSupplier cond) throws InterruptedException {
		await(() -> paint() != null && cond.getAsBoolean());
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
		for (int i = 0; i < 5 && pig() == current; i++) {
			key(KeyEvent.KEYCODE_SEARCH); // '#', taken once the camera has reached the pig before
			Thread.sleep(300);
		}
		assertNotSame(current, pig());
		return pig();
	}

	MovingFigure select(Class<?> kind) throws InterruptedException {
		play(() -> GameData.camera instanceof CharacterCamera); // back from a camera move
		while (!kind.isInstance(pig())) nextPig();
		return pig();
	}

	/** Turns the current pig if need be and moves it one field: a key held on walks on. */
	void step(int code, int dx, int dy) throws InterruptedException {
		MovingFigure p = pig();
		int x = p.position.x + dx, y = p.position.y + dy;
		for (int i = 0; i < 2 && (p.position.x != x || p.position.y != y); i++) {
			act.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
			await(p::isMoving);
			act.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
			await(() -> !p.isMoving());
		}
		assertEquals(x + "/" + y, p.position.x + "/" + p.position.y);
	}

	static MovingFigure pig() {
		return ((CharacterCamera) GameData.camera).getCharacter();
	}

	void startLevel(int level) throws Exception {
		GameData.initialCommand = 20;
		GameData.initialParameter = level;
		GameData.readyForDrawing = false;
		ctl = Robolectric.buildActivity(J2MEActivity.class).setup();
		act = ctl.get();
		SurfaceHolder h = act.getView().getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(act.getView()).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, 480, 320);
		}
		await(() -> GameData.readyForDrawing && HG.getState() == 0 && GameData.level == level && GameData.box.hasFocus());
		key(KeyEvent.KEYCODE_BACK); // skips the level's texts
		await(() -> !GameData.box.hasFocus() && GameData.camera instanceof CharacterCamera);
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
		startLevel(19);
		assertEquals(4, GameData.currentMap.characters.size());
		assertTrue(pig() instanceof PestiPig); // the level's start camera
		Bitmap bmp = paint();
		assertTrue(shows(bmp, 0x3FA535)); // grass blocks
		assertTrue(shows(bmp, 0xFF9020) && shows(bmp, 0xE02020)); // hunger and war pig
		assertTrue(shows(bmp, 0x30406A)); // menu bar flap
	}

	@Test
	public void keysMoveThePigAndSwitchPigs() throws Exception {
		startLevel(19);
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
		nextPig();
	}

	@Test
	public void musicAndEffectsPlayFromRawUnlessMuted() throws Exception {
		startLevel(19);
		await(() -> playingLoop() != null);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // the pest pig stinks: effect 28
		await(() -> AndroidSound.sounds[28] != null && AndroidSound.sounds[28].isPlaying());
		ctl.pause().stop().destroy();
		ctl = null;
		HG.setOption(4, 0, RuntimeEnvironment.getApplication());
		HG.setOption(5, 0, RuntimeEnvironment.getApplication());
		startLevel(19);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> GameData.currentMap.objects.stream().anyMatch(o -> o instanceof PestStink));
		assertNull(playingLoop());
		assertFalse(AndroidSound.sounds[28] != null && AndroidSound.sounds[28].isPlaying());
	}

	static Integer playingLoop() {
		for (int i = 2; i <= 7; i++)
			if (AndroidSound.sounds != null && AndroidSound.sounds[i] != null && AndroidSound.sounds[i].isPlaying()) return i;
		return null;
	}

	@Test
	public void touchMovesThePigOneField() throws Exception {
		HG.setOption(10, 0, RuntimeEnvironment.getApplication()); // virtual pad off: a touch beside the pig steers
		startLevel(19);
		MovingFigure pest = pig();
		int y = pest.position.y;
		touch(240, 250); // below the pig, onto its end field
		await(() -> pest.position.y == y + 1);
	}

	@Test
	public void virtualPadMovesThePigOneField() throws Exception {
		startLevel(19);
		MovingFigure pest = pig();
		int y = pest.position.y;
		paint(); // the pad's touch area is set where it is drawn
		GamePointer gp = GamePointer.getInstance();
		touch(gp.getBoxX(9) + gp.getBoxWidth(9) / 2, gp.getBoxY(9) + gp.getBoxHeight(9) * 7 / 8);
		await(() -> pest.position.y == y + 1);
		GameData.camera = new ChaseCamera(GameData.camera, pest.position); // a camera move over another one
		GameData.camera = new ChaseCamera(GameData.camera, pest.position);
		((ChaseCamera) GameData.camera).end();
		assertTrue(GameData.showVirualDpad); // the pad is back with the pig
	}

	@Test
	public void eachPigsActionStarts() throws Exception {
		startLevel(19);
		key(KeyEvent.KEYCODE_DPAD_CENTER); // the pest pig
		await(() -> GameData.currentMap.objects.stream().anyMatch(o -> o instanceof PestStink));
		DeathPig death = (DeathPig) select(DeathPig.class);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(death::isGhost);
		select(WarPig.class);
		key(KeyEvent.KEYCODE_DPAD_UP); // turns to the target north of it
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(() -> GameData.currentMap.objects.stream().anyMatch(o -> o instanceof Target && ((Target) o).isHit()));
		HungerPig hunger = (HungerPig) select(HungerPig.class);
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
		step(KeyEvent.KEYCODE_DPAD_LEFT, -1, 0);
		step(KeyEvent.KEYCODE_DPAD_LEFT, -1, 0);
		key(KeyEvent.KEYCODE_DPAD_DOWN); // turns to the crate south of it, perhaps pushing it on
		await(() -> !hunger.isMoving());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		await(hunger::isFat);
	}

	@Test
	public void theDeathPigWalksOnOnceItsCageIsGone() throws Exception {
		startLevel(19);
		DeathPig death = (DeathPig) select(DeathPig.class);
		ctl.pause(); // the level stands still
		Cage cage = new Cage(death.position.z, death.position.y, death.position.x, 139); // cages the pig
		cage.toggle();
		GameData.TIME += 600;
		cage.tick(); // gone
		ctl.resume().windowFocusChanged(true);
		touch(240, 160);
		await(() -> !HG.isPaused());
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
	}

	@Test
	public void hidingPausesAndATouchResumes() throws Exception {
		startLevel(19);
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

	/** Walks level 18's death pig onto the spikes that no trigger switches, while they are in. */
	void loseOnTheSpikes() throws Exception {
		startLevel(18);
		select(DeathPig.class);
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1);
		for (int i = 0; i < 6; i++) step(KeyEvent.KEYCODE_DPAD_RIGHT, 1, 0);
		await(() -> (GameData.TIME / 100) % 35 > 14 && (GameData.TIME / 100) % 35 < 20); // the spikes, out since the load
		step(KeyEvent.KEYCODE_DPAD_DOWN, 0, 1); // for 1 s of every 3.5 s, are in
		play(() -> HG.getState() == 2 && GameData.endBox != null); // they come out: fail box
	}

	@Test
	public void pigOnSpikesLosesAndRestartReloads() throws Exception {
		loseOnTheSpikes();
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
		startLevel(19);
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
		loseOnTheSpikes();
		await(() -> HG.NOW - GameData.cameraTime > 400);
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
		startLevel(19);
		menuButton(7);
		assertEquals(SettingsActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		yes(4); // save
		await(() -> SaveGame.hasSave(act));
		Map map = GameData.currentMap;
		yes(6); // restart
		await(() -> GameData.currentMap != map && GameData.readyForDrawing);
		Map restarted = GameData.currentMap;
		yes(5); // load
		await(() -> GameData.currentMap != restarted && GameData.readyForDrawing && GameData.level == 19);
		yes(8); // close
		await(act::isFinishing);
	}
}
