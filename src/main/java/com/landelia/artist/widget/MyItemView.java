/*
 * Builds a settings row in code from two TextViews in a horizontal, vertically centred
 * LinearLayout. The caption reads its size, colour and text from the layout's android attributes.
 * It takes all spare width, which pushes the status text to the end. Only that status text changes
 * afterwards, through setStatus.
 */
package com.landelia.artist.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelia.artist.R;

/**
 * A settings row: the caption from android:text (in android:textSize and android:textColor) on
 * the left, a status text (setStatus) at the end.
 */
public class MyItemView extends LinearLayout {

    private final TextView status;

    public MyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text});
        TextView caption = new TextView(context);
        // getDimension returns pixels, so the size is set with COMPLEX_UNIT_PX; without the
        // attribute the TextView's default size stays.
        caption.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, caption.getTextSize()));
        caption.setTextColor(a.getColor(1, ContextCompat.getColor(context, R.color.new_black)));
        caption.setText(a.getText(2));
        // Recycled after the last read, since the array may not be used after this.
        a.recycle();
        // Width 0 with weight 1 gives the caption whatever room the status text leaves.
        addView(caption, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        status = new TextView(context);
        status.setTextColor(ContextCompat.getColor(context, R.color.text_second));
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setStatus(String text) {
        status.setText(text);
    }
}
