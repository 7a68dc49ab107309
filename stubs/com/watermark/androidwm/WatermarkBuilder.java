// Stand-in for the androidwm watermark library (com.watermark.androidwm), written from this app's calls.
package com.watermark.androidwm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.watermark.androidwm.bean.WatermarkImage;

/** Draws a watermark picture onto the picture an ImageView shows, once or tiled over all of it. */
public class WatermarkBuilder {
    private final Bitmap background;
    private WatermarkImage watermarkImage;
    private boolean tileMode;

    private WatermarkBuilder(Bitmap background) {
        this.background = background;
    }

    /** The background is the bitmap the view shows (none if it shows no bitmap). */
    public static WatermarkBuilder create(Context context, ImageView backgroundView) {
        Drawable drawable = backgroundView.getDrawable();
        return new WatermarkBuilder(drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null);
    }

    public WatermarkBuilder loadWatermarkImage(WatermarkImage watermarkImage) {
        this.watermarkImage = watermarkImage;
        return this;
    }

    public WatermarkBuilder setTileMode(boolean tileMode) {
        this.tileMode = tileMode;
        return this;
    }

    public Watermark getWatermark() {
        if (background == null) return new Watermark(null);
        Bitmap picture = background.copy(Bitmap.Config.ARGB_8888, true);
        if (watermarkImage == null || watermarkImage.getImage() == null) return new Watermark(picture);

        Bitmap mark = watermarkImage.getImage();
        int width = Math.max(1, (int) Math.round(picture.getWidth() * watermarkImage.getSize()));
        int height = Math.max(1, (int) Math.round((double) width * mark.getHeight() / mark.getWidth()));
        double angle = Math.toRadians(watermarkImage.getRotation());
        double cos = Math.abs(Math.cos(angle)), sin = Math.abs(Math.sin(angle));
        // The turned watermark fits in a box of these sides, around the same centre.
        int boxWidth = Math.max(1, (int) Math.ceil(width * cos + height * sin));
        int boxHeight = Math.max(1, (int) Math.ceil(width * sin + height * cos));

        Bitmap tile = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_8888);
        Matrix matrix = new Matrix();
        matrix.setScale((float) width / mark.getWidth(), (float) height / mark.getHeight());
        matrix.postTranslate((boxWidth - width) / 2f, (boxHeight - height) / 2f);
        matrix.postRotate((float) watermarkImage.getRotation(), boxWidth / 2f, boxHeight / 2f);
        new Canvas(tile).drawBitmap(mark, matrix, new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));

        float left = (float) (watermarkImage.getPositionX() * picture.getWidth());
        float top = (float) (watermarkImage.getPositionY() * picture.getHeight());
        Canvas canvas = new Canvas(picture);
        if (tileMode) {
            // The box repeats from the watermark's position in both directions over the whole picture.
            BitmapShader shader = new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix offset = new Matrix();
            offset.setTranslate(left, top);
            shader.setLocalMatrix(offset);
            Paint paint = new Paint();
            paint.setShader(shader);
            canvas.drawRect(0, 0, picture.getWidth(), picture.getHeight(), paint);
        } else {
            canvas.drawBitmap(tile, left, top, null);
        }
        return new Watermark(picture);
    }
}
