/*
 * Drives the magic brush on the editor opened from the photo watermark screen. Strokes across the
 * frame at a quarter, a half and three quarters of its height are checked on the frame's cached
 * bitmap after undo, delete and done. They are then checked again in the picture saved when the
 * editor finishes. Only the half-height stroke, drawn after delete and before done, should reach
 * the saved file.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MagicBrushTest extends TestSupport {
    /**
     * The editor's main frame; it must be assigned before touch, line or canvasAt are called.
     */
    private View frame;

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * One horizontal stroke from 10 px inside the left edge to 10 px inside the right edge, so
     * canvasAt's sample at half the width lies on it.
     */
    private void line(float y) {
        touch(MotionEvent.ACTION_DOWN, 10, y);
        touch(MotionEvent.ACTION_MOVE, frame.getWidth() - 10, y);
        touch(MotionEvent.ACTION_UP, frame.getWidth() - 10, y);
        idle();
    }

    private int canvasAt(float y) {
        return Utils.getCacheBitMap(frame).getPixel(frame.getWidth() / 2, (int) y);
    }

    @Test
    public void drawnStrokesAreSavedAndUndoAndDeleteRemoveThem() throws Exception {
        WatermarkActivity watermark = photoWatermark(solidPng("photo.png", 40, 40, 0xFF00FF00));
        click(watermark, R.id.ll_add_sticker);
        EditerActivity editor = follow(watermark, EditerActivity.class);
        frame = editor.findViewById(R.id.layout_main_frame);
        // Colour the chosen brush is expected to paint, read from that brush's thumbnail asset.
        int color = BitmapFactory.decodeStream(editor.getAssets().open("brushthumb/b3.png")).getPixel(24, 24);
        float y1 = frame.getHeight() / 4f, y2 = frame.getHeight() / 2f, y3 = frame.getHeight() * 3 / 4f;

        click(editor, R.id.img_magic_brush);
        ViewGroup list = editor.findViewById(R.id.brush_effects_layout);
        waitUntil("brushes", () -> list.getChildCount() > 2);
        list.getChildAt(2).performClick();
        // Moves the main looper's clock on 500 ms so that delayed work started by choosing the
        // brush has run before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        line(y1);
        assertTrue(near(color, canvasAt(y1)));
        click(editor, R.id.layMagicBrushUndo);
        // Zero is a fully transparent pixel, meaning undo removed the only stroke.
        assertEquals(0, canvasAt(y1));
        line(y1);
        line(y3);
        click(editor, R.id.layMagicBrushDelete);
        // The bitwise OR is 0 only when both pixels are 0, so both strokes must be gone.
        assertEquals(0, canvasAt(y1) | canvasAt(y3));

        line(y2);
        click(editor, R.id.layMagicBrushDone);
        // After done, the brush panel is hidden, and the following stroke at y3 must leave the
        // canvas unchanged.
        assertEquals(View.GONE, editor.findViewById(R.id.ll_bursh).getVisibility());
        line(y3);
        assertEquals(0, canvasAt(y3));

        click(editor, R.id.ll_next);
        waitUntil("saved", editor::isFinishing);
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getResultIntent().getStringExtra("emoji_path"));
        // The check uses frame coordinates, so it holds only while the saved picture has the
        // frame's pixel size; y1 was cleared by delete, so its pixel must not be the brush colour.
        assertTrue(near(color, saved.getPixel(saved.getWidth() / 2, (int) y2)));
        assertFalse(near(color, saved.getPixel(saved.getWidth() / 2, (int) y1)));
    }
}
