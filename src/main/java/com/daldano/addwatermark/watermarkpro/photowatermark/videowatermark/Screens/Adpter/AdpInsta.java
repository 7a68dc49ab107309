package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter;
// SKELETON: to be written
import android.content.Context;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.zomato.photofilters.utils.ThumbnailItem;
import java.util.List;
public class AdpInsta extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public AdpInsta(Context c) { }
    public void addAll(List<ThumbnailItem> items) { }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) { }
    public int getItemCount() { return 0; }
}
