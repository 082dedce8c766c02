// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

/** A month page: 6 rows of 7 days, drawn through the hooks a subclass gives. */
public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** Runs before each drawing, once the cell sizes are known. */
    public void g() {
    }

    /** Draws the selected day's background in the cell at x, y. */
    public abstract void i(Canvas canvas, int x, int y);

    /** Draws the mark of a marked day. */
    public abstract void h(Canvas canvas, Calendar calendar, int x, int y);

    public abstract void j(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean hasScheme);

    @Override
    int indexAt(float x, float y) {
        return (int) (y / p) * 7 + Math.min((int) (x / q), 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        g();
        for (int index = 0; index < o.size(); index++) {
            Calendar calendar = o.get(index);
            int x = index % 7 * q, y = index / 7 * p;
            boolean isSelected = index == v, hasScheme = !TextUtils.isEmpty(calendar.scheme);
            if (isSelected) {
                i(canvas, x, y);
            }
            if (hasScheme) {
                h(canvas, calendar, x, y);
            }
            j(canvas, calendar, x, y, isSelected, hasScheme);
        }
    }
}
