// Stand-in for the androidwm watermark library (com.watermark.androidwm), written from this app's calls.
package com.watermark.androidwm;

import android.graphics.Bitmap;
import android.widget.ImageView;

/** A background with its watermark drawn on. */
public class Watermark {
    private final Bitmap picture;

    Watermark(Bitmap picture) {
        this.picture = picture;
    }

    public void setToImageView(ImageView view) {
        view.setImageBitmap(picture);
    }
}
