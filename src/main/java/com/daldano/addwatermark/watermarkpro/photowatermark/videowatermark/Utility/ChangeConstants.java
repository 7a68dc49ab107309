/*
 * Collects app-wide constants and share helpers: string keys, request codes, a save directory, and
 * arrays of downloadable zip URLs, each next to an array of count keys of the same length. The
 * three file-sharing methods build an ACTION_SEND intent. They use a FileProvider content URI on
 * API 24 and up or a plain file URI below, add text from getShareText and the app name as subject,
 * then open a chooser. shareImageDialog and shareAppUrl catch exceptions and pass them to
 * Debug.PrintException, while ShareImage and ShareVideo let them reach the caller. Every URL array
 * is built at class load by joining SERVER_URL with a folder and a file name.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;

import java.io.File;

/**
 * All members are static; the helpers need only the Context or Activity passed in.
 */
public class ChangeConstants {
    public static final boolean DEBUG = true;

    /**
     * Its value equals its own name, as do several keys below such as DEFAULT_ADS and
     * REFRESH_FOLDER_LIST.
     */
    public static final String FLAG_REFRESH_PAGER = "FLAG_REFRESH_PAGER";

    /**
     * Prefix of every zip URL below; it ends in a slash so folder names are joined without adding
     * one.
     */
    public static final String SERVER_URL = "https://files.example/";

    /**
     * Appended to every share text through getShareText.
     */
    public static final String tiny_url = "https://play.google.com/store/apps/details?id=com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark";
    public static final String text_path = "text_path";
    public static final String emoji_path = "emoji_path";

    /**
     * Folder name appended to the public Pictures directory in Dir_saved_path.
     */
    public static final String Category_name = "Brite_watermark";

    /**
     * Evaluated once when the class loads: the public Pictures path, a slash, Category_name and a
     * trailing slash, so a file name can be appended directly.
     */
    public static final String Dir_saved_path = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            + "/" + Category_name + "/";
    /**
     * A fixed absolute path ending in a slash; unlike Dir_saved_path it is not queried from the
     * system.
     */
    public static final String Dir_commn_path = "/data/user/0/com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark/cache/";
    public static final String Privacy_policy_url = "http://policy.example/privacy-policy.html";

    /**
     * WOMEN is lower case while MEN is upper case, so code comparing against these keys should use
     * the constants rather than retyped literals.
     */
    public static final String WOMEN = "women";
    public static final String MEN = "MEN";
    public static final String FRAME = "frame";
    public static final String BACKGROUND = "background";
    public static final String Flag_Watermarktype = "Flag_Watermarktype";
    public static final String USER_AGENT = "User_Agent";
    public static final String Crop_Type = "crop_type";
    public static final String BELNDING = "blend";
    public static final String FRAME_FILE_TOTAL_COUNT = "frame_file_total_count";
    public static final String EMOJI = "emojis";
    public static final String TATTOO = "tattoo";
    public static final String EMOJI_TYPE = "EMOJI_TYPE";
    public static final String UPDATEAPPDATA = "updateappdata";
    public static final String LAST_META_DATE = "LAST_META_DATE";
    public static final String DEFAULT_ADS = "DEFAULT_ADS";
    /**
     * Kept as the String "3", so any caller needing a number must parse it.
     */
    public static final String DEFAULT_ADS_VAL = "3";

    public static final String REFRESH_FOLDER_LIST = "REFRESH_FOLDER_LIST";

    public static final String DEFAULT_Loader = "DEFAULT_Loader";
    /**
     * Also a String, "1", like DEFAULT_ADS_VAL.
     */
    public static final String DEFAULT_Loader_VAL = "1";
    public static final String adcountADSFull = "adcountADSFull";

    /**
     * 60 * 1000 evaluates to 60000.
     */
    public static final int TIMEOUT = 60 * 1000;

    /**
     * The five request codes 888, 666, 222, 333 and 444 are distinct and also differ from the 108
     * used by shareAppUrl, so onActivityResult can tell the sources apart.
     */
    public static final int REQ_CODE_WATERMARK = 888;
    public static final int REQ_CODE_OVERLAYING = 666;
    public static final int REQ_CODE_FRAME = 222;
    public static final int REQ_CODE_STIKER = 333;
    public static final int REQ_CODE_TEXT = 444;

    /**
     * Builds the same image share intent as ShareImage, but catches and logs errors and hands
     * package_name to Utils.filterByPackageName before the chooser is created.
     */
    public static void shareImageDialog(final Context activity, String media_path, String package_name) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);

            File file = new File(media_path);
            if (Build.VERSION.SDK_INT > 23) {
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.provider", file));
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            // The text is the same for every share, since getShareText builds it only from
            // share_text and tiny_url.
            share.putExtra(Intent.EXTRA_TEXT, getShareText(activity, activity.getString(R.string.default_share_text)));
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

            share.setType("image/*");

            // Utils.filterByPackageName receives the prepared intent and package_name before the
            // chooser is created.
            Utils.filterByPackageName(activity, share, package_name);
            activity.startActivity(Intent.createChooser(share, "Share image by..."));
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * Same intent as shareImageDialog minus the package filter and the try block, so a
     * FileProvider or startActivity failure propagates to the caller.
     */
    public static void ShareImage(Context activity, String mediaPath) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        // For a File in shared storage
        File file = new File(mediaPath);
        // Same version split as shareImageDialog: API 23 and below get a plain file URI.
        if (Build.VERSION.SDK_INT > 23) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.provider", file));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        share.putExtra(Intent.EXTRA_TEXT, getShareText(activity, activity.getString(R.string.default_share_text)));
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(share, "Share Image!"));
    }


    public static void ShareVideo(Context activity, String mediaPath) {

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        // For a File in shared storage
        File file = new File(mediaPath);
        if (Build.VERSION.SDK_INT > 23) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.provider", file));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        share.putExtra(Intent.EXTRA_TEXT, getShareText(activity, activity.getString(R.string.default_share_text)));
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

        activity.startActivity(Intent.createChooser(share, "Share Video!"));
    }

    /**
     * Result is the share_text resource, a colon, a newline and tiny_url; for example, if
     * share_text resolved to "Get it", the result is "Get it:" followed by a line break and
     * tiny_url.
     */
    public static String getShareText(Context activity, String photo_name) {
        return activity.getString(R.string.share_text) + ":\n" + tiny_url;
    }

    /**
     * Shares text only, with no stream extra, so the type is text/plain and no FileProvider is
     * involved.
     */
    public static void shareAppUrl(Activity activity) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));

            shareIntent.putExtra(Intent.EXTRA_TEXT, ChangeConstants.getShareText(activity, activity.getString(R.string.default_share_text)));
            // Request code 108 sends the chooser's result back to the activity's onActivityResult.
            activity.startActivityForResult(Intent.createChooser(shareIntent, "Share Apps by..."), 108);
        } catch (Exception ex) {
            Debug.PrintException(ex);
        }
    }

    /**
     * 25 URLs: ten from the Unicorn folder (01 to 08, then 10 and 11) followed by fifteen from
     * Sticker; Emoji_COUNT also has 25 entries, so any index valid here is valid there.
     */
    public static final String[] Emoji_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"01_Unicorn1.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"02_Unicorn2.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"03_Unicorn3.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"04_Unicorn4.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"05_Unicorn5.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"06_Unicorn6.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"07_Unicorn7.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"08_Unicorn8.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"10_Unicorn10.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/Unicorn/" +"11_Unicorn11.zip",

            ChangeConstants.SERVER_URL + "Sticker/" +"01_Animal_Face.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"05_Goggles.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Carnival.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Family.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Lighting.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Love.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Smile.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"01_Text.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"02_Lighting.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"02_Love.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"02_Text.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"03_Lighting.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"03_Love.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"04_Lighting.zip",
            ChangeConstants.SERVER_URL + "Sticker/" +"04_Love.zip",
    };
    /**
     * Keys numbered 1 to 25 in order, one per entry of Emoji_zipUrl.
     */
    public static final String[] Emoji_COUNT = new String[]{
            "STICKER_COUNT_1",
            "STICKER_COUNT_2",
            "STICKER_COUNT_3",
            "STICKER_COUNT_4",
            "STICKER_COUNT_5",
            "STICKER_COUNT_6",
            "STICKER_COUNT_7",
            "STICKER_COUNT_8",
            "STICKER_COUNT_9",
            "STICKER_COUNT_10",
            "STICKER_COUNT_11",
            "STICKER_COUNT_12",
            "STICKER_COUNT_13",
            "STICKER_COUNT_14",
            "STICKER_COUNT_15",
            "STICKER_COUNT_16",
            "STICKER_COUNT_17",
            "STICKER_COUNT_18",
            "STICKER_COUNT_19",
            "STICKER_COUNT_20",
            "STICKER_COUNT_21",
            "STICKER_COUNT_22",
            "STICKER_COUNT_23",
            "STICKER_COUNT_24",
            "STICKER_COUNT_25",
    };

    /**
     * 15 URLs: seven from Sticker/Women, then eight from Sticker; the 03_Hair.zip entry also
     * appears in MEN_zipUrl.
     */
    public static final String[] WOMEN_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "01_African.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "02_Arab.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "03_Ceremony.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "04_Dress.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "05_Party.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "06_Sarees.zip",
            ChangeConstants.SERVER_URL + "Sticker/Women/" + "07_Suit.zip",

            ChangeConstants.SERVER_URL + "Sticker/" + "02_lance.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "03_Hair.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "04_necklace.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "05_Lips.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "06_Eye.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "07_EyeKajal.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "08_Taj.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "09_flower.zip",
    };
    /**
     * 15 keys, the same length as WOMEN_zipUrl.
     */
    public static final String[] WOMEN_COUNT = new String[]{
            "WOMEN_COUNT_1",
            "WOMEN_COUNT_2",
            "WOMEN_COUNT_3",
            "WOMEN_COUNT_4",
            "WOMEN_COUNT_5",
            "WOMEN_COUNT_6",
            "WOMEN_COUNT_7",

            "WOMEN_COUNT_8",
            "WOMEN_COUNT_9",
            "WOMEN_COUNT_10",
            "WOMEN_COUNT_11",
            "WOMEN_COUNT_12",
            "WOMEN_COUNT_13",
            "WOMEN_COUNT_14",
            "WOMEN_COUNT_15",
    };

    /**
     * Four URLs, all from the Sticker folder.
     */
    public static final String[] MEN_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "Sticker/" + "02_Beard.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "03_Hair.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "04_Goggles.zip",
            ChangeConstants.SERVER_URL + "Sticker/" + "05_Hat.zip",
    };
    /**
     * Four keys, the same length as MEN_zipUrl.
     */
    public static final String[] MEN_COUNT = new String[]{
            "MEN_COUNT_1",
            "MEN_COUNT_2",
            "MEN_COUNT_3",
            "MEN_COUNT_4",
    };
    /**
     * 15 URLs from Sticker/TATTOS, numbered 01 to 15.
     */
    public static final String[] TATTOO_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "01_Animal.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "02_Cross.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "03_Dragon.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "04_Flower.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "05_Love.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "06_Tribal.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "07_Butterfly.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "08_Skull.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "09_GOD.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "10_Phoenix.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "11_Angle.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "12_Fish.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "13_Person.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "14_Feather.zip",
            ChangeConstants.SERVER_URL + "Sticker/TATTOS/" + "15_Snakes.zip",
    };
    /**
     * 15 keys, numbered 1 to 15 like the file names in TATTOO_zipUrl.
     */
    public static final String[] TATTOO_COUNT = new String[]{
            "TATTOO_COUNT_1",
            "TATTOO_COUNT_2",
            "TATTOO_COUNT_3",
            "TATTOO_COUNT_4",
            "TATTOO_COUNT_5",
            "TATTOO_COUNT_6",
            "TATTOO_COUNT_7",
            "TATTOO_COUNT_8",
            "TATTOO_COUNT_9",
            "TATTOO_COUNT_10",
            "TATTOO_COUNT_11",
            "TATTOO_COUNT_12",
            "TATTOO_COUNT_13",
            "TATTOO_COUNT_14",
            "TATTOO_COUNT_15",
    };

    /**
     * Five frame URLs numbered 01 to 05 in one folder.
     */
    public static final String[] FRAME_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "frames/Frame/" + "01_fogg.zip",
            ChangeConstants.SERVER_URL + "frames/Frame/" + "02_3D.zip",


            ChangeConstants.SERVER_URL + "frames/Frame/" + "03_Montage.zip",
            ChangeConstants.SERVER_URL + "frames/Frame/" + "04_Frame.zip",
            ChangeConstants.SERVER_URL + "frames/Frame/" + "05_Slice.zip",

    };
    /**
     * Five keys, the same length as FRAME_zipUrl.
     */
    public static final String[] FRAME_COUNT = new String[]{
            "FRAME_COUNT_1",
            "FRAME_COUNT_2",
            "FRAME_COUNT_3",
            "FRAME_COUNT_4",
            "FRAME_COUNT_5"
    };

    /**
     * Both URLs are also the fifth and sixth entries of BACKGROUND_zipUrl, so the same two zips
     * are listed under both categories.
     */
    public static final String[] BELNDING_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "05_Pattern.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "06_Textures.zip",
    };
    /**
     * Two keys, the same length as BELNDING_zipUrl.
     */
    public static final String[] BELNDING_COUNT = new String[]{
            "BELNDING_COUNT_1",
            "BELNDING_COUNT_2",
    };

    /**
     * Six background URLs numbered 01 to 06, all in one folder.
     */
    public static final String[] BACKGROUND_zipUrl = new String[]{
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "01_Animal.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "02_City.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "03_Galaxy.zip",

            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "04_Nature.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "05_Pattern.zip",
            ChangeConstants.SERVER_URL + "BrightsApp/AllEditor/Background/" + "06_Textures.zip",
    };
    /**
     * Six keys, one per entry of BACKGROUND_zipUrl.
     */
    public static final String[] BACKGROUND_COUNT = new String[]{
            "BACKGROUND_COUNT_1",
            "BACKGROUND_COUNT_2",
            "BACKGROUND_COUNT_3",
            "BACKGROUND_COUNT_4",
            "BACKGROUND_COUNT_5",
            "BACKGROUND_COUNT_6",
    };
}
