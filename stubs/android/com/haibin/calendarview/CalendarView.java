// Stand-in for the calendar library com.haibin.calendarview (not the library's code): a month grid
// with selection, scheme marks and a year chooser, written from this app's callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A week bar (once {@link #setWeekBar} is called) above the grid of the shown month; week starts
 * on Sunday. Today is selected at start. Each day cell is a TextView tagged with its
 * {@link Calendar} and shows the day number over its scheme text (or its lunar day); a tap
 * selects it. Only days of the shown month are drawn.
 */
public class CalendarView extends LinearLayout {
    private static final int SELECTED_COLOR = 0xFF4A90E2;
    private final int weekStart = 1;
    private final LinearLayout monthView;
    private final LinearLayout yearView;
    private WeekBar weekBar;
    private Map<String, Calendar> schemes = new HashMap<>();
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthView = new LinearLayout(context);
        monthView.setOrientation(VERTICAL);
        yearView = new LinearLayout(context);
        yearView.setOrientation(VERTICAL);
        yearView.setVisibility(GONE);
        addView(monthView);
        addView(yearView);
        selected = day(getCurYear(), getCurMonth(), getCurDay());
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        drawMonth();
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    /** Declared for callers; this calendar has no week mode, so it never fires. */
    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
    }

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Replaces all scheme marks; keys are the marked days' {@link Calendar#toString()}. */
    public void setSchemeDate(Map<String, Calendar> map) {
        schemes = new HashMap<>(map);
        selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        drawMonth();
    }

    /** Creates the week bar reflectively with (Context) and puts it above the grid. */
    public void setWeekBar(Class<?> cls) {
        try {
            WeekBar bar = (WeekBar) cls.getConstructor(Context.class).newInstance(getContext());
            if (weekBar != null) removeView(weekBar);
            weekBar = bar;
            addView(bar, 0);
            bar.onWeekStartChange(weekStart);
            bar.onDateSelected(selected, weekStart, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Shows today's month and selects today. */
    public void scrollToCurrent() {
        Calendar today = day(getCurYear(), getCurMonth(), getCurDay());
        boolean sameMonth = today.getYear() == shownYear && today.getMonth() == shownMonth;
        showMonth(today.getYear(), today.getMonth(), today);
        if (sameMonth && selectListener != null) selectListener.onCalendarSelect(selected, false);
    }

    /** Replaces the month grid with twelve years around the given one; a pick shows that year's month. */
    public void showYearSelectLayout(int year) {
        yearView.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < 12; i++) {
            if (i % 3 == 0) yearView.addView(row = row());
            int y = year - 4 + i;
            TextView cell = cell(String.valueOf(y));
            if (y == year) cell.setTextColor(SELECTED_COLOR);
            cell.setOnClickListener(v -> {
                boolean sameYear = y == shownYear;
                showMonth(y, shownMonth, null);
                // A pick always returns to a month, even the same one, so the caller can redraw.
                if (sameYear && monthListener != null) monthListener.onMonthChange(shownYear, shownMonth);
            });
            row.addView(cell);
        }
        monthView.setVisibility(GONE);
        if (weekBar != null) weekBar.setVisibility(GONE);
        yearView.setVisibility(VISIBLE);
    }

    /**
     * Shows a month and selects select, or (when null) today in today's month or else the 1st,
     * without a select event; fires the year and month change listeners when they changed.
     * Closes the year chooser.
     */
    private void showMonth(int year, int month, Calendar select) {
        yearView.setVisibility(GONE);
        monthView.setVisibility(VISIBLE);
        if (weekBar != null) weekBar.setVisibility(VISIBLE);
        boolean yearChanged = year != shownYear;
        boolean monthChanged = yearChanged || month != shownMonth;
        shownYear = year;
        shownMonth = month;
        if (select == null) {
            boolean current = year == getCurYear() && month == getCurMonth();
            select = day(year, month, current ? getCurDay() : 1);
        }
        selected = select;
        drawMonth();
        if (weekBar != null) weekBar.onDateSelected(selected, weekStart, false);
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
    }

    private void select(Calendar calendar) {
        selected = calendar;
        drawMonth();
        if (weekBar != null) weekBar.onDateSelected(calendar, weekStart, true);
        if (selectListener != null) selectListener.onCalendarSelect(calendar, true);
    }

    private void drawMonth() {
        monthView.removeAllViews();
        Calendar first = day(shownYear, shownMonth, 1);
        int offset = (first.getWeek() - (weekStart - 1) + 7) % 7;
        int days = new GregorianCalendar(shownYear, shownMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) monthView.addView(row = row());
            if (i < offset) {
                row.addView(cell(""));
                continue;
            }
            Calendar c = day(shownYear, shownMonth, i - offset + 1);
            boolean marked = c.getScheme() != null;
            TextView cell = cell(c.getDay() + "\n" + (marked ? c.getScheme() : c.getLunar()));
            cell.setTag(c);
            boolean isSelected = c.toString().equals(selected.toString());
            if (isSelected) {
                cell.setBackgroundColor(SELECTED_COLOR);
                cell.setTextColor(Color.WHITE);
            } else if (marked) {
                cell.setTextColor(c.getSchemeColor());
            }
            cell.setSelected(isSelected);
            cell.setOnClickListener(v -> select(c));
            row.addView(cell);
        }
        while (row.getChildCount() < 7) row.addView(cell(""));
    }

    /** A day carrying the scheme set for it, if any. */
    private Calendar day(int year, int month, int d) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(d);
        Calendar mark = schemes.get(c.toString());
        if (mark != null) {
            c.setScheme(mark.getScheme());
            c.setSchemeColor(mark.getSchemeColor());
        }
        return c;
    }

    private LinearLayout row() {
        return new LinearLayout(getContext());
    }

    /** A centred cell sharing its row's width equally with the others. */
    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.BLACK);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return cell;
    }
}
