// Stand-in for the calendar library com.haibin.calendarview (not the library's code): the vertical
// container of the calendar, written from this app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stacks its children vertically. The calendar inside always shows the full month, so it is
 * always expanded.
 */
public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    public void expand() {
        expand = true;
    }
}
