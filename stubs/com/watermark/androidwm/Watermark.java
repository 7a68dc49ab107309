package com.watermark.androidwm; // SKELETON: to be written
import android.widget.ImageView;
public class Watermark { public void setToImageView(ImageView v) { } }
