/*
 * Maps one row of the xUtils table tb_sum_sportInfo. The @Column fields hold a device address, a
 * date string and its calendar parts, and per-record step, calorie, distance and sport time. They
 * also hold three sleep durations, heart-rate average, min and max, and five generic sportData
 * ints. A second group of sum and aggregate fields has no @Column, so the table mapping does not
 * store it; those values live only in memory and get filled by callers through setters. No method
 * derives one field from another: each getter and setter reads or writes its own field unchanged.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * onCreated runs once the table exists and adds a unique index on date alone. The table can
 * therefore hold at most one row per date string whatever the address, and a plain insert of a
 * second row with an equal date violates the index. The id column is marked isId and autoGen, so
 * it is the primary key filled in by the database.
 */
@Table(name = "tb_sum_sportInfo", onCreated = "CREATE UNIQUE INDEX unique_sumsport ON tb_sum_sportInfo(date)")
public class SumSportInfo implements Serializable {
	/** 编号 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/** 设备地址 */
	@Column(name = "address")
	private String address;
	/** 数据日期 */
	@Column(name = "date")
	private String date;
	/** 年 */
	@Column(name = "year")
	private int year;
	/** 月 */
	@Column(name = "month")
	private int month;
	/** 日 */
	@Column(name = "day")
	private int day;
	/** 周 */
	@Column(name = "week")
	private int week;
	/** 星期几 */
	@Column(name = "weekday")
	private int weekday;
	/** 小时 */
	@Column(name = "hour")
	private int hour;
	/** 分钟 */
	@Column(name = "minute")
	private int minute;
	/** 秒 */
	@Column(name = "second")
	private int second;
	/** 是否是历史数据 */
	@Column(name = "isHistory")
	private boolean isHistory;
	/** 步数 */
	@Column(name = "step")
	private int step;
	/** 卡路里 */
	@Column(name = "calorie")
	private double calorie;
	/** 步行距离 */
	@Column(name = "distance")
	private double distance;
	/** 总运动时间 */
	@Column(name = "sportTime")
	private int sportTime;
	/** 深度睡眠时间 */
	@Column(name = "deep_sleep")
	private int deep_sleep;
	/** 浅度睡眠时间 */
	@Column(name = "light_sleep")
	private int light_sleep;
	/** 正常睡眠时间 */
	@Column(name = "normal_sleep")
	private int normal_sleep;
	/** 心率均值 */
	@Column(name = "heartrate_avg")
	private double heartrateAvg;
	/** 最小心率 */
	@Column(name = "heartrate_min")
	private int heartrateMin;
	/** 最大心率 */
	@Column(name = "heartrate_max")
	private int heartrateMax;
	
	/** 第一个运动数据 */
	@Column(name = "sportData1")
	private int sportData1;
	/** 第二个运动数据 */
	@Column(name = "sportData2")
	private int sportData2;
	/** 第三个运动数据 */
	@Column(name = "sportData3")
	private int sportData3;
	/** 第四个运动数据 */
	@Column(name = "sportData4")
	private int sportData4;
	/** 第五个运动数据 */
	@Column(name = "sportData5")
	private int sportData5;
	
	
	/** 总步数 */
	private int sumSteps;
	/** 总卡路里 */
	private int sumCalories;
	/** 总步行距离 */
	private int sumDistances;
	/** 总运动时间 */
	private int sumSportTimes;
	/** 总深度睡眠时间 */
	private int sumDeepSleeps;
	/** 总浅度睡眠时间 */
	private int sumLightSleeps;
	/** 总正常睡眠时间 */
	private int sumNormalSleeps;
	/** 平均心率 */
	private double avgHeartrate;
	/** 最小心率 */
	private int minHeartrate;
	/** 最大心率 */
	private int maxHeartrate;

	/**
	 * 汇总数据的日志字符串
	 */
	public String toLogString() {
		// Reports only the in-memory aggregate fields, none of the stored per-record columns. Any
		// aggregate not set through its setter prints as 0, or 0.0 for avgHeartrate.
		StringBuilder builder = new StringBuilder("数据--总运动 [");
		builder.append("步数=").append(sumSteps);
		builder.append(", 卡路里=").append(sumCalories);
		builder.append(", 步行距离=").append(sumDistances);
		builder.append(", 总运动时间=").append(sumSportTimes);
		builder.append(", 深睡时间=").append(sumDeepSleeps);
		builder.append(", 浅睡时间=").append(sumLightSleeps);
		builder.append(", 正常睡眠时间=").append(sumNormalSleeps);
		// avgHeartrate is a double, so it prints with a decimal point: 72 becomes 72.0, while 72.5
		// stays 72.5.
		builder.append(", 平均心率=").append(avgHeartrate);
		builder.append(", 最小心率=").append(minHeartrate);
		builder.append(", 最大心率=").append(maxHeartrate);
		
		builder.append("]");
		return builder.toString();
	}
	
	@Override
	public String toString() {
		// Dumps the stored columns in declaration order, then the aggregates; a null address or
		// date shows as the text null, because StringBuilder.append(String) writes null that way.
		StringBuilder builder = new StringBuilder("SumSportInfo [");
		builder.append("id=").append(id);
		builder.append(", address=").append(address);
		builder.append(", date=").append(date);
		builder.append(", year=").append(year);
		builder.append(", month=").append(month);
		builder.append(", day=").append(day);
		builder.append(", week=").append(week);
		builder.append(", weekday=").append(weekday);
		builder.append(", hour=").append(hour);
		builder.append(", minute=").append(minute);
		builder.append(", second=").append(second);
		// isHistory is a boolean and prints as true or false.
		builder.append(", isHistory=").append(isHistory);
		builder.append(", step=").append(step);
		builder.append(", calorie=").append(calorie);
		builder.append(", distance=").append(distance);
		builder.append(", sportTime=").append(sportTime);
		builder.append(", deep_sleep=").append(deep_sleep);
		builder.append(", light_sleep=").append(light_sleep);
		builder.append(", normal_sleep=").append(normal_sleep);
		builder.append(", heartrateAvg=").append(heartrateAvg);
		builder.append(", heartrateMin=").append(heartrateMin);
		builder.append(", heartrateMax=").append(heartrateMax);
		builder.append(", sportData1=").append(sportData1);
		builder.append(", sportData2=").append(sportData2);
		builder.append(", sportData3=").append(sportData3);
		builder.append(", sportData4=").append(sportData4);
		builder.append(", sportData5=").append(sportData5);
		// From here on the values are the non-column aggregates, kept apart from the per-record
		// values above even where the meanings match, as sumSteps does with step.
		builder.append(", sumSteps=").append(sumSteps);
		builder.append(", sumCalories=").append(sumCalories);
		builder.append(", sumDistances=").append(sumDistances);
		builder.append(", sumSportTimes=").append(sumSportTimes);
		builder.append(", sumDeepSleeps=").append(sumDeepSleeps);
		builder.append(", sumLightSleeps=").append(sumLightSleeps);
		builder.append(", sumNormalSleeps=").append(sumNormalSleeps);
		builder.append(", avgHeartrate=").append(avgHeartrate);
		builder.append(", minHeartrate=").append(minHeartrate);
		builder.append(", maxHeartrate=").append(maxHeartrate);
		
		builder.append("]");
		return builder.toString();
	}

	public String getAddress() {
		return address;
	}

	/**
	 * avgHeartrate is the in-memory aggregate, while heartrateAvg further down is the stored
	 * column. The two are separate fields, so setting one never changes the other.
	 */
	public double getAvgHeartrate() {
		return avgHeartrate;
	}

	public double getCalorie() {
		return calorie;
	}

	public String getDate() {
		return date;
	}

	public int getDay() {
		return day;
	}

	public int getDeep_sleep() {
		return deep_sleep;
	}

	public double getDistance() {
		return distance;
	}

	/**
	 * The stored per-record average, a double like avgHeartrate but persisted under heartrate_avg.
	 */
	public double getHeartrateAvg() {
		return heartrateAvg;
	}

	public int getHeartrateMax() {
		return heartrateMax;
	}

	public int getHeartrateMin() {
		return heartrateMin;
	}

	public int getHour() {
		return hour;
	}

	public int getId() {
		return id;
	}

	public int getLight_sleep() {
		return light_sleep;
	}

	/**
	 * minHeartrate and maxHeartrate form the in-memory pair; heartrateMin and heartrateMax are the
	 * stored columns of the same int type, and nothing here keeps them equal.
	 */
	public int getMaxHeartrate() {
		return maxHeartrate;
	}

	public int getMinHeartrate() {
		return minHeartrate;
	}

	public int getMinute() {
		return minute;
	}

	public int getMonth() {
		return month;
	}

	public int getNormal_sleep() {
		return normal_sleep;
	}

	public int getSecond() {
		return second;
	}

	/**
	 * The five sportData columns are plain ints whose meaning this class does not fix; each getter
	 * returns only its own column.
	 */
	public int getSportData1() {
		return sportData1;
	}

	public int getSportData2() {
		return sportData2;
	}

	public int getSportData3() {
		return sportData3;
	}

	public int getSportData4() {
		return sportData4;
	}

	public int getSportData5() {
		return sportData5;
	}

	public int getSportTime() {
		return sportTime;
	}

	public int getStep() {
		return step;
	}

	/**
	 * sumCalories and sumDistances are int, while the per-record calorie and distance are double.
	 * Filling these from doubles needs a cast, and (int) 12.9 keeps only 12.
	 */
	public int getSumCalories() {
		return sumCalories;
	}

	public int getSumDeepSleeps() {
		return sumDeepSleeps;
	}

	public int getSumDistances() {
		return sumDistances;
	}

	public int getSumLightSleeps() {
		return sumLightSleeps;
	}

	public int getSumNormalSleeps() {
		return sumNormalSleeps;
	}

	public int getSumSportTimes() {
		return sumSportTimes;
	}

	public int getSumSteps() {
		return sumSteps;
	}

	public int getWeek() {
		return week;
	}

	public int getWeekday() {
		return weekday;
	}

	public int getYear() {
		return year;
	}

	/**
	 * Because the boolean field is named isHistory, the getter is isHistory() and the setter is
	 * setHistory rather than setIsHistory.
	 */
	public boolean isHistory() {
		return isHistory;
	}

	public void setAddress(String pAddress) {
		address = pAddress;
	}

	public void setAvgHeartrate(double pAvgHeartrate) {
		avgHeartrate = pAvgHeartrate;
	}

	public void setCalorie(double pCalorie) {
		calorie = pCalorie;
	}

	/**
	 * With the unique index on date, this string acts as the row's natural key: two objects
	 * holding equal date strings cannot both be inserted.
	 */
	public void setDate(String pDate) {
		date = pDate;
	}

	public void setDay(int pDay) {
		day = pDay;
	}

	public void setDeep_sleep(int pDeep_sleep) {
		deep_sleep = pDeep_sleep;
	}

	public void setDistance(double pDistance) {
		distance = pDistance;
	}

	public void setHeartrateAvg(double pHeartrateAvg) {
		heartrateAvg = pHeartrateAvg;
	}

	public void setHeartrateMax(int pHeartrateMax) {
		heartrateMax = pHeartrateMax;
	}

	public void setHeartrateMin(int pHeartrateMin) {
		heartrateMin = pHeartrateMin;
	}

	/**
	 * Writes the stored isHistory column; the field defaults to false until this is called.
	 */
	public void setHistory(boolean pIsHistory) {
		isHistory = pIsHistory;
	}

	public void setHour(int pHour) {
		hour = pHour;
	}

	public void setId(int pId) {
		id = pId;
	}

	public void setLight_sleep(int pLight_sleep) {
		light_sleep = pLight_sleep;
	}

	public void setMaxHeartrate(int pMaxHeartrate) {
		maxHeartrate = pMaxHeartrate;
	}

	public void setMinHeartrate(int pMinHeartrate) {
		minHeartrate = pMinHeartrate;
	}

	public void setMinute(int pMinute) {
		minute = pMinute;
	}

	public void setMonth(int pMonth) {
		month = pMonth;
	}

	public void setNormal_sleep(int pNormal_sleep) {
		normal_sleep = pNormal_sleep;
	}

	public void setSecond(int pSecond) {
		second = pSecond;
	}

	public void setSportData1(int pSportData1) {
		sportData1 = pSportData1;
	}

	public void setSportData2(int pSportData2) {
		sportData2 = pSportData2;
	}

	public void setSportData3(int pSportData3) {
		sportData3 = pSportData3;
	}

	public void setSportData4(int pSportData4) {
		sportData4 = pSportData4;
	}

	public void setSportData5(int pSportData5) {
		sportData5 = pSportData5;
	}

	public void setSportTime(int pSportTime) {
		sportTime = pSportTime;
	}

	public void setStep(int pStep) {
		step = pStep;
	}

	public void setSumCalories(int pSumCalories) {
		sumCalories = pSumCalories;
	}

	public void setSumDeepSleeps(int pSumDeepSleeps) {
		sumDeepSleeps = pSumDeepSleeps;
	}

	public void setSumDistances(int pSumDistances) {
		sumDistances = pSumDistances;
	}

	public void setSumLightSleeps(int pSumLightSleeps) {
		sumLightSleeps = pSumLightSleeps;
	}

	public void setSumNormalSleeps(int pSumNormalSleeps) {
		sumNormalSleeps = pSumNormalSleeps;
	}

	public void setSumSportTimes(int pSumSportTimes) {
		sumSportTimes = pSumSportTimes;
	}

	/**
	 * Sets an in-memory aggregate only; this value is not part of any stored column, so it is gone
	 * on the next load from the database.
	 */
	public void setSumSteps(int pSumSteps) {
		sumSteps = pSumSteps;
	}

	public void setWeek(int pWeek) {
		week = pWeek;
	}

	public void setWeekday(int pWeekday) {
		weekday = pWeekday;
	}

	public void setYear(int pYear) {
		year = pYear;
	}
	
}
