// Stands in for the CalendarView library (com.haibin.calendarview), which Maven Central does not
// serve: only the members the app calls, written from its callers.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** Builds the days of months and weeks, with their lunar dates (ICU's Chinese calendar). */
final class CalendarUtil {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九",
            "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十", "廿一", "廿二", "廿三",
            "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    /** From the spring equinox (sun at 0 degrees) on, one each 15 degrees. */
    private static final String[] SOLAR_TERMS = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑",
            "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水",
            "惊蛰"};
    private static final String[][] TRADITION_FESTIVALS = {{"0101", "春节"}, {"0115", "元宵节"}, {"0202", "龙抬头"},
            {"0505", "端午节"}, {"0707", "七夕"}, {"0715", "中元节"}, {"0815", "中秋节"}, {"0909", "重阳节"},
            {"1208", "腊八节"}, {"1223", "小年"}};
    private static final String[][] GREGORIAN_FESTIVALS = {{"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"},
            {"0312", "植树节"}, {"0315", "消费者权益日"}, {"0401", "愚人节"}, {"0422", "地球日"}, {"0501", "劳动节"},
            {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"}, {"0910", "教师节"},
            {"1001", "国庆节"}, {"1031", "万圣节前夜"}, {"1111", "光棍节"}, {"1224", "平安夜"}, {"1225", "圣诞节"}};

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = create(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH), null);
        today.currentDay = true;
        return today;
    }

    static int daysInMonth(int year, int month) {
        return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** The 42 days of a month page: the month's days with the end and start of the months around it. */
    static List<Calendar> monthDays(int year, int month, int weekStart, Calendar today) {
        int lead = (new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        List<Calendar> days = days(new GregorianCalendar(year, month - 1, 1 - lead), 42, today);
        for (Calendar day : days) {
            day.currentMonth = day.year == year && day.month == month;
        }
        return days;
    }

    /** The 7 days from the given one. */
    static List<Calendar> weekDays(GregorianCalendar first, Calendar today) {
        List<Calendar> days = days(first, 7, today);
        for (Calendar day : days) {
            day.currentMonth = true;
        }
        return days;
    }

    private static List<Calendar> days(GregorianCalendar first, int count, Calendar today) {
        List<Calendar> days = new ArrayList<>();
        GregorianCalendar date = (GregorianCalendar) first.clone();
        for (int i = 0; i < count; i++) {
            days.add(create(date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH) + 1,
                    date.get(java.util.Calendar.DAY_OF_MONTH), today));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    static Calendar create(int year, int month, int day, Calendar today) {
        Calendar calendar = new Calendar();
        calendar.year = year;
        calendar.month = month;
        calendar.day = day;
        GregorianCalendar date = new GregorianCalendar(year, month - 1, day, 12, 0);
        calendar.weekIndex = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        calendar.weekend = calendar.weekIndex == 0 || calendar.weekIndex == 6;
        calendar.currentDay = calendar.equals(today);
        calendar.currentMonth = true;

        ChineseCalendar chinese = new ChineseCalendar();
        chinese.setTimeInMillis(date.getTimeInMillis());
        Calendar lunar = new Calendar();
        lunar.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        lunar.month = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        lunar.lunar = lunar.day == 1 ? (leapMonth ? "闰" : "") + LUNAR_MONTHS[lunar.month - 1] : LUNAR_DAYS[lunar.day - 1];
        calendar.lunar = lunar.lunar;
        calendar.lunarCalendar = lunar;

        if (!leapMonth) {
            calendar.traditionFestival = find(TRADITION_FESTIVALS, lunar.month * 100 + lunar.day);
            chinese.add(ChineseCalendar.DAY_OF_MONTH, 1);
            if (lunar.month == 12 && chinese.get(ChineseCalendar.MONTH) == 0) {
                calendar.traditionFestival = "除夕";
            }
        }
        calendar.gregorianFestival = find(GREGORIAN_FESTIVALS, month * 100 + day);
        calendar.solarTerm = solarTerm(year, month, day);
        return calendar;
    }

    private static String find(String[][] table, int monthDay) {
        String key = (monthDay < 1000 ? "0" : "") + monthDay;
        for (String[] row : table) {
            if (row[0].equals(key)) {
                return row[1];
            }
        }
        return "";
    }

    /** The term whose longitude the sun reaches during the day, Beijing time, or "" when none. */
    private static String solarTerm(int year, int month, int day) {
        // Julian day of 0h UT on the date, less 8 hours for Beijing's midnight.
        int y = month <= 2 ? year - 1 : year, m = month <= 2 ? month + 12 : month;
        int a = y / 100, b = 2 - a + a / 4;
        double jd = Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + day + b - 1524.5 - 8 / 24.0;
        int start = (int) Math.floor(sunLongitude(jd) / 15), end = (int) Math.floor(sunLongitude(jd + 1) / 15);
        return start == end ? "" : SOLAR_TERMS[end % 24];
    }

    /** The sun's ecliptic longitude in degrees, to about 0.01 degree (low-precision almanac formula). */
    private static double sunLongitude(double jd) {
        double n = jd - 2451545.0;
        double g = Math.toRadians(357.528 + 0.9856003 * n);
        double longitude = 280.460 + 0.9856474 * n + 1.915 * Math.sin(g) + 0.020 * Math.sin(2 * g);
        return ((longitude % 360) + 360) % 360;
    }
}
