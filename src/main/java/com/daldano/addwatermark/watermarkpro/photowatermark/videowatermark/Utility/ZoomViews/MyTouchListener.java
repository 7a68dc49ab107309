package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event that MultiTouchListener handles, after it has moved the view.
 */
public interface MyTouchListener {
    void callback(View view, MotionEvent event);
}
