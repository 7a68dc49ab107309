/*
 * Lets the user pick one video, grabs a frame from it with FFmpeg as a backdrop, lays a movable
 * sticker image over that frame, then saves the canvas as an image and overlays it onto the video
 * with FFmpeg before playing the result. The banner ad logic in LoadBannerAD decides when
 * LoadContent runs. LoadContent sets the screen up once and opens the video picker straight away.
 * Both FFmpeg commands share one callback, and flagCmdType tells it which command ended: the frame
 * grab leads to SetWatermarkFor, the overlay to setVideo. The paths vpath, Cropphoto and VPATHOUT
 * are shared by both steps, so the overlay always uses the most recently picked video.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.SquareFrameLayout;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview.StickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.jaiselrahman.filepicker.activity.FilePickerActivity;
import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

/**
 * Activity holding the picked video, the sticker views and the edit focus across the picker,
 * FFmpeg and save steps, which all finish asynchronously.
 */
public class WaterMarkVideo extends LocalActivity {

    ImageView img_vthumb;
    SquareFrameLayout square_layout;
    LinearLayout ll_back, ll_pickVideo, ll_start;
    JCVideoPlayerStandard jcVideoPlayerStandard;
    RelativeLayout layout_main_frame;
    /**
     * Argument list of the latest FFmpeg command; each step replaces it before running.
     */
    String[] cmd;
    ProgressDialog pdcmd;
    private static final int REQUEST_TAKE_GALLERY_VIDEO = 100;
    /**
     * vpath is the picked video and file_path the sticker image from the intent. Cropphoto holds
     * the grabbed frame and is overwritten on each pick. VPATHOUT is fixed once in LoadContent, so
     * every overlay run in this screen writes the same file.
     */
    String vpath, file_path, Cropphoto, VPATHOUT;
    LinearLayout ll_next;
    /**
     * 0 means frame grab and 1 means overlay. The callback reads it only when the command ends, so
     * it must be set before execFFmpegBinary is called.
     */
    int flagCmdType = 0;
    boolean isContentLoaded = false;
    RelativeLayout mContentRootView;
    private StickerView mCurrentView;
    /**
     * Stickers currently on the canvas, kept so they can be removed when another video is picked.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    private AdView bannerAdView;
    /**
     * Quality, type and name passed to Utils.savePicture. file_name is fixed in seconds when the
     * activity is built, so repeated saves reuse one name.
     */
    private int image_quality = 100;
    private String photo_type = "png";
    private String file_name = "Brite_watermark_" + System.currentTimeMillis() / 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.watermark_video);
        mcontext = getActivity();
        LoadBannerAD();
    }

    private void LoadContent() {
        // A banner that loads again (it refreshes on its own) must not set the screen up again.
        if (isContentLoaded) return;
        isContentLoaded = true;
        // Closes the progress dialog that LoadBannerAD shows while online.
        Utils.progressDialogDismiss();
        TextView txt_ad = findViewById(R.id.txt_ad);
        txt_ad.setVisibility(View.GONE);

        // The sticker image path arrives in the "image_uri" extra. Without that extra, file_path
        // stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("image_uri")) {
            file_path = extras.getString("image_uri");
            Debug.e(TAG, "file_path:" + file_path);
        }
        jcVideoPlayerStandard = findViewById(R.id.videoplayer);
        square_layout = findViewById(R.id.square_layout);
        ll_back = findViewById(R.id.ll_back);
        ll_next = findViewById(R.id.ll_next);
        img_vthumb = findViewById(R.id.img_vthumb);
        ll_pickVideo = findViewById(R.id.ll_pickVideo);
        ll_start = findViewById(R.id.ll_start);
        mContentRootView = findViewById(R.id.canvasView);
        layout_main_frame = findViewById(R.id.layout_main_frame);

        // Next stays hidden here. Start shows only after a sticker bitmap has loaded, in
        // loadBitmapofStickerPhoto.
        ll_next.setVisibility(View.INVISIBLE);
        ll_start.setVisibility(View.GONE);

        img_vthumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetFocousofStiker();
            }
        });

        ll_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is cleared before the canvas is captured, so the saved image shows the
                // sticker out of edit mode.
                resetFocousofStiker();
                new SaveFilesTask(true, false).execute(mContentRootView);
            }
        });


        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ll_pickVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadVideo();
            }
        });

        // Built here so it exists before any FFmpeg command; execFFmpegBinary and onDestroy both
        // use it.
        pdcmd = new ProgressDialog(getActivity());
        pdcmd.setTitle(null);

        Cropphoto = ChangeConstants.Dir_saved_path + "CROP_PHOTO.png";

        // The timestamp is taken once, so a second overlay in the same screen overwrites the first
        // output, since the command passes -y.
        VPATHOUT = ChangeConstants.Dir_saved_path + "Brite_watermark_"+System.currentTimeMillis()/1000+".mp4";
        uploadVideo();
    }


    private void uploadVideo() {
        // Picker setup: videos only, one selection, no capture, zero-size files skipped, and no
        // permission check by the picker itself.
        Intent intent = new Intent(getActivity(), FilePickerActivity.class);
        intent.putExtra("CONFIGS", new Configurations.Builder()
                .setCheckPermission(false)
                .setShowImages(false)
                .enableImageCapture(false)
                .setShowVideos(true)
                .enableVideoCapture(false)
                .setShowAudios(false)
                .setMaxSelection(1)
                .setSkipZeroSizeFiles(true)
                .build());

        // Request code 111 is the one onActivityResult matches.
        startActivityForResult(intent, 111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            try {
                // A picker closed without a choice can give null data. The call then throws, and
                // the catch shows the same toast as an empty selection.
                ArrayList<MediaFile> returnValue = data.getParcelableArrayListExtra("MEDIA_FILES");
                if (returnValue.size() != 0) {
                    vpath = returnValue.get(0).getPath();
                    if (vpath.length() != 0) {
                        Debug.e(TAG, "vpath--->" + vpath);
                        // Set to 0 so the callback routes to SetWatermarkFor once the frame is
                        // written.
                        flagCmdType = 0;
                        // grab a single frame at one second to use as the preview
                        cmd = new String[]{"-y", "-i", vpath, "-ss", "00:00:1.0", "-vframes", "1", Cropphoto};
                        execFFmpegBinary(cmd);
                        // Brings the editing view back and hides the player, so a new pick after
                        // playback returns to editing.
                        square_layout.setVisibility(View.VISIBLE);
                        jcVideoPlayerStandard.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Noting Selected", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Noting Selected", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void execFFmpegBinary(final String[] command) {
        Log.e("SIMPLE", "----->" + command);
        // Only the dialog text depends on the flag; the command itself is passed in whole.
        if (flagCmdType == 0) {
            pdcmd.setMessage("Getting Video Frame...");
        } else {
            pdcmd.setMessage("Set WaterMark on Video It's Take A Time So Please Wait...");
        }
        // The dialog cannot be dismissed by the user. Every branch of the callback closes it, or
        // onDestroy does when the screen is gone before the command ends.
        pdcmd.setCancelable(false);
        pdcmd.show();
        FFmpeg.executeAsync(command, new ExecuteCallback() {

            @Override
            public void apply(final long executionId, final int rc) {
                // Once the activity is destroyed, no views are touched; onDestroy has already
                // dismissed the dialog.
                if (isDestroyed()) return;
                // 0 = success, 255 = cancelled
                if (rc == 0) {
                    Log.i("mobile-ffmpeg", "##-Async command execution completed successfully.");
                    pdcmd.dismiss();
                    // Frame grab done: build the editor. Overlay done: show the result.
                    if (flagCmdType == 0) {
                        SetWatermarkFor();
                    } else {
                       setVideo();
                    }
                } else if (rc == 255) {
                    Log.i("mobile-ffmpeg", "##-Async command execution cancelled by user.");
                    pdcmd.dismiss();
                } else {
                    pdcmd.dismiss();
                    Log.i("mobile-ffmpeg", String.format("##-Async command execution failed with rc=%d.", rc));
                }
            }
        });
    }

    private void SetWatermarkFor() {
        // The extracted frame becomes the backdrop, read afresh as every frame is written to the
        // same path. The sticker comes from the "image_uri" extra read in LoadContent and replaces
        // the one of an earlier video.
        Glide.with(getActivity()).load(Cropphoto).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(img_vthumb);
        for (View view : mViews) mContentRootView.removeView(view);
        mViews.clear();
        loadBitmapofStickerPhoto(file_path);
    }

    /**
     * Swaps the editing view for the player and points the player at the output file.
     */
    private void setVideo() {
        square_layout.setVisibility(View.GONE);
        ll_start.setVisibility(View.GONE);
        jcVideoPlayerStandard.setVisibility(View.VISIBLE);
        jcVideoPlayerStandard.setUp(VPATHOUT, 1, "");

        // Memory and disk caches are skipped because VPATHOUT is rewritten at the same path on
        // each run, so a cached thumbnail would be stale.
        Glide.with(getActivity())
                .asBitmap().load(VPATHOUT).centerCrop().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(jcVideoPlayerStandard.thumbImageView);
        jcVideoPlayerStandard.battery_level.setVisibility(View.INVISIBLE);
    }


    private void loadBitmapofStickerPhoto(final String emojis_path) {
        Debug.e(TAG, "emojis_path::" + emojis_path);
        // Only success is handled. If the sticker fails to load, no sticker is added and Start
        // stays hidden.
        Glide.with(getActivity()).asBitmap().load(emojis_path).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Closes the shared Utils dialog in case it is still showing.
                Utils.progressDialogDismiss();
                initBitmapofStiker(resource);
                // Start appears only once a sticker exists to capture.
                ll_start.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Wraps the bitmap in a StickerView that fills the canvas, registers it in mViews and gives it
     * edit focus. A null bitmap adds nothing.
     */
    public void initBitmapofStiker(Bitmap stikerPic) {
        if (stikerPic != null) {
            try {
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(stikerPic);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // The sticker is removed from both the list and the canvas, so the next
                        // cleanup in SetWatermarkFor skips it.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves edit focus from the current sticker to the tapped one.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContentRootView.addView(stickerView, params);
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }

    }

    /**
     * Keeps at most one sticker in edit mode: the previous one is switched off before the new one
     * is marked current.
     */
    private void setCurrentEdit(StickerView stickerView) {
        try {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            mCurrentView = stickerView;
            stickerView.setInEdit(true);
        } catch (Exception e) {
            Debug.PrintException(e);
        }

    }

    /**
     * Called on backdrop taps and before saving; mCurrentView itself is kept.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }


    /**
     * Uses measured sizes, so it only gives real numbers after layout, and the ImageView must
     * already have a drawable. Example: a 1000x800 view with a 1920x1080 drawable gives
     * 800/1080=0.74, which is more than 1000/1920=0.52. The else branch then sets height =
     * 1080*1000/1920 = 562, using integer division, so the canvas becomes 1000x562.
     */
    public void getBitmapSize(ImageView img_canvas) {
        int mImageViewHeight = img_canvas.getMeasuredHeight();
        int mImageViewWidth = img_canvas.getMeasuredWidth();

        int mDrawableHeight = img_canvas.getDrawable().getIntrinsicHeight();
        int mDrawableWidth = img_canvas.getDrawable().getIntrinsicWidth();

        // fit the drawable inside the view while keeping its aspect ratio
        if ((float) mImageViewHeight / mDrawableHeight <= (float) mImageViewWidth / mDrawableWidth) {
            mImageViewWidth = mDrawableWidth * mImageViewHeight / mDrawableHeight;
        } else {
            mImageViewHeight = mDrawableHeight * mImageViewWidth / mDrawableWidth;
        }
        Debug.e(TAG, "New Width => " + mImageViewWidth + " Height => " + mImageViewHeight);
        resizeAllImageView(mImageViewWidth, mImageViewHeight);
    }

    /**
     * New layout params replace the old ones, so any placement rules from the XML are dropped for
     * the canvas.
     */
    public void resizeAllImageView(int width, int height) {
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(width, height);
        mContentRootView.setGravity(Gravity.CENTER);
        mContentRootView.setLayoutParams(layoutparams);
    }

    private void LoadBannerAD() {
        // Counter shared with HomeActivity; it is bumped on every entry, whether or not a banner
        // is shown.
        HomeActivity.adcount++;

        // Offline, the ad slot is hidden and content loads at once. Online, a progress dialog
        // covers the wait.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());

            // loader "0" loads content before the ad request, and "1" waits for the ad to load or
            // fail. ads "5" skips the banner entirely.
            String loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "1");
            String ads_id = Utils.getPref(getActivity(), "DEFAULT_ADS", "3");
            if (ads_id.equals("5")) {
                FrameLayout ll_ad = findViewById(R.id.ll_ad);
                ll_ad.setVisibility(View.GONE);

                LoadContent();
            } else {
                LoadBanner(loader);
            }

        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);

            LoadContent();
        }
    }

    private void LoadBanner(final String loader) {
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.setVisibility(View.VISIBLE);

        if (loader.equals("0")) {
            LoadContent();
        }

        // Any earlier banner is destroyed before a new one is made, so only one is attached.
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        boolean is_tablet = getResources().getBoolean(R.bool.is_tablet);
        // The banner height depends on the is_tablet resource.
        bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), is_tablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);

        // Create a listener for the ad
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback

                Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                // Under loader "1", a failed ad still loads the content, so the screen is not left
                // blank. Repeat calls are stopped by isContentLoaded.
                if (loader.equals("1")) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                if (loader.equals("1")) {
                    LoadContent();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Renders the canvas to a bitmap and saves it on a background thread. Then, back on the main
     * thread, it starts the FFmpeg overlay using the saved path.
     */
    private class SaveFilesTask extends AsyncTask<RelativeLayout, Void, String> {
        final boolean isShare;
        final boolean isFinish;

        public SaveFilesTask(boolean isShare, boolean isFinish) {
            this.isShare = isShare;
            this.isFinish = isFinish;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(RelativeLayout... relativeLayouts) {
            String res = null;
            try {
                // The first argument is the canvas layout passed from the Start click.
                Bitmap cacheBitMap = Utils.getCacheBitMap(relativeLayouts[0]);
                if (cacheBitMap != null) {
                    // res stays null when no bitmap came back or the save threw.
                    res = Utils.savePicture(getActivity(), cacheBitMap, file_name, image_quality, photo_type);
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null path means no bitmap was captured or the save threw: the user is told.
            if (s != null) {
                try {
                    // An empty path starts no command and shows no message.
                    if (s.length() != 0) {
                        // Set to 1 so the callback routes to setVideo when the overlay ends.
                        flagCmdType =1;
                        // overlay the saved watermark image onto the video
                        cmd = new String[]{"-y", "-i", vpath , "-i", s, "-filter_complex", "overlay=0:0", VPATHOUT};
                        // overlay=0:0 puts the image's top-left corner at the video's top-left
                        // corner, drawn at the image's own pixel size.
                        execFFmpegBinary(cmd);
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
                    Debug.PrintException(e);
                }
            } else {
                Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onDestroy() {
        try {
            // The banner, the command's dialog and all players are released before the superclass
            // teardown.
            if (pdcmd != null) pdcmd.dismiss();
            // The banner is destroyed and its field cleared so no further ad callbacks run against
            // this screen.
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            // Stops and releases every player of that library, not just this screen's player.
            JCVideoPlayer.releaseAllVideos();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
