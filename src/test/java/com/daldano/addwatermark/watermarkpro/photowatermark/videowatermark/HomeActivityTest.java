/*
 * Checks the home screen: the labels of its three buttons, that Video watermark opens the editor
 * with the watermark-type preference set to 1, and that Share app starts a chooser. The chooser
 * must wrap a plain-text send whose text ends with the store link.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.HomeActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends TestSupport {

    @Test
    public void homeOffersThePhotoVideoAndShareButtons() {
        HomeActivity home = startHome();
        assertEquals("Photo watermark", ((Button) home.findViewById(R.id.btn_photo_watermark)).getText().toString());
        assertEquals("Video watermark", ((Button) home.findViewById(R.id.btn_video_watermark)).getText().toString());
        assertEquals("Share app", ((Button) home.findViewById(R.id.btn_share_app)).getText().toString());
    }

    @Test
    public void videoWatermarkOpensTheEditorForVideo() {
        EditerActivity editor = videoEditor();
        // The default is 0, so the test passes only if the editor flow stored 1.
        assertEquals(1, Utils.getPref(editor, ChangeConstants.Flag_Watermarktype, 0));
    }

    @Test
    public void shareAppOpensATextChooserWithTheStoreLink() {
        HomeActivity home = startHome();
        click(home, R.id.btn_share_app);
        // The share chooser is started for a result, so it is read from the for-result queue.
        Intent chooser = shadowOf(home).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending, a colon, a newline and the link, is checked here; the words before it
        // are not.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(":\n" + ChangeConstants.tiny_url));
    }
}
