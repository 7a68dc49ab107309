/*
 * Runs the video watermark flow against a real ffmpeg process. clip writes a two-second 320×240
 * test pattern where the picker looks, the editor saves a grey sticker, and WaterMarkVideo picks
 * the clip through pickVideo and writes a watermarked mp4. That mp4 is checked by ffprobe's
 * duration and by comparing a decoded frame with the saved sticker layer. Other tests check that a
 * frame finishing after the screen is destroyed adds nothing and that a cancelled pick shows a
 * toast.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.EditerActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WaterMarkVideo;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class VideoWatermarkTest extends TestSupport {
    private static final String DIR = ChangeConstants.Dir_saved_path;

    @Test
    public void pickedVideoGetsTheWatermarkOverlaid() throws Exception {
        clip();
        EditerActivity editor = videoEditor();
        pickPicture(editor, R.id.img_sticker, solidPng("mark.png", 80, 80, Color.GRAY));
        ViewGroup editorCanvas = editor.findViewById(R.id.canvasView);
        waitUntil("editor sticker", () -> editorCanvas.getChildCount() == 1);
        click(editor, R.id.ll_next);
        // Saving finishes the editor, and follow then opens the activity it started.
        waitUntil("editor save", editor::isFinishing);
        WaterMarkVideo video = follow(editor, WaterMarkVideo.class);

        pickVideo(video);

        View start = video.findViewById(R.id.ll_start);
        ImageView thumb = video.findViewById(R.id.img_vthumb);
        // The start button and the thumbnail both wait on the frame taken from the clip.
        waitUntil("frame and sticker", () -> start.getVisibility() == View.VISIBLE && thumb.getDrawable() != null);
        assertTrue(new File(DIR, "CROP_PHOTO.png").exists());
        // Exactly one view on the canvas means the sticker was placed once.
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.canvasView)).getChildCount());

        click(video, R.id.ll_start);
        JCVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        waitUntil("watermarked video", () -> player.getVisibility() == View.VISIBLE);
        File out = new File(player.url);
        assertTrue(out.getName().matches("Brite_watermark_\\d+\\.mp4") && out.getParent().equals(new File(DIR).getPath()));
        // The output must last 2.0 s, like the clip, give or take 0.15 s; ffprobe prints only the
        // number.
        assertEquals(2.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", out.getPath()).trim()), 0.15);

        // Where the saved sticker layer is grey, the video's frame is grey too (overlay at 0:0).
        Bitmap layer = BitmapFactory.decodeFile(DIR + out.getName().replace(".mp4", ".png"));
        // 999 and -1 lie outside the 320×240 frame, so any grey pixel moves the bounds.
        int left = 999, top = 999, right = -1, bottom = -1;
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 320; x++)
                if (near(layer.getPixel(x, y), Color.GRAY)) {
                    left = Math.min(left, x); right = Math.max(right, x);
                    top = Math.min(top, y); bottom = Math.max(bottom, y);
                }
        // A box over 10 px each way rules out a few stray grey pixels.
        assertTrue("no watermark in the layer", right > left + 10 && bottom > top + 10);
        File frame = new File(STORAGE, "frame.png");
        // This takes the single frame at the one-second mark.
        ffmpeg("-y", "-ss", "1", "-i", out.getPath(), "-frames:v", "1", frame.getPath());
        Bitmap picture = BitmapFactory.decodeFile(frame.getPath());
        // The box centre is sampled; for example, bounds 100–179 by 50–129 give pixel (139, 89).
        assertTrue(near(picture.getPixel((left + right) / 2, (top + bottom) / 2), Color.GRAY));

        // Another video on the same screen keeps one watermark, not one per pick.
        click(video, R.id.ll_pickVideo);
        pickVideo(video);
        // A second pick of the same clip must leave one sticker view on the canvas, not add one.
        waitUntil("the second frame's sticker", () -> start.getVisibility() == View.VISIBLE);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.canvasView)).getChildCount());
    }

    @Test
    public void aFrameThatArrivesAfterTheScreenIsGoneIsDropped() throws Exception {
        clip();
        File frame = new File(DIR, "CROP_PHOTO.png");
        frame.getParentFile().mkdirs();
        // The frame is deleted first, so it existing later shows this run's ffmpeg wrote it.
        frame.delete();
        // The screen is built directly with the sticker path, which skips the editor.
        ActivityController<WaterMarkVideo> screen = Robolectric.buildActivity(WaterMarkVideo.class, new Intent()
                .putExtra("image_uri", solidPng("mark.png", 80, 80, Color.GRAY).getPath())).setup();
        idle();
        pickVideo(screen.get());
        // The screen is torn down right after the pick, while frame extraction is still running.
        screen.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // This waits until the frame is on disk and no child process of the test is still alive.
        waitUntil("ffmpeg to end", () -> frame.exists() && ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
        // Ten rounds of 100 ms with idling leave time for a main-thread callback to be posted and
        // to run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            idle();
        }
        // An empty canvas shows that the late frame was not applied.
        assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.canvasView)).getChildCount());
    }

    @Test
    public void cancelledPickerSaysNothingSelected() throws Exception {
        WaterMarkVideo video = Robolectric.buildActivity(WaterMarkVideo.class, new Intent()
                .putExtra("image_uri", solidPng("mark.png", 80, 80, Color.GRAY).getPath())).setup().get();
        idle();
        FilePickerActivity picker = follow(video, FilePickerActivity.class);
        // Back finishes the picker without setting a result, so the screen gets RESULT_CANCELED.
        picker.onBackPressed();
        returnResult(video, picker);
        assertEquals("Noting Selected", ShadowToast.getTextOfLatestToast());
    }

    /** Two seconds of test pattern in the public Movies folder, where the picker looks. */
    private static void clip() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // Two seconds at 10 fps give 20 frames of 320×240.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", new File(movies, "clip.mp4").getPath());
    }

    /** The screen's picker opens; the clip is picked. */
    private static void pickVideo(WaterMarkVideo video) {
        FilePickerActivity picker = follow(video, FilePickerActivity.class);
        // The picker's ListView is the only child of its content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The file list is sorted, and here the clip is its only video, at position 0.
        assertEquals("clip.mp4", list.getItemAtPosition(0));
        // performItemClick calls the item listener even with a null view.
        list.performItemClick(null, 0, 0);
        returnResult(video, picker);
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "ffmpeg";
        System.arraycopy(args, 0, cmd, 1, args.length);
        run(cmd);
    }

    private static String run(String... cmd) throws Exception {
        // Errors are merged into the output, so one stream carries the whole log.
        Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output;
        try (InputStream in = process.getInputStream()) {
            // All output is read before waitFor, so a full pipe cannot stall the process.
            output = new String(in.readAllBytes());
        }
        // The log is the assertion message, so a nonzero exit shows what ffmpeg or ffprobe said.
        assertEquals(output, 0, process.waitFor());
        return output;
    }
}
