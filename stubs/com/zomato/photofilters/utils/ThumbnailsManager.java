// Stand-in for the photo filter library com.zomato.photofilters, written from this app's calls.
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Collects strip items and turns each picture into a filtered thumbnail. */
public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void clearThumbs() {
        thumbs.clear();
    }

    public static void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    /** The items added so far, each image scaled to a 64dp square and filtered. */
    public static List<ThumbnailItem> processThumbs(Context context) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        for (ThumbnailItem thumb : thumbs) {
            Bitmap scaled = Bitmap.createScaledBitmap(thumb.image, size, size, false);
            thumb.image = thumb.filter.processFilter(scaled);
        }
        return new ArrayList<>(thumbs);
    }
}
