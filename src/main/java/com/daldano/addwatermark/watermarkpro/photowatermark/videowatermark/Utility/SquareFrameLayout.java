package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility;
// SKELETON: to be written
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context c) { super(c); }
    public SquareFrameLayout(Context c, AttributeSet a) { super(c, a); }
}
