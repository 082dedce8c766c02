/*
 * Fills and highlights the seven-label weekday header above the calendar grid. The labels are
 * inflated from a layout, then b() writes their texts for the chosen first weekday. a() marks the
 * label of a given calendar day, using the same weekday-to-slot mapping. currentIndex carries the
 * highlighted slot from one a() call to the next.
 */
package com.wellevo.bralazo.activitys.calendar.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.wellevo.bralazo.R;
import com.haibin.calendarview.WeekBar;

import com.haibin.calendarview.Calendar;

//自定义星期条
public class CustomWeekBar extends WeekBar {

    /**
     * Starts at 0, so the first call to a() clears the first label before selecting the new one.
     */
    public int currentIndex; // 当前选中正的下标
    public CustomWeekBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.calendar_custom_week_bar, this, true);
        setBackgroundColor(0xffffffff);
    }

    @Override
    public final void a(Calendar calendar, int weekStart) {
        // Clears the label highlighted by the previous call, so at most one label stays selected.
        getChildAt(currentIndex).setSelected(false);
        int week = calendar.weekIndex + 1;
        int index = week - 1;
        switch (weekStart) {
            case 1: // 周日开始
                break;
            case 2: // 周一开始
                // Shifts by one slot, e.g. weekIndex 0 gives week 1, which lands in the last slot,
                // 6.
                index = week == 1 ? 6 : week - 2;
                break;
            default: // 周六开始
                index = week == 7 ? 0 : week;
                break;
        }
        getChildAt(index).setSelected(true);
        currentIndex = index;
    }

    @Override
    public final void b(int weekStart) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            // Slot i reads from the array rotated by the same rule as a(): for weekStart 2, slots
            // 0–5 take entries 1–6 and slot 6 takes entry 0.
            String[] weekString = getContext().getResources().getStringArray(R.array.calendar_week_string_array);
            String text = "";
            switch (weekStart) {
                case 1: // 周日开始
                    text = weekString[i];
                    break;
                case 2: // 周一开始
                    text = weekString[i == 6 ? 0 : i+1];
                    break;
                default:  // 周六开始
                    text = weekString[ (i == 0) ? 6 : i-1];
                    break;
            }
            tv.setText(text);
        }
    }
}
