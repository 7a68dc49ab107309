/*
 * Checks sharing of saved work. A watermarked photo is saved into the app's save folder as
 * Brite_watermark_<digits>.png, must contain both the photo's red and the mark's blue, and is sent
 * by the share screen. A video file written into the same folder is sent by ShareVideo. In both
 * cases assertSends requires a chooser wrapping a send with the given MIME type, the share text
 * plus link, the app name as subject, and a content URI whose bytes match the file.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ImageView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.SharePhoto;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends TestSupport {

    /** The chooser the activity started last: its ACTION_SEND must carry the file and the texts. */
    private static void assertSends(Activity from, File file, String type) throws Exception {
        // Takes the next intent off this activity's started-activity list, so each call consumes
        // one started screen.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(type, send.getType());
        assertEquals(from.getString(R.string.share_text) + ":\n" + ChangeConstants.tiny_url, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(from.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file must be shared through a content URI, not a file URI.
        assertEquals("content", stream.getScheme());
        // Reading through the content resolver proves the URI resolves to exactly the bytes of the
        // saved file.
        try (InputStream in = from.getContentResolver().openInputStream(stream)) {
            assertTrue(java.util.Arrays.equals(Files.readAllBytes(file.toPath()), in.readAllBytes()));
        }
    }

    @Test
    public void savedWatermarkedPhotoIsShownAndShared() throws Exception {
        WatermarkActivity watermark = photoWatermark(solidPng("photo.png", 80, 80, Color.RED));
        ImageView photo = watermark.findViewById(R.id.img_main);
        waitUntil("the photo", () -> photo.getDrawable() != null);
        pickPicture(watermark, R.id.ll_add_sticker, solidPng("mark.png", 20, 40, Color.BLUE));
        ImageView mark = watermark.findViewById(R.id.img_watermark_one);
        waitUntil("the watermark", () -> mark.getDrawable() != null);
        click(watermark, R.id.ll_next);
        // Peeking does not consume the intent, so follow below can still take the SharePhoto
        // start.
        waitUntil("the share screen", () -> shadowOf(watermark).peekNextStartedActivity().getComponent().getClassName().equals(SharePhoto.class.getName()));
        SharePhoto share = follow(watermark, SharePhoto.class);
        File saved = new File(share.getIntent().getStringExtra("image_uri"));
        // The picture must be saved directly in the save folder, not in a subfolder.
        assertEquals(new File(ChangeConstants.Dir_saved_path), saved.getParentFile());
        assertTrue(saved.getName().matches("Brite_watermark_\\d+\\.png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // hasColor scans every pixel, so the photo and the mark can sit anywhere in the saved
        // picture.
        assertTrue(hasColor(picture, Color.RED) && hasColor(picture, Color.BLUE));
        ImageView shown = share.findViewById(R.id.img_share);
        waitUntil("the saved picture", () -> shown.getDrawable() != null);
        click(share, R.id.ll_share);
        assertSends(share, saved, "image/*");
    }

    @Test
    public void shareVideoSendsTheSavedVideo() throws Exception {
        File video = new File(ChangeConstants.Dir_saved_path, "clip.mp4");
        video.getParentFile().mkdirs();
        // assertSends compares these bytes exactly with what the content URI returns, so the file
        // only needs known contents.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Activity home = startHome();
        // Called directly with the home screen as the activity, so the chooser is read from the
        // home screen's started list.
        ChangeConstants.ShareVideo(home, video.getPath());
        assertSends(home, video, "video/*");
    }
}
