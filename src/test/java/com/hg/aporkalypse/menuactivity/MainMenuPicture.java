/*
 * Renders the main menu's whole window in landscape with native graphics and writes it to a PNG
 * file. It draws the window once, advances the AnimationController 40 steps, then draws again onto
 * the same bitmap, so the saved picture shows the pigs after they zoom in. Media info is supplied
 * first, as in the other menu tests.
 */
package com.hg.aporkalypse.menuactivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Start command (see README): opens the launcher in landscape and saves its screen as target/mainmenu.png. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuPicture {
    @Test
    public void start() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainMenuActivity menu = Robolectric.setupActivity(MainMenuActivity.class);
        View screen = menu.getWindow().getDecorView();
        // The bitmap takes the decor view's size after setupActivity has laid it out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw comes before the animation steps.
        screen.draw(new Canvas(picture));
        // the pigs zoom in over the first steps after their first frame
        for (int i = 0; i < 40; i++) {
            AnimationController.getInstance().nextStep();
        }
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and its target folder must exist or the
        // stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/mainmenu.png")) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
