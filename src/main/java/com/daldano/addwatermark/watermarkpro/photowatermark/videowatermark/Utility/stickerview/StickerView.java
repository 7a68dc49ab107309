package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * One sticker: a bitmap placed by a matrix inside a view that fills the canvas. The bitmap is
 * drawn by ImageView, so the view's alpha and colour filter act on it. In edit mode a frame, a
 * delete handle (top left) and a scale-and-rotate handle (bottom right) are drawn around it.
 * Touches that miss the bitmap and its handles are not taken, so the views below get them.
 */
public class StickerView extends ImageView {
    private static final int NONE = 0, MOVE = 1, TURN = 2, DELETE = 3;
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int bitmapWidth, bitmapHeight;
    private boolean fitted;
    private boolean inEdit;
    private int mode = NONE;
    private float lastX, lastY, lastDistance, lastAngle;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
    }

    public void setBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        bitmapWidth = getDrawable().getIntrinsicWidth();
        bitmapHeight = getDrawable().getIntrinsicHeight();
        fitted = false;
        fit(getWidth(), getHeight());
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Once the view has a size, shrinks the bitmap (never enlarges it) to fit inside the view with
     * room for the handles, and centres it.
     */
    private void fit(int width, int height) {
        if (fitted || bitmapWidth <= 0 || bitmapHeight <= 0 || width <= 0 || height <= 0) return;
        float room = 2 * handleRadius;
        float scale = Math.min(1f, Math.min((width - 2 * room) / bitmapWidth, (height - 2 * room) / bitmapHeight));
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmapWidth * scale) / 2, (height - bitmapHeight * scale) / 2);
        setImageMatrix(matrix);
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fitted) {
            // Keeps the bitmap where it was relative to the centre when the canvas is resized.
            matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
            setImageMatrix(matrix);
        } else {
            fit(w, h);
        }
    }

    /** The bitmap's corners in the view: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmapWidth, 0, bitmapWidth, bitmapHeight, 0, bitmapHeight};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit && bitmapWidth > 0) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            handlePaint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
            handlePaint.setColor(Color.WHITE);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        return Math.hypot(x - handleX, y - handleY) <= handleRadius;
    }

    private boolean onBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!matrix.invert(inverse)) return false;
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmapWidth && point[1] <= bitmapHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        // Distance and angle of the touch from the bitmap's centre, for the turn handle.
        float centreX = (c[0] + c[4]) / 2, centreY = (c[1] + c[5]) / 2;
        float distance = (float) Math.hypot(x - centreX, y - centreY);
        float angle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (inEdit && onHandle(x, y, c[0], c[1])) {
                    mode = DELETE;
                } else if (inEdit && onHandle(x, y, c[4], c[5])) {
                    mode = TURN;
                } else if (onBitmap(x, y)) {
                    mode = MOVE;
                    if (!inEdit && operationListener != null) {
                        operationListener.onEdit(this);
                    }
                } else {
                    mode = NONE;
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN && lastDistance > 0 && distance > 0) {
                    matrix.postScale(distance / lastDistance, distance / lastDistance, centreX, centreY);
                    matrix.postRotate(angle - lastAngle, centreX, centreY);
                }
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
                if (mode == DELETE && onHandle(x, y, c[0], c[1]) && operationListener != null) {
                    operationListener.onDeleteClick();
                }
                mode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);
    }
}
