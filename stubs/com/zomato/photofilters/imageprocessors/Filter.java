// Stand-in for the photo filter library com.zomato.photofilters, written from this app's calls
// (no native part). A Filter is a name and a colour matrix; one without a matrix has no effect.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Filter {
    private final String name;
    private final ColorMatrix matrix;

    /** A filter with no effect. */
    public Filter() {
        this(null, null);
    }

    public Filter(String name, ColorMatrix matrix) {
        this.name = name;
        this.matrix = matrix;
    }

    public String getName() {
        return name;
    }

    /** The bitmap with this filter's colours; the input itself when the filter has no effect. */
    public Bitmap processFilter(Bitmap input) {
        if (matrix == null) {
            return input;
        }
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(output).drawBitmap(input, 0, 0, paint);
        return output;
    }
}
