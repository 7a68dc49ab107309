package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect;
// SKELETON: to be written
import android.content.Context;
import android.graphics.Bitmap;
public class LoadBrush {
    public static LoadBrush loadBrushInstance(Context c) { return new LoadBrush(); }
    public Bitmap loadBrushInstance(int position) { return null; }
}
