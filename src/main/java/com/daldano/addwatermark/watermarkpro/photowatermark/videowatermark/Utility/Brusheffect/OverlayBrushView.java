package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A transparent layer over the canvas that draws brush strokes. Each stroke stamps its brush
 * bitmap along the finger's path, one stroke from touch-down to touch-up.
 */
public class OverlayBrushView extends View {
    /** While true the view takes no touch, so the stickers below still move. */
    public static boolean ontouchoverlayWhenBrushView = true;

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private Stroke current;
    private Bitmap brush;

    private static class Stroke {
        final Bitmap brush;
        final ArrayList<PointF> stamps = new ArrayList<>();

        Stroke(Bitmap brush) {
            this.brush = brush;
        }
    }

    public OverlayBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The brush of the next strokes. */
    public void setBrushResFoundMap(Bitmap brush) {
        this.brush = brush;
    }

    /** Removes the last stroke. */
    public void RedoBrush() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void ClearAllBrushes() {
        strokes.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ontouchoverlayWhenBrushView) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(brush);
                current.stamps.add(new PointF(x, y));
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    stampTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    stampTo(x, y);
                }
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    /** Adds stamps from the last one to (x, y), a quarter of the brush width apart. */
    private void stampTo(float x, float y) {
        PointF last = current.stamps.get(current.stamps.size() - 1);
        float step = Math.max(1f, current.brush.getWidth() / 4f);
        float distance = (float) Math.hypot(x - last.x, y - last.y);
        int count = (int) (distance / step);
        for (int i = 1; i <= count; i++) {
            current.stamps.add(new PointF(last.x + (x - last.x) * i * step / distance,
                    last.y + (y - last.y) * i * step / distance));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Stroke stroke : strokes) {
            float halfWidth = stroke.brush.getWidth() / 2f;
            float halfHeight = stroke.brush.getHeight() / 2f;
            for (PointF p : stroke.stamps) {
                canvas.drawBitmap(stroke.brush, p.x - halfWidth, p.y - halfHeight, null);
            }
        }
    }
}
