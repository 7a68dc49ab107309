package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter;
// SKELETON: to be written
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
public class NewBrushAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public NewBrushAdapter(Context c, ArrayList<String> paths) { }
    public void setClickListener(EffectItemClickListener l) { }
    public interface EffectItemClickListener { void onItemClick(View view, int position); }
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) { return null; }
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) { }
    public int getItemCount() { return 0; }
}
