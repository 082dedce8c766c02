/*
 * Maps one row of the xUtils table tb_datainfo to an object holding a day's activity totals. It
 * keeps the date as text and as year, month and day, plus steps, calories, distance, sport time
 * and an isGet flag. xUtils reads and saves these fields under their @Column names, so the column
 * name, not the Java name, is what sits in the database. Unlike the detail tables, no unique index
 * is declared here, so several rows may share one date.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_datainfo")
public class DataInfo implements Serializable {
    /**
     * isId with autoGen lets the database assign the key on insert; a new object holds 0 until the
     * library or setId sets it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "date")
    private String date;
    // 年
    @Column(name = "year")
    private int year;
    // 月
    @Column(name = "month")
    private int month;
    // 日
    @Column(name = "day")
    private int day;
    /**
     * 步数
     **/
    @Column(name = "step")
    private int step;
    /**
     * 消耗卡路里
     **/
    @Column(name = "calorie")
    private double calorie;
    /**
     * 距离
     **/
    @Column(name = "distance")
    private double distance;
    /**
     * 运动时长
     **/
    @Column(name = "sportTime")
    private int sportTime;
    /**
     * The boolean field is named isGet, so its getter is isGet() and its setter is
     * setGet(boolean).
     */
    @Column(name = "isGet")
    private boolean isGet;

    public DataInfo() {
        super();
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

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
    }

    public int getSportTime() {
        return sportTime;
    }

    public int getStep() {
        return step;
    }

    public int getYear() {
        return year;
    }

    public boolean isGet() {
        return isGet;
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

    public void setGet(boolean isGet) {
        this.isGet = isGet;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSportTime(int sportTime) {
        this.sportTime = sportTime;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "DataInfo [id=" + id + ", date=" + date + ", year=" + year
                + ", month=" + month + ", day=" + day + ", step=" + step
                + ", calorie=" + calorie + ", distance=" + distance
                + ", sportTime=" + sportTime + ", isGet=" + isGet + "]";
    }

}
