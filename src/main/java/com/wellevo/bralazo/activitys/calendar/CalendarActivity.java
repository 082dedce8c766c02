/*
 * Shows a month calendar with a header title, year and lunar-date labels, and a tip line that says
 * where the selected day falls in a menstrual cycle. createView inflates and checks the layout,
 * builds the binding and wraps it in a CommonHeadView whose title view is kept in titleView.
 * onServiceLost reads the cycle info from the launching intent, copies it into the shared
 * CycleCalendarState, registers this activity as the calendar's select and year listener and fills
 * the first labels. It must run after createView, because every label update goes through binding
 * and titleView.
 */
package com.wellevo.bralazo.activitys.calendar;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.a4;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.entitys.MenstrualCycleInfo;
import com.wellevo.bralazo.views.CommonHeadView;
import com.haibin.calendarview.CalendarView;

import log.Logger;

import app.format.ViewUtils;

import app.ui2.WidgetClickListener;
import app.ui2.OnCompleteListener;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView.OnYearChangeListener;
import com.haibin.calendarview.CalendarView.OnCalendarSelectListener;

import listener.PageClickListener;
import data.CycleCalendarState;

public final class CalendarActivity extends BaseActivity implements WidgetClickListener, OnYearChangeListener,
        OnCalendarSelectListener, OnCompleteListener {

    /**
     * Page index passed to the PageClickListener attached to the fl_current view.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Filled from the intent extra "mMenstrualCycleInfo" in onServiceLost; while it is null,
     * onCalendarSelect leaves the tip text unchanged.
     */
    public MenstrualCycleInfo menstrualCycleInfo;
    public TextView titleView;
    public final String TAG = "CalendarActivity";
    public a4 binding;

    @Override
    public final View createView() {
        // Inflated with no parent and attachToRoot false, so the header wrapper below decides
        // where it is attached.
        final View view = getLayoutInflater().inflate(R.layout.activity_calendar, null, false);
        // Results that are discarded still fail fast: requireView throws if the layout lacks any
        // of these IDs, even though the binding does not keep them.
        requireView(view, R.id.calendar_mark1_tv1, TextView.class);
        requireView(view, R.id.calendar_mark1_tv2, TextView.class);
        requireView(view, R.id.calendar_mark1_tv_layout, LinearLayout.class);
        requireView(view, R.id.calendar_mark2_tv1, TextView.class);
        requireView(view, R.id.calendar_mark2_tv2, TextView.class);
        requireView(view, R.id.calendar_mark2_tv_layout, LinearLayout.class);
        requireView(view, R.id.calendar_mark3_tv1, TextView.class);
        requireView(view, R.id.calendar_mark3_tv2, TextView.class);
        requireView(view, R.id.calendar_mark3_tv_layout, LinearLayout.class);
        requireView(view, R.id.calendar_mark_layout, ConstraintLayout.class);
        requireView(view, R.id.calendar_regnancy_rates, TextView.class);
        requireView(view, R.id.calendar_regnancy_rates_layout, ConstraintLayout.class);
        requireView(view, R.id.calendar_regnancy_rates_tv, TextView.class);
        final TextView tipsView = requireView(view, R.id.calendar_tv_tips, TextView.class);
        final ConstraintLayout tipsLayout = requireView(view, R.id.calendar_tv_tips_layout, ConstraintLayout.class);
        final CalendarView calendarView = requireView(view, R.id.calendarView, CalendarView.class);
        requireView(view, R.id.fl_current, FrameLayout.class);
        requireView(view, R.id.rl_tool, RelativeLayout.class);
        requireView(view, R.id.tv_current_day, TextView.class);
        final TextView lunarView = requireView(view, R.id.tv_lunar, TextView.class);
        final TextView monthDayView = requireView(view, R.id.tv_month_day, TextView.class);
        final TextView yearView = requireView(view, R.id.tv_year, TextView.class);
        // The root cast assumes the layout's top element is a ConstraintLayout; any other root
        // makes this throw ClassCastException.
        binding = new a4((ConstraintLayout) view, tipsView, tipsLayout, calendarView, lunarView, monthDayView,
                yearView);
        final CommonHeadView headView = new CommonHeadView(this,
                1,
                R.string.about_title_tv);
        // The wrapped view, not the raw layout, is what createView returns, so the title bar sits
        // above the calendar content.
        final View contentView = headView.wrapWithTitle((ConstraintLayout) binding.b);
        headView.setOnClickLeftListener(this);
        headView.getRightLayout().setVisibility(View.VISIBLE);
        headView.getRightTV().setVisibility(View.VISIBLE);
        headView.getRightTV().setText(R.string.calendar_today_tv);
        headView.getRightButton().setVisibility(View.GONE);
        headView.setOnClickRightListener(this);
        // Kept so that the select and year callbacks can rewrite the header title along with the
        // in-page labels.
        titleView = headView.getTitle();
        return contentView;
    }

    /** Looks up a view of the inflated layout, failing with the missing resource name when absent. */
    private static <T extends View> T requireView(final View root, final int id, final Class<T> type) {
        final View child = ViewUtils.findChildViewById(id, root);
        if (child == null) {
            final String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // A view that exists but has another type fails here with ClassCastException rather than
        // later at first use.
        return type.cast(child);
    }

    /**
     * Each selection rewrites the labels as year, year unit, month, month unit, plus the year
     * alone and the lunar text; the cycle tip is worked out only in the block below.
     */
    @Override
    public final void onCalendarSelect(final Calendar calendar, final boolean isClick) {
        ((TextView) binding.e).setVisibility(View.VISIBLE);
        ((TextView) binding.g).setVisibility(View.VISIBLE);
        ((TextView) binding.f).setText(
                String.format("%d%s%d%s",
                        calendar.year,
                        getString(R.string.calendar_unit_year),
                        calendar.month,
                        getString(R.string.calendar_unit_month)
                )
        );
        titleView.setText(
                String.format("%d%s%d%s",
                        calendar.year,
                        getString(R.string.calendar_unit_year),
                        calendar.month,
                        getString(R.string.calendar_unit_month)
                )
        );
        ((TextView) binding.g).setText(
                String.valueOf(
                        calendar.year
                )
        );
        ((TextView) binding.e).setText(
                calendar.lunar
        );
        // Debug trace of the solar and lunar fields of the selection; it does not affect the UI.
        Logger.e(TAG, "onCalendarSelect  -- " +
                        calendar.year + "  --  " +
                        calendar.month + "  -- " +
                        calendar.day + "  -- " +
                        "[" + calendar.lunarCalendar.year + "  -- " +
                        calendar.lunarCalendar.month + "  -- " +
                        calendar.lunarCalendar.day + "  -- " +
                        calendar.lunarCalendar.lunar + "  -- " +
                        calendar.lunarCalendar + "]  --  " +
                        isClick + "  --   " +
                        calendar.solarTerm,
                new Object[0]
        );

        // Tips are recomputed only for today's cell or a user click, so selections made by paging
        // keep the previous tip.
        if (calendar.currentDay || isClick) {
            if (menstrualCycleInfo != null) {
                final String startDate = menstrualCycleInfo.getStartDate();
                final int cycle = menstrualCycleInfo.getCycle();
                final int number = menstrualCycleInfo.getNumber();
                // Day offset between the selected date and the stored start date, as returned by
                // ViewUtils.daysBetween; negative offsets always end at status 0.
                final int diffMsec = ViewUtils.daysBetween(calendar.year + "-" + calendar.month + "-" + calendar.day, startDate);
                int status = 0;
                // The first period counts without any month check. With cycle 28 and number 5, an
                // offset of 3 gives status 1.
                if (diffMsec >= 0 && (diffMsec < number)) {
                    status = 1;
                } else {
                    // If the first test fails and cycle is 0, this modulo throws
                    // ArithmeticException.
                    final int cycleDiffMsec = diffMsec % cycle;
                    if (calendar.currentMonth && diffMsec >= 0) {
                        // Later periods count only in the displayed month. Offset 30 gives 30 % 28
                        // = 2, which is below 5, so status 1.
                        if (diffMsec >= cycle && cycleDiffMsec < number) {
                            status = 1;
                        } else if (cycleDiffMsec > number
                                && (cycleDiffMsec == (cycle - 14)
                                || (cycleDiffMsec >= (cycle - 16) && cycleDiffMsec <= (cycle - 12))
                                || (cycleDiffMsec >= (cycle - 19) && cycleDiffMsec <= (cycle - 10)))) {
                            // The third range holds the other two, so status 2 covers offsets from
                            // cycle-19 to cycle-10 after the period. Offset 40 gives 12, inside
                            // 9..18, so status 2. Offset 50 gives 22, so status 0.
                            status = 2;
                        }
                    }
                }
                // Every branch shows the tip layout if it is GONE (an INVISIBLE layout stays
                // hidden) and sets the common tip text followed by a status-specific suffix.
                switch (status) {
                    case 1:
                        if (((ConstraintLayout) binding.c).getVisibility() == View.GONE) {
                            ((ConstraintLayout) binding.c).setVisibility(View.VISIBLE);
                        }
                        binding.a.setText(String.format("%s%s",
                                getString(R.string.calendar_tv_tips),
                                getString(R.string.calendar_tv_tips2)));
                        break;
                    case 2:
                        if (((ConstraintLayout) binding.c).getVisibility() == View.GONE) {
                            ((ConstraintLayout) binding.c).setVisibility(View.VISIBLE);
                        }
                        binding.a.setText(String.format("%s%s",
                                getString(R.string.calendar_tv_tips),
                                getString(R.string.calendar_tv_tips3)));
                        break;
                    default:
                        if (((ConstraintLayout) binding.c).getVisibility() == View.GONE) {
                            ((ConstraintLayout) binding.c).setVisibility(View.VISIBLE);
                        }
                        binding.a.setText(String.format("%s%s",
                                getString(R.string.calendar_tv_tips),
                                getString(R.string.calendar_tv_tips1)));
                }
            }
        }

    }

    /**
     * Shows only the year number, which replaces the year-month title until the next selection
     * callback.
     */
    @Override
    public final void onYearChange(final int year) {
        ((TextView) binding.f).setText(String.valueOf(year));
        titleView.setText(String.valueOf(year));
    }

    @Override
    public final void onServiceLost() {

        // When the extra is missing, the shared CycleCalendarState values are left unchanged.
        menstrualCycleInfo = (MenstrualCycleInfo) getIntent().getSerializableExtra("mMenstrualCycleInfo");
        if (menstrualCycleInfo != null) {
            // Copies the cycle length, period length and start date into the process-wide
            // CycleCalendarState singleton, where code outside this class can read them.
            CycleCalendarState.getInstance().cycleLength = menstrualCycleInfo.getCycle();
            CycleCalendarState.getInstance().periodLength = menstrualCycleInfo.getNumber();
            CycleCalendarState.getInstance().startDate = menstrualCycleInfo.getStartDate();
        }

        // Looked up through the activity rather than the binding, so the content view must already
        // be set.
        findViewById(R.id.fl_current).setOnClickListener(new PageClickListener(this, DEFAULT_INDEX));
        ((CalendarView) binding.d).setOnCalendarSelectListener(this);
        ((CalendarView) binding.d).setOnYearChangeListener(this);
        ((TextView) binding.g).setText(String.valueOf(((CalendarView) binding.d).getCurYear()));
        ((CalendarView) binding.d).getCurYear();
        ((TextView) binding.f).setText(String.format("%d%s%d%s", ((CalendarView) binding.d).getCurYear(),
                getString(R.string.calendar_unit_year), ((CalendarView) binding.d).getCurMonth(),
                getString(R.string.calendar_unit_month)));
        // The same year-month text as the in-page label, so the title matches the current month
        // before any selection arrives.
        titleView.setText(String.format("%d%s%d%s", ((CalendarView) binding.d).getCurYear(),
                getString(R.string.calendar_unit_year), ((CalendarView) binding.d).getCurMonth(),
                getString(R.string.calendar_unit_month)));
        ((TextView) binding.e).setText(((CalendarView) binding.d).getSelectedCalendar().lunar);

    }



    /**
     * OnCompleteListener callback; it forwards to the calendar view only and leaves the cycle info
     * and tips alone.
     */
    @Override
    public final void onComplete() {
        ((CalendarView) binding.d).c();
    }

}
