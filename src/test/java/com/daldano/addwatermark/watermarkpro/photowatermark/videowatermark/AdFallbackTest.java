/*
 * Robolectric tests for two cases where an ad does not load. The watermark screen must still show
 * its content for several ad preference values and with no network. The video editor's save must
 * still open WaterMarkVideo when the interstitial fails. The screen and UI helpers come from
 * TestSupport.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WaterMarkVideo;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdFallbackTest extends TestSupport {

    /**
     * The prefs are written before the activity is built, so they are in place when it starts.
     * Each call overwrites both keys, because the stored prefs carry over between calls in one
     * test.
     */
    private void showsContent(String loader, String ads, int banners) {
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_Loader", loader);
        Utils.setPref(RuntimeEnvironment.getApplication(), "DEFAULT_ADS", ads);
        WatermarkActivity screen = Robolectric.buildActivity(WatermarkActivity.class).setup().get();
        idle();
        assertEquals(View.GONE, screen.findViewById(R.id.txt_ad).getVisibility());
        assertEquals("Watermark", ((TextView) screen.findViewById(R.id.header_name)).getText().toString());
        // getLatestDialog is null when no dialog was shown; a dialog that was shown but dismissed
        // also passes.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        // Only the number of banner views is checked, not what they show.
        assertEquals(banners, ((ViewGroup) screen.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void watermarkScreenShowsItsContentWhateverTheBanner() {
        showsContent("1", "3", 1);
        showsContent("0", "3", 1);
        showsContent("1", "5", 0);
        // With no active network, the prefs of the first case must now give no banner.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        showsContent("1", "3", 0);
    }

    @Test
    public void videoEditorSaveOpensWaterMarkVideoOnceTheInterstitialFails() {
        EditerActivity editor = videoEditor();
        click(editor, R.id.ll_next);
        // The editor moves on only after the interstitial attempt ends, so the test polls for
        // finishing rather than checking right after the click.
        waitUntil("the editor to move on", editor::isFinishing);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(WaterMarkVideo.class.getName(), next.getComponent().getClassName());
        // The extra must be the path of an image that decodes, not merely be present.
        assertTrue(BitmapFactory.decodeFile(next.getStringExtra("image_uri")) != null);
    }
}
