/*
 * Binds each WeatherInfo forecast row: a day label, an icon and the minimum and maximum values.
 * The label depends on fields the owner sets before binding, and picks today, tomorrow or a
 * weekday name from weekNames.b. The icon is loaded from getIconUrl through xUtils when non-empty.
 * Otherwise it is mapped from the numeric getIcon code through the HashMap in
 * ActivityPresenter.target.
 */
package com.wellevo.bralazo.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.r0_2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.entitys.WeatherInfo;

import java.util.HashMap;
import java.util.List;

import app.camera.ActivityPresenter;

import org.xutils.x;

import app.format.ViewUtils;

public class WeatherAdapter extends BaseQuickAdapter {
    public String todayDate;
    public String todayLabel;
    public String tomorrowDate;
    public String tomorrowLabel;
    public r0_2 weekNames;

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object item) {
        String weekText;
        WeatherInfo weatherInfo = (WeatherInfo) item;
        String today = this.todayDate;
        // Today is tested first, so if both dates shared a prefix the row would get todayLabel. A
        // null todayDate or tomorrowDate makes startsWith throw NullPointerException.
        if (weatherInfo.getDate().startsWith(today)) {
            weekText = this.todayLabel;
        } else if (!weatherInfo.getDate().startsWith(this.tomorrowDate)) {
            String[] names = (String[]) this.weekNames.b;
            // getWeekday is used 1-based: a result of 1 picks names[0].
            weekText = names[ViewUtils.getWeekday(weatherInfo.getDate()) - 1];
        } else {
            weekText = this.tomorrowLabel;
        }
        baseViewHolder.setText(R.id.weather_item_week, weekText);
        if (!TextUtils.isEmpty(weatherInfo.getIconUrl())) {
            x.image().bind((ImageView) baseViewHolder.getView(R.id.weather_item_img), weatherInfo.getIconUrl());
        } else {
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.weather_item_img);
            ActivityPresenter activityPresenter = ActivityPresenter.getInstance();
            int icon = weatherInfo.getIcon();
            HashMap icons = (HashMap) activityPresenter.target;
            // Unknown icon codes fall back to the 999 entry
            if (!icons.containsKey(Integer.valueOf(icon))) {
                icon = 999;
            }
            // If the map has no 999 entry either, get returns null and intValue throws
            // NullPointerException.
            imageView.setImageResource(((Integer) icons.get(Integer.valueOf(icon))).intValue());
        }
        baseViewHolder.setText(R.id.weather_item_mintemp, weatherInfo.getMinValue());
        baseViewHolder.setText(R.id.weather_item_maxtemp, weatherInfo.getMaxValue());
    }

    public WeatherAdapter(int layoutResId, List list) {
        super(layoutResId, list);
    }
}
