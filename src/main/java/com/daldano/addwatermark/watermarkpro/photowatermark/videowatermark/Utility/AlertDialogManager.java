/*
 * Wraps one AndroidX AlertDialog at a time for an Activity. showAlertDialog and
 * showNointernetSettingDialog each call dismissAlertDialog first, then build, show and store a new
 * dialog in alertDialog, so a later dismissAlertDialog closes whichever was shown last. Button
 * text is colored only after show(), and each step sits in a try block whose exceptions go to
 * Debug.PrintException instead of reaching the caller. showAlertToast shares no state with the
 * rest.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;

public class AlertDialogManager {
    public String TAG = AlertDialogManager.class.getSimpleName();
    /**
     * The most recently shown dialog, or null once dismissed; each instance tracks at most one.
     */
    private AlertDialog alertDialog;

    public void dismissAlertDialog() {
        try {
            if (alertDialog != null) {
                // dismiss() is only called on a showing dialog; cancel() below still runs either
                // way.
                if (alertDialog.isShowing())
                    alertDialog.dismiss();

                alertDialog.cancel();
                // Clearing the field makes a repeated call a no-op, since the null check then
                // skips the whole block.
                alertDialog = null;
            }
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    public void showAlertDialog(final Activity activity, String message, boolean is_cancelable, final boolean is_finish) {
        try {
            // Closing any earlier dialog first means at most one dialog from this instance is on
            // screen and the field is never overwritten while one still shows.
            dismissAlertDialog();
            // Utils.GetDialogContext supplies the builder's context, while the activity itself is
            // kept for finish() and for the color lookup.
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            builder.setMessage(message);
            builder.setCancelable(is_cancelable);
            builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();

                        // is_finish is final so the anonymous listener can read it; when true,
                        // pressing OK closes the calling activity after the dialog.
                        if (is_finish)
                            activity.finish();

                    } catch (Exception ex) {
                        Debug.PrintException(ex);
                    }
                }
            });
            alertDialog = builder.create();
            alertDialog.show();

            // getButton returns null until the dialog has been shown, so the color must be set
            // after show(); swapping the order would throw and land in the catch, leaving the
            // button uncolored.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    public void showAlertToast(Context ctx, String message) {
        try {
            Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    public void showNointernetSettingDialog(final Activity activity, String title, String message) {
        try {
            dismissAlertDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(Utils.GetDialogContext(activity));
            builder.setTitle(title);
            builder.setMessage(message);
            // With cancelable false, back presses and outside taps do not close it, so the user
            // must choose Settings or Cancel.
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.btn_settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();

                        final Intent i = new Intent(
                                android.provider.Settings.ACTION_WIFI_SETTINGS);
                        // Request code 0 delivers the result to the activity's onActivityResult
                        // when the Wi-Fi settings screen returns.
                        activity.startActivityForResult(i, 0);
                    } catch (Exception ex) {
                        Debug.PrintException(ex);
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                    } catch (Exception ex) {
                        Debug.PrintException(ex);
                    }
                }
            });
            alertDialog = builder.create();
            alertDialog.show();

            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
            // Both buttons are colored only after show() for the same reason as in
            // showAlertDialog.
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }
}
