package com.landelia.artist.widget.decoration;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid for lists nested in another list: it measures to the height of all its rows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        // orientation and reverseLayout are passed on to GridLayoutManager unchanged.
        super(context, spanCount, orientation, reverseLayout);
    }

    /** The outer list scrolls; this grid shows all its rows. */
    @Override
    public boolean canScrollVertically() {
        // Returning false leaves vertical drags to the enclosing list.
        return false;
    }
}
