/*
 * Holds latitude and longitude plus a sport order, start and stop times, and distance, duration
 * and speed for the xUtils table tb_locationinfo; sumDistance is the only field left out of the
 * table. Distance and duration are each kept twice, as a String and as a double in its own column,
 * and no code here converts one to the other, so callers must set both to keep them in step. A
 * total flag is stored per row, and the class does nothing with it beyond its accessors.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_locationinfo")
public class LocationInfo implements Serializable {


    /**
     * Assigned by the database on insert because of autoGen.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * The date string is stored beside separate year, month, day, week and weekday columns;
     * nothing here keeps them consistent.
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
     * Stored as doubles with no range check, so any value is kept as given.
     */
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "latitude")
    private double latitude;

    @Column(name = "sport_order")
    private int sportOrder;
    /**
     * Stored in column total and read through isTotal().
     */
    @Column(name = "total")
    private boolean total;
    /**
     * Start and stop times are free-form strings; no format is enforced or parsed here.
     */
    @Column(name = "start_time")
    private String startTime;

    @Column(name = "stop_time")
    private String stopTime;
    /**
     * Text form of the distance; the numeric form is distance_d.
     */
    @Column(name = "distance")
    private String distance;

    /**
     * The Java field is distance_d but the column is distance_dt, so a raw SQL query must use
     * distance_dt, whereas the duration_d field and column share one name.
     */
    @Column(name = "distance_dt")
    private double distance_d;
    @Column(name = "duration")
    private String duration;

    @Column(name = "duration_d")
    private double duration_d;
    /**
     * Speed is kept only as a String, with no numeric counterpart.
     */
    @Column(name = "speed")
    private String speed;
    @Column(name = "step_count")
    private int stepCount;

    private double sumDistance;

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public String getDistance() {
        return distance;
    }

    public double getDistance_d() {
        return distance_d;
    }

    public String getDuration() {
        return duration;
    }

    public double getDuration_d() {
        return duration_d;
    }

    public int getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getMonth() {
        return month;
    }

    public String getSpeed() {
        return speed;
    }

    public int getSportOrder() {
        return sportOrder;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStepCount() {
        return stepCount;
    }

    public String getStopTime() {
        return stopTime;
    }

    public double getSumDistance() {
        return sumDistance;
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

    public boolean isTotal() {
        return total;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistance_d(double distance_d) {
        this.distance_d = distance_d;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setDuration_d(double duration_d) {
        this.duration_d = duration_d;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setSportOrder(int sportOrder) {
        this.sportOrder = sportOrder;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public void setSumDistance(double sumDistance) {
        this.sumDistance = sumDistance;
    }

    public void setTotal(boolean total) {
        this.total = total;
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
     * Prints every field, quoting the String ones.
     */
    @Override
    public String toString() {
        return "LocationInfo{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", weekday=" + weekday +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", sportOrder=" + sportOrder +
                ", total=" + total +
                ", startTime='" + startTime + '\'' +
                ", stopTime='" + stopTime + '\'' +
                ", distance='" + distance + '\'' +
                ", distance_d=" + distance_d +
                ", duration='" + duration + '\'' +
                ", duration_d=" + duration_d +
                ", speed='" + speed + '\'' +
                ", stepCount=" + stepCount +
                ", sumDistance=" + sumDistance +
                '}';
    }
}
