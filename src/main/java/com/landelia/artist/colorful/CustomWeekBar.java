/*
 * Draws the weekday header row for the com.haibin.calendarview calendar. It inflates
 * custom_week_bar into itself, moves the selected mark to the column of the chosen date, and
 * relabels every column when the week start changes.
 */
package com.landelia.artist.colorful;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;
import com.landelia.artist.R;

/**
 * 星期栏
 */
public class CustomWeekBar extends WeekBar {
    public CustomWeekBar(Context context) {
        super(context);
        //直接通过LayoutInflater加载自定义的布局
        LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
        //设置背景颜色
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Starts at 0, so the first selection clears column 0 before it marks its own column.
     */
    private int mPreSelectedIndex;

    /**
     * 选中日期时，把选中状态移到对应的星期列
     */
    @Override
    protected void onDateSelected(Calendar calendar, int index, boolean selected) {
        //取消上一个位置的选中状态
        getChildAt(mPreSelectedIndex).setSelected(false);

        int currentSelectedIndex = getViewIndexByCalendar(calendar, index);
        //设置当前选中状态
        getChildAt(currentSelectedIndex).setSelected(true);
        mPreSelectedIndex = currentSelectedIndex;
    }

    /**
     * 周起始日变化时，刷新每一列的星期文字
     */
    @Override
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each child of the inflated layout must be a TextView, or this cast fails.
            TextView tv = (TextView)getChildAt(i);
            tv.setText(getWeekString(i, weekStart));
        }
    }

    /**
     * 按周起始日取第i列的星期文字
     */
    private String getWeekString(int i, int weekStart) {
        String[] weekString = getContext().getResources().getStringArray(R.array.chinese_week_string_array);
        if (weekStart == 1) {
            return weekString[i];
        } else if (weekStart == 2) {
            // Shifts the labels by one, so column 0 shows entry 1 and column 6 wraps to entry 0.
            return weekString[i == 6 ? 0 : i + 1];
        } else {
            // Any weekStart other than 1 or 2 shifts the other way, so column 0 shows entry 6 and
            // column 1 shows entry 0.
            return weekString[i == 0 ? 6 : i - 1];
        }
    }
}
