package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Utility.stickerview;
// SKELETON: to be written
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
public class StickerView extends ImageView {
    public StickerView(Context context) { super(context); }
    public void setBitmap(Bitmap bitmap) { setImageBitmap(bitmap); }
    public void setInEdit(boolean inEdit) { }
    public void setOperationListener(OperationListener l) { }
    public interface OperationListener { void onDeleteClick(); void onEdit(StickerView stickerView); }
}
