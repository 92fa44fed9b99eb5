/*
 * Draws a horizontal line under each row of a vertical list except the last, with its height and
 * colour set through Builder. getItemOffsets reserves height px below each of those rows, and
 * onDraw paints into that strip. Both use the same position test, so each line lands in space that
 * was reserved for it. The line spans the list's width inside its left and right padding.
 */
package com.landelia.artist.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of one colour and height (px) below each row of a vertical list, except the last.
 */
public class LinearLayoutDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    private LinearLayoutDividerItemDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // The last row is found by comparing with state.getItemCount() - 1. With 5 items,
        // positions 0 to 3 get the space and position 4 gets none.
        if (parent.getChildAdapterPosition(view) < state.getItemCount() - 1) {
            outRect.bottom = height;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the children laid out now are walked; each line runs from the child's bottom edge
        // down height px.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < state.getItemCount() - 1) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + height, paint);
            }
        }
    }

    public static class Builder {
        /**
         * The height defaults to 1 px. The colour defaults to 0, which is fully transparent unless
         * setDividerColor is called.
         */
        private int height = 1;
        private int color;

        public Builder setDividerHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setDividerColor(int color) {
            this.color = color;
            return this;
        }

        public LinearLayoutDividerItemDecoration build() {
            return new LinearLayoutDividerItemDecoration(height, color);
        }
    }
}
