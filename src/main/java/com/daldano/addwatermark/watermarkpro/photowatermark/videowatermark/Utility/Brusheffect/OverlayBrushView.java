package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.Brusheffect;
// SKELETON: to be written
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
public class OverlayBrushView extends View {
    public static boolean ontouchoverlayWhenBrushView = true;
    public OverlayBrushView(Context c, AttributeSet a) { super(c, a); }
    public void setBrushResFoundMap(Bitmap b) { }
    public void RedoBrush() { }
    public void ClearAllBrushes() { }
}
