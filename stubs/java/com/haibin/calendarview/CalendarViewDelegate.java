// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

/** What the calendar's parts share: today, the selected day, the range of pages and the listeners. */
public final class CalendarViewDelegate {
    public Calendar currentDate;
    public Calendar selectedCalendar;
    public Calendar indexCalendar;
    public int minYear = 1971;
    public int minYearMonth = 1;
    public int maxYear = 2055;
    public int maxYearMonth = 12;
    /** 1 for Sunday, 2 for Monday, 7 for Saturday. */
    public int weekStart = 1;
    /** 0: a month page that comes into view selects a day of its own. */
    public int selectMode;
    /** The month page of today. */
    public int currentMonthViewItem;
    /** Height of a row of days, in pixels. */
    public int itemHeight;
    CalendarView view;
    Class<?> monthViewClass;
    Class<?> weekViewClass;
    CalendarView.OnCalendarSelectListener selectListener;
    CalendarView.OnYearChangeListener yearChangeListener;
}
