package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews;
// SKELETON: to be written
import android.view.MotionEvent;
import android.view.View;
public class MultiTouchListener implements View.OnTouchListener {
    public MultiTouchListener(MyTouchListener l) { }
    public boolean onTouch(View v, MotionEvent e) { return true; }
}
