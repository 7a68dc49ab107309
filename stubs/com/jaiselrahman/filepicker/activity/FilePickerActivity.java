// Stand-in for the FilePicker library (com.jaiselrahman.filepicker), written from its callers in this app:
// lists the asked-for kinds of files in the public Movies, DCIM and Download folders; a tap returns that file.
package com.jaiselrahman.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class FilePickerActivity extends Activity {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "3gp", "mkv", "webm");
    private static final List<String> AUDIOS = Arrays.asList("mp3", "m4a", "aac", "ogg", "wav");

    private final ArrayList<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configurations configs = (Configurations) getIntent().getSerializableExtra("CONFIGS");
        // This stub walks only the public Movies, DCIM and Download folders and their subfolders,
        // in name order, while the FilePicker library queries Android's MediaStore for matching
        // media on the device.
        for (String folder : new String[]{Environment.DIRECTORY_MOVIES, Environment.DIRECTORY_DCIM,
                Environment.DIRECTORY_DOWNLOADS}) {
            collect(Environment.getExternalStoragePublicDirectory(folder), configs);
        }
        List<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<MediaFile> picked = new ArrayList<>();
                picked.add(new MediaFile(files.get(position).getAbsolutePath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("MEDIA_FILES", picked));
                finish();
            }
        });
        setContentView(list);
    }

    private void collect(File dir, Configurations configs) {
        File[] children = dir.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, configs);
                continue;
            }
            String name = child.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            boolean wanted = (configs.isShowImages() && IMAGES.contains(ext))
                    || (configs.isShowVideos() && VIDEOS.contains(ext))
                    || (configs.isShowAudios() && AUDIOS.contains(ext));
            if (wanted && !(configs.isSkipZeroSizeFiles() && child.length() == 0)) files.add(child);
        }
    }
}
