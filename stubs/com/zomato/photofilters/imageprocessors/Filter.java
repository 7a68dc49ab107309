package com.zomato.photofilters.imageprocessors; // SKELETON: to be written
import android.graphics.Bitmap;
public class Filter { public String getName() { return ""; } public Bitmap processFilter(Bitmap b) { return b; } }
