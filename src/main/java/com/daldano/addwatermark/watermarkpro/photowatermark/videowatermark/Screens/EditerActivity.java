/*
 * Runs the photo editing screen, which builds one picture from a background image, stickers, text
 * images, colour adjustments, filters and brush strokes, then saves the composed layout. A toolbar
 * click in onClick hides the open panels and then either opens a picker activity or shows a tool
 * panel. onActivityResult turns each returned file path into a new background through SetImage or
 * a new StickerView through initBitmapofStiker. The adjustment tabs share one seekbar, and the
 * visible indicator view is the only record of which adjustment is active, so the cancel, save,
 * seekbar and range code test the indicators in the same order. The Next button renders
 * layout_main_frame to a file. The path is then returned to the caller, or handed to
 * WaterMarkVideo once an interstitial ad is dismissed or fails to load.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter.AdpInsta;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter.NewBrushAdapter;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect.LoadBrush;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect.OverlayBrushView;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ChangeConstants;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Debug;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.PhotoPickerHelper.SimpleImageSelect;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Utils;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MultiTouchListener;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.ZoomViews.MyTouchListener;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorAdjustment.ColorFilterGenerator;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar.ColorSeekBar;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview.StickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EditerActivity extends LocalActivity implements View.OnClickListener {
    static {
        // Filter.processFilter and ThumbnailsManager.processThumbs from the photofilters library
        // run native code, so this library has to be loaded before any filter is applied. A static
        // initializer loads it once, when the class is first loaded.
        System.loadLibrary("NativeImageProcessor");
    }
    LinearLayout ll_back;
    LinearLayout ll_next;
    SeekBar seek_opacity;
    SeekBar seek_overlay;
    SeekBar seek_hue;
    LinearLayout ll_opacity_sticker;
    LinearLayout ll_add_photo;
    LinearLayout ll_sticker;
    LinearLayout bottom_view_color;
    LinearLayout ll_frame;
    LinearLayout ll_text;
    LinearLayout ll_adjestment;
    LinearLayout ll_menu;
    /**
     * Container that each new StickerView is added to, and that a sticker's delete callback
     * removes it from.
     */
    RelativeLayout mContentRootView;
    LinearLayout ll_overlay;
    ImageView img_belanding;
    ImageView frame;
    private LinearLayout ll_magic_brush;
    ImageView img_magic_brush;

    LinearLayout ll_bursh;
    private LoadBrush loadBrush;
    /**
     * Brush drawing view. The brush panel's delete and done buttons act on it, and a tap on a
     * brush thumbnail gives it a new brush map.
     */
    private OverlayBrushView overlayBrushView;
    private LinearLayout layMagicBrushDelete;
    private LinearLayout layMagicBrushUndo;
    private LinearLayout layMagicBrushDone;
    private LinearLayout brush_effects_hor;
    private RecyclerView brush_effects_layout;


    LinearLayout ll_men;
    ImageView img_men;
    LinearLayout ll_women;
    ImageView img_women;
    LinearLayout ll_tattoo;
    ImageView img_sticker;
    ImageView img_tattoo;
    ImageView img_framings;
    ImageView img_textplus;
    ImageView img_adj;
    ImageView img_overly;
    LinearLayout ll_background;
    LinearLayout ll_adj;
    LinearLayout ll_insta;
    ImageView img_insta;
    LinearLayout effects_hor;
    LinearLayout ll_overly;

    HorizontalScrollView horizontal_scroll_view;
    ImageView img_brightness;
    ImageView img_contrast;
    ImageView img_exposure;
    ImageView img_saturation;
    ImageView img_temp;
    ImageView img_hue;

    LinearLayout ll_img_brightness;
    LinearLayout ll_img_contrast;
    LinearLayout ll_img_exposure;
    LinearLayout ll_img_saturation;
    LinearLayout ll_img_temp;
    LinearLayout ll_img_hue;

    View indicator_brightness;
    View indicator_contrast;
    View indicator_exposure;
    View indicator_saturation;
    View indicator_hue;
    View indicator_temp;

    /**
     * Panel holding both adjustment seekbars. Every main toolbar click hides it; the adjustment
     * tabs and the adjustment tool show it again.
     */
    LinearLayout ll_adjustSeekbar;

    SeekBar seekbar_adjust_color;
    ColorSeekBar seekbar_adjustTemp;

    /**
     * Background image. A colour adjustment lives on it as a colour filter until img_saveEffect
     * captures the result into its bitmap. seek_overlay sets its alpha, and SetImage gives it a
     * new bitmap.
     */
    ImageView img_main_background;
    ImageView img_cancel;
    ImageView img_saveEffect;

    RelativeLayout layout_main_frame;
    private static final int INTENT_REQUEST_GET_IMAGES = 13;

    /**
     * Unfiltered source for the filter thumbnails. SetImage sets it when a background loads, and
     * the filter button sets it to a capture of the current background, so each chosen filter
     * starts from this bitmap.
     */
    private Bitmap original_img;
    /**
     * Handles the six adjustment tabs plus the cancel and save buttons of the adjustment panel.
     * The other buttons go to the activity's onClick.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each click routed here also increments the shared counter HomeActivity.adcount.
            HomeActivity.adcount++;
            if (view == ll_img_brightness) {
                // Order matters: the tab's indicator must be visible before
                // adjustSeekbarMaxAndProgress, because that method picks the range by checking
                // which indicator is visible.
                resetMainIndicatorView();
                indicator_brightness.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(ll_img_brightness, ll_img_brightness);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);

                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }


            } else if (view == ll_img_contrast) {
                resetMainIndicatorView();
                indicator_contrast.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_contrast, indicator_contrast);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }

            } else if (view == ll_img_saturation) {
                resetMainIndicatorView();
                indicator_saturation.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_saturation, indicator_saturation);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }

            } else if (view == ll_img_exposure) {
                resetMainIndicatorView();
                indicator_exposure.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_exposure, indicator_exposure);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }

            } else if (view == ll_img_hue) {
                resetMainIndicatorView();
                indicator_hue.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_hue, indicator_hue);
                adjustSeekbarMaxAndProgress();
                seekbar_adjustTemp.setVisibility(View.GONE);
                seekbar_adjust_color.setVisibility(View.VISIBLE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }

            } else if (view == ll_img_temp) {
                resetMainIndicatorView();
                indicator_temp.setVisibility(View.VISIBLE);
                horizontal_scroll_view.requestChildFocus(indicator_temp, indicator_temp);
                adjustSeekbarMaxAndProgress();
                // Temperature is the only tab that uses the colour bar. The other five share
                // seekbar_adjust_color with a 0 to 200 range.
                seekbar_adjustTemp.setVisibility(View.VISIBLE);
                seekbar_adjust_color.setVisibility(View.GONE);
                if (ll_adjustSeekbar.getVisibility() != View.VISIBLE) {
                    showView(ll_adjustSeekbar);
                }

            } else if (view == img_cancel) {
                // Clears any filter on the background, then hides the panel and resets the shared
                // seekbar for whichever indicator is still visible. If that reset changes the
                // progress, the seekbar listener runs again for the visible indicator with
                // adjustment 0.
                img_main_background.setColorFilter(0);

                hideView(ll_adjustSeekbar);
                if (indicator_brightness.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    // Progress 100 is the midpoint of the 0 to 200 range, which the seekbar
                    // listener maps to adjustment 0.
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(100);
                } else if (indicator_temp.getVisibility() == View.VISIBLE) {
                    img_main_background.setColorFilter(null);
                    seekbar_adjust_color.setProgress(70);
                }
            } else if (view == img_saveEffect) {
                // Acts only while the colour bottom panel is shown. The visible indicator chooses
                // the branch, but every branch does the same three steps.
                if (bottom_view_color.getVisibility() == View.VISIBLE) {
                    if (indicator_brightness.getVisibility() == View.VISIBLE) {
                        // Captures the filtered view into a bitmap, removes the filter, and shows
                        // the capture. The adjustment is now part of the image, so the next
                        // adjustment builds on it instead of replacing it.
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    } else if (indicator_temp.getVisibility() == View.VISIBLE) {
                        Bitmap bitmap = Utils.getCacheBitMap(img_main_background);
                        img_main_background.setColorFilter(null);
                        img_main_background.setImageBitmap(bitmap);
                        hideView(ll_adjustSeekbar);
                    }
                }
            }
        }

    };

    /**
     * Every sticker currently on the canvas, in the order added. The sticker seekbars only check
     * whether this list is empty, and the delete callback picks the new current sticker from its
     * last element.
     */
    private ArrayList<View> mViews = new ArrayList<>();


    /**
     * The selected sticker. The opacity and hue seekbars change it, and it is null until the first
     * sticker is added.
     */
    private StickerView mCurrentView;
    /**
     * Set to true whenever a sticker is added or chosen for editing, or the background is touched.
     */
    boolean isEditChange = false;

    /**
     * Callback passed to MultiTouchListener on the background. A finger-down there deselects the
     * current sticker so its edit handles go away.
     */
    MyTouchListener myTouchListener = new MyTouchListener() {
        @Override
        public void callback(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                isEditChange = true;
                resetFocousofStiker();

            }
        }
    };



    /**
     * Quality, format and base name passed to Utils.savePicture when Next is tapped.
     */
    private int image_quality = 100;
    private String photo_type = "png";
    /**
     * Worked out once when the activity is created: a fixed prefix plus whole seconds since the
     * epoch. For example 12345678 ms becomes 12345, so saves from the same screen reuse one name.
     */
    private String file_name = "Brite_watermark_" + System.currentTimeMillis() / 1000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_screen);
        mcontext = getActivity();

        ll_menu = findViewById(R.id.ll_menu);
        // The menu and the ad frame start hidden. LoadContent makes the menu visible again right
        // away, while the ad frame stays hidden.
        ll_menu.setVisibility(View.INVISIBLE);
        FrameLayout frameLayoutAd = findViewById(R.id.ll_ad);
        frameLayoutAd.setVisibility(View.GONE);

        LoadContent();

    }

    private void LoadContent() {
        // Dismisses any progress dialog Utils may still be showing, then shows the menu, hides the
        // ad label and binds every view in Init.
        Utils.progressDialogDismiss();
        ll_menu.setVisibility(View.VISIBLE);
        TextView textViewAd = findViewById(R.id.txt_ad);
        textViewAd.setVisibility(View.GONE);
        Init();
    }

    /**
     * Binds every view and sets up listeners. Toolbar items use the activity's onClick. The
     * adjustment tabs, cancel and save use mOnClickListener, and the two seekbars use the
     * listeners defined below.
     */
    private void Init() {
        layout_main_frame = findViewById(R.id.layout_main_frame);

        mContentRootView = findViewById(R.id.canvasView);
        img_main_background = findViewById(R.id.img_main_background);
        frame = findViewById(R.id.frame);
        img_belanding = findViewById(R.id.img_belanding);


        img_sticker = findViewById(R.id.img_sticker);
        img_sticker.setOnClickListener(this);

        img_men = findViewById(R.id.img_men);
        img_men.setOnClickListener(this);

        img_women = findViewById(R.id.img_women);
        img_women.setOnClickListener(this);

        img_tattoo = findViewById(R.id.img_tattoo);
        img_tattoo.setOnClickListener(this);


        img_framings = findViewById(R.id.img_framings);
        img_framings.setOnClickListener(this);

        img_textplus = findViewById(R.id.img_textplus);
        img_textplus.setOnClickListener(this);

        img_adj = findViewById(R.id.img_adj);
        img_adj.setOnClickListener(this);


        img_overly = findViewById(R.id.img_overly);
        img_overly.setOnClickListener(this);


        ll_opacity_sticker = findViewById(R.id.ll_opacity_sticker);
        ll_overlay = findViewById(R.id.ll_overlay);

        seek_opacity = findViewById(R.id.seek_opacity);
        seek_hue = findViewById(R.id.seek_hue);
        seek_overlay = findViewById(R.id.seek_overlay);
        // Has to come after the three seekbars are found, because seekChange attaches a listener
        // to each one.
        seekChange();


        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);

        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);


        ll_sticker = findViewById(R.id.ll_sticker);
        ll_background = findViewById(R.id.ll_background);
        ll_add_photo = findViewById(R.id.ll_add_photo);
        ll_frame = findViewById(R.id.ll_frame);
        ll_text = findViewById(R.id.ll_text);
        ll_adjestment = findViewById(R.id.ll_adjestment);
        ll_overly = findViewById(R.id.ll_overly);
        ll_men = findViewById(R.id.ll_men);
        ll_women = findViewById(R.id.ll_women);
        ll_tattoo = findViewById(R.id.ll_tattoo);

        ll_men.setOnClickListener(this);
        ll_background.setOnClickListener(this);
        ll_add_photo.setOnClickListener(this);
        ll_women.setOnClickListener(this);
        ll_tattoo.setOnClickListener(this);
        ll_sticker.setOnClickListener(this);
        ll_frame.setOnClickListener(this);
        ll_text.setOnClickListener(this);
        ll_adjestment.setOnClickListener(this);
        ll_overly.setOnClickListener(this);


        ll_insta = findViewById(R.id.ll_insta);
        ll_insta.setOnClickListener(this);

        img_insta = findViewById(R.id.img_insta);
        img_insta.setOnClickListener(this);

        effects_hor = findViewById(R.id.effects_hor);
        horizontal_scroll_view = findViewById(R.id.horizontal_scroll_view);

        img_brightness = findViewById(R.id.img_brightness);
        img_contrast = findViewById(R.id.img_contrast);
        img_saturation = findViewById(R.id.img_saturation);
        img_exposure = findViewById(R.id.img_exposure);
        img_hue = findViewById(R.id.img_hue);
        img_temp = findViewById(R.id.img_temp);

        img_cancel = findViewById(R.id.img_cancel);
        img_cancel.setOnClickListener(mOnClickListener);
        img_saveEffect = findViewById(R.id.img_saveEffect);
        img_saveEffect.setOnClickListener(mOnClickListener);

        seekbar_adjust_color = findViewById(R.id.seekbar_adjust);
        seekbar_adjustTemp = findViewById(R.id.seekbar_adjustTemp);

        // The five numeric adjustments use the plain seekbar listener. Temperature uses the colour
        // bar listener, which gets a colour instead of a number.
        seekbar_adjust_color.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        seekbar_adjustTemp.setOnColorChangeListener(mOnColorChangeListener);

        ll_img_brightness = findViewById(R.id.ll_img_brightness);
        ll_img_contrast = findViewById(R.id.ll_img_contrast);
        ll_img_saturation = findViewById(R.id.ll_img_saturation);
        ll_img_exposure = findViewById(R.id.ll_img_exposure);
        ll_img_hue = findViewById(R.id.ll_img_hue);
        ll_img_temp = findViewById(R.id.ll_img_temp);

        ll_img_brightness.setOnClickListener(mOnClickListener);
        ll_img_contrast.setOnClickListener(mOnClickListener);
        ll_img_saturation.setOnClickListener(mOnClickListener);
        ll_img_exposure.setOnClickListener(mOnClickListener);
        ll_img_hue.setOnClickListener(mOnClickListener);
        ll_img_temp.setOnClickListener(mOnClickListener);

        indicator_brightness = findViewById(R.id.indicator_brightness);
        indicator_contrast = findViewById(R.id.indicator_contrast);
        indicator_saturation = findViewById(R.id.indicator_saturation);
        indicator_exposure = findViewById(R.id.indicator_exposure);
        indicator_hue = findViewById(R.id.indicator_hue);
        indicator_temp = findViewById(R.id.indicator_temp);

        ll_adjustSeekbar = findViewById(R.id.ll_adjustSeekbar);
        bottom_view_color = findViewById(R.id.bottom_view_color);

        ll_adj = findViewById(R.id.ll_adj);


        ll_bursh = findViewById(R.id.ll_bursh);
        // The brush panel starts hidden. The magic brush button shows it, and a toolbar click or
        // Done hides it.
        ll_bursh.setVisibility(View.GONE);
        loadBrush = LoadBrush.loadBrushInstance(getActivity());
        overlayBrushView = findViewById(R.id.brushoverlay);
        layMagicBrushDelete = findViewById(R.id.layMagicBrushDelete);
        layMagicBrushDelete.setOnClickListener(EditerActivity.this);
        layMagicBrushUndo = findViewById(R.id.layMagicBrushUndo);
        layMagicBrushUndo.setOnClickListener(EditerActivity.this);
        layMagicBrushDone = findViewById(R.id.layMagicBrushDone);
        layMagicBrushDone.setOnClickListener(EditerActivity.this);
        brush_effects_hor = findViewById(R.id.brush_effects_hor);
        brush_effects_layout = findViewById(R.id.brush_effects_layout);
        // Horizontal strip for the brush thumbnails. Its adapter is only set later in
        // showBrushEffects.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brush_effects_layout.setLayoutManager(layoutManager);
        brush_effects_layout.setItemAnimator(new DefaultItemAnimator());
        ll_magic_brush = findViewById(R.id.ll_magic_brush);
        img_magic_brush = findViewById(R.id.img_magic_brush);

        ll_magic_brush.setOnClickListener(this);
        img_magic_brush.setOnClickListener(this);

    }
    /**
     * Builds a filtered thumbnail of thumbImage for each filter on a background thread, then fills
     * the filter strip on the UI thread. The thumbnails go into the library's shared
     * ThumbnailsManager queue, which processThumbs renders.
     */
    private void SetInstaFiter(final Bitmap thumbImage) {

        Runnable thumbsTask = new Runnable() {
            public void run() {
                // ThumbnailsManager keeps a static list, so clearing it first stops thumbnails
                // from an earlier run being processed again.
                ThumbnailsManager.clearThumbs();
                thumbnailItemList = new ArrayList<ThumbnailItem>();
                thumbnailItemList.clear();
                ThumbnailItem tI = new ThumbnailItem();
                tI.image = thumbImage;
                tI.filterName = "Normal";
                ThumbnailsManager.addThumb(tI); // add normal bitmap first
                // Each filter in the pack becomes one thumbnail, after the Normal entry. Positions
                // in thumbnailItemList therefore match adapter positions in the strip.
                List<Filter> filters = FilterPack.getFilterPack(getActivity());
                for (Filter filter : filters) {
                    ThumbnailItem tii = new ThumbnailItem();
                    tii.image = thumbImage;
                    tii.filter = filter;
                    tii.filterName = filter.getName();
                    ThumbnailsManager.addThumb(tii);
                }
                // The slow step: renders every queued thumbnail on this worker thread and collects
                // the results.
                thumbnailItemList.addAll(ThumbnailsManager.processThumbs(getActivity()));

                // RecyclerView and adapter work must run on the UI thread, so the strip is built
                // from a posted Runnable once the list is complete.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recycleImgListInsta();
                    }
                });

            }
        };
        new Thread(thumbsTask).start();
    }
    /**
     * Filter strip state. thumbnailItemList holds the processed thumbnails in adapter order, and
     * the tap handler reads its filters from it.
     */
    RecyclerView recyclerView_insta;
    AdpInsta adpInsta;
    LinearLayoutManager HorizontalLayoutINSTA;
    List<ThumbnailItem> thumbnailItemList;

    /**
     * Shows the filter strip and puts a fresh adapter filled with the processed thumbnails into
     * the RecyclerView. It also adds a touch listener that applies the tapped thumbnail's filter
     * to the background.
     */
    private void recycleImgListInsta() {
        effects_hor.setVisibility(View.VISIBLE);
        recyclerView_insta = findViewById(R.id.recyclerView_insta);
        HorizontalLayoutINSTA
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_insta.setLayoutManager(HorizontalLayoutINSTA);
        adpInsta = new AdpInsta(getActivity());
        recyclerView_insta.setAdapter(adpInsta);
        adpInsta.addAll(thumbnailItemList);
        recyclerView_insta.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns true only for a single tap. Scrolls and flings therefore never apply a
            // filter.
            GestureDetector gestureDetectorIntsta = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
            });
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Works out which thumbnail is under the finger before asking the gesture detector
                // whether the event is a tap.
                ChildViewINSTA = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (ChildViewINSTA != null && gestureDetectorIntsta.onTouchEvent(motionEvent)) {
                    rvimPositionInsta = recyclerView.getChildAdapterPosition(ChildViewINSTA);
                    Debug.e(TAG, "rvimPositionGPU-------->" + rvimPositionInsta);
                    ThumbnailItem tI = thumbnailItemList.get(rvimPositionInsta);
                    // Filters a mutable ARGB_8888 copy of original_img. Each choice then starts
                    // from the unfiltered source, so tapping a second filter replaces the first
                    // instead of stacking on it.
                    Bitmap bitmap = original_img.copy(Bitmap.Config.ARGB_8888, true);
                    Filter filter = tI.filter;
                    img_main_background.setImageBitmap(filter.processFilter(bitmap));
                }

                // Always returns false, so the RecyclerView keeps handling scrolls and taps itself
                // even after a filter is applied.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

    }

    View ChildViewINSTA;
    int rvimPositionInsta;
    /**
     * Maps progress on the 0 to 200 seekbar to an adjustment from -100 to 100 for the visible
     * indicator. For example 150 gives 50, 30 gives -70, and 100 gives 0. The new colour filter
     * replaces the previous one on the background.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int adjustment;
            if (indicator_brightness.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Brightness Adjust Seekbar");
                if (progress == 100) {
                    adjustment = 0;
                } else {
                    adjustment = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustBrightness(adjustment));
            } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Contrast Adjust Seekbar");
                if (progress == 100) {
                    adjustment = 0;
                } else {
                    adjustment = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustContrast(adjustment));
            } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Saturation Adjust Seekbar");
                if (progress == 100) {
                    adjustment = 0;
                } else {
                    adjustment = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustSaturation(adjustment));
            } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Exposure Adjust Seekbar");
                if (progress == 100) {
                    adjustment = 0;
                } else {
                    adjustment = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustExposure(adjustment));
            } else if (indicator_hue.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Hue Adjust Seekbar");
                if (progress == 100) {
                    adjustment = 0;
                } else {
                    adjustment = progress - 100;
                }
                img_main_background.setColorFilter(ColorFilterGenerator.adjustHue(adjustment));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    ColorSeekBar.OnColorChangeListener mOnColorChangeListener = new ColorSeekBar.OnColorChangeListener() {
        @Override
        public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
            // Only acts while the temperature tab is selected, since the colour bar could
            // otherwise change the background during another adjustment.
            if (indicator_temp.getVisibility() == View.VISIBLE) {
                Debug.v(TAG, "Tempature Adjust Seekbar");
                // color is a packed ARGB colour taken from the bar. It is split into red, green and
                // blue for the temperature matrix, and alpha is ignored.
                img_main_background.setColorFilter(ColorFilterGenerator.adjustTemperature(Color.red(color), Color.green(color), Color.blue(color)));
            }
        }
    };

    /**
     * Hides every indicator before one is shown, so exactly one stays visible. INVISIBLE keeps
     * each indicator's space in the tab layout.
     */
    public void resetMainIndicatorView() {
        indicator_brightness.setVisibility(View.INVISIBLE);
        indicator_contrast.setVisibility(View.INVISIBLE);
        indicator_exposure.setVisibility(View.INVISIBLE);
        indicator_hue.setVisibility(View.INVISIBLE);
        indicator_saturation.setVisibility(View.INVISIBLE);
        indicator_temp.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets visibility directly.
     */
    private void showView(final View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Uses GONE, so the hidden panel takes no space in the layout.
     */
    private void hideView(final View view) {
        view.setVisibility(View.GONE);

    }

    /**
     * Attaches the listeners for sticker opacity, background opacity and sticker hue.
     */
    private void seekChange() {
        seek_opacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // mCurrentView is set whenever a sticker is added, so a non-empty list means there
                // is a sticker to change. With no stickers the opacity panel hides itself instead.
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);

                    // Progress on a 0 to 255 scale becomes an alpha from 0 to 1. For example 128
                    // gives about 0.502.
                    mCurrentView.setAlpha(progress / 255.0f);
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seek_overlay.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Background opacity uses the same 0 to 255 scale. SetImage sets this seekbar back
                // to 255, which is fully opaque, for each new background.
                img_main_background.setAlpha(progress / 255.0f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Applies the same centred hue mapping as the adjustment seekbar to the selected sticker.
        // Progress 100 means no shift, and 160 gives 60.
        seek_hue.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int adjustment;
                if (!mViews.isEmpty()) {
                    mCurrentView.setInEdit(true);
                    if (progress == 100) {
                        adjustment = 0;
                    } else {
                        adjustment = progress - 100;
                    }
                    Debug.v(TAG, "Hue Adjust Seekbar size" + adjustment);
                    mCurrentView.setColorFilter(ColorFilterGenerator.adjustHue(adjustment));
                } else {
                    ll_opacity_sticker.setVisibility(View.GONE);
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

    /**
     * Handles the main toolbar and the brush panel. Every click first clears the shared UI state,
     * then the view id picks the action.
     */
    @Override
    public void onClick(View view) {
        HomeActivity.adcount++;
        // Deselects the sticker and hides the adjustment, filter and brush panels, so only the
        // panel opened by this click is shown afterwards.
        resetFocousofStiker();
        ll_adj.setVisibility(View.GONE);
        ll_adjustSeekbar.setVisibility(View.GONE);
        effects_hor.setVisibility(View.GONE);
        ll_bursh.setVisibility(View.GONE);
        ll_overlay.setVisibility(View.VISIBLE);

        switch (view.getId()) {
            case R.id.img_sticker:
            case R.id.ll_sticker:

                // The chosen category is stored under EMOJI_TYPE before EmojiActivity starts. The
                // request code decides how onActivityResult uses the returned path: stickers are
                // added on top, while blend and frame results replace the background.
                Utils.setPref(getActivity(), "EMOJI_TYPE", "emojis");
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_STIKER);

                break;
            case R.id.img_men:
            case R.id.ll_men:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "MEN");
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_STIKER);
                break;
            case R.id.img_women:
            case R.id.ll_women:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "women");
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_STIKER);
                break;
            case R.id.img_tattoo:
            case R.id.ll_tattoo:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "tattoo");
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_STIKER);
                break;
            case R.id.img_overly:
            case R.id.ll_background:
            case R.id.ll_overly:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "blend");
                // Blend images return under REQ_CODE_OVERLAYING. The result replaces the
                // background.
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_OVERLAYING);
                break;
            case R.id.img_framings:
            case R.id.ll_frame:
                Utils.setPref(getActivity(), "EMOJI_TYPE", "frame");
                // Frames return under REQ_CODE_FRAME, the same code the crop screen uses, and both
                // results replace the background through SetImage.
                startActivityForResult(new Intent(getActivity(), EmojiActivity.class), ChangeConstants.REQ_CODE_FRAME);
                break;
            case R.id.ll_add_photo:
                // Stores crop_type 1 before the picker opens. The picked file then goes through
                // the Crop screen in onActivityResult.
                Utils.setPref(getActivity(), "crop_type", 1);
                onClickPickPhoto();
                break;
            case R.id.img_textplus:
            case R.id.ll_text:
                startActivityForResult(new Intent(getActivity(), TextArt.class), ChangeConstants.REQ_CODE_TEXT);
                break;
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.img_adj:
            case R.id.ll_adjestment:
                ll_adj.setVisibility(View.VISIBLE);
                ll_adjustSeekbar.setVisibility(View.VISIBLE);

                break;
            case R.id.img_insta:
            case R.id.ll_insta:
                // Captures the current background, with any applied adjustment, as the new filter
                // source, then builds the thumbnails from it.
                original_img = Utils.getCacheBitMap(img_main_background);
                SetInstaFiter(original_img);
                break;
            case R.id.ll_next: {
                // Renders layout_main_frame, which holds the composed picture, on a background
                // task, then saves it.
                new SaveFilesTask(true, false).execute(layout_main_frame);

            }
            break;


            case R.id.ll_magic_brush:
            case R.id.img_magic_brush:
                ll_bursh.setVisibility(View.VISIBLE);
                // The brush thumbnail list is built only on the first open. After that the panel
                // is just shown again.
                if (!brush_effects_loaded) {
                    showBrushEffects();
                    brush_effects_loaded = true;
                }


                break;

            case R.id.layMagicBrushDelete:
                Debug.e(TAG, ":::" + "layMagicBrushDelete");
                // Removes every brush stroke from the overlay view.
                overlayBrushView.ClearAllBrushes();
                break;
            case R.id.layMagicBrushUndo:

                overlayBrushView.RedoBrush();
                break;
            case R.id.layMagicBrushDone:
                // Sets the static OverlayBrushView flag to true. Choosing a brush thumbnail sets
                // it back to false.
                OverlayBrushView.ontouchoverlayWhenBrushView = true;
                ll_bursh.setVisibility(View.GONE);

                break;
        }
    }

    /**
     * Sets up the image picker, then opens a full-screen dialog with close, gallery and camera
     * choices. The picked image path comes back through SimpleImageSelect.onActivityResult.
     */
    public void onClickPickPhoto() {

        SimpleImageSelect.Config(this, "Choose Profile Picture from",
                ChangeConstants.Dir_saved_path);

        final Dialog pickPhotoDialog = new Dialog(
                Utils.GetDialogContext(getActivity()));
        pickPhotoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content is built and the dialog shown only when the dialog has a window.
        if (pickPhotoDialog.getWindow() != null) {
            pickPhotoDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            // Set Dialog Size here

            pickPhotoDialog.getWindow().setLayout(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            View contentView = getLayoutInflater().inflate(
                    R.layout.dialog_pick_photos, null);
            ImageView iv_close_dialog = contentView
                    .findViewById(R.id.iv_close_dialog);
            LinearLayout ll_select_from_camera = contentView
                    .findViewById(R.id.ll_select_from_camera);
            LinearLayout ll_select_from_gallery = contentView
                    .findViewById(R.id.ll_select_from_gallery);

            pickPhotoDialog.setContentView(contentView);
            pickPhotoDialog.show();

            iv_close_dialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickPhotoDialog.dismiss();
                }
            });

            ll_select_from_gallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickPhotoDialog.dismiss();
                    // The gallery choice passes 2 to chooseSingleImage and the camera choice
                    // passes 1. Either way the dialog closes first.
                    SimpleImageSelect.chooseSingleImage(2, getActivity());
                }
            });
            ll_select_from_camera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pickPhotoDialog.dismiss();
                    SimpleImageSelect.chooseSingleImage(1, getActivity());

                }
            });
        }
    }

    /**
     * Handles results from the image picker, Crop, EmojiActivity and TextArt. IOException from the
     * picker helper is caught here and only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // The picker helper is asked first. A non-null path means this result came from the
            // gallery or camera, and it is sent on to Crop instead of being matched against the
            // request codes below.
            String filepath = SimpleImageSelect.onActivityResult(getActivity(),
                    requestCode, resultCode, data);

            Debug.e("Town", "app:--> " + filepath);

            if (filepath != null) {

                Debug.e("Town", "app: " + filepath);
                Intent intent = new Intent(getActivity(), Crop.class);
                intent.putExtra("image_uri", filepath);
                // The cropped image comes back under REQ_CODE_FRAME with an emoji_path extra and
                // becomes the new background.
                startActivityForResult(intent, ChangeConstants.REQ_CODE_FRAME);

            } else {
                // Only reached when the picker helper returns null. Each branch requires
                // RESULT_OK, an extras bundle and the expected key before it reads the path.
                if (requestCode == ChangeConstants.REQ_CODE_STIKER) {
                    if (resultCode == RESULT_OK && data != null
                            && data.getExtras() != null
                            && data.getExtras().containsKey("emoji_path")) {
                        String emojis_path = data.getStringExtra("emoji_path");

                        // A null or empty path is ignored, so a cancelled or empty choice adds
                        // nothing.
                        if (emojis_path != null && emojis_path.length() != 0) {
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            loadBitmapofStickerPhoto(emojis_path);
                            ll_opacity_sticker.setVisibility(View.VISIBLE);
                        }
                    }
                } else if (requestCode == ChangeConstants.REQ_CODE_FRAME) {
                    if (resultCode == RESULT_OK && data != null
                            && data.getExtras() != null
                            && data.getExtras().containsKey("emoji_path")) {
                        String emojis_path = data.getStringExtra("emoji_path");
                        if (emojis_path != null && emojis_path.length() != 0) {

                            SetImage(emojis_path);

                        }
                    }
                } else if (requestCode == ChangeConstants.REQ_CODE_TEXT) {
                    if (resultCode == RESULT_OK && data != null
                            && data.getExtras() != null
                            && data.getExtras().containsKey("text_path")) {
                        String emojis_path = data.getStringExtra("text_path");

                        if (emojis_path != null && emojis_path.length() != 0) {
                            try {
                                // The text image is decoded synchronously on the UI thread. If the
                                // decode returns null, the text is silently not added.
                                Bitmap newimage = BitmapFactory.decodeFile(emojis_path);
                                if (newimage != null) {
                                    Debug.e(TAG, "decodeFile getHeight is " + newimage.getHeight());
                                    Debug.e(TAG, "decodeFile getHeight is " + newimage.getWidth());
                                    initBitmapofStiker(newimage);
                                }
                            } catch (Exception e) {
                                Debug.PrintException(e);
                            }
                        }
                    }
                } else if (requestCode == ChangeConstants.REQ_CODE_OVERLAYING) {
                    if (resultCode == RESULT_OK && data != null
                            && data.getExtras() != null
                            && data.getExtras().containsKey("emoji_path")) {
                        String emojis_path = data.getStringExtra("emoji_path");


                        if (emojis_path != null && emojis_path.length() != 0) {
                            Debug.e(TAG, "Result Emojis_path::" + emojis_path);
                            SetImage(emojis_path);

                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the file with Glide and makes it the new background. Loading is asynchronous, so the
     * background only changes when onResourceReady runs.
     */
    private void SetImage(String file_path) {
        Glide.with(getActivity()).asBitmap().load(file_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        // The new image becomes the filter source, so the next filter starts from
                        // it.
                        original_img = resource;
                        img_main_background.setImageBitmap(resource);
                        // Makes the background respond to touch through MultiTouchListener. A
                        // finger-down on it also deselects the current sticker through
                        // myTouchListener.
                        img_main_background.setOnTouchListener(new MultiTouchListener(myTouchListener));
                        img_main_background.setColorFilter(null);
                        ll_overlay.setVisibility(View.VISIBLE);
                        // Removes any adjustment filter and restores full background opacity, so
                        // nothing from the previous background carries over.
                        seek_overlay.setProgress(255);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }


    /**
     * Loads a sticker image with Glide, then adds it as a new sticker on the canvas once it is
     * ready.
     */
    private void loadBitmapofStickerPhoto(final String emojis_path) {
        Debug.e(TAG, "emojis_path::" + emojis_path);
        Glide.with(getActivity()).asBitmap().load(emojis_path)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Utils.progressDialogDismiss();
                        initBitmapofStiker(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    /**
     * Wraps the bitmap in a new StickerView that fills the canvas, registers its delete and edit
     * callbacks, and makes it the selected sticker. A null bitmap adds nothing.
     */
    public void initBitmapofStiker(Bitmap resource) {
        if (resource != null) {
            try {
                isEditChange = true;
                final StickerView stickerView = new StickerView(this);
                stickerView.setBitmap(resource);
                stickerView.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // The sticker leaves both the list and the layout, so the emptiness check
                        // in the seekbars stays in step with what is on screen.
                        mViews.remove(stickerView);
                        mContentRootView.removeView(stickerView);
                        // The seekbars move on to a sticker still on the canvas.
                        if (!mViews.isEmpty()) mCurrentView = (StickerView) mViews.get(mViews.size() - 1);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // Moves the selection from the previous sticker to the tapped one, so only
                        // one sticker shows edit handles.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        isEditChange = true;
                        mCurrentView.setInEdit(true);
                    }
                });
                // The sticker view fills the canvas and is centred in it.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mContentRootView.addView(stickerView, params);
                // New stickers go to the end of mViews and are added last to the layout, so the
                // newest is drawn on top and becomes current.
                mViews.add(stickerView);
                setCurrentEdit(stickerView);
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }

    /**
     * Deselects the previous sticker, if there is one, before marking the new one as current and
     * in edit.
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
     * Hides the edit handles of the current sticker but leaves it selected, so the seekbars still
     * act on it.
     */
    public void resetFocousofStiker() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }


    /**
     * Sets the range for the selected tab. The five numeric adjustments get 0 to 200, centred at
     * 100, which is adjustment 0. Temperature puts the colour bar at position 50.
     */
    public void adjustSeekbarMaxAndProgress() {
        if (indicator_brightness.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_contrast.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_saturation.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_exposure.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_hue.getVisibility() == View.VISIBLE) {
            seekbar_adjust_color.setMax(200);
            seekbar_adjust_color.setProgress(100);
        } else if (indicator_temp.getVisibility() == View.VISIBLE) {
            seekbar_adjustTemp.setColorBarPosition(50);
        }
    }

    /**
     * Asset URIs of the brush thumbnails. The list is rebuilt each time showBrushEffects runs.
     */
    private ArrayList<String> brush_effects_res = new ArrayList<>();
    /**
     * Set to true after the first open of the brush panel, so the list and adapter are built only
     * once.
     */
    private boolean brush_effects_loaded = false;

    /**
     * Fills the ten thumbnail URIs on a background thread, then attaches the adapter and click
     * listener on the UI thread in onPostExecute.
     */
    private void showBrushEffects() {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }


            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Clears first, so a repeated run leaves ten entries instead of adding ten
                    // more.
                    brush_effects_res.clear();

                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b1" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b2" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b3" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b4" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b5" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b6" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b7" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b8" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b9" + ".png");
                    brush_effects_res.add("file:///android_asset/brushthumb/" + "b10" + ".png");

                } catch (Exception e) {
                    try {
                        Debug.PrintException(e);
                    } catch (Exception e1) {
                        Debug.PrintException(e1);
                    }
                }
                return null;
            }


            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The adapter is created in onPostExecute, on the UI thread, after the list is
                // complete.
                NewBrushAdapter newBrushAdapter = new NewBrushAdapter(EditerActivity.this, brush_effects_res);
                brush_effects_layout.setAdapter(newBrushAdapter);
                newBrushAdapter.setClickListener(new NewBrushAdapter.EffectItemClickListener() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        // Applies the chosen brush 500 ms after the tap. The Handler is created
                        // inside the click callback, so the Runnable runs on that same thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The tapped position picks the brush map from LoadBrush, and the
                                // overlay flag is cleared, so Done is needed to set it again.
                                overlayBrushView.setBrushResFoundMap(loadBrush.loadBrushInstance(position));
                                OverlayBrushView.ontouchoverlayWhenBrushView = false;
                            }
                        }, 500);
                    }
                });
            }
        }.execute();
    }


    /**
     * Renders and saves the composed layout off the UI thread, then decides where the saved path
     * goes.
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
        protected String doInBackground(RelativeLayout... params) {

            String file_path = null;
            try {
                // Captures the layout passed to execute as one bitmap. If the capture is null,
                // nothing is saved and the result stays null.
                Bitmap bitmap = Utils.getCacheBitMap(params[0]);
                if (bitmap != null) {
                    // Saves with the activity's fixed name, quality and format, and returns the
                    // path Utils.savePicture reports.
                    file_path = Utils.savePicture(getActivity(), bitmap, file_name, image_quality, photo_type);
                }
            } catch (Exception e) {
                Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
            }
            // Null when capture failed or saving threw. In that case onPostExecute shows the
            // failure toast and the user stays on the editor.
            return file_path;

        }


        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // A non-null but empty path does nothing: no toast, no result, and the editor stays
            // open.
            if (result != null) {
                try {
                    if (result.length() != 0) {

                        // When the stored watermark type is 0, which is also the default, the path
                        // goes back to the calling activity with RESULT_OK. Any other value leads
                        // to WaterMarkVideo through the ad flow.
                        if (Utils.getPref(getActivity(), "Flag_Watermarktype", 0) == 0) {
                            Intent intent = new Intent();
                            intent.putExtra("emoji_path", result);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            LoadFbAD(result);
                        }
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

    InterstitialAd interstitialFacebookAd;

    /**
     * Shows a progress dialog while an interstitial ad loads. Dismissing the ad, or a load error,
     * opens WaterMarkVideo with the saved path and finishes the editor.
     */
    private void LoadFbAD(final String result) {
        Utils.progressDialog(getActivity());
        // The ad placement id is read from the string resource fb_full_screen.
        interstitialFacebookAd = new InterstitialAd(mcontext, mcontext.getResources().getString(R.string.fb_full_screen));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The user reaches WaterMarkVideo only after closing the ad, and the editor
                // finishes so Back does not return to it.
                Intent in = new Intent(getApplicationContext(), WaterMarkVideo.class);
                in.putExtra("image_uri", result);
                startActivity(in);
                finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    Utils.progressDialogDismiss();
                    // A failed load skips the ad but still continues to WaterMarkVideo. Saving is
                    // never blocked by the ad.
                    Intent in = new Intent(getApplicationContext(), WaterMarkVideo.class);
                    in.putExtra("image_uri", result);
                    startActivity(in);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Debug.e("Share", "@@@FB ERROR:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                try {
                    Utils.progressDialogDismiss();
                    // Dismisses the progress dialog and shows the ad once it has loaded.
                    // Navigation waits for onInterstitialDismissed.
                    interstitialFacebookAd.show();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached through the load config, so every callback above applies to
        // this one load request.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialFacebookAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build();
        interstitialFacebookAd.loadAd(loadAdConfig);
    }
}
