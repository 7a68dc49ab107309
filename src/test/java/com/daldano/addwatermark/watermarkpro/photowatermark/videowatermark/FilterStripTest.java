/*
 * Checks the editor's filter strip. A solid red picture becomes the background, and the strip then
 * lists "Normal" followed by the filter pack in order. Tapping the first filter must show the
 * colour that filter gives a red pixel, and tapping Normal must bring the red back.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterStripTest extends TestSupport {
    /**
     * Background colour of the test picture; the assertFalse below first proves the first filter
     * changes it, so the tap checks mean something.
     */
    private static final int RED = 0xFFC82828;

    /**
     * Sends a down and an up at the centre of the child at that index through the strip's touch
     * dispatch; the index is a child index, so it matches the adapter position only while the
     * strip shows its start.
     */
    private static void tap(RecyclerView strip, int position) {
        View item = strip.getChildAt(position);
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Samples the centre pixel of the displayed bitmap; this works only while the view holds a
     * BitmapDrawable.
     */
    private static int shown(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void tappingAFilterShowsItsPixelsAndNormalTheOriginal() throws Exception {
        EditerActivity editor = videoEditor();
        pickPicture(editor, R.id.img_framings, solidPng("bg.png", 60, 60, RED));
        ImageView background = editor.findViewById(R.id.img_main_background);
        waitUntil("background", () -> background.getDrawable() != null);

        click(editor, R.id.img_insta);
        RecyclerView strip = editor.findViewById(R.id.recyclerView_insta);
        Filter first = FilterPack.getFilterPack(editor).get(0);
        // More than one child means "Normal" plus at least the first filter has been laid out.
        waitUntil("strip", () -> strip.getChildCount() > 1);
        assertEquals("Normal", ((TextView) strip.getChildAt(0).findViewById(R.id.txt_filter_name)).getText());
        assertEquals(first.getName(), ((TextView) strip.getChildAt(1).findViewById(R.id.txt_filter_name)).getText());

        // The background is a single colour, so filtering one red pixel predicts the colour of
        // every pixel of the filtered background.
        Bitmap red = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        red.eraseColor(RED);
        int filtered = first.processFilter(red).getPixel(0, 0);
        // If the filter left red unchanged, the two tap checks below could not tell the filtered
        // picture from the original.
        assertFalse(near(RED, filtered));
        tap(strip, 1);
        assertTrue(near(filtered, shown(background)));
        tap(strip, 0);
        assertTrue(near(RED, shown(background)));
    }
}
