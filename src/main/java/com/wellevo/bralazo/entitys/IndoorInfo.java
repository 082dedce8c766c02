/*
 * Holds one record of step, distance, calorie, duration and heart-rate values for the xUtils table
 * tb_indoorinfo, together with unstored avgHeartrate and sum fields that carry aggregates only
 * while the object is in memory or serialized. The record carries a date string, a stopDate string
 * and separate year, month, day, week and weekday integers; nothing here derives one from another.
 * Unlike DetailHeartrateInfo, the table gets no unique index, so rows with the same date are all
 * kept.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_indoorinfo")
public class IndoorInfo implements Serializable {

    /**
     * Set by the database on insert because of autoGen; 0 until saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * Kept as free text; it is never parsed or checked against year, month and day here.
     */
    @Column(name = "date")
    private String date;

    @Column(name = "year")
    private int year;
    @Column(name = "month")
    private int month;
    @Column(name = "day")
    private int day;
    @Column(name = "week")
    private int week;
    @Column(name = "weekday")
    private int weekday;
    /**
     * Stored in column stop_date; like date it is a plain string whose format this class does not
     * enforce.
     */
    @Column(name = "stop_date")
    private String stopDate;
    @Column(name = "step")
    private int step;
    /**
     * Distance and calorie are doubles while step, duration and heartrate are ints, matching the
     * double sumDistance and sumCalorie and the int sumStep and sumDuration below.
     */
    @Column(name = "distance")
    private double distance;
    @Column(name = "calorie")
    private double calorie;
    @Column(name = "duration")
    private int duration;
    @Column(name = "heartrate")
    private int heartrate;
    /**
     * Not a column; within this class it gets a value only through setAvgHeartrate.
     */
    private int avgHeartrate;

    private int sumStep;
    private double sumDistance;
    private double sumCalorie;
    private int sumDuration;

    public int getAvgHeartrate() {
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

    public double getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeartrate() {
        return heartrate;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public int getStep() {
        return step;
    }

    public String getStopDate() {
        return stopDate;
    }

    public double getSumCalorie() {
        return sumCalorie;
    }

    public double getSumDistance() {
        return sumDistance;
    }

    public int getSumDuration() {
        return sumDuration;
    }

    public int getSumStep() {
        return sumStep;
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

    public void setAvgHeartrate(int avgHeartrate) {
        this.avgHeartrate = avgHeartrate;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartrate(int heartrate) {
        this.heartrate = heartrate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setStopDate(String stopDate) {
        this.stopDate = stopDate;
    }

    public void setSumCalorie(double sumCalorie) {
        this.sumCalorie = sumCalorie;
    }

    public void setSumDistance(double sumDistance) {
        this.sumDistance = sumDistance;
    }

    public void setSumDuration(int sumDuration) {
        this.sumDuration = sumDuration;
    }

    public void setSumStep(int sumStep) {
        this.sumStep = sumStep;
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

    /**
     * Lists every field including the unstored sums and avgHeartrate, in a different order from
     * the declarations.
     */
    @Override
    public String toString() {
        return "IndoorInfo{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", stopDate='" + stopDate + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", weekday=" + weekday +
                ", step=" + step +
                ", distance=" + distance +
                ", calorie=" + calorie +
                ", duration=" + duration +
                ", heartrate=" + heartrate +
                ", sumStep=" + sumStep +
                ", sumDistance=" + sumDistance +
                ", sumCalorie=" + sumCalorie +
                ", sumDuration=" + sumDuration +
                ", avgHeartrate=" + avgHeartrate +
                '}';
    }
}
