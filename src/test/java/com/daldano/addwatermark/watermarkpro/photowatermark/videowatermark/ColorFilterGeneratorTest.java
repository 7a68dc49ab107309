/*
 * Checks each colour adjustment on one known colour. The colour is drawn through the filter into a
 * 1x1 bitmap and read back. At 0 the pixel must come back unchanged, +20 must raise a measure
 * chosen per adjustment, and -20 must lower it.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorAdjustment.ColorFilterGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntFunction;
import java.util.function.ToDoubleFunction;

@RunWith(RobolectricTestRunner.class)
public class ColorFilterGeneratorTest {
    /**
     * Distinct channels away from 0 and 255 leave room to move both ways and give a defined hue.
     */
    static final int C = Color.rgb(90, 140, 200);

    static int apply(ColorFilter filter) {
        Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(C);
        paint.setColorFilter(filter);
        // drawPaint fills the one pixel with the filtered colour, so the pixel read back is the
        // filter's output.
        new Canvas(pixel).drawPaint(paint);
        return pixel.getPixel(0, 0);
    }

    /**
     * Index 0 is hue in degrees, 1 saturation, 2 value.
     */
    static double hsv(int color, int i) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[i];
    }

    static void check(IntFunction<ColorFilter> adjust, ToDoubleFunction<Integer> measure) {
        // Exact equality: any rounding away from the identity matrix at 0 would fail.
        assertEquals(C, apply(adjust.apply(0)));
        double base = measure.applyAsDouble(C);
        assertTrue(measure.applyAsDouble(apply(adjust.apply(20))) > base);
        assertTrue(measure.applyAsDouble(apply(adjust.apply(-20))) < base);
    }

    @Test
    public void zeroKeepsTheColourAndTheSignGivesTheDirection() {
        ToDoubleFunction<Integer> sum = c -> Color.red(c) + Color.green(c) + Color.blue(c);
        check(ColorFilterGenerator::adjustBrightness, sum);
        check(ColorFilterGenerator::adjustExposure, sum);
        // Contrast spreads channels from 128: at +20 (scale 1.2), blue 200 → 214.4 and red 90 →
        // 82.4, so the gap grows from 110 to 132.
        check(ColorFilterGenerator::adjustContrast, c -> Color.blue(c) - Color.red(c));
        check(ColorFilterGenerator::adjustSaturation, c -> hsv(c, 1));
        // C's hue is about 213 degrees; ±20 turns it by ±36 degrees, far from the wrap at 360.
        check(ColorFilterGenerator::adjustHue, c -> hsv(c, 0));
        int grey = apply(ColorFilterGenerator.adjustSaturation(-100));
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        // Red 90 × 255/255 = 90, green 140 × 128/255 ≈ 70, blue × 0 = 0.
        assertEquals(Color.rgb(90, 70, 0), apply(ColorFilterGenerator.adjustTemperature(255, 128, 0)));
    }
}
