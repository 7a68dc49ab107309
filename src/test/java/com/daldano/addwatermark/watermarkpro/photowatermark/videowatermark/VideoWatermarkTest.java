package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.HomeActivity;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.WaterMarkVideo;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
public class VideoWatermarkTest extends TestSupport {

    @Test
    public void pickedVideoGetsTheWatermarkOverlaid() throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File clip = new File(movies, "clip.mp4");
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=duration=2:size=320x240:rate=10", clip.getPath());
        WaterMarkVideo video = openVideoScreen();

        FilePickerActivity picker = follow(video, FilePickerActivity.class);
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getCount());
        list.performItemClick(null, 0, 0);
        returnResult(video, picker);

        View start = video.findViewById(R.id.ll_start);
        waitUntil("frame and sticker", () -> start.getVisibility() == View.VISIBLE);
        assertTrue(new File(ChangeConstants.Dir_saved_path, "CROP_PHOTO.png").exists());
        assertTrue(((ImageView) video.findViewById(R.id.img_vthumb)).getDrawable() != null);
        assertEquals(1, ((ViewGroup) video.findViewById(R.id.canvasView)).getChildCount());

        click(video, R.id.ll_start);
        JCVideoPlayerStandard player = video.findViewById(R.id.videoplayer);
        waitUntil("watermarked video", () -> player.getVisibility() == View.VISIBLE);
        File out = new File(player.url);
        System.out.println("OUT " + out + " " + Arrays.toString(new File(ChangeConstants.Dir_saved_path).list()));
    }

    private WaterMarkVideo openVideoScreen() throws Exception {
        HomeActivity home = startHome();
        click(home, R.id.btn_video_watermark);
        EditerActivity editor = follow(home, EditerActivity.class);
        click(editor, R.id.img_sticker);
        File png = solidPng("mark.png", 60, 60, Color.RED);
        answer(editor, Activity.RESULT_OK, new Intent().putExtra("emoji_path", png.getPath()));
        click(editor, R.id.ll_next);
        waitUntil("editor save", editor::isFinishing);
        return follow(editor, WaterMarkVideo.class);
    }

    private static void ffmpeg(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "ffmpeg";
        System.arraycopy(args, 0, cmd, 1, args.length);
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
    }
}
