// Stand-in for the HorizontalProgressBar library (com.feilong.horizontalporgressbar.HorProgressView).
package com.feilong.horizontalporgressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The platform's horizontal progress bar: setProgress(int) in 0..100 (the default max). */
public class HorProgressView extends ProgressBar {

    public HorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
