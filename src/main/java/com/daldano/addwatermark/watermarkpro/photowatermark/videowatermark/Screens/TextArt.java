/*
 * Previews the typed text in the colour picked on ColorSeekBar. On Done it renders the text at 150
 * px onto a transparent ARGB_8888 bitmap trimmed to the text's bounds, saves it as a PNG and
 * returns the path under ChangeConstants.text_path.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar.ColorSeekBar;

/**
 * Types a text in a colour from the colour bar. Done draws it on a transparent picture just big
 * enough for it and returns that PNG under "text_path".
 */
public class TextArt extends LocalActivity implements View.OnClickListener {

    EditText edt_text;
    ColorSeekBar color_seek_bar;
    /**
     * White until the bar reports a colour. drawText reads this field, not the EditText's current
     * colour.
     */
    int text_color = Color.WHITE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_art);
        mcontext = getActivity();

        edt_text = findViewById(R.id.edt_text);
        color_seek_bar = findViewById(R.id.color_seek_bar);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.ll_done).setOnClickListener(this);

        color_seek_bar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                text_color = color;
                edt_text.setTextColor(color);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_done:
                String text = edt_text.getText().toString();
                // Text made only of spaces is refused too, because trim leaves it empty.
                if (text.trim().length() == 0) {
                    Toast.makeText(getActivity(), "Please type some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                String path = Utils.savePicture(getActivity(), drawText(text), "text_" + System.currentTimeMillis(), 100, "png");
                // A null path is the failure case: the toast is shown and the screen stays open.
                if (path == null) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(ChangeConstants.text_path, path);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(text_color);
        // Size 150 is in pixels, so it fixes the output resolution whatever the screen density.
        paint.setTextSize(150);
        Rect bounds = new Rect();
        // Bounds are measured from the baseline start, so top is negative for anything above the
        // baseline and left can be non-zero.
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Math.max keeps both sides at least 1, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
        // Shifting by -left and -top moves the box's corner to (0, 0). With bounds left 4, top
        // -110, right 204 and bottom 30, the bitmap is 200 by 140 and the text is drawn at (-4,
        // 110).
        new Canvas(bitmap).drawText(text, -bounds.left, -bounds.top, paint);
        return bitmap;
    }
}
