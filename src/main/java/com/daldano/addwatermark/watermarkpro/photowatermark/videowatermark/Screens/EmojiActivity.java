/*
 * Lists the packs of one picture kind as a horizontal strip and the open pack's pictures as a
 * four-column grid. zipUrl and countKeys are parallel arrays chosen in onCreate; index i of each
 * belongs to pack i, whose files live in cacheDir/type/packName. openPack either shows that folder
 * or starts a DownloadTask, which streams the zip, flattens it into the folder, stores the picture
 * count and then shows the folder. Tapping a picture finishes with its absolute path.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.AlertDialogManager;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Picks one picture of a downloadable pack. The kind (stickers, men, women, tattoo, blend, frame)
 * comes from the EMOJI_TYPE preference; the answer is RESULT_OK with the picture's file under
 * emoji_path. Packs are downloaded once, unzipped into the cache dir, and their picture count is
 * stored under the pack's COUNT key.
 */
public class EmojiActivity extends LocalActivity implements View.OnClickListener {
    /**
     * The pack kind read from preferences. It also names the cache subfolder, so packs of
     * different kinds stay apart even when their zip names match.
     */
    private String type;
    /**
     * Indexed by pack position, like countKeys; its length is the number of packs in the strip.
     */
    private String[] zipUrl;
    private String[] countKeys;
    private RecyclerView rv_packs;
    private RecyclerView rv_emoji;
    /**
     * The open pack's pictures. EmojiAdapter reads this list directly, so it is changed in place
     * and never reassigned.
     */
    private final ArrayList<File> pictures = new ArrayList<>();
    private final AlertDialogManager alertDialogManager = new AlertDialogManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emoji_activity);
        mcontext = getActivity();

        // Any value other than the five named kinds, including the default, falls through to the
        // emoji arrays in the final else.
        type = Utils.getPref(getActivity(), ChangeConstants.EMOJI_TYPE, ChangeConstants.EMOJI);
        if (ChangeConstants.MEN.equals(type)) {
            zipUrl = ChangeConstants.MEN_zipUrl;
            countKeys = ChangeConstants.MEN_COUNT;
        } else if (ChangeConstants.WOMEN.equals(type)) {
            zipUrl = ChangeConstants.WOMEN_zipUrl;
            countKeys = ChangeConstants.WOMEN_COUNT;
        } else if (ChangeConstants.TATTOO.equals(type)) {
            zipUrl = ChangeConstants.TATTOO_zipUrl;
            countKeys = ChangeConstants.TATTOO_COUNT;
        } else if (ChangeConstants.BELNDING.equals(type)) {
            zipUrl = ChangeConstants.BELNDING_zipUrl;
            countKeys = ChangeConstants.BELNDING_COUNT;
        } else if (ChangeConstants.FRAME.equals(type)) {
            zipUrl = ChangeConstants.FRAME_zipUrl;
            countKeys = ChangeConstants.FRAME_COUNT;
        } else {
            zipUrl = ChangeConstants.Emoji_zipUrl;
            countKeys = ChangeConstants.Emoji_COUNT;
        }

        findViewById(R.id.ll_back).setOnClickListener(this);

        rv_packs = findViewById(R.id.rv_packs);
        rv_packs.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rv_packs.setAdapter(new PackAdapter());

        rv_emoji = findViewById(R.id.rv_emoji);
        rv_emoji.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_emoji.setAdapter(new EmojiAdapter());

        // The first pack is shown, or fetched, as soon as the screen opens.
        openPack(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_back) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Takes the text after the last slash and strips every ".zip" from it, so a URL ending in
     * /packs/hearts.zip gives hearts. A URL with no slash is used whole, because lastIndexOf
     * returns -1.
     */
    private String packName(int position) {
        String url = zipUrl[position];
        return url.substring(url.lastIndexOf('/') + 1).replace(".zip", "");
    }

    private File packFolder(int position) {
        return new File(getCacheDir(), type + "/" + packName(position));
    }

    /**
     * Returns the folder's pictures sorted by path, keeping only png, jpg, jpeg and webp names in
     * any letter case. A missing folder makes listFiles return null, and the result is then empty.
     */
    private static ArrayList<File> listPictures(File folder) {
        ArrayList<File> list = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))
                    list.add(file);
            }
        }
        return list;
    }

    /**
     * Shows a pack already on the device; otherwise downloads it, or asks for a connection.
     */
    private void openPack(int position) {
        int count = Utils.getPref(getActivity(), countKeys[position], 0);
        ArrayList<File> list = listPictures(packFolder(position));
        // The cache is used only when a count was stored and at least that many pictures are still
        // present. With 20 stored and 0 left after the system clears the cache, the pack is
        // downloaded again.
        if (count > 0 && list.size() >= count) {
            showPictures(list);
        } else if (!Utils.isInternetConnected(getActivity())) {
            alertDialogManager.showNointernetSettingDialog(getActivity(), "No internet",
                    "Connect to the internet to download " + packName(position) + ".");
        } else {
            new DownloadTask(position).execute();
        }
    }

    private void showPictures(ArrayList<File> list) {
        pictures.clear();
        pictures.addAll(list);
        rv_emoji.getAdapter().notifyDataSetChanged();
    }

    /**
     * Downloads and unzips one pack. The result is null on success, else the message to show.
     */
    private class DownloadTask extends AsyncTask<Void, Void, String> {
        final int position;
        final File folder;

        DownloadTask(int position) {
            this.position = position;
            // The folder is fixed when the task is built, so doInBackground and onPostExecute use
            // the same path.
            this.folder = packFolder(position);
        }

        @Override
        protected void onPreExecute() {
            Utils.progressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(zipUrl[position]).openConnection();
                connection.setConnectTimeout(ChangeConstants.TIMEOUT);
                connection.setReadTimeout(ChangeConstants.TIMEOUT);
                // Any status other than 200 ends the task here, before the folder is created or
                // any file is written.
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK)
                    return "Download of " + packName(position) + " failed (HTTP " + code + ").";

                // mkdirs leaves an existing folder as it is, so files from an earlier download
                // stay and are overwritten only where names repeat.
                folder.mkdirs();
                byte[] buffer = new byte[8192];
                try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                    ZipEntry entry;
                    while ((entry = zip.getNextEntry()) != null) {
                        // Stored flat under the entry's own name; hidden files are skipped.
                        String name = new File(entry.getName()).getName();
                        if (entry.isDirectory() || name.startsWith("."))
                            continue;
                        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
                            int read;
                            while ((read = zip.read(buffer)) > 0)
                                out.write(buffer, 0, read);
                        }
                    }
                }
                // The stored count is what the folder holds after unzipping, which can include
                // pictures left over from an earlier download of the same pack.
                int count = listPictures(folder).size();
                if (count == 0)
                    return packName(position) + " holds no picture.";
                // Written only after a good unzip; a failed attempt leaves any previous count
                // unchanged.
                Utils.setPref(getActivity(), countKeys[position], count);
                return null;
            } catch (Exception e) {
                Debug.PrintException(e);
                return "Download of " + packName(position) + " failed. Please try again.";
            }
        }

        @Override
        protected void onPostExecute(String error) {
            Utils.progressDialogDismiss();
            // Null means success. The folder is listed again on the main thread rather than
            // handing over a list from the background thread.
            if (error == null)
                showPictures(listPictures(folder));
            else
                alertDialogManager.showAlertDialog(getActivity(), error, true, false);
        }
    }

    private class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // onBindViewHolder casts the item_pack root to TextView, so that layout's root must be
            // a TextView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pack, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(packName(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, because the bound position can be out of
                    // date once the holder is reused.
                    openPack(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return zipUrl.length;
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_emoji, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Captured as final so the tap handler set below finishes with the file bound to this
            // holder at this moment.
            final File file = pictures.get(position);
            Glide.with(getActivity()).load(file).into((ImageView) holder.itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(ChangeConstants.emoji_path, file.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return pictures.size();
        }
    }
}
