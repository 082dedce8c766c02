// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A week bar over pages of months (the week pages below stay hidden). Its layout attributes
 * month_view, week_view and week_bar_view name the classes that draw them. The selected day starts
 * as today; a tap on a day or a swipe to another month (which selects that month's first day, or
 * today in today's month) selects, and a page in another year reports the year.
 */
public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public final CalendarViewDelegate a = new CalendarViewDelegate();
    public final MonthViewPager b;
    public final WeekViewPager c;
    public final WeekBar f;
    private int shownYear;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        a.monthViewClass = forName(array.getString(R.styleable.CalendarView_month_view));
        a.weekViewClass = forName(array.getString(R.styleable.CalendarView_week_view));
        Class<?> weekBarClass = forName(array.getString(R.styleable.CalendarView_week_bar_view));
        array.recycle();
        float density = getResources().getDisplayMetrics().density;
        a.view = this;
        a.itemHeight = (int) (56 * density);
        a.currentDate = CalendarUtil.today();
        a.selectedCalendar = a.currentDate;
        a.indexCalendar = a.currentDate;
        a.currentMonthViewItem = (a.currentDate.year - a.minYear) * 12 + a.currentDate.month - a.minYearMonth;

        f = (WeekBar) create(weekBarClass, context);
        addView(f, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * density)));
        b = new MonthViewPager(context, a);
        addView(b, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        c = new WeekViewPager(context, a);
        c.setVisibility(GONE);
        addView(c, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        f.b(a.weekStart);
        f.a(a.selectedCalendar, a.weekStart);
        b.setCurrentItem(a.currentMonthViewItem, false);
        c.y(a.selectedCalendar);
        shownYear = a.currentDate.year;
        b.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int months = a.minYearMonth - 1 + position;
                int year = a.minYear + months / 12, month = months % 12 + 1;
                if (year != shownYear) {
                    shownYear = year;
                    if (a.yearChangeListener != null) {
                        a.yearChangeListener.onYearChange(year);
                    }
                }
                // A swipe: the month shown has no selected day yet.
                if (a.selectedCalendar.year != year || a.selectedCalendar.month != month) {
                    select(year == a.currentDate.year && month == a.currentDate.month ? a.currentDate
                            : CalendarUtil.create(year, month, 1, a.currentDate), false);
                }
            }
        });
    }

    static View create(Class<?> type, Context context) {
        try {
            return (View) type.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<?> forName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Selects the day, shows its month and tells the listener. */
    void select(Calendar calendar, boolean isClick) {
        // A day of a neighbouring month shown on a page is selected as a day of its own month.
        Calendar selected = calendar.currentMonth ? calendar
                : CalendarUtil.create(calendar.year, calendar.month, calendar.day, a.currentDate);
        a.selectedCalendar = selected;
        a.indexCalendar = selected;
        b.w((selected.year - a.minYear) * 12 + selected.month - a.minYearMonth, false);
        b.z();
        c.y(selected);
        f.a(selected, a.weekStart);
        if (a.selectListener != null) {
            a.selectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Goes back to today and selects it. */
    public void c() {
        select(a.currentDate, false);
    }

    public int getCurYear() {
        return a.currentDate.year;
    }

    public int getCurMonth() {
        return a.currentDate.month;
    }

    public Calendar getSelectedCalendar() {
        return a.selectedCalendar;
    }

    /** The listener also hears the day selected now, once the view has been laid out. */
    public void setOnCalendarSelectListener(final OnCalendarSelectListener listener) {
        a.selectListener = listener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onCalendarSelect(a.selectedCalendar, false);
                }
            });
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        a.yearChangeListener = listener;
    }
}
