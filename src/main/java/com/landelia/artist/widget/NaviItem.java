package com.landelia.artist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelia.artist.R;

/**
 * A bottom navigation tab: its label is android:text, its icon android:drawableTop. The active
 * tab is selected (so a selector icon switches) and its text is blue.
 */
public class NaviItem extends TextView {

    public NaviItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every tab starts inactive; the owner must call startActive on one of them.
        cancelActive();
    }

    public void startActive() {
        // The selected state is what a state_selected selector in drawableTop reacts to.
        setSelected(true);
        setTextColor(ContextCompat.getColor(getContext(), R.color.new_blue));
    }

    public void cancelActive() {
        setSelected(false);
        setTextColor(ContextCompat.getColor(getContext(), R.color.text_second));
    }
}
