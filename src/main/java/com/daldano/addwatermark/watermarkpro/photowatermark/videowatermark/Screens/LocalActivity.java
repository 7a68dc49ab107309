/*
 * Base screen that gives subclasses a tag from the runtime class name, a main-looper handler, and
 * getActivity for use inside anonymous listeners.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens.
 */
public class LocalActivity extends AppCompatActivity {
    /**
     * Not set here; each screen assigns it in onCreate.
     */
    public Context mcontext;
    public String TAG = getClass().getSimpleName();
    public Handler handler = new Handler(Looper.getMainLooper());

    public Activity getActivity() {
        return this;
    }
}
