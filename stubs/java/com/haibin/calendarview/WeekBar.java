// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

/** The row of weekday names above the days; a subclass gives its labels. */
public class WeekBar extends LinearLayout {
    public WeekBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Called with the selected day. */
    public void a(Calendar calendar, int weekStart) {
    }

    /** Called with the day weeks start on: 1 Sunday, 2 Monday, 7 Saturday. */
    public void b(int weekStart) {
    }
}
