/*
 * Shows a map centred on the user's position, with a start button and a history button in the
 * header. Tapping start shows a countdown overlay, and when the countdown finishes the overlay is
 * hidden and the sport screen opens. The map is set up once, from onCreate through initCountdown,
 * initMap and the two style methods. Each lifecycle callback is passed on to the MapView.
 * currentLocation is kept up to date by the map's location listener and by a fresh location
 * request in onRestart.
 */
package com.wellevo.bralazo.activitys.outdoor;

import color.ColorUtils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.MyTrafficStyle;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.views.CommonHeadView;

import core.CoreManager;

import java.util.Locale;

import locating.Locator;

import log.Logger;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import countdown.CountdownHelper;

public class OutdoorActivity extends BaseActivity implements CommonHeadView.OnClickLeftListener, CommonHeadView.OnClickRightListener {

    public View rootView;

    @ViewInject(R.id.outdoor_mapview)
    public MapView mapView;

    /**
     * Created in initCountdown, which onCreate calls. It is cancelled in onDestroy.
     */
    public CountdownHelper countdown;

    @ViewInject(R.id.outdoor_layout_countdown)
    public ConstraintLayout contentLayout;

    @ViewInject(R.id.outdoor_btn_start)
    public TextView startButton;

    @ViewInject(R.id.outdoor_tv_countdown)
    public TextView countdownText;

    public String TAG = OutdoorActivity.class.getSimpleName();

    public AMap aMap;

    /**
     * The latest known position. It is written both by the map's location-change listener and by
     * the relocation callback in onRestart.
     */
    public LatLng currentLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHeadView headView = new CommonHeadView(this, 7, R.string.outdoor_title_tv, R.color.outdoor_title_color);
        rootView = headView.inflateContent(R.layout.fragment_outdoor);
        headView.getRightButton().setBackgroundResource(R.drawable.outdoor_btn_history);
        headView.adjustButton(headView.getRightButton(), 15);
        headView.setOnClickLeftListener(this);
        headView.setOnClickRightListener(this);
        setContentView(rootView);
        // Injection has to run after setContentView, because the @ViewInject fields are looked up
        // in the inflated content. Until then mapView and the buttons are null.
        x.view().inject(this);

        // The MapView receives onCreate with the saved state before initCountdown calls getMap on
        // it.
        mapView.onCreate(savedInstanceState);

        initCountdown();
    }

    @Event(R.id.outdoor_btn_start)
    private void onXutilsClick(View view){
        if(view.getId() == R.id.outdoor_btn_start){
            // The button is made unclickable so a second tap can't start another countdown while
            // the overlay is showing. onFinish makes it clickable again.
            startButton.setClickable(false);
            contentLayout.setVisibility(View.VISIBLE);
            countdown.start();
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initCountdown(){
        // The null check means the map is set up only the first time this method runs.
        if (aMap == null) {
            aMap = mapView.getMap();
            initMap();
        }
        // The finish listener undoes what the start click did: it hides the overlay and restores
        // the button, then opens the sport screen.
        countdown = new CountdownHelper(3, countdownText, "GO");
        countdown.setOnFinishListener(new CountdownHelper.OnFinishListener() {
            @Override
            public void onFinish() {
                contentLayout.setVisibility(View.GONE);
                startButton.setClickable(true);
                startActivity(new Intent(OutdoorActivity.this, OutdoorSportActivity.class));
            }
        });
    }

    public final void initMap(){
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // Turns on the my-location layer. Its updates reach the change listener registered just
        // below.
        aMap.setMyLocationEnabled(true);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Logger.debug(TAG, "经纬度：" + location.getLongitude() + ", " + location.getLatitude());
                // LatLng takes latitude first, although the log line above prints longitude first.
                currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            }
        });

        Locale locale = Locale.getDefault();
        // Only the language code is compared, so every Chinese locale gets Chinese map labels,
        // whatever the region. Every other language gets English.
        if(locale.getLanguage().equals(Locale.CHINESE.getLanguage())){
            aMap.setMapLanguage(AMap.CHINESE);
        }else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        initLocationStyle();
        initTrafficStyle();
    }

    public final void initLocationStyle(){
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.gps_point));
        myLocationStyle.strokeColor(ColorUtils.getColor(getApplicationContext(), R.color.gps_point_stroke_color));
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(ColorUtils.getColor(getApplicationContext(), R.color.gps_point_radius_fill_color));
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public final void initTrafficStyle(){
        final MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
        // The colours are ARGB ints whose alpha byte is ff, so they are fully opaque.
        myTrafficStyle.setSeriousCongestedColor(0xff92000a);
        myTrafficStyle.setCongestedColor(0xffea0312);
        myTrafficStyle.setSlowColor(0xffff7508);
        myTrafficStyle.setSmoothColor(0xff00a209);
        myTrafficStyle.setRatio(0.8f);
        aMap.setMyTrafficStyle(myTrafficStyle);
    }

    @Override
    public void onRightClick() {
        startActivity(new Intent(OutdoorActivity.this, OutdoorHistoryActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        countdown.cancel();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On returning to this screen, fetches a fresh fix and recentres at zoom 17 with no tilt
        // or bearing. A null or failed result leaves the camera where it was.
        CoreManager.getInstance().requestLocation(new Locator.OnLocatedListener() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                if(aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    Logger.debug(TAG, "定位经纬度：" + aMapLocation.getLongitude() + ", " + aMapLocation.getLatitude());
                    currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(currentLocation, 17, 0, 0)));
                }
            }
        });
    }

}
