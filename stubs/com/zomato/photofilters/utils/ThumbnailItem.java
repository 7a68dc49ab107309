package com.zomato.photofilters.utils; // SKELETON: to be written
import android.graphics.Bitmap;
import com.zomato.photofilters.imageprocessors.Filter;
public class ThumbnailItem { public String filterName; public Bitmap image; public Filter filter = new Filter(); }
