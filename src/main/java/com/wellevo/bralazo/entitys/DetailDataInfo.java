/*
 * Maps one row of tb_detail_dataInfo, which holds a timestamped activity or sleep record. The
 * record has the date as text and as year, month, day, week, weekday, hour, minute and second,
 * plus a type code, steps, calories, distance, the sleep durations, a sleep_type string and five
 * generic detail slots. xUtils reads and writes the fields marked @Column under their listed
 * column names. The sum fields at the end have no column, so they live only in memory and callers
 * fill them through their setters. The onCreated SQL creates a unique index on date, so each date
 * string can appear in only one row.
 */
package com.wellevo.bralazo.entitys;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_detail_dataInfo", onCreated = "CREATE UNIQUE INDEX realative_unique ON tb_detail_dataInfo(date)")
public class DetailDataInfo implements Serializable {
    /**
     * The database assigns this key on insert because of isId and autoGen.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    /**
     * The field is named isHistory, so its getter is isHistory() and its setter is
     * setHistory(boolean).
     */
    @Column(name = "isHistory")
    private boolean isHistory;

    @Column(name = "address")
    private String address;

    /**
     * Only this text is covered by the unique index, so two records with equal date text conflict
     * even when their hour or type differ.
     */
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
     * Stored as given; nothing ties week and weekday to the year, month and day fields.
     */
    @Column(name = "week")
    private int week;
    @Column(name = "weekday")
    private int weekday;

    // 时
    @Column(name = "hour")
    private int hour;

    // 分
    @Column(name = "minute")
    private int minute;

    // 秒
    @Column(name = "second")
    private int second;

    /**
     * Stored as a bare int; no method here checks or interprets its value.
     */
    @Column(name = "type")
    private int type;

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
     * 正常睡眠时长
     **/
    @Column(name = "running_steps")
    private int normal_sleep;
    /**
     * 深睡时长
     **/
    @Column(name = "deep_sleep")
    private int deep_sleep;
    /**
     * 浅睡时长
     **/
    @Column(name = "light_sleep")
    private int light_sleep;
    /**
     * 总睡眠时长
     **/
    @Column(name = "total_sleep")
    private int total_sleep;

    /**
     * Kept as free text; nothing here parses it.
     */
    @Column(name = "sleep_type")
    private String sleep_type;

    /**
     * 数据1
     */
    @Column(name = "detailData1")
    private String detailData1;
    /**
     * detailData2 is text while detailData3 to detailData5 are ints, each saved in its own column
     * and set only through its setter.
     */
    @Column(name = "detailData2")
    private String detailData2;
    @Column(name = "detailData3")
    private int detailData3;
    @Column(name = "detailData4")
    private int detailData4;
    @Column(name = "detailData5")
    private int detailData5;

    public DetailDataInfo() {
        super();
    }

    @Override
    public String toString() {
        // Includes the in-memory sums as well as the stored columns, so an object freshly loaded
        // from the database prints 0 for every sum until a caller sets them.
        return "DetailDataInfo [id=" + id + ", isHistory=" + isHistory
                + ", address=" + address + ", date=" + date + ", year="
                + year + ", month=" + month + ", day=" + day + ", week="
                + week + ", weekday=" + weekday + ", hour=" + hour
                + ", minute=" + minute + ", second=" + second + ", type="
                + type + ", step=" + step + ", calorie=" + calorie
                + ", distance=" + distance + ", normal_sleep=" + normal_sleep
                + ", deep_sleep=" + deep_sleep + ", light_sleep=" + light_sleep
                + ", total_sleep=" + total_sleep + ", sleep_type=" + sleep_type
                + ", sumSteps=" + sumSteps + ", sumDistances=" + sumDistances
                + ", sumCalories=" + sumCalories + ", sumNormalSleepTimes="
                + sumNormalSleepTimes + ", sumSeepTimes=" + sumSeepTimes
                + ", sumDeepSleepTimes=" + sumDeepSleepTimes
                + ", sumLightSleepTimes=" + sumLightSleepTimes + "]";
    }

    public String getAddress() {
        return address;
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

    public String getDetailData1() {
        return detailData1;
    }

    public String getDetailData2() {
        return detailData2;
    }

    public int getDetailData3() {
        return detailData3;
    }

    public int getDetailData4() {
        return detailData4;
    }

    public int getDetailData5() {
        return detailData5;
    }

    public double getDistance() {
        return distance;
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

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Reads the field that xUtils stores in the column named running_steps, not in a column named
     * after the field.
     */
    public int getNormal_sleep() {
        return normal_sleep;
    }

    public int getSecond() {
        return second;
    }

    public String getSleep_type() {
        return sleep_type;
    }

    public int getStep() {
        return step;
    }

    /**
     * The sum getters return ints while calorie and distance are doubles, so callers that fill the
     * sums from those fields must round or truncate the totals.
     */
    public int getSumCalories() {
        return sumCalories;
    }

    public int getSumDeepSleepTimes() {
        return sumDeepSleepTimes;
    }

    public int getSumDistances() {
        return sumDistances;
    }

    public int getSumLightSleepTimes() {
        return sumLightSleepTimes;
    }

    public int getSumNormalSleepTimes() {
        return sumNormalSleepTimes;
    }

    public int getSumSeepTimes() {
        return sumSeepTimes;
    }

    public int getSumSteps() {
        return sumSteps;
    }

    /**
     * Stored in its own column; nothing here derives it from the deep, light or normal sleep
     * values, so it must be set directly.
     */
    public int getTotal_sleep() {
        return total_sleep;
    }

    public int getType() {
        return type;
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

    public boolean isHistory() {
        return isHistory;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setDeep_sleep(int deep_sleep) {
        this.deep_sleep = deep_sleep;
    }

    public void setDetailData1(String detailData1) {
        this.detailData1 = detailData1;
    }

    public void setDetailData2(String detailData2) {
        this.detailData2 = detailData2;
    }

    public void setDetailData3(int detailData3) {
        this.detailData3 = detailData3;
    }

    public void setDetailData4(int detailData4) {
        this.detailData4 = detailData4;
    }

    public void setDetailData5(int detailData5) {
        this.detailData5 = detailData5;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLight_sleep(int light_sleep) {
        this.light_sleep = light_sleep;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setNormal_sleep(int normal_sleep) {
        this.normal_sleep = normal_sleep;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setSleep_type(String sleep_type) {
        this.sleep_type = sleep_type;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Sets an in-memory total only; saving the object does not store it.
     */
    public void setSumCalories(int sumCalories) {
        this.sumCalories = sumCalories;
    }

    public void setSumDeepSleepTimes(int sumDeepSleepTimes) {
        this.sumDeepSleepTimes = sumDeepSleepTimes;
    }

    public void setSumDistances(int sumDistances) {
        this.sumDistances = sumDistances;
    }

    public void setSumLightSleepTimes(int sumLightSleepTimes) {
        this.sumLightSleepTimes = sumLightSleepTimes;
    }

    public void setSumNormalSleepTimes(int sumNormalSleepTimes) {
        this.sumNormalSleepTimes = sumNormalSleepTimes;
    }

    public void setSumSeepTimes(int sumSeepTimes) {
        this.sumSeepTimes = sumSeepTimes;
    }

    public void setSumSteps(int sumSteps) {
        this.sumSteps = sumSteps;
    }

    public void setTotal_sleep(int total_sleep) {
        this.total_sleep = total_sleep;
    }

    public void setType(int type) {
        this.type = type;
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
     * 总步数
     */
    private int sumSteps;
    /**
     * 总里程
     */
    private int sumDistances;
    /**
     * 总消耗
     */
    private int sumCalories;
    /**
     * No column maps these four either, so like the three above they are lost when the object is
     * saved and reloaded, though Java serialization still carries them because they are not
     * transient.
     */
    private int sumNormalSleepTimes;
    private int sumSeepTimes;
    private int sumDeepSleepTimes;
    private int sumLightSleepTimes;
}
