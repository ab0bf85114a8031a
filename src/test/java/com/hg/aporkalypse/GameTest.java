package com.hg.aporkalypse;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import com.hg.aporkalypse.game.GameData;
import com.hg.aporkalypse.game.objects.MovingFigure;
import com.hg.aporkalypse.game.view.CharacterCamera;
import com.hg.aporkalypse.sound.AndroidSound;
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
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays level 1 (a 6x5 test map in src/test/resources: four pigs on grass, lava right of the hunger pig). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
public class GameTest {
	ActivityController<J2MEActivity> ctl;
	J2MEActivity act;

	static void await(BooleanSupplier cond) throws InterruptedException {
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

	static MovingFigure pig() {
		return ((CharacterCamera) GameData.camera).getCharacter();
	}

	void startLevel() throws Exception {
		GameData.initialCommand = 20;
		GameData.initialParameter = 1;
		ctl = Robolectric.buildActivity(J2MEActivity.class).setup();
		act = ctl.get();
		SurfaceHolder h = act.getView().getHolder();
		for (SurfaceHolder.Callback cb : shadowOf(act.getView()).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(h);
			cb.surfaceChanged(h, 0, 480, 320);
		}
		await(() -> GameData.readyForDrawing && HG.getState() == 0 && GameData.camera instanceof CharacterCamera);
	}

	@Before
	public void setUp() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void tearDown() {
		if (ctl != null) ctl.pause().stop().destroy();
	}

	@Test
	public void startEntersLevelAndDrawsIt() throws Exception {
		startLevel();
		assertEquals(1, GameData.level);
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
		key(KeyEvent.KEYCODE_SEARCH); // '#': next pig
		await(() -> pig() != hunger);
	}

	@Test
	public void levelMusicPlaysFromRawUnlessMuted() throws Exception {
		startLevel();
		await(() -> playingLoop() != null);
		ctl.pause().stop().destroy();
		ctl = null;
		HG.setOption(4, 0, RuntimeEnvironment.getApplication());
		startLevel();
		Thread.sleep(1000);
		assertNull(playingLoop());
	}

	static Integer playingLoop() {
		for (int i = 2; i <= 7; i++)
			if (AndroidSound.sounds != null && AndroidSound.sounds[i] != null && AndroidSound.sounds[i].isPlaying()) return i;
		return null;
	}
}
