/*
 * Adapts the caller's list for a picking screen. getItemCount adds one extra position for the add
 * cell, and onBindViewHolder tells that cell apart by position. Clicks are only reported through
 * ImageGridListener, and the adapter never changes the list, so the caller must edit it and notify
 * the adapter.
 */
package com.landelia.artist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landelia.artist.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * The picked images in a grid (item_grid_image), each with a delete control, followed by an
 * "add" cell while fewer than the maximum are picked. The list is the caller's own.
 */
public class GridImageNewAdapter extends RecyclerView.Adapter<ViewHolder> {

    public interface ImageGridListener {
        void onItemClick(int position);

        void onAddPicClick();

        void onDelClick(int position);
    }

    private final Context context;
    private final List<LocalMedia> list;
    private final ImageGridListener listener;
    /**
     * The add cell's drawable; 0 until setDefaultAdd is called.
     */
    private int defaultAdd;
    /**
     * 0 until setSelectMax is called, and then no add cell is ever shown.
     */
    private int selectMax;

    public GridImageNewAdapter(Context context, List<LocalMedia> list, ImageGridListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    /** Picture of the "add" cell. */
    public void setDefaultAdd(int res) {
        defaultAdd = res;
    }

    public void setSelectMax(int max) {
        selectMax = max;
    }

    @Override
    public int getItemCount() {
        // With a maximum of 9, three picked images give 4 cells, the add cell at position 3. Nine
        // picked give 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_grid_image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView image = holder.getView(R.id.fiv);
        View del = holder.getView(R.id.iv_del);
        // This position exists only while the add cell is shown.
        if (position == list.size()) {
            Glide.with(context).load(defaultAdd).into(image);
            // Cells are recycled, so the delete control must be hidden here and shown again for
            // images.
            del.setVisibility(View.GONE);
            image.setOnClickListener(v -> listener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // The compressed file is shown when there is one.
        Glide.with(context).load(media.isCompressed() ? media.getCompressPath() : media.getPath()).centerCrop().into(image);
        del.setVisibility(View.VISIBLE);
        // The position is read at click time, so it stays right after earlier items are removed.
        // It can be RecyclerView.NO_POSITION if the cell is no longer bound.
        image.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        del.setOnClickListener(v -> listener.onDelClick(holder.getAdapterPosition()));
    }
}
