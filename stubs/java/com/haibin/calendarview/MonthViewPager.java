// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** One page per month from minYear/minYearMonth to maxYear/maxYearMonth. */
public final class MonthViewPager extends ViewPager {
    private final CalendarViewDelegate delegate;

    MonthViewPager(Context context, final CalendarViewDelegate delegate) {
        super(context);
        this.delegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (delegate.maxYear - delegate.minYear) * 12 + delegate.maxYearMonth - delegate.minYearMonth + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                int months = delegate.minYearMonth - 1 + position;
                MonthView view = (MonthView) CalendarView.create(delegate.monthViewClass, getContext());
                view.setup(delegate, CalendarUtil.monthDays(delegate.minYear + months / 12, months % 12 + 1,
                        delegate.weekStart, delegate.currentDate));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(6 * delegate.itemHeight, MeasureSpec.EXACTLY));
    }

    /** Shows the page of a month. */
    public void w(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }

    /** Marks the selected day on the pages that are built. */
    public void z() {
        for (int index = 0; index < getChildCount(); index++) {
            ((BaseView) getChildAt(index)).updateSelected();
        }
    }
}
