/*
 * Robolectric tests of the editor canvas driven by real touch events and pixel reads. They cover a
 * sticker being selected, tinted, deselected and deleted over a background. They also check that
 * adjustments show at once, then are cancelled or baked into the background bitmap, and that the
 * saved sticker image keeps the sticker's moved position but not its edit handles. Pixels are read
 * from Utils.getCacheBitMap, so they show what the views actually draw.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorCanvasTest extends TestSupport {
    /**
     * Solid, well-separated colours let a blend, a handle and the background be told apart.
     */
    static final int BG = Color.BLUE, STICKER = Color.GREEN;

    static void touch(View v, int action, float x, float y) {
        // The event goes through dispatchTouchEvent, so it reaches child views and touch listeners
        // as a real touch would; downTime, eventTime and metaState are 0.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    static int pixel(View v, int x, int y) {
        // Each call renders the view afresh; a view with no size yet gives a null bitmap and a
        // NullPointerException here.
        return Utils.getCacheBitMap(v).getPixel(x, y);
    }

    @Test
    public void stickerIsSelectedTintedDeselectedAndDeleted() throws Exception {
        EditerActivity ed = videoEditor();
        ImageView bg = ed.findViewById(R.id.img_main_background);
        ViewGroup frame = ed.findViewById(R.id.layout_main_frame), canvas = ed.findViewById(R.id.canvasView);
        pickPicture(ed, R.id.img_framings, solidPng("c-bg.png", 80, 80, BG));
        pickPicture(ed, R.id.img_sticker, solidPng("c-sticker.png", 80, 80, STICKER));
        waitUntil("sticker and background", () -> canvas.getChildCount() == 1 && bg.getDrawable() != null);
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        // If the 80-pixel sticker sits unscaled at the centre, its top-left corner is 40 pixels up
        // and left, and this point is within the delete handle's radius.
        assertTrue(near(pixel(frame, cx - 45, cy - 45), Color.RED)); // delete handle

        ((SeekBar) ed.findViewById(R.id.seek_hue)).setProgress(150);
        ((SeekBar) ed.findViewById(R.id.seek_opacity)).setProgress(128);
        // green turned 90 degrees to (0, 218, 255), half over blue
        assertTrue(near(pixel(frame, cx, cy), Color.rgb(0, 109, 255)));

        // A drag that starts outside the sticker moves the background by 30 pixels and leaves the
        // sticker out of edit mode.
        touch(frame, MotionEvent.ACTION_DOWN, 10, 10);
        touch(frame, MotionEvent.ACTION_MOVE, 40, 10);
        // Checked to within one pixel.
        assertEquals(30, bg.getTranslationX(), 1);
        // The delete handle is no longer drawn, so the background shows where it was.
        assertTrue(near(pixel(frame, cx - 45, cy - 45), BG));

        // The first tap selects the sticker again. The second lands on its top-left corner, and
        // delete fires only because the release is still on the handle.
        tap(frame, cx, cy);
        tap(frame, cx - 40, cy - 40);
        assertEquals(0, canvas.getChildCount());
        assertTrue(near(pixel(frame, cx, cy), BG));
    }

    @Test
    public void adjustmentsShowThenCancelOrBakeIntoTheBackground() throws Exception {
        EditerActivity ed = videoEditor();
        ImageView bg = ed.findViewById(R.id.img_main_background);
        SeekBar bar = ed.findViewById(R.id.seekbar_adjust);
        pickPicture(ed, R.id.img_framings, solidPng("c-tone.png", 80, 80, Color.rgb(100, 150, 200)));
        waitUntil("background", () -> bg.getDrawable() != null);
        // The pixel at the centre before any tool is used is the reference each cancel must
        // restore.
        int x = bg.getWidth() / 2, y = bg.getHeight() / 2, before = pixel(bg, x, y);
        click(ed, R.id.img_adj);
        for (int tool : new int[]{R.id.ll_img_brightness, R.id.ll_img_contrast, R.id.ll_img_saturation,
                R.id.ll_img_exposure, R.id.ll_img_hue}) {
            click(ed, tool);
            bar.setProgress(160);
            // The seek bar change must show at once on the preview, before any save.
            assertFalse(near(pixel(bg, x, y), before));
            click(ed, R.id.img_cancel);
            assertTrue(near(pixel(bg, x, y), before));
        }
        // The temperature bar starts at white, which scales each channel by 255/255 and leaves the
        // pixel unchanged.
        click(ed, R.id.ll_img_temp);
        assertTrue(near(pixel(bg, x, y), before)); // white in the middle of the bar
        ((ColorSeekBar) ed.findViewById(R.id.seekbar_adjustTemp)).setColorBarPosition(100); // red
        // Position 100 is pure red, so (100, 150, 200) is scaled by (1, 0, 0).
        assertTrue(near(pixel(bg, x, y), Color.rgb(100, 0, 0)));
        click(ed, R.id.img_saveEffect);
        // Saving clears the view's filter, so the colour checked next must come from the bitmap's
        // own pixels.
        assertNull(bg.getColorFilter());
        Bitmap baked = ((BitmapDrawable) bg.getDrawable()).getBitmap();
        assertTrue(near(baked.getPixel(x, y), Color.rgb(100, 0, 0)));
    }

    @Test
    public void nextSavesTheMovedStickerWithoutHandles() throws Exception {
        WatermarkActivity wm = photoWatermark(solidPng("c-photo.png", 50, 50, Color.GRAY));
        click(wm, R.id.ll_add_sticker);
        // The photo screen opens the editor, which is then followed, so the editor returns its
        // result to that screen.
        EditerActivity ed = follow(wm, EditerActivity.class);
        ViewGroup frame = ed.findViewById(R.id.layout_main_frame), canvas = ed.findViewById(R.id.canvasView);
        pickPicture(ed, R.id.img_sticker, solidPng("c-mark.png", 80, 80, STICKER));
        waitUntil("sticker", () -> canvas.getChildCount() == 1);
        int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
        // Dragging from the sticker's centre moves it 60 pixels right.
        touch(frame, MotionEvent.ACTION_DOWN, cx, cy);
        touch(frame, MotionEvent.ACTION_MOVE, cx + 60, cy);
        touch(frame, MotionEvent.ACTION_UP, cx + 60, cy);
        click(ed, R.id.ll_next);
        waitUntil("saved", ed::isFinishing);
        // The editor returns the saved image's path in the emoji_path extra.
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(ed).getResultIntent().getStringExtra("emoji_path"));
        // The moved sticker is centred 60 pixels right of the centre, so this point is 35 pixels
        // right of its middle, still inside an 80-pixel sticker.
        assertTrue(near(saved.getPixel(cx + 60 + 35, cy), STICKER));
        // Left of the moved sticker, where it first sat: the save is transparent outside stickers,
        // so the photo is not in it.
        assertEquals(0, Color.alpha(saved.getPixel(cx - 30, cy)));
        // This is where the delete handle would sit at the moved sticker's top-left corner; alpha
        // 0 shows handles are not drawn into the save.
        assertEquals(0, Color.alpha(saved.getPixel(cx + 60 - 45, cy - 45))); // no delete handle
    }
}
