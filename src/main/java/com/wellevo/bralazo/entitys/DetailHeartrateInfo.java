/*
 * Holds one heart-rate record for the xUtils table tb_detail_heartrate, plus a second set of
 * aggregate fields that are not columns and live only on the object. The table is created with a
 * unique index on the date column, so the database keeps at most one row per date string and
 * rejects a second insert with the same date. The day is kept twice: once as the date string and
 * once as separate year-through-weekday integers, and nothing in the class keeps the two in step.
 * toString shows both the stored and the aggregate values, while toLogString shows only the
 * aggregates with the day and hour.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 详细心率信息
 */
@Table(name = "tb_detail_heartrate", onCreated = "CREATE UNIQUE INDEX unique_heartrate ON tb_detail_heartrate(date)")
public class DetailHeartrateInfo implements Serializable {
	
	/**
	 * Filled by the database on insert because of autoGen, so a new object holds 0 until it has
	 * been saved.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;//数据库ID
	
	@Column(name = "address")
	private String address;

    /**
     * Unique across the table through the index built in onCreated; saving another object with the
     * same date string fails on that constraint instead of adding a row.
     */
    @Column(name = "date")
    private String date;
    
    @Column(name = "heartrate_max")
    private int heartrateMax;

    @Column(name = "heartrate_min")
    private int heartrateMin;

    /**
     * Stored as a double, while heartrateMax and heartrateMin are ints; it is a different field
     * from the unstored avgHeartrate further down.
     */
    @Column(name = "heartrate_avg")
    private double heartrateAvg;
    
    /**
     * These five counts are stored per row; the unstored sumExtreme to sumRest fields share their
     * names but are set only through their own setters, never from these.
     */
    @Column(name = "extreme")
    private int extreme;

    @Column(name = "cardiopulmonary")
    private int cardiopulmonary;

    @Column(name = "fat")
    private int fat;

    @Column(name = "warm_up")
    private int warmUp;

    @Column(name = "rest")
    private int rest;
    
    

    /**
     * Read through isHistory() and written through setHistory(), not setIsHistory().
     */
    @Column(name = "isHistory")
    private boolean isHistory;//是否是历史数据
    
    /**
     * Date parts stored beside the date string; toLogString prints year, month and day from these,
     * not from date.
     */
    @Column(name = "year")
    private int year;
    @Column(name = "month")
    private int month;
    @Column(name = "day")
    private int day;
    @Column(name = "hour")
    private int hour;
    @Column(name = "minute")
    private int minute;
    @Column(name = "second")
    private int second;
    @Column(name = "week")
    private int week;
    @Column(name = "weekday")
    private int weekday;
    
    /**
     * Five stored heart-rate values; inside this class nothing uses them besides their getters and
     * setters.
     */
    @Column(name = "heartrate_data1")
    private int heartrateData1;
    @Column(name = "heartrate_data2")
    private int heartrateData2;
    @Column(name = "heartrate_data3")
    private int heartrateData3;
    @Column(name = "heartrate_data4")
    private int heartrateData4;
    @Column(name = "heartrate_data5")
    private int heartrateData5;
    
    
    private int sumExtreme;//总极限
    private int sumCardiopulmonary;//总心肺
    private int sumFat;//总脂肪
    private int sumWarmUp;//总热身
    private int sumRest;//总静息
    private int minHeartrate;//最小心率值
    private int maxHeartrate;//最大心率值
    /**
     * Distinct from the stored heartrateAvg; toLogString reports this one, toString reports both.
     */
    private double avgHeartrate;//平均心率
    
    
    /**
     * Puts the stored heartrateAvg/Min/Max and the five counts beside the unstored aggregates in
     * one line; the year-to-second fields and heartrateData1 to 5 are left out.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DetailHeartrateInfo [address=").append(address)
                .append(", date=").append(date)
                .append(", heartrateAvg=").append(heartrateAvg)
                .append(", heartrateMin=").append(heartrateMin)
                .append(", heartrateMax=").append(heartrateMax)
                .append(", extreme=").append(extreme)
                .append(", cardiopulmonary=").append(cardiopulmonary)
                .append(", fat=").append(fat)
                .append(", warmUp=").append(warmUp)
                .append(", rest=").append(rest)
                .append(", avgHeartrate=").append(avgHeartrate)
                .append(", minHeartrate=").append(minHeartrate)
                .append(", maxHeartrate=").append(maxHeartrate)
                .append(", sumExtreme=").append(sumExtreme)
                .append(", sumCardiopulmonary=").append(sumCardiopulmonary)
                .append(", sumFat=").append(sumFat)
                .append(", sumWarmUp=").append(sumWarmUp)
                .append(", sumRest=").append(sumRest)
                .append("]");
        return sb.toString();
    }
    
    public String toLogString() {
        StringBuilder sb = new StringBuilder();
        // Month and day are appended as plain ints, so a single-digit month or day prints with no
        // leading zero.
        sb.append("数据--心率(").append(year).append("-").append(month).append("-").append(day).append("): ");
        // Only the unstored aggregate fields are printed here, so a row just read from the table
        // shows them as 0 unless they were set afterwards.
        sb.append("[平均心率=").append(avgHeartrate)
            .append(", 最小心率=").append(minHeartrate)
            .append(", 最大心率=").append(maxHeartrate)
            .append(", 总极限=").append(sumExtreme)
            .append(", 总心肺=").append(sumCardiopulmonary)
            .append(", 总脂肪=").append(sumFat)
            .append(", 总热身=").append(sumWarmUp)
            .append(", 总静息=").append(sumRest)
            .append(", hour=").append(hour).append("]");
        return sb.toString();
    }

	public String getAddress() {
		return address;
	}

	public double getAvgHeartrate() {
		return avgHeartrate;
	}

	public int getCardiopulmonary() {
		return cardiopulmonary;
	}

	public String getDate() {
		return date;
	}

	public int getDay() {
		return day;
	}

	public int getExtreme() {
		return extreme;
	}

	public int getFat() {
		return fat;
	}

	public double getHeartrateAvg() {
		return heartrateAvg;
	}

	public int getHeartrateData1() {
		return heartrateData1;
	}

	public int getHeartrateData2() {
		return heartrateData2;
	}

	public int getHeartrateData3() {
		return heartrateData3;
	}

	public int getHeartrateData4() {
		return heartrateData4;
	}

	public int getHeartrateData5() {
		return heartrateData5;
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

	public int getRest() {
		return rest;
	}

	public int getSecond() {
		return second;
	}

	public int getSumCardiopulmonary() {
		return sumCardiopulmonary;
	}

	public int getSumExtreme() {
		return sumExtreme;
	}

	public int getSumFat() {
		return sumFat;
	}

	public int getSumRest() {
		return sumRest;
	}

	public int getSumWarmUp() {
		return sumWarmUp;
	}

	public int getWarmUp() {
		return warmUp;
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
	 * The getter and setter for the isHistory column are named isHistory and setHistory.
	 */
	public boolean isHistory() {
		return isHistory;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAvgHeartrate(double avgHeartrate) {
		this.avgHeartrate = avgHeartrate;
	}

	public void setCardiopulmonary(int cardiopulmonary) {
		this.cardiopulmonary = cardiopulmonary;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setExtreme(int extreme) {
		this.extreme = extreme;
	}

	public void setFat(int fat) {
		this.fat = fat;
	}

	public void setHeartrateAvg(double heartrateAvg) {
		this.heartrateAvg = heartrateAvg;
	}

	public void setHeartrateData1(int heartrateData1) {
		this.heartrateData1 = heartrateData1;
	}

	public void setHeartrateData2(int heartrateData2) {
		this.heartrateData2 = heartrateData2;
	}

	public void setHeartrateData3(int heartrateData3) {
		this.heartrateData3 = heartrateData3;
	}

	public void setHeartrateData4(int heartrateData4) {
		this.heartrateData4 = heartrateData4;
	}

	public void setHeartrateData5(int heartrateData5) {
		this.heartrateData5 = heartrateData5;
	}

	public void setHeartrateMax(int heartrateMax) {
		this.heartrateMax = heartrateMax;
	}

	public void setHeartrateMin(int heartrateMin) {
		this.heartrateMin = heartrateMin;
	}

	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMaxHeartrate(int maxHeartrate) {
		this.maxHeartrate = maxHeartrate;
	}

	public void setMinHeartrate(int minHeartrate) {
		this.minHeartrate = minHeartrate;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setRest(int rest) {
		this.rest = rest;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public void setSumCardiopulmonary(int sumCardiopulmonary) {
		this.sumCardiopulmonary = sumCardiopulmonary;
	}

	public void setSumExtreme(int sumExtreme) {
		this.sumExtreme = sumExtreme;
	}

	public void setSumFat(int sumFat) {
		this.sumFat = sumFat;
	}

	public void setSumRest(int sumRest) {
		this.sumRest = sumRest;
	}

	public void setSumWarmUp(int sumWarmUp) {
		this.sumWarmUp = sumWarmUp;
	}

	public void setWarmUp(int warmUp) {
		this.warmUp = warmUp;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public void setWeekday(int weekday) {
		this.weekday = weekday;
	}

	public void setYear(int year) {
		this.year = year;
	}
	
}
