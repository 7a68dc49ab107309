/*
 * Loads the picture path from the image_uri extra with Glide. When share is tapped, it passes the
 * same path to ChangeConstants.shareImageDialog.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;

/**
 * Shows the saved picture at "image_uri" and shares it.
 */
public class SharePhoto extends LocalActivity implements View.OnClickListener {

    /**
     * Kept from onCreate so the share button sends the same path that was shown.
     */
    String file_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        mcontext = getActivity();

        // If the extra is missing this is null, and both the Glide load and the share call receive
        // that null.
        file_path = getIntent().getStringExtra("image_uri");
        ImageView img_share = findViewById(R.id.img_share);
        Glide.with(getActivity()).load(file_path).into(img_share);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_share:
                ChangeConstants.shareImageDialog(getActivity(), file_path, null);
                break;
        }
    }
}
