// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

/** One day as the calendar shows it, with its lunar date, festivals and solar term. */
public final class Calendar {
    public int year;
    public int month;
    public int day;
    /** 0 for Sunday to 6 for Saturday. */
    public int weekIndex;
    public boolean currentDay;
    /** In the month of the page that shows it. */
    public boolean currentMonth;
    public boolean weekend;
    /** A mark put on the day; empty when there is none. */
    public String scheme = "";
    public int schemeColor;
    /** The lunar day's name, or the lunar month's name on its first day. */
    public String lunar = "";
    public Calendar lunarCalendar;
    public String solarTerm = "";
    public String traditionFestival = "";
    public String gregorianFestival = "";

    @Override
    public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month
                && ((Calendar) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
