/*
 * Lets the user place a chosen image watermark over a photo, either as one mark or as a repeated
 * tile, then save what is on screen and open the share screen. Start-up first runs the banner
 * logic, whose outcome decides when LoadContent builds the screen once through Init. The photo
 * arrives in the "image_uri" extra and Glide loads it into img_main, while the watermark comes
 * back from EditerActivity through onActivityResult. Seek bars change opacity, tile size and tile
 * rotation, and tile changes rebuild the tiled bitmap through SetWatermark. Saving captures
 * layout_main_frame in SaveFilesTask and passes the resulting path on.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MultiTouchListener;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MyTouchListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.watermark.androidwm.WatermarkBuilder;
import com.watermark.androidwm.bean.WatermarkImage;

public class WatermarkActivity extends LocalActivity implements View.OnClickListener {

    /**
     * img_watermark holds the tiled result from WatermarkBuilder and img_watermark_one holds the
     * single mark; each mode button shows one of them and hides the other.
     */
    ImageView img_main,img_watermark,img_watermark_one;
    RelativeLayout layout_main_frame;
    LinearLayout ll_back, ll_next,ll_add_sticker,ll_one_mark,ll_tile;
    String file_path;
    Bitmap backgroundBitmap,watermarkBitmap;
    WatermarkImage watermarkImage;
    SeekBar seek_opacity,seek_imagesize,seek_rotate_watermaek;
    /**
     * Picks which watermark view the opacity bar changes: 0 for the single mark in
     * img_watermark_one, 1 for the tiled img_watermark. The mode buttons and setOnWtermark set it.
     */
    int flagOpacityW=0;
    LinearLayout ll_opacity_sticker,ll_watermark_option;
    /**
     * Tile scale and rotation fed to WatermarkImage in SetWatermark; tilesize is a fraction (0.1
     * means 10 percent) and tileRotate is degrees taken straight from the rotate bar's progress.
     */
    double tilesize=0.1;
    int tileRotate=0;

    /**
     * Seconds since the epoch when the field is set, so every save from one instance of this
     * screen uses the same base name: "Brite_watermark_" followed by that count.
     */
    private String file_name = "Brite_watermark_" + System.currentTimeMillis() / 1000L;
    String save_path;
    boolean isContentLoaded = false;
    /**
     * Passed to Utils.savePicture, together with photo_type, on every save.
     */
    private int image_quality = 100;
    private String photo_type = "png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watermark_activity);

        mcontext = getActivity();

        // The screen is not built here; LoadBannerAD decides when LoadContent runs, either at once
        // or after the banner answers.
        LoadBannerAD();
    }

    private void LoadContent() {
        // A banner that loads again (it refreshes on its own) must not set the screen up again.
        if (isContentLoaded) return;
        isContentLoaded = true;
        // Closes the progress dialog that LoadBannerAD opens while online; the offline path also
        // calls this, although no dialog was opened there.
        Utils.progressDialogDismiss();

        TextView textView = findViewById(R.id.txt_ad);
        textView.setVisibility(View.GONE);
        Init();
    }

    private void Init() {
        Bundle extras = getIntent().getExtras();
        // Without the "image_uri" extra no photo is loaded and img_main keeps whatever the layout
        // gives it.
        if (extras != null) {
            if (extras.containsKey("image_uri")) {
                file_path = extras.getString("image_uri");
                Debug.e(TAG, "file_path:" + file_path);
                SetImage(file_path);
            }
        }


        layout_main_frame = findViewById(R.id.layout_main_frame);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        ll_add_sticker = findViewById(R.id.ll_add_sticker);
        ll_one_mark = findViewById(R.id.ll_one_mark);
        ll_tile = findViewById(R.id.ll_tile);
        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_watermark_option = findViewById(R.id.ll_watermark_option);
        seek_opacity = findViewById(R.id.seek_opacity);
        // Each seek bar gets its listener right after lookup; the size and rotate listeners act
        // only when the finger lifts, while opacity updates on every step.
        SeekbarWatermarkOpcity();

        seek_imagesize = findViewById(R.id.seek_imagesize);
        setSizeonSeek();

        seek_rotate_watermaek = findViewById(R.id.seek_rotate_watermaek);
        setrotateonSeek();


        // The mode buttons stay hidden until a watermark comes back from EditerActivity, as
        // handled in onActivityResult.
        ll_one_mark.setVisibility(View.GONE);
        ll_tile.setVisibility(View.GONE);

        TextView textView = findViewById(R.id.header_name);
        textView.setText("Watermark");
        img_main = findViewById(R.id.img_main);
        img_watermark = findViewById(R.id.img_watermark);
        img_watermark_one = findViewById(R.id.img_watermark_one);

        // Default watermark source for SetWatermark until setOnWtermark replaces watermarkBitmap
        // with the chosen image.
        watermarkBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_watermark);
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);


        ll_back.setOnClickListener(this);
        ll_next.setOnClickListener(this);
        ll_add_sticker.setOnClickListener(this);
        ll_one_mark.setOnClickListener(this);
        ll_tile.setOnClickListener(this);

    }

    private void setSizeonSeek() {

        seek_imagesize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress becomes a fraction of the watermark's own size: progress 25 gives 0.25,
                // and progress 0 gives 0.0.
                tilesize = (double)seek_imagesize.getProgress()/100;
                Debug.e(TAG, "----tilesize-----" + tilesize+"---seek_imagesize--"+seek_imagesize);
                SetWatermark();
            }
        });
    }

    private void setrotateonSeek() {

        seek_rotate_watermaek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Each rotation change also raises tilesize by 0.001, so 0.25 becomes 0.251,
                // before the tile is rebuilt at the new angle.
                tilesize= tilesize+0.001;
                tileRotate =seek_rotate_watermaek.getProgress();
                Debug.e(TAG, "----tileRotate-----" + tileRotate);
                SetWatermark();
            }
        });
    }

    private void SeekbarWatermarkOpcity() {
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int seek_progress, boolean fromUser) {
                // Alpha is progress over 255, so progress 255 is fully opaque and 128 gives about
                // 0.50; the flag picks the single mark (0) or the tile (1).
                if (flagOpacityW == 0){
                    img_watermark_one.setAlpha(seek_progress/255f);
                }else {
                    img_watermark.setAlpha(seek_progress/255f);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void SetImage(String file_url) {
        // Loads the photo asynchronously; the callback stores it in backgroundBitmap, shows it in
        // img_main and closes any open progress dialog.
        Glide.with(getActivity()).asBitmap().load(file_url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                backgroundBitmap = resource;
                img_main.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Every click adds to the shared counter in HomeActivity. Both option panels are hidden
        // first, so each branch re-shows only the panels its mode needs.
        HomeActivity.adcount++;
        ll_opacity_sticker.setVisibility(View.GONE);
        ll_watermark_option.setVisibility(View.GONE);
        switch (v.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_add_sticker:
                // Stores watermark type 0 in preferences before the editor opens.
                Utils.setPref(getActivity(),"Flag_Watermarktype",0);
                Intent intent_sticker = new Intent(getActivity(), EditerActivity.class);
                // REQ_CODE_WATERMARK is the request code onActivityResult matches to receive the
                // chosen watermark path.
                startActivityForResult(intent_sticker, ChangeConstants.REQ_CODE_WATERMARK);
                break;

            case R.id.ll_one_mark:
                // Single mode shows only the opacity panel; size and rotation act on the tile
                // alone.
                img_watermark.setVisibility(View.GONE);
                img_watermark_one.setVisibility(View.VISIBLE);
                ll_opacity_sticker.setVisibility(View.VISIBLE);
                flagOpacityW = 0;
                break;

            case R.id.ll_tile:
                img_watermark_one.setVisibility(View.GONE);
                img_watermark.setVisibility(View.VISIBLE);
                ll_opacity_sticker.setVisibility(View.VISIBLE);
                ll_watermark_option.setVisibility(View.VISIBLE);
                flagOpacityW = 1;
                // Choosing tile mode rebuilds the tiled bitmap from the current size and rotation
                // every time.
                SetWatermark();
                break;

            case R.id.ll_next:
                // Captures the whole frame, which holds the photo and whichever watermark view is
                // visible, instead of combining bitmaps directly.
                new SaveFilesTask(true, true).execute(layout_main_frame);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        HomeActivity.adcount++;
        // Only a successful return with a non-empty "emoji_path" counts; a cancel or an empty path
        // leaves the mode buttons hidden and the current watermark as it was.
        if (requestCode == ChangeConstants.REQ_CODE_WATERMARK && resultCode == RESULT_OK ) {
            if (intent != null) {
                if (intent.getExtras() != null) {
                    if (intent.getExtras().containsKey("emoji_path")) {
                        String Emojis_path = intent.getStringExtra("emoji_path");
                        if (Emojis_path != null && Emojis_path.length() != 0) {
                            ll_one_mark.setVisibility(View.VISIBLE);
                            ll_tile.setVisibility(View.VISIBLE);
                            Debug.e(TAG,"Result Emojis_path::"+Emojis_path);
                            setOnWtermark(Emojis_path);
                        }
                    }
                }
            }
        }
    }

    private void setOnWtermark(String file_url) {
        Glide.with(getActivity()).asBitmap().load(file_url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Utils.progressDialogDismiss();
                // The loaded image becomes the source for later tile builds as well as the single
                // mark shown here.
                watermarkBitmap = resource;
                img_watermark_one.setImageBitmap(watermarkBitmap);
                img_watermark_one.setOnTouchListener(new MultiTouchListener(myTouchListener));

                // A new watermark always opens in single mode, so flagOpacityW goes back to 0 to
                // match the visible view.
                img_watermark.setVisibility(View.GONE);
                img_watermark_one.setVisibility(View.VISIBLE);
                ll_opacity_sticker.setVisibility(View.VISIBLE);
                flagOpacityW = 0;
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Handed to MultiTouchListener for the single mark; its callback takes no action for down,
     * move or up events.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View currentView, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    break;

                case MotionEvent.ACTION_UP:
                    break;
            }
        }
    };


    private void SetWatermark() {
        // The task mainly frames the work with the progress dialog: doInBackground only posts the
        // WatermarkImage build to the UI thread, which queues that build ahead of onPostExecute.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                Utils.progressDialog(getActivity());
            }

            @Override
            protected Void doInBackground(Void... voids) {


                // WatermarkImage is built on the main thread from watermarkBitmap, tileRotate and
                // tilesize, the values that the seek listeners set on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        watermarkImage = new WatermarkImage(watermarkBitmap)
                               .setPositionX(0.0) //double, percentage (0 to 1)
                               .setPositionY(0.0)
                               .setRotation(tileRotate) //double, angle in degree
                               .setSize(tilesize); //double, percentage in relative to the original watermark width/height

                    }
                });

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Utils.progressDialogDismiss();

                // After 200 ms, and after the queued WatermarkImage runnable, WatermarkBuilder
                // takes the photo from img_main, repeats the mark in tile mode and puts the result
                // in img_watermark.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                             WatermarkBuilder.create(getActivity(), img_main)
                             .loadWatermarkImage(watermarkImage)
                             .setTileMode(true)
                             .getWatermark().setToImageView(img_watermark);

                    }
                }, 200);
            }
        }.execute();
    }

    public void openShareActivity() {
        Intent i = new Intent(getApplicationContext(), SharePhoto.class);
        // Uses the same "image_uri" key that this screen reads, here holding the saved file's
        // path.
        i.putExtra("image_uri", save_path);
        startActivity(i);
    }

    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare, isFinish;

        public SaveFilesTask(boolean isshare, boolean isfinish) {
            isShare = isshare;
            isFinish = isfinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(RelativeLayout... params) {
            String value = null;
            try {
                // A null capture skips saving and returns null; any exception is logged and also
                // yields null, which onPostExecute reports as a failure.
                Bitmap bitmap = Utils.getCacheBitMap(params[0]);
                if (bitmap != null)
                    value = Utils.savePicture(getActivity(), bitmap, file_name, image_quality, photo_type);

            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return value;
        }

        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
            try {
                Utils.progressDialogDismiss();
                save_path = value;

                // A null or empty path, from a failed capture or a caught exception in the
                // background, shows the failure toast, as does an exception here. Both flag values
                // open the share screen.
                if (value != null && value.length() != 0) {
                    if (isFinish) {
                        openShareActivity();
                    } else {
                        openShareActivity();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                Debug.PrintException(e);
            }
        }
    }

    private AdView bannerAdView;
    /**
     * Chooses between showing a banner and building the screen at once. Offline, or when the
     * stored "DEFAULT_ADS" value is "5", the ad frame is hidden and LoadContent runs directly.
     * Otherwise a progress dialog opens and LoadBanner receives the "DEFAULT_Loader" preference,
     * which defaults to "1".
     */
    private void LoadBannerAD() {
        HomeActivity.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            String loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            String ads_id = Utils.getPref(getActivity(), "DEFAULT_ADS", "3");
            if (ads_id.equals("5")) {
                FrameLayout layout_ad = findViewById(R.id.ll_ad);
                layout_ad.setVisibility(View.GONE);
                LoadContent();
            } else {
                LoadBanner(loader);
            }
        } else {
            FrameLayout layout_ad = findViewById(R.id.ll_ad);
            layout_ad.setVisibility(View.GONE);

            LoadContent();
        }
    }

    private void LoadBanner(final String loader) {
        LinearLayout layout_ad = findViewById(R.id.banner_container);
        layout_ad.setVisibility(View.VISIBLE);
        // With loader "0" the screen is built before the banner loads. With "1" the listener below
        // builds it on load or on error, so a failed ad still opens the screen. Other values reach
        // LoadContent from neither place.
        if (loader.equals("0")) {
            LoadContent();
        }
        // A previous banner is destroyed before a new one replaces it, so bannerAdView holds one
        // AdView at a time.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

        // Tablets get the 90-high banner size and other devices the 50-high one.
        bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        layout_ad.addView(bannerAdView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                if (loader.equals("1")) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (loader.equals("1")) {
                    LoadContent();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }
    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down; an error during that is logged, so
        // super.onDestroy still runs.
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
