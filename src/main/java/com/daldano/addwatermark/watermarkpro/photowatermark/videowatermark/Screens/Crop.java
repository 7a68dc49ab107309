/*
 * Loads the picture named by the image_uri extra into an ImageView inside a square layout and lets
 * the user position it through MultiTouchListener. On Done it snapshots the square into a PNG and
 * returns that PNG's path to the caller.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.SquareFrameLayout;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MultiTouchListener;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MyTouchListener;

/**
 * Shows the picture at "image_uri" in a square the user moves and zooms it in. Done saves what
 * the square shows and returns it under "emoji_path".
 */
public class Crop extends LocalActivity implements View.OnClickListener {

    /**
     * The square frame. Its snapshot, not the ImageView's, becomes the result, so only the part of
     * the picture inside the frame is kept.
     */
    SquareFrameLayout layout_crop;
    ImageView img_crop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_screen);
        mcontext = getActivity();

        layout_crop = findViewById(R.id.layout_crop);
        img_crop = findViewById(R.id.img_crop);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_done).setOnClickListener(this);

        Glide.with(getActivity()).load(getIntent().getStringExtra("image_uri")).into(img_crop);
        // The callback is left empty; this screen does not react to any touch event itself.
        img_crop.setOnTouchListener(new MultiTouchListener(new MyTouchListener() {
            @Override
            public void callback(View view, MotionEvent event) {
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // No result is set on this path, so the caller receives the default
                // RESULT_CANCELED.
                onBackPressed();
                break;
            case R.id.ll_done:
                Bitmap bitmap = Utils.getCacheBitMap(layout_crop);
                // Named crop_ followed by System.currentTimeMillis(), so repeated crops get
                // separate files.
                String path = bitmap == null ? null
                        : Utils.savePicture(getActivity(), bitmap, "crop_" + System.currentTimeMillis(), 100, "png");
                // A null snapshot and a null path from savePicture both end in the same toast. The
                // screen stays open so Done can be tried again.
                if (path == null) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("emoji_path", path);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
