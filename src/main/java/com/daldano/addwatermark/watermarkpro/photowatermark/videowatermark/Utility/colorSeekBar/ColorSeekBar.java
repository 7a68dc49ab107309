package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.colorSeekBar;
// SKELETON: to be written
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
public class ColorSeekBar extends View {
    public ColorSeekBar(Context c) { super(c); }
    public ColorSeekBar(Context c, AttributeSet a) { super(c, a); }
    public void setColorBarPosition(int p) { }
    public void setOnColorChangeListener(OnColorChangeListener l) { }
    public interface OnColorChangeListener { void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color); }
}
