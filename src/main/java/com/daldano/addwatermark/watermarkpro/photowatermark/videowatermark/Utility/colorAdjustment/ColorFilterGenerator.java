package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorAdjustment;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Colour filters for the editor's adjustments. Each value runs -100..100; 0 leaves the colours as
 * they are, a positive value raises the quality and a negative one lowers it.
 */
public class ColorFilterGenerator {

    /** Adds the value to red, green and blue: +100 adds 100 out of 255. */
    public static ColorFilter adjustBrightness(int value) {
        return filter(1, 1, 1, value);
    }

    /** Spreads the colours from mid grey (128) by 1 + value / 100: -100 is flat grey. */
    public static ColorFilter adjustContrast(int value) {
        float scale = 1 + value / 100f;
        return filter(scale, scale, scale, 128 * (1 - scale));
    }

    /** -100 is grey, +100 twice as saturated. */
    public static ColorFilter adjustSaturation(int value) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1 + value / 100f);
        return new ColorMatrixColorFilter(matrix);
    }

    /** Exposure in stops: the colours are multiplied by 2 ^ (value / 100), one stop at 100. */
    public static ColorFilter adjustExposure(int value) {
        float scale = (float) Math.pow(2, value / 100.0);
        return filter(scale, scale, scale, 0);
    }

    /**
     * Turns the hue by value * 1.8 degrees (red towards yellow for a positive value), keeping the
     * luminance, with the hue-rotate matrix of the W3C Filter Effects specification.
     */
    public static ColorFilter adjustHue(int value) {
        double angle = Math.toRadians(value * 1.8);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrixColorFilter(new float[]{
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** Scales red, green and blue by r / 255, g / 255 and b / 255. */
    public static ColorFilter adjustTemperature(int r, int g, int b) {
        return filter(r / 255f, g / 255f, b / 255f, 0);
    }

    private static ColorFilter filter(float red, float green, float blue, float offset) {
        return new ColorMatrixColorFilter(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }
}
