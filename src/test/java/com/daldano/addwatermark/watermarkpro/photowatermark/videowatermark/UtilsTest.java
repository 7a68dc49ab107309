/*
 * Checks Utils on its own. A laid-out view is captured and saved as a PNG under Dir_saved_path,
 * and a view with no size gives no capture. Int and string preferences read back as stored, and
 * filterByPackageName sets a target package only for an app that is installed.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest extends TestSupport {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedPngHoldsTheCapturedPixels() {
        View view = new View(context);
        view.setBackgroundColor(Color.rgb(200, 30, 60));
        // Laying the view out gives it a 20×10 size without a parent, which the capture needs.
        view.layout(0, 0, 20, 10);
        String path = Utils.savePicture(context, Utils.getCacheBitMap(view), "utils_capture", 100, "png");
        assertEquals(ChangeConstants.Dir_saved_path + "utils_capture.png", path);
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(20, saved.getWidth());
        // Pixel (19, 9) is the bottom-right corner, so the whole 20×10 area was captured in the
        // background colour.
        assertEquals(Color.rgb(200, 30, 60), saved.getPixel(19, 9));
    }

    @Test
    public void aViewWithoutSizeGivesNoCapture() {
        // A view that was never laid out has zero width and height.
        assertNull(Utils.getCacheBitMap(new View(context)));
    }

    @Test
    public void preferencesKeepIntsAndStringsApart() {
        // This key was never set here, so the default "1" comes back.
        assertEquals("1", Utils.getPref(context, ChangeConstants.DEFAULT_Loader, "1"));
        Utils.setPref(context, ChangeConstants.Flag_Watermarktype, 1);
        Utils.setPref(context, ChangeConstants.EMOJI_TYPE, ChangeConstants.MEN);
        assertEquals(1, Utils.getPref(context, ChangeConstants.Flag_Watermarktype, 0));
        assertEquals("MEN", Utils.getPref(context, ChangeConstants.EMOJI_TYPE, ""));
    }

    @Test
    public void filterByPackageNameTargetsOnlyAnInstalledApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Utils.filterByPackageName(context, intent, "not.installed.app");
        assertNull(intent.getPackage());
        // Under Robolectric the app's own package counts as installed, so it becomes the intent's
        // target.
        Utils.filterByPackageName(context, intent, context.getPackageName());
        assertEquals(context.getPackageName(), intent.getPackage());
    }
}
