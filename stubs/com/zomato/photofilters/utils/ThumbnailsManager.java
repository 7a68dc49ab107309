package com.zomato.photofilters.utils; // SKELETON: to be written
import android.content.Context;
import java.util.ArrayList;
import java.util.List;
public class ThumbnailsManager {
    public static void clearThumbs() { }
    public static void addThumb(ThumbnailItem t) { }
    public static List<ThumbnailItem> processThumbs(Context c) { return new ArrayList<>(); }
}
