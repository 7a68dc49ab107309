/*
 * Feeds a RecyclerView from a list of ThumbnailItem objects, binding each one to an item_insta row
 * that shows its bitmap and filter name. Items are only ever added, through addAll, which triggers
 * a full refresh. The adapter attaches no click handling of its own.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;
import com.zomato.photofilters.utils.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter strip. Each item shows a filtered thumbnail and the filter's name; taps are handled
 * by the screen's item touch listener.
 */
public class AdpInsta extends RecyclerView.Adapter<AdpInsta.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter and only ever appended to; its size is the item count.
     */
    private final List<ThumbnailItem> items = new ArrayList<>();

    public AdpInsta(Context context) {
        this.context = context;
    }

    /**
     * Appends without clearing, so passing the same thumbnails twice shows each one twice.
     * notifyDataSetChanged redraws every row, not just the new ones.
     */
    public void addAll(List<ThumbnailItem> thumbnailItems) {
        items.addAll(thumbnailItems);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_insta, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThumbnailItem item = items.get(position);
        holder.img_thumb.setImageBitmap(item.image);
        holder.txt_filter_name.setText(item.filterName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView img_thumb;
        final TextView txt_filter_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_thumb = itemView.findViewById(R.id.img_thumb);
            txt_filter_name = itemView.findViewById(R.id.txt_filter_name);
        }
    }
}
