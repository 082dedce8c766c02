package app.fragments;

import app.format.ViewUtils;

/**
 * Holds the date {year, month, day} the indoor month total was last summed for; the sport tab sums
 * again when the month has changed since.
 */
public final class IndoorSumDate {
    public static volatile IndoorSumDate sInstance;
    public int[] date = ViewUtils.getNowDate();

    public static IndoorSumDate getInstance() {
        if (sInstance == null) {
            synchronized (IndoorSumDate.class) {
                if (sInstance == null) {
                    sInstance = new IndoorSumDate();
                }
            }
        }
        return sInstance;
    }

    public int[] getDate() {
        return date;
    }

    public void setDate(int[] date) {
        this.date = date;
    }
}
