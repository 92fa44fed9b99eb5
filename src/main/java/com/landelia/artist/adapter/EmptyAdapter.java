/*
 * Adds an optional placeholder row to CommonAdapter. Each count, type, create and bind call asks
 * showsEmpty, so the placeholder appears or disappears as the list empties or fills, on the next
 * notify.
 */
package com.landelia.artist.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.landelia.artist.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * A CommonAdapter that, once setEmptyView() was called, shows one "no data" row (item_empty)
 * while its list is empty.
 */
public abstract class EmptyAdapter<T> extends CommonAdapter<T> {

    /**
     * -1 keeps the placeholder type apart from 0, the type given to every real row.
     */
    private static final int TYPE_EMPTY = -1;
    private boolean emptyView;

    public EmptyAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    public EmptyAdapter<T> setEmptyView() {
        emptyView = true;
        return this;
    }

    private boolean showsEmpty() {
        // super.getItemCount is the real list size.
        return emptyView && super.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        // With setEmptyView called, an empty list gives 1 row and a list of 3 gives 3. Without it,
        // an empty list gives 0.
        return showsEmpty() ? 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            return ViewHolder.createViewHolder(mContext, parent, R.layout.item_empty);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder has no data item, so nothing is bound to it.
        if (!showsEmpty()) {
            super.onBindViewHolder(holder, position);
        }
    }
}
