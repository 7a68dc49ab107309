package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.HomeActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WatermarkActivity;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/** Shared steps of the app's tests: storage, the main looper, starting screens as the app does. */
public abstract class TestSupport {
    /** One folder for the whole JVM: ChangeConstants.Dir_saved_path is fixed when it first loads. */
    public static final File STORAGE = new File(System.getProperty("java.io.tmpdir"),
            "watermark-storage-" + ProcessHandle.current().pid());

    @Before
    public void mountStorage() {
        STORAGE.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Glide keeps pictures by path from one test to the next. */
    @After
    public void forgetPictures() {
        Glide.tearDown();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (Glide, AsyncTask and ffmpeg work elsewhere). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Starts, as the system would, the screen that the activity asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + expected.getSimpleName() + " but got " + next,
                next != null && next.getComponent() != null
                        && next.getComponent().getClassName().equals(expected.getName()));
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return screen;
    }

    /** Hands the caller the result of the screen it started last for a result. */
    public static void answer(Activity caller, int resultCode, Intent data) {
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, resultCode, data);
        idle();
    }

    /** Hands a finished screen's result back to its caller, as the system does. */
    public static void returnResult(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        Intent asked = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(asked, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Home > Photo watermark > the gallery picks the picture: the watermark screen. */
    public static WatermarkActivity photoWatermark(File picture) {
        HomeActivity home = startHome();
        click(home, R.id.btn_photo_watermark);
        answer(home, Activity.RESULT_OK, picked(picture));
        return follow(home, WatermarkActivity.class);
    }

    /** Home > Video watermark: the editor. */
    public static EditerActivity videoEditor() {
        HomeActivity home = startHome();
        click(home, R.id.btn_video_watermark);
        return follow(home, EditerActivity.class);
    }

    /** Taps the button; the screen it opens answers with the picture under "emoji_path". */
    public static void pickPicture(Activity screen, int button, File picture) {
        click(screen, button);
        answer(screen, Activity.RESULT_OK, new Intent().putExtra("emoji_path", picture.getPath()));
    }

    public static File solidPng(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(STORAGE, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery's answer to a pick: the picture's URI. */
    public static Intent picked(File picture) {
        return new Intent().setData(Uri.fromFile(picture));
    }

    /** Whether some pixel of the picture is near the colour. */
    public static boolean hasColor(Bitmap picture, int color) {
        for (int y = 0; y < picture.getHeight(); y++)
            for (int x = 0; x < picture.getWidth(); x++) if (near(picture.getPixel(x, y), color)) return true;
        return false;
    }

    public static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) < 24 && Math.abs(Color.green(a) - Color.green(b)) < 24
                && Math.abs(Color.blue(a) - Color.blue(b)) < 24 && Math.abs(Color.alpha(a) - Color.alpha(b)) < 24;
    }
}
