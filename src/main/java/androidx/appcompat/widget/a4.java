package androidx.appcompat.widget;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of a screen's layout, bound by hand; one shape per screen. The fields do not follow
 * the constructors' argument order.
 */
public final class a4 {
    public final TextView a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;

    /**
     * activity_calendar: a tips text, b root, c tips layout, d CalendarView, e lunar text,
     * f month-and-day text, g year text.
     */
    public a4(ConstraintLayout root, TextView tips, ConstraintLayout tipsLayout, Object calendarView,
              TextView lunar, TextView monthDay, TextView year) {
        a = tips;
        b = root;
        c = tipsLayout;
        d = calendarView;
        e = lunar;
        f = monthDay;
        g = year;
    }

    /**
     * activity_weather: a weekday text, b root, c forecast RecyclerView, d date text, e and f
     * left and right title buttons, g location text; the other views are only checked present.
     */
    public a4(ConstraintLayout root, TextView humidity, TextView temperature, TextView ultravioletLevel,
              TextView value, TextView week, TextView wind, TextView windLevel, Object weatherImg,
              Object recyclerView, TextView date, Object titleBtnLeft, Object titleBtnRight, TextView location) {
        a = week;
        b = root;
        c = recyclerView;
        d = date;
        e = titleBtnLeft;
        f = titleBtnRight;
        g = location;
    }
}
