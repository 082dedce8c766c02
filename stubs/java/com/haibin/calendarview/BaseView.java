// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

/** A row or grid of days drawn in cells; a tap selects the day under it. */
public abstract class BaseView extends View {
    public CalendarViewDelegate a;
    /** Day numbers of the page's month. */
    public final Paint b = textPaint(this, 0xff111111, 16);
    /** Day numbers of the months around it. */
    public final Paint c = textPaint(this, 0xffe1e1e1, 16);
    /** Lunar lines of the page's month. */
    public final Paint d = textPaint(this, 0xff979797, 10);
    /** Lunar lines of marked days. */
    public final Paint e = textPaint(this, 0xffffffff, 10);
    /** Lunar lines of the months around it. */
    public final Paint f = textPaint(this, 0xffe1e1e1, 10);
    /** Lunar line of the selected day. */
    public final Paint g = textPaint(this, 0xff979797, 10);
    /** Background of the selected day. */
    public final Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Day number of the selected day. */
    public final Paint j = textPaint(this, 0xff111111, 16);
    /** Day numbers of marked days. */
    public final Paint k = textPaint(this, 0xffffffff, 16);
    /** Today's day number. */
    public final Paint l = textPaint(this, 0xffff3333, 16);
    /** Today's lunar line. */
    public final Paint m = textPaint(this, 0xffff3333, 10);
    /** The days, in cell order. */
    public List<Calendar> o;
    /** Cell height, cell width and the day numbers' baseline in a cell. */
    public int p, q, r;
    /** Index of the selected day in o, or -1. */
    public int v = -1;

    public BaseView(Context context) {
        super(context);
        i.setStyle(Paint.Style.FILL);
        i.setColor(0x80cfcfcf);
    }

    /** A centred text paint of the colour and size in sp, for this view and YearView. */
    static Paint textPaint(View view, int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, view.getResources().getDisplayMetrics()));
        return paint;
    }

    void setup(CalendarViewDelegate delegate, List<Calendar> days) {
        a = delegate;
        o = days;
        p = delegate.itemHeight;
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = (int) (p / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2);
        updateSelected();
    }

    void updateSelected() {
        v = o.indexOf(a.selectedCalendar);
        invalidate();
    }

    /** The cell under a point, which may lie past the last day. */
    abstract int indexAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0) {
            int index = indexAt(event.getX(), event.getY());
            if (index >= 0 && index < o.size()) {
                a.view.select(o.get(index), true);
            }
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        q = w / 7;
    }
}
