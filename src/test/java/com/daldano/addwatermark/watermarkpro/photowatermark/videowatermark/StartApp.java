/*
 * Starts Home, draws its window's decor view into a bitmap of that view's size, and writes it as a
 * PNG to target/home-screen.png, printing the absolute path.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import android.graphics.Bitmap;
import android.view.View;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** README's start command: runs HomeActivity in its host and writes a picture of the Home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends TestSupport {

    @Test
    public void start() throws Exception {
        HomeActivity home = startHome();
        View screen = home.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(picture));
        // The path is relative to the working directory; FileOutputStream does not create the
        // target folder, so it must already exist.
        File file = new File("target", "home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + file);
    }
}
