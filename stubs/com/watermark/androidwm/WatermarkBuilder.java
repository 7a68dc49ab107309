package com.watermark.androidwm; // SKELETON: to be written
import android.content.Context;
import android.widget.ImageView;
import com.watermark.androidwm.bean.WatermarkImage;
public class WatermarkBuilder {
    public static WatermarkBuilder create(Context c, ImageView v) { return new WatermarkBuilder(); }
    public WatermarkBuilder loadWatermarkImage(WatermarkImage w) { return this; }
    public WatermarkBuilder setTileMode(boolean t) { return this; }
    public Watermark getWatermark() { return new Watermark(); }
}
