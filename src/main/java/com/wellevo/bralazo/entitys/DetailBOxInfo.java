/*
 * Maps one row of tb_detail_blood_oxygen, which holds a day's blood-oxygen readings as one
 * comma-separated string, and derives figures from that string. The calendar and address fields,
 * the bloodOxgen string and the bloodox_* slots are columns. avgBloodox, minBloodox, maxBloodox
 * and dataBloodox are not columns: they live only in memory and only setBloodOxgen() fills them.
 * Call setBloodOxgen() after setting or loading the string, or the derived getters return stale or
 * zero values. The onCreated SQL adds a unique index on date, so two rows with the same date
 * cannot both be stored.
 */
package com.wellevo.bralazo.entitys;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "tb_detail_blood_oxygen", onCreated = "CREATE UNIQUE INDEX unique_blood_oxygen ON tb_detail_blood_oxygen(date)")
public class DetailBOxInfo implements Serializable {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;

    @Column(name = "address")
    private String address;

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
    @Column(name = "week")
    private int week;
    @Column(name = "weekday")
    private int weekday;

    /**
     * 是否为历史数据
     */
    @Column(name = "isHistory")
    private boolean isHistory;


    /**
     * 血氧集合，里面的值用逗号分割
     */
    @Column(name = "blood_oxgen")
    private String bloodOxgen = "";

    /**
     * Parses bloodOxgen into dataBloodox and into the average, minimum and maximum. Only values
     * strictly between 0 and 100 count; 0 and values of 100 or more are left out of every figure
     * but still fill their slot. Example: 97,98,0,96,99,100 gives four valid values summing to
     * 390, so the average is 390 / 4 = 97 after integer division, min is 96, max is 99, and there
     * is one bucket of 97.
     */
    public void setBloodOxgen() {
        // Cleared first so that repeated calls do not append to an earlier result. A string that
        // is empty or has no comma leaves the list empty and avg, min and max at their previous
        // values.
        dataBloodox.clear();
        if (!TextUtils.isEmpty(bloodOxgen) && bloodOxgen.contains(",")) {
            ArrayList<Integer> dataList = new ArrayList<Integer>();

            // Trailing empty entries are dropped, so "97,98," gives two entries.
            String[] bloodoxStrings = bloodOxgen.split(",");
            int avgStepCount = 0, dataNum = 0, min = Integer.MAX_VALUE, max = 0;
            for (String str : bloodoxStrings) {
                // Each entry must be a plain integer; a blank or non-numeric entry, such as the
                // one between two adjacent commas, makes parseInt throw NumberFormatException.
                int item = Integer.parseInt(str);
                dataList.add(item);
                if (item > 0 && item < 100) {
                    dataNum = dataNum + 1;
                    avgStepCount = avgStepCount + item;
                    min = Math.min(item, min);
                    max = Math.max(item, max);
                }
            }
            // With no valid sample, min would still be Integer.MAX_VALUE, so it is reported as 0,
            // matching max, which starts at 0.
            min = min == Integer.MAX_VALUE ? 0 : min;
            // Guards the division; with no valid sample, avgBloodox is not assigned and keeps
            // whatever it held.
            if (dataNum != 0) {
                avgBloodox = avgStepCount / dataNum;
            }
            maxBloodox = max;
            minBloodox = min;
            // Groups each run of six raw entries into one point: the mean of the valid ones, or 0
            // when none of the six is valid. The list must hold a multiple of six entries, since
            // get(i + 5) on a short last group throws IndexOutOfBoundsException; 12 entries give
            // two points.
            for (int i = 0; i < dataList.size(); i += 6) {
                int value = 0, dataNums = 0;
                if (dataList.get(i) > 0 && dataList.get(i) < 100) {
                    value += dataList.get(i);
                    dataNums++;
                }

                if (dataList.get(i + 1) > 0 && dataList.get(i + 1) < 100) {
                    value += dataList.get(i + 1);
                    dataNums++;
                }

                if (dataList.get(i + 2) > 0 && dataList.get(i + 2) < 100) {
                    value += dataList.get(i + 2);
                    dataNums++;
                }

                if (dataList.get(i + 3) > 0 && dataList.get(i + 3) < 100) {
                    value += dataList.get(i + 3);
                    dataNums++;
                }

                if (dataList.get(i + 4) > 0 && dataList.get(i + 4) < 100) {
                    value += dataList.get(i + 4);
                    dataNums++;
                }

                if (dataList.get(i + 5) > 0 && dataList.get(i + 5) < 100) {
                    value += dataList.get(i + 5);
                    dataNums++;
                }
                if (dataNums != 0) {
                    // Integer division, so 97, 98 and 98 in one group give 293 / 3 = 97.
                    dataBloodox.add(value / dataNums);
                } else {
                    dataBloodox.add(0);
                }
            }
        }
    }

    /**
     * Derived by setBloodOxgen() and not stored as columns; all three stay 0 on a new object.
     */
    private int avgBloodox;
    private int minBloodox;
    private int maxBloodox;

    public int getAvgBloodox() {
        return avgBloodox;
    }

    public int getMinBloodox() {
        return minBloodox;
    }

    public int getMaxBloodox() {
        return maxBloodox;
    }

    @Column(name = "bloodox_value1")
    private String bloodoxValue1;
    @Column(name = "bloodox_value2")
    private String bloodoxValue2;
    /**
     * 数据列表
     */
    private ArrayList<Integer> dataBloodox = new ArrayList<>();

    @Column(name = "bloodox_data1")
    private int bloodoxData1;
    @Column(name = "bloodox_data2")
    private int bloodoxData2;
    @Column(name = "bloodox_data3")
    private int bloodoxData3;
    @Column(name = "bloodox_data4")
    private int bloodoxData4;
    @Column(name = "bloodox_data5")
    private int bloodoxData5;


    public DetailBOxInfo() {
        super();
    }

    /**
     * Prints only the date parts and the raw string, not the derived figures.
     */
    public String toLogString() {
        return "数据--血氧(" + year + "-" + month + "-" + day + "): [血氧=" + bloodOxgen + "]";
    }

    @Override
    public String toString() {
        return "DetailBOxInfo{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", date='" + date + '\'' +
                ", year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", week=" + week +
                ", weekday=" + weekday +
                ", isHistory=" + isHistory +
                ", bloodOxgen=" + bloodOxgen +
                ", bloodoxData1=" + bloodoxData1 +
                ", bloodoxData2=" + bloodoxData2 +
                ", bloodoxData3=" + bloodoxData3 +
                ", bloodoxData4=" + bloodoxData4 +
                ", bloodoxData5=" + bloodoxData5 +
                ", bloodoxValue1=" + bloodoxValue1 +
                ", bloodoxValue2=" + bloodoxValue2 +
                ", avgBloodox=" + avgBloodox +
                ", minBloodox=" + minBloodox +
                ", maxBloodox=" + maxBloodox +
                '}';
    }

    public String getAddress() {
        return address;
    }

    public String getBloodOxgen() {
        return bloodOxgen;
    }

    public int getBloodoxData1() {
        return bloodoxData1;
    }

    public int getBloodoxData2() {
        return bloodoxData2;
    }

    public int getBloodoxData3() {
        return bloodoxData3;
    }

    public int getBloodoxData4() {
        return bloodoxData4;
    }

    public int getBloodoxData5() {
        return bloodoxData5;
    }

    public String getBloodoxValue1() {
        return bloodoxValue1;
    }

    public String getBloodoxValue2() {
        return bloodoxValue2;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in this object and are wiped
     * by the next setBloodOxgen().
     */
    public ArrayList<Integer> getDataBloodox() {
        return dataBloodox;
    }

    public String getDate() {
        return date;
    }

    public int getDay() {
        return day;
    }

    public int getId() {
        return id;
    }

    public int getMonth() {
        return month;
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

    /**
     * Stores the text only; call setBloodOxgen() afterwards to refresh the derived figures.
     */
    public void setBloodOxgen(String bloodOxgen) {
        this.bloodOxgen = bloodOxgen;
    }

    public void setBloodoxData1(int bloodoxData1) {
        this.bloodoxData1 = bloodoxData1;
    }

    public void setBloodoxData2(int bloodoxData2) {
        this.bloodoxData2 = bloodoxData2;
    }

    public void setBloodoxData3(int bloodoxData3) {
        this.bloodoxData3 = bloodoxData3;
    }

    public void setBloodoxData4(int bloodoxData4) {
        this.bloodoxData4 = bloodoxData4;
    }

    public void setBloodoxData5(int bloodoxData5) {
        this.bloodoxData5 = bloodoxData5;
    }

    public void setBloodoxValue1(String bloodoxValue1) {
        this.bloodoxValue1 = bloodoxValue1;
    }

    public void setBloodoxValue2(String bloodoxValue2) {
        this.bloodoxValue2 = bloodoxValue2;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMonth(int month) {
        this.month = month;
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
