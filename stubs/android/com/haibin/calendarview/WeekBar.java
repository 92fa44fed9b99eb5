// Stand-in for the calendar library com.haibin.calendarview (not the library's code): the base of
// the row of weekday names above the month grid, written from this app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Row of seven weekday columns. Subclasses fill it in their (Context) constructor, which
 * {@link CalendarView#setWeekBar} calls. Week start: 1 = Sunday, 2 = Monday, 7 = Saturday.
 */
public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
    }

    /** Called when a day is selected; index is the week start. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    /** Called when the bar is attached and whenever the week start changes. */
    protected void onWeekStartChange(int weekStart) {
    }

    /** The column (0-6) of the day's weekday for the given week start. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        return (calendar.getWeek() - (weekStart - 1) + 7) % 7;
    }
}
