package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorAdjustment;
// SKELETON: to be written
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
public class ColorFilterGenerator {
    public static ColorFilter adjustBrightness(int v) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustContrast(int v) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustSaturation(int v) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustExposure(int v) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustHue(int v) { return new ColorMatrixColorFilter(new ColorMatrix()); }
    public static ColorFilter adjustTemperature(int r, int g, int b) { return new ColorMatrixColorFilter(new ColorMatrix()); }
}
