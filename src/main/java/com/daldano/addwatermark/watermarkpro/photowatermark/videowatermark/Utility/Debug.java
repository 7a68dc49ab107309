/*
 * Thin wrappers over android.util.Log that check ChangeConstants.DEBUG on every call, so turning
 * it off silences all of them.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility;

import android.content.Context;
import android.util.Log;

/**
 * Logging that speaks only while ChangeConstants.DEBUG is on.
 */
public class Debug {

    public static void e(String tag, String msg) {
        if (ChangeConstants.DEBUG) Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (ChangeConstants.DEBUG) Log.v(tag, msg);
    }

    /**
     * Logs under the fixed tag Exception.
     */
    public static void PrintException(Exception e) {
        if (ChangeConstants.DEBUG) Log.e("Exception", Log.getStackTraceString(e));
    }

    /**
     * The context is ignored; where becomes the log tag.
     */
    public static void printStackTrace(Context context, String where, Exception e) {
        if (ChangeConstants.DEBUG) Log.e(where, Log.getStackTraceString(e));
    }
}
