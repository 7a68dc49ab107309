/*
 * Tests adding a photo through the editor's dialog. A gallery pick or a camera shot leads to the
 * Crop screen, and finishing the crop gives a square red background. Cancelling either the picker
 * or the crop leaves the background drawable as it was. pick must run first, since it sets the
 * editor field that cropOf and the tests use.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Crop;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest extends TestSupport {
    /**
     * Assigned by pick; cropOf answers and follows from this activity.
     */
    EditerActivity editor;

    /** Home > Video watermark > the editor's "add photo" dialog > that option. */
    private void pick(int option) {
        editor = videoEditor();
        click(editor, R.id.ll_add_photo);
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    /**
     * Answers the pending for-result request with RESULT_OK and the given data, starts Crop as the
     * system would, and waits until it shows the picture.
     */
    private Crop cropOf(Intent pickerAnswer) {
        answer(editor, RESULT_OK, pickerAnswer);
        Crop crop = follow(editor, Crop.class);
        ImageView shown = crop.findViewById(R.id.img_crop);
        waitUntil("the picture to crop", () -> shown.getDrawable() != null);
        return crop;
    }

    @Test
    public void galleryPhotoIsCroppedToASquareBackground() throws Exception {
        pick(R.id.ll_select_from_gallery);
        // A 90 by 60 picture is not square, so a square background shows the crop changed its
        // shape.
        Crop crop = cropOf(picked(solidPng("wide.png", 90, 60, Color.RED)));
        click(crop, R.id.ll_done);
        returnResult(editor, crop);
        ImageView background = editor.findViewById(R.id.img_main_background);
        waitUntil("the new background", () -> background.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        assertEquals(shown.getWidth(), shown.getHeight());
        assertTrue(near(Color.RED, shown.getPixel(0, 0)));
    }

    @Test
    public void cameraShotGoesToCrop() throws Exception {
        pick(R.id.ll_select_from_camera);
        // The camera request carries an EXTRA_OUTPUT URI; the test writes the shot there, as a
        // camera app would.
        Uri output = shadowOf(editor).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream camera = editor.getContentResolver().openOutputStream(output)) {
            Files.copy(solidPng("shot.png", 30, 30, Color.GREEN).toPath(), camera);
        }
        // The answer carries no data, so the editor has to find the shot at the output URI it
        // asked for.
        Crop crop = cropOf(null);
        assertTrue(near(Color.GREEN, BitmapFactory.decodeFile(crop.getIntent().getStringExtra("image_uri")).getPixel(5, 5)));
    }

    @Test
    public void cancelledPickOrCropChangesNothing() throws Exception {
        pick(R.id.ll_select_from_gallery);
        // Cancelling the gallery request here is the first of the two cancels the test checks.
        answer(editor, RESULT_CANCELED, null);
        // The gallery option started a chooser; taking it off the started-activity list here
        // leaves the later Crop start for follow inside cropOf.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
        ImageView background = editor.findViewById(R.id.img_main_background);
        Drawable before = background.getDrawable();
        click(editor, R.id.ll_add_photo);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_from_gallery).performClick();
        Crop crop = cropOf(picked(solidPng("blue.png", 20, 20, Color.BLUE)));
        click(crop, R.id.ll_back);
        assertEquals(RESULT_CANCELED, shadowOf(crop).getResultCode());
        returnResult(editor, crop);
        // Runs the main looper for half a second of wall time so that any work following the
        // cancelled crop can finish before the drawable is compared.
        long end = System.currentTimeMillis() + 500;
        waitUntil("a pause", () -> System.currentTimeMillis() > end);
        // assertSame requires the very same drawable object, not just equal pixels.
        assertSame(before, background.getDrawable());
    }
}
