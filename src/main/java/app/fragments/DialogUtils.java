package app.fragments;

import app.format.ViewUtils;

/**
 * Holds the date {year, month, day} the indoor month total was last summed for; the sport tab sums
 * again when the month has changed since.
 */
public final class DialogUtils {
    public static volatile DialogUtils sInstance;
    public int[] date = ViewUtils.getNowDate();

    public static DialogUtils getInstance() {
        if (sInstance == null) {
            synchronized (DialogUtils.class) {
                if (sInstance == null) {
                    sInstance = new DialogUtils();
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
