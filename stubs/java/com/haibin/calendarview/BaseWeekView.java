// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;

/** A page of one week: a single row of 7 days. */
public abstract class BaseWeekView extends BaseView {
    public BaseWeekView(Context context) {
        super(context);
    }

    @Override
    int indexAt(float x, float y) {
        return Math.min((int) (x / q), 6);
    }
}
