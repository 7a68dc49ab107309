/*
 * Drives the photo screen's tile mode end to end. A blue 400×300 photo gets a 20×20 mark whose
 * left half is red, and the tiled preview in img_watermark is read back as counts of red runs
 * along a row or a column. Each size or angle change goes through release, which moves a seek bar,
 * fires its release callback, waits in shown for a new preview bitmap and then counts with
 * redRuns.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TileWatermarkTest extends TestSupport {

    /** What img_watermark shows once it is redrawn. */
    private Bitmap shown(WatermarkActivity screen, Drawable before) {
        ImageView tiled = screen.findViewById(R.id.img_watermark);
        // Idles the main looper 200 ms at a time until the view holds a different Drawable object
        // than before; passing null waits for any drawable at all.
        waitUntil("the tiles", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return tiled.getDrawable() != before;
        });
        return ((BitmapDrawable) tiled.getDrawable()).getBitmap();
    }

    /** Runs of red along row y, or along column x when y < 0. */
    private int redRuns(Bitmap picture, int x, int y) {
        int runs = 0;
        boolean red = false;
        for (int i = 0; i < (y < 0 ? picture.getHeight() : picture.getWidth()); i++) {
            boolean now = near(y < 0 ? picture.getPixel(x, i) : picture.getPixel(i, y), Color.RED);
            // A run is counted where red starts, so a red first pixel counts too; 40-px tiles red
            // in their left 20 px give 10 runs over 400 px.
            if (now && !red) runs++;
            red = now;
        }
        return runs;
    }

    private int release(WatermarkActivity screen, int id, int progress, int x, int y) {
        // This is read before the change, so shown waits for the redraw the change causes and not
        // for the one already there.
        Drawable before = ((ImageView) screen.findViewById(R.id.img_watermark)).getDrawable();
        SeekBar bar = screen.findViewById(id);
        bar.setProgress(progress);
        // setProgress does not call onStopTrackingTouch, so the test calls it as a finger lift
        // would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return redRuns(shown(screen, before), x, y);
    }

    @Test
    public void tileModeRepeatsTheWatermarkAtTheChosenSizeAndAngle() throws Exception {
        WatermarkActivity screen = photoWatermark(solidPng("photo.png", 400, 300, Color.BLUE));
        waitUntil("the photo", () -> ((ImageView) screen.findViewById(R.id.img_main)).getDrawable() != null);

        int[] leftHalfRed = new int[400];
        // These are the 20×20 pixels row by row: in every row, columns 0–9 are red and columns
        // 10–19 are transparent.
        for (int i = 0; i < 400; i++) leftHalfRed[i] = i % 20 < 10 ? Color.RED : Color.TRANSPARENT;
        File mark = new File(STORAGE, "mark.png");
        try (FileOutputStream out = new FileOutputStream(mark)) {
            Bitmap.createBitmap(leftHalfRed, 20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pickPicture(screen, R.id.ll_add_sticker, mark);
        ImageView one = screen.findViewById(R.id.img_watermark_one);
        waitUntil("the mark", () -> one.getDrawable() != null);

        click(screen, R.id.ll_tile);
        assertEquals(10, redRuns(shown(screen, null), 0, 5)); // 0.1 of 400 px: 40 px tiles
        // Four runs over 400 px mean 100-px tiles at progress 25.
        assertEquals(4, release(screen, R.id.seek_imagesize, 25, 0, 5));
        assertEquals(1, release(screen, R.id.seek_rotate_watermaek, 90, 0, 5)); // red half now on top
        // Column 5 over 300 px crosses three 100-px tiles, each red on top, so three runs.
        assertEquals(3, redRuns(shown(screen, null), 5, -1));

        click(screen, R.id.ll_one_mark);
        assertEquals(View.GONE, screen.findViewById(R.id.img_watermark).getVisibility());
        assertEquals(View.VISIBLE, one.getVisibility());
        // Tile mode is turned back on before Next, so the saved image is expected to be tiled.
        click(screen, R.id.ll_tile);
        // This clears the queue, so the peek below only sees an activity started by Next.
        shadowOf(screen).clearNextStartedActivities();
        click(screen, R.id.ll_next);
        waitUntil("the share screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(screen).getNextStartedActivity().getStringExtra("image_uri"));
        // The middle column of the saved file still crosses three red tile tops, so the size and
        // angle set above reach the saved image.
        assertEquals(3, redRuns(saved, saved.getWidth() / 2, -1));
    }
}
