// Stand-in for the photo filter library com.zomato.photofilters, written from this app's calls.
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/** One item of the filter strip: its picture, its filter (none by default) and its name. */
public class ThumbnailItem {
    public String filterName;
    public Bitmap image;
    public Filter filter = new Filter();
}
