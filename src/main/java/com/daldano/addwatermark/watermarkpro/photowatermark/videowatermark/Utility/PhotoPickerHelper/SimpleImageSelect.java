/*
 * Starts the camera or a gallery chooser for one picture and turns the matching result into a file
 * path. The state shared between the two steps lives in static fields: Config sets the chooser
 * title and camera folder, chooseSingleImage records the camera target, and onActivityResult reads
 * it back.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.PhotoPickerHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one picture from the camera or the gallery and hands it back as a file path.
 */
public class SimpleImageSelect {
    /**
     * Private request codes that onActivityResult uses to tell its own results apart from the
     * caller's.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static String chooserTitle = "Choose a picture";
    private static String cameraFolder;
    /**
     * Set only by the camera path and read back on its result. Because it is static and held only
     * in memory, it is null if the process restarted while the camera was open, and the result is
     * then null.
     */
    private static File cameraFile;

    public static void Config(Activity activity, String title, String folder) {
        chooserTitle = title;
        cameraFolder = folder;
    }

    /**
     * 1 opens the camera, 2 the gallery.
     */
    public static void chooseSingleImage(int type, Activity activity) {
        if (type == 1) {
            // Falls back to the cache dir when Config supplied no folder.
            File dir = new File(cameraFolder != null ? cameraFolder : activity.getCacheDir().getPath());
            dir.mkdirs();
            cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            // The authority is the package name plus .provider, which must match a FileProvider
            // declared for the app.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } else if (type == 2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(Intent.createChooser(intent, chooserTitle), REQUEST_GALLERY);
        }
    }

    /**
     * The picked picture's file path for this helper's own requests; null for a cancel or another
     * request code.
     */
    public static String onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) throws IOException {
        if (resultCode != Activity.RESULT_OK) return null;
        // The camera writes to cameraFile itself, so its path is returned without reading data.
        if (requestCode == REQUEST_CAMERA) return cameraFile == null ? null : cameraFile.getAbsolutePath();
        if (requestCode != REQUEST_GALLERY) return null;
        if (data == null || data.getData() == null) throw new IOException("No picture was picked");
        // The copy has no extension, only picked_ followed by the current milliseconds.
        File out = new File(activity.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData());
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) throw new IOException("Cannot read " + data.getData());
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
        }
        return out.getAbsolutePath();
    }
}
