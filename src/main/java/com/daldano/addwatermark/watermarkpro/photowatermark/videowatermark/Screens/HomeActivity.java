/*
 * Starts the app's three flows from buttons: picking a gallery picture, which then opens
 * WatermarkActivity with its path; opening EditerActivity in video mode; and sharing the app. The
 * picked path comes back through onActivityResult, which SimpleImageSelect decodes.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.PhotoPickerHelper.SimpleImageSelect;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import java.io.IOException;

/**
 * The start: photo watermark, video watermark, share app.
 */
public class HomeActivity extends LocalActivity implements View.OnClickListener {
    /**
     * Static, so it keeps counting across every HomeActivity instance for as long as the process
     * lives. Each button tap adds one before the switch runs.
     */
    public static int adcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        mcontext = getActivity();
        findViewById(R.id.btn_photo_watermark).setOnClickListener(this);
        findViewById(R.id.btn_video_watermark).setOnClickListener(this);
        findViewById(R.id.btn_share_app).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        adcount++;
        switch (v.getId()) {
            case R.id.btn_photo_watermark:
                // Config must run first because it sets the static chooser title that
                // chooseSingleImage reads. Type 2 opens the gallery, not the camera.
                SimpleImageSelect.Config(this, "Choose a picture from", ChangeConstants.Dir_saved_path);
                SimpleImageSelect.chooseSingleImage(2, this);
                break;
            case R.id.btn_video_watermark:
                // Stored before EditerActivity starts, so the preference already holds 1 when that
                // screen opens.
                Utils.setPref(this, ChangeConstants.Flag_Watermarktype, 1);
                startActivity(new Intent(this, EditerActivity.class));
                break;
            case R.id.btn_share_app:
                ChangeConstants.shareAppUrl(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Returns null for a cancel or for a request code it did not issue, so every result
            // can be passed through. A gallery result with no data throws IOException, which is
            // only logged, and nothing opens.
            String path = SimpleImageSelect.onActivityResult(this, requestCode, resultCode, data);
            if (path != null) {
                Intent intent = new Intent(this, WatermarkActivity.class);
                intent.putExtra("image_uri", path);
                startActivity(intent);
            }
        } catch (IOException e) {
            Debug.PrintException(e);
        }
    }
}
