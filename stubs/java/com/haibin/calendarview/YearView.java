// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One small month of a year in 8 bands of equal height: a subclass draws its name, the weekday
 * names and its days through these hooks, with these paints and sizes.
 */
public abstract class YearView extends View {
    /** Day numbers. */
    public final Paint b = BaseView.textPaint(this, 0xff111111, 9);
    /** Background of the selected day. */
    public final Paint e = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day numbers of marked days. */
    public final Paint f = BaseView.textPaint(this, 0xffffffff, 9);
    /** Day number of the selected day. */
    public final Paint g = BaseView.textPaint(this, 0xffffffff, 9);
    /** Today's day number. */
    public final Paint h = BaseView.textPaint(this, 0xffff3333, 9);
    /** The month's name. */
    public final Paint i = BaseView.textPaint(this, 0xff111111, 12);
    /** Weekday names. */
    public final Paint j = BaseView.textPaint(this, 0xff979797, 8);
    /** Band height and cell width. */
    public int l, m;
    /** Baselines of the day numbers, the month's name and the weekday names within a band. */
    public int n, o, p;

    public YearView(Context context) {
        super(context);
        e.setStyle(Paint.Style.FILL);
        e.setColor(0xff3a8cf4);
    }

    /** Draws the month's name in the band at x, y. */
    public abstract void b(Canvas canvas, int year, int month, int x, int y);

    /** Draws the selected day's background in the cell at x, y; true when it drew one. */
    public abstract boolean c(Canvas canvas, int x, int y);

    public abstract void d(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelect);

    /** Draws the name of weekday week (0 Sunday) in the cell at x, y, w wide. */
    public abstract void e(Canvas canvas, int week, int x, int y, int w);
}
