package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews;
// SKELETON: to be written
import android.view.MotionEvent;
import android.view.View;
public interface MyTouchListener { void callback(View view, MotionEvent event); }
