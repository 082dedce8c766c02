/*
 * Builds and fills a weather screen. createView inflates the activity_weather layout, checks that
 * every expected child view exists, stores the needed ones in binding and returns the root wrapped
 * by a CommonHeadView. onServiceLost then loads the weekday names, attaches a WeatherAdapter over
 * weatherItems in a five-column grid, makes the activity the listener for both title buttons, and
 * writes the current time, weekday and city. binding is the shared state: every method that reads
 * it checks it first and throws UninitializedPropertyAccessException when createView has not set
 * it. widgetClick closes the screen when the left title button is pressed.
 */
package com.wellevo.bralazo.activitys.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.r0_2;
import androidx.appcompat.widget.a4;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.adapters.WeatherAdapter;
import com.wellevo.bralazo.views.CommonHeadView;

import app.format.ViewUtils;
import app.camera.ActivityPresenter;
import app.camera.SyncManager;
import log.AppContext;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class WeatherActivity extends BaseActivity {
    /**
     * Assigned once in createView from the views found there. Each read in onServiceLost fetches
     * the field again and checks it for null separately instead of keeping one local copy.
     */
    public a4 binding;
    /**
     * Built in onServiceLost, with b set to the clock_week string array. The same object is handed
     * to the adapter and is used for the header weekday, so one array serves both.
     */
    public r0_2 weekNames;
    /**
     * Raw list of forecast rows, passed as-is to the WeatherAdapter constructor. That adapter's
     * convert casts each element to WeatherInfo, so anything else added here fails with
     * ClassCastException when it is bound.
     */
    public final ArrayList weatherItems = new ArrayList();

    /**
     * Each nested check sets missingId before its lookup. When a lookup returns null, control
     * drops out of the whole chain to the throw at the end, which reports that exact id. Of the
     * thirty lookups, seventeen views are only tested for null and then dropped. The other
     * thirteen are kept and passed to the a4 constructor in the same order as the chain.
     */
    @Override
    public final View createView() {
        // Inflated with a null parent and attachToRoot false, so nothing is attached yet. The root
        // is later cast to ConstraintLayout, so the layout's root element must be one, or a
        // ClassCastException follows.
        View rootView = getLayoutInflater().inflate(R.layout.activity_weather, null, false);
        // Always holds the id of the view currently being checked. If the very first lookup fails,
        // the message names weather_daily_forecasts_humidity.
        int missingId = R.id.weather_daily_forecasts_humidity;
        TextView humidityText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_humidity, rootView);
        if (humidityText != null) {
            missingId = R.id.weather_daily_forecasts_humidity_tv;
            if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_humidity_tv, rootView)) != null) {
                missingId = R.id.weather_daily_forecasts_humidity_unit;
                if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_humidity_unit, rootView)) != null) {
                    missingId = R.id.weather_daily_forecasts_layout1;
                    // Layout checks cast the result to ConstraintLayout and text checks cast to
                    // TextView. A view with the right id but another type throws
                    // ClassCastException here instead of reaching the missing-view message.
                    if (((ConstraintLayout) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_layout1, rootView)) != null) {
                        missingId = R.id.weather_daily_forecasts_layout2;
                        if (((ConstraintLayout) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_layout2, rootView)) != null) {
                            missingId = R.id.weather_daily_forecasts_maxtemp;
                            if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_maxtemp, rootView)) != null) {
                                missingId = R.id.weather_daily_forecasts_minmaxtemp;
                                if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_minmaxtemp, rootView)) != null) {
                                    missingId = R.id.weather_daily_forecasts_minmaxtemp_unit;
                                    if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_minmaxtemp_unit, rootView)) != null) {
                                        missingId = R.id.weather_daily_forecasts_mintemp;
                                        if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_mintemp, rootView)) != null) {
                                            missingId = R.id.weather_daily_forecasts_pm;
                                            if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_pm, rootView)) != null) {
                                                missingId = R.id.weather_daily_forecasts_pmvalue;
                                                if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_pmvalue, rootView)) != null) {
                                                    missingId = R.id.weather_daily_forecasts_temp;
                                                    TextView tempText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_temp, rootView);
                                                    if (tempText != null) {
                                                        missingId = R.id.weather_daily_forecasts_temp_unit;
                                                        if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_temp_unit, rootView)) != null) {
                                                            missingId = R.id.weather_daily_forecasts_ultraviolet;
                                                            if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_ultraviolet, rootView)) != null) {
                                                                missingId = R.id.weather_daily_forecasts_ultraviolet_level;
                                                                TextView ultravioletLevelText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_ultraviolet_level, rootView);
                                                                if (ultravioletLevelText != null) {
                                                                    missingId = R.id.weather_daily_forecasts_value;
                                                                    TextView valueText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_value, rootView);
                                                                    if (valueText != null) {
                                                                        missingId = R.id.weather_daily_forecasts_week;
                                                                        TextView weekText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_week, rootView);
                                                                        if (weekText != null) {
                                                                            missingId = R.id.weather_daily_forecasts_wind;
                                                                            TextView windText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_wind, rootView);
                                                                            if (windText != null) {
                                                                                missingId = R.id.weather_daily_forecasts_wind_level;
                                                                                TextView windLevelText = (TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_wind_level, rootView);
                                                                                if (windLevelText != null) {
                                                                                    missingId = R.id.weather_daily_forecasts_wind_line;
                                                                                    if (((TextView) ViewUtils.findChildViewById(R.id.weather_daily_forecasts_wind_line, rootView)) != null) {
                                                                                        missingId = R.id.weather_img;
                                                                                        ImageView weatherImg = (ImageView) ViewUtils.findChildViewById(R.id.weather_img, rootView);
                                                                                        if (weatherImg != null) {
                                                                                            missingId = R.id.weather_recyclerview;
                                                                                            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(R.id.weather_recyclerview, rootView);
                                                                                            if (recyclerView != null) {
                                                                                                missingId = R.id.weather_time_tv;
                                                                                                if (((TextView) ViewUtils.findChildViewById(R.id.weather_time_tv, rootView)) != null) {
                                                                                                    missingId = R.id.weather_time_tv_date;
                                                                                                    TextView dateText = (TextView) ViewUtils.findChildViewById(R.id.weather_time_tv_date, rootView);
                                                                                                    if (dateText != null) {
                                                                                                        missingId = R.id.weather_title_btn_left;
                                                                                                        ImageView titleBtnLeft = (ImageView) ViewUtils.findChildViewById(R.id.weather_title_btn_left, rootView);
                                                                                                        if (titleBtnLeft != null) {
                                                                                                            missingId = R.id.weather_title_btn_right;
                                                                                                            ImageView titleBtnRight = (ImageView) ViewUtils.findChildViewById(R.id.weather_title_btn_right, rootView);
                                                                                                            if (titleBtnRight != null) {
                                                                                                                missingId = R.id.weather_title_layout;
                                                                                                                if (((ConstraintLayout) ViewUtils.findChildViewById(R.id.weather_title_layout, rootView)) != null) {
                                                                                                                    missingId = R.id.weather_title_tv;
                                                                                                                    if (((TextView) ViewUtils.findChildViewById(R.id.weather_title_tv, rootView)) != null) {
                                                                                                                        missingId = R.id.weather_tv_location;
                                                                                                                        TextView locationText = (TextView) ViewUtils.findChildViewById(R.id.weather_tv_location, rootView);
                                                                                                                        if (locationText != null) {
                                                                                                                            missingId = R.id.weather_tv_location_icon;
                                                                                                                            if (((ImageView) ViewUtils.findChildViewById(R.id.weather_tv_location_icon, rootView)) != null) {
                                                                                                                                // Reached only when all thirty lookups succeeded.
                                                                                                                                // The root and the thirteen kept views go in, in
                                                                                                                                // chain order.
                                                                                                                                this.binding = new a4((ConstraintLayout) rootView, humidityText, tempText, ultravioletLevelText, valueText, weekText, windText, windLevelText, weatherImg, recyclerView, dateText, titleBtnLeft, titleBtnRight, locationText);
                                                                                                                                CommonHeadView commonHeadView = new CommonHeadView(this, "", -1);
                                                                                                                                // binding was assigned just above, so this null
                                                                                                                                // check cannot fail on this path.
                                                                                                                                a4 rootBinding = this.binding;
                                                                                                                                if (rootBinding != null) {
                                                                                                                                    return commonHeadView.wrapWithTitle((ConstraintLayout) rootBinding.b);
                                                                                                                                }
                                                                                                                                // throwUninitializedPropertyAccessException always
                                                                                                                                // throws. The throw null after it only ends the
                                                                                                                                // branch for the Java compiler, and the same pair
                                                                                                                                // recurs in onServiceLost.
                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every failed lookup. getResourceName turns missingId into its full
        // package:type/entry name, so the message shows the id's name rather than its integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Returns the color resource id, not a resolved ARGB value.
     */
    @Override
    public final int getStatusBarColor() {
        return R.color.weather_title_color;
    }

    /**
     * Must run after createView, since nearly every step reads binding. Inside, order matters too:
     * weekNames is assigned before the adapter is handed it and before the header weekday lookup
     * reads it.
     */
    @Override
    public final void onServiceLost() {
        r0_2 config = new r0_2();
        getResources().getString(R.string.weather_icon_url);
        ViewUtils.getToday();
        // Of the resources read here, only the clock_week array is kept, in config.b. It supplies
        // the weekday names for both the header and the adapter rows.
        config.b = getResources().getStringArray(R.array.clock_week);
        getResources().getStringArray(R.array.wind_scale);
        this.weekNames = config;
        // The adapter gets the weatherItems list object, and its today and tomorrow dates and
        // labels are all set before setAdapter. The adapter's convert needs them non-null when it
        // runs.
        final WeatherAdapter weatherAdapter = new WeatherAdapter(R.layout.weather_list_item, this.weatherItems);
        weatherAdapter.weekNames = this.weekNames;
        weatherAdapter.todayDate = ViewUtils.getToday();
        weatherAdapter.tomorrowDate = ViewUtils.getDate(-1);
        weatherAdapter.todayLabel = AppContext.getInstance().context.getString(R.string.weather_item_today);
        weatherAdapter.tomorrowLabel = AppContext.getInstance().context.getString(R.string.weather_item_tomorrow);
        a4 adapterBinding = this.binding;
        if (adapterBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) adapterBinding.c).setAdapter(weatherAdapter);
        // Five spans per row with each item taking one span. Seven forecast items would fill one
        // row of five and start a second row with two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        a4 managerBinding = this.binding;
        if (managerBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((RecyclerView) managerBinding.c).setLayoutManager(gridLayoutManager);
        a4 leftBinding = this.binding;
        if (leftBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // checkNotNullExpressionValue throws if the field holds null, naming weatherTitleBtnLeft
        // in the message. The activity itself becomes the click listener for both title buttons.
        ImageView weatherTitleBtnLeft = (ImageView) leftBinding.e;
        Intrinsics.checkNotNullExpressionValue(weatherTitleBtnLeft, "weatherTitleBtnLeft");
        weatherTitleBtnLeft.setOnClickListener(this);
        a4 rightBinding = this.binding;
        if (rightBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ImageView weatherTitleBtnRight = (ImageView) rightBinding.f;
        Intrinsics.checkNotNullExpressionValue(weatherTitleBtnRight, "weatherTitleBtnRight");
        weatherTitleBtnRight.setOnClickListener(this);
        // Formatted as year-month-day hour:minute in the default locale and time zone. The same
        // string is shown in the header and passed to getWeekday below.
        Date date = new Date();
        String timeText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        a4 timeBinding = this.binding;
        if (timeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) timeBinding.d).setText(timeText);
        a4 weekBinding = this.binding;
        if (weekBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // checkNotNull guards weekNames, set earlier in this method. getWeekday's result is used
        // 1-based: 1 picks clock_week[0], 7 picks clock_week[6]. A result of 0, or one past the
        // array length, throws ArrayIndexOutOfBoundsException.
        r0_2 weekConfig = this.weekNames;
        Intrinsics.checkNotNull(weekConfig);
        weekBinding.a.setText(((String[]) weekConfig.b)[ViewUtils.getWeekday(timeText) - 1]);
        // Without a location event the location TextView keeps whatever text it already had. The
        // event is read again for getCity, so it must still be non-null at that second read or a
        // NullPointerException follows.
        if (SyncManager.getInstance().locationEvent != null) {
            a4 locationBinding = this.binding;
            if (locationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            String city = SyncManager.getInstance().locationEvent.getCity();
            ((TextView) locationBinding.g).setText(city);
        }
        ActivityPresenter.getInstance().getClass();
    }

    @Override
    public final boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public void widgetClick(View v) {
        // checkNotNullParameter throws at once on a null view. Only the left title button's id
        // leads to finish(); any other id does nothing here.
        Intrinsics.checkNotNullParameter(v, "v");
        if (v.getId() == R.id.weather_title_btn_left) {
            finish();
        }
    }
}
