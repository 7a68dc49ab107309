package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;

import java.io.InputStream;

/**
 * Hands out the brush stamps. The brush at list position i is assets/brushthumb/b(i+1).png, the
 * same picture the brush list shows, so the stamp is what the user picked.
 */
public class LoadBrush {
    private static LoadBrush instance;
    private final Context context;

    private LoadBrush(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The one LoadBrush of the app. */
    public static LoadBrush loadBrushInstance(Context context) {
        if (instance == null) {
            instance = new LoadBrush(context);
        }
        return instance;
    }

    /** The stamp of the brush at that list position; null when the picture cannot be read. */
    public Bitmap loadBrushInstance(int position) {
        try (InputStream in = context.getAssets().open("brushthumb/b" + (position + 1) + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
    }
}
