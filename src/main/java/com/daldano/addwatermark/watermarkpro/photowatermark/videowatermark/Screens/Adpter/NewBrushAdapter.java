/*
 * Shows one brush picture for each path string, which Glide loads into an item_brush row. Taps are
 * reported through an optional listener as the holder's adapter position.
 */
package com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.Screens.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daldano.addwatermark.watermarkpro.photowatermark.videowatermark.R;

import java.util.ArrayList;

/**
 * The magic-brush list. Each item shows one brush picture; a tap reports its position.
 */
public class NewBrushAdapter extends RecyclerView.Adapter<NewBrushAdapter.ViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied, so any change the caller makes to this list must be followed
     * by a notify call on this adapter.
     */
    private final ArrayList<String> paths;
    private EffectItemClickListener clickListener;

    public NewBrushAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * Taps made before this is called, or after it is set to null, are dropped by the null check
     * in onClick.
     */
    public void setClickListener(EffectItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface EffectItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_brush, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(paths.get(position)).into(holder.img_brush);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Not static, so each holder can read the adapter's current clickListener at the moment of the
     * tap.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView img_brush;

        ViewHolder(View itemView) {
            super(itemView);
            img_brush = itemView.findViewById(R.id.img_brush);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // The position is read at tap time, not bind time, because holders are reused.
                // RecyclerView gives NO_POSITION (-1) while an item is being removed or a data
                // change is still waiting for layout.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
