// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

/** A week page drawn through the hooks a subclass gives. */
public abstract class WeekView extends BaseWeekView {
    public WeekView(Context context) {
        super(context);
    }

    /** Runs before each drawing, once the cell sizes are known. */
    public void f() {
    }

    /** Draws the selected day's background in the cell at x. */
    public abstract void i(Canvas canvas, int x);

    /** Draws the mark of a marked day. */
    public abstract void h(Canvas canvas, Calendar calendar, int x);

    public abstract void j(Canvas canvas, Calendar calendar, int x, boolean isSelected, boolean hasScheme);

    @Override
    protected void onDraw(Canvas canvas) {
        f();
        for (int index = 0; index < o.size(); index++) {
            Calendar calendar = o.get(index);
            int x = index * q;
            boolean isSelected = index == v, hasScheme = !TextUtils.isEmpty(calendar.scheme);
            if (isSelected) {
                i(canvas, x);
            }
            if (hasScheme) {
                h(canvas, calendar, x);
            }
            j(canvas, calendar, x, isSelected, hasScheme);
        }
    }
}
