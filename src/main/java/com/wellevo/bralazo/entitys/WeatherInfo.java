package com.wellevo.bralazo.entitys;

/**
 * One day of the weather forecast shown by WeatherAdapter: the date (yyyy-MM-dd), the icon code
 * or icon URL, and the minimum and maximum temperature texts.
 */
public class WeatherInfo {
    private String date, iconUrl, minValue, maxValue;
    private int icon;

    public String getDate() {
        return date;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIcon() {
        return icon;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }
}
