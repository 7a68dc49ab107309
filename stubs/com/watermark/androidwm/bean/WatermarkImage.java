package com.watermark.androidwm.bean; // SKELETON: to be written
import android.graphics.Bitmap;
public class WatermarkImage {
    public WatermarkImage(Bitmap b) { }
    public WatermarkImage setPositionX(double x) { return this; }
    public WatermarkImage setPositionY(double y) { return this; }
    public WatermarkImage setRotation(double r) { return this; }
    public WatermarkImage setSize(double s) { return this; }
}
