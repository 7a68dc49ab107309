package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours with a thumb. Moving the thumb, by touch or by
 * setColorBarPosition, reports the colour under it. White sits in the middle (position 50), so
 * the editor's temperature starts neutral there: cool colours lie to the left, warm ones right.
 */
public class ColorSeekBar extends View {
    private static final int[] COLORS = {Color.BLACK, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.WHITE,
            Color.GREEN, Color.YELLOW, 0xFFFF8000, Color.RED};
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    /** 0..100 along the bar. */
    private int colorBarPosition;
    private OnColorChangeListener onColorChangeListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
        thumbPaint.setStrokeWidth(thumbRadius / 3);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    /** Moves the thumb to position (0..100) and reports the colour there. */
    public void setColorBarPosition(int position) {
        colorBarPosition = Math.max(0, Math.min(100, position));
        invalidate();
        if (onColorChangeListener != null) {
            // There is no alpha bar: the colour is always opaque.
            onColorChangeListener.onColorChangeListener(colorBarPosition, 255, getColor());
        }
    }

    /** The ARGB colour under the thumb, blended between the two nearest bar colours. */
    private int getColor() {
        float place = colorBarPosition / 100f * (COLORS.length - 1);
        int index = Math.min((int) place, COLORS.length - 2);
        float t = place - index;
        int from = COLORS[index], to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        barPaint.setShader(new LinearGradient(thumbRadius, 0, w - thumbRadius, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float right = getWidth() - thumbRadius;
        canvas.drawRect(thumbRadius, middle - thumbRadius / 2, right, middle + thumbRadius / 2, barPaint);
        float x = thumbRadius + (right - thumbRadius) * colorBarPosition / 100f;
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getColor());
        canvas.drawCircle(x, middle, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, middle, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float length = getWidth() - 2 * thumbRadius;
                if (length > 0) {
                    setColorBarPosition(Math.round((event.getX() - thumbRadius) / length * 100));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
