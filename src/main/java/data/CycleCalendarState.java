package data;

import app.format.ViewUtils;

/**
 * The menstrual cycle the calendar colours: CalendarActivity fills it from the cycle info it is
 * given, and the month view reads it for every day it draws. Until then it holds the cycle
 * settings' own defaults (cycle of 30 days, period of 4, starting today).
 */
public final class CycleCalendarState {
    private static final CycleCalendarState instance = new CycleCalendarState();

    /** The first day of a period, as year-month-day. */
    public String startDate = ViewUtils.todayDate();
    public int periodLength = 4;
    public int cycleLength = 30;

    public static CycleCalendarState getInstance() {
        return instance;
    }
}
