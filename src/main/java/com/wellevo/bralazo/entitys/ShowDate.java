package com.wellevo.bralazo.entitys;

import java.util.Locale;

/**
 * The date a screen shows: year, month, week and day, and the same day as "yyyy-MM-dd".
 */
public class ShowDate {

	public int year;

	public int month;

	public int week;

	public int day;

	public String dateStr;

	public void setDate(int year, int month, int week, int day) {
		this.year = year;
		this.month = month;
		this.week = week;
		this.day = day;
		this.dateStr = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}
}
