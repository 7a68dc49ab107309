/*
 * Static helpers shared by the app's screens. They read and write int and String preferences, keep
 * a single progress dialog, check for an active network, build a themed dialog context, render a
 * view into a bitmap, save a bitmap as a file, and restrict an intent to one installed app. The
 * progress dialog is the one piece of shared state: the static field always holds the latest
 * dialog, and each new dialog first dismisses it.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Utils {
    /**
     * Latest dialog from progressDialog; null before the first call and after each
     * progressDialogDismiss.
     */
    private static ProgressDialog progressDialog;

    /**
     * Every getter and setter uses this one store, named after the package and private to the app,
     * so a value written by setPref is read back by the getPref of the same type.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * apply() writes to disk in the background, but the next getPref already sees the new value.
     */
    public static void setPref(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A key stored as a String makes SharedPreferences.getInt throw ClassCastException, so each
     * key must keep one type.
     */
    public static int getPref(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPref(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Shows one progress dialog; a dialog already showing is closed first.
     */
    public static void progressDialog(Context context) {
        // Dismissing first means two calls in a row leave one dialog showing, not an earlier one
        // out of reach.
        progressDialogDismiss();
        // Failures while building or showing are logged, not thrown; the field may then hold a
        // dialog that never showed, which the next dismiss clears.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    public static void progressDialogDismiss() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        // Cleared even when dismiss threw, so the next call starts from no dialog.
        progressDialog = null;
    }

    public static boolean isInternetConnected(Context context) {
        // A missing service and no active network both give false; a network that is only
        // connecting also gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The activity with the app's AppCompat theme, for androidx AlertDialog and Dialog.
     */
    public static Context GetDialogContext(Activity activity) {
        return new ContextThemeWrapper(activity, R.style.AppTheme);
    }

    /**
     * The view as drawn, at its size; null while it has no size.
     */
    public static Bitmap getCacheBitMap(View view) {
        // Bitmap.createBitmap throws for a zero width or height, so a view not laid out yet
        // returns null and callers must check.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        // ARGB_8888 keeps the areas the view leaves undrawn transparent, and draw paints the
        // view's background and children at its own origin.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes Dir_saved_path + name + "." + type (png, else jpeg) and returns that path; null on failure.
     */
    public static String savePicture(Context context, Bitmap bitmap, String name, int quality, String type) {
        File dir = new File(ChangeConstants.Dir_saved_path);
        // The directory and its missing parents are created; if that fails, no file is written.
        if (!dir.exists() && !dir.mkdirs()) return null;
        File file = new File(dir, name + "." + type);
        // Only "png", in any case, gives PNG; every other type is written as JPEG under that
        // extension. PNG ignores quality.
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(type) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // Try-with-resources closes the stream on every path, including the early null return.
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) return null;
        } catch (Exception e) {
            Debug.PrintException(e);
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Sends the intent to that app alone when it is given and installed.
     */
    public static void filterByPackageName(Context context, Intent intent, String packageName) {
        // With no name, the intent stays open to every app that can handle it.
        if (packageName == null || packageName.length() == 0) return;
        try {
            // getPackageInfo throws NameNotFoundException when the app is not installed;
            // setPackage is then skipped and the intent stays unrestricted.
            context.getPackageManager().getPackageInfo(packageName, 0);
            intent.setPackage(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Debug.PrintException(e);
        }
    }
}
