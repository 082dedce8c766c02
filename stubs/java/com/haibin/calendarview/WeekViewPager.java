// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.GregorianCalendar;

/** One page per week of the calendar's range, the first holding minYear/minYearMonth's first day. */
public final class WeekViewPager extends ViewPager {
    public final CalendarViewDelegate d0;
    private final GregorianCalendar firstDay;

    WeekViewPager(Context context, final CalendarViewDelegate delegate) {
        super(context);
        d0 = delegate;
        GregorianCalendar first = new GregorianCalendar(delegate.minYear, delegate.minYearMonth - 1, 1);
        first.add(java.util.Calendar.DAY_OF_MONTH, -((first.get(java.util.Calendar.DAY_OF_WEEK) - delegate.weekStart + 7) % 7));
        firstDay = first;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return weekOf(delegate.maxYear, delegate.maxYearMonth,
                        CalendarUtil.daysInMonth(delegate.maxYear, delegate.maxYearMonth)) + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                GregorianCalendar start = (GregorianCalendar) firstDay.clone();
                start.add(java.util.Calendar.DAY_OF_MONTH, 7 * position);
                WeekView view = (WeekView) CalendarView.create(delegate.weekViewClass, getContext());
                view.setup(delegate, CalendarUtil.weekDays(start, delegate.currentDate));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private int weekOf(int year, int month, int day) {
        long millis = new GregorianCalendar(year, month - 1, day).getTimeInMillis() - firstDay.getTimeInMillis();
        // Rounded, since a day across a daylight-saving change is 23 or 25 hours long.
        return (int) (Math.round(millis / 86400000.0) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(d0.itemHeight, MeasureSpec.EXACTLY));
    }

    /** Shows the week of the day and marks the selected day on the pages that are built. */
    public void y(Calendar calendar) {
        setCurrentItem(weekOf(calendar.year, calendar.month, calendar.day), false);
        for (int index = 0; index < getChildCount(); index++) {
            ((BaseView) getChildAt(index)).updateSelected();
        }
    }
}
