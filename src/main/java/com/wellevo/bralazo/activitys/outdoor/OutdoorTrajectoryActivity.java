/*
 * Replays a saved workout on a map and fills in its summary figures. onCreate reads the
 * LocationInfo extra. loadTrajectoryItems builds a share item list from resource arrays, and
 * bindSportData loads the stored points for that workout's order, smooths them, fills the text
 * views and sets up the map. Drawing runs on delayed posts: the route and its end markers after
 * 500 ms, then the moving player marker after 3000 ms, which needs the polyline to exist.
 * onDestroy drops pending posts and releases the overlay, markers and line before destroying the
 * MapView.
 */
package com.wellevo.bralazo.activitys.outdoor;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.wellevo.bralazo.R;
import com.wellevo.bralazo.activitys.BaseActivity;
import com.wellevo.bralazo.views.CommonHeadView;

import app.camera.CameraConfig;
import app.format.ViewUtils;

import c2.RouteSmoother;

import com.wellevo.bralazo.entitys.LocationInfo;
import com.wellevo.bralazo.entitys.ShareDialogInfo;
import com.wellevo.bralazo.entitys.UserInfo;

import db.OutdoorRecordDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;


/**
 * Replays a recorded outdoor route and shows its summary, using the LocationInfo passed in the
 * launching intent.
 */
public class OutdoorTrajectoryActivity extends BaseActivity implements CommonHeadView.OnClickLeftListener, CommonHeadView.OnClickRightListener {

    public String logTag = OutdoorHistoryActivity.class.getSimpleName();

    public View rootView;

    @ViewInject(R.id.trajectory_map_view)   public MapView mapView;

    @ViewInject(R.id.start_date_view)       public TextView startTimeView;
    @ViewInject(R.id.total_distance_view)   public TextView distanceView;
    @ViewInject(R.id.total_duration_view)   public TextView durationView;
    @ViewInject(R.id.average_speed_view)    public TextView speedView;
    @ViewInject(R.id.trajectory_steps_view) public TextView stepCountView;
    @ViewInject(R.id.total_energy_view)     public TextView caloriesView;
    @ViewInject(R.id.average_step_view)     public TextView cadenceView;
    @ViewInject(R.id.step_frequency_view)   public TextView strideView;

    public AMap aMap;
    public Polyline routeLine;
    public MovingPointOverlay movingOverlay;
    public Marker startMarker, endMarker, playerMarker;

    public LocationInfo sportInfo;
    public List<LocationInfo> locationPoints;
    /**
     * Holds the smoothed points; startMovingOverlay later overwrites one entry in place.
     */
    public List<LatLng> routePoints;
    public List<ShareDialogInfo> itemList;
    public RouteSmoother routeSmoother;
    /**
     * Built during construction, so its posts run on the thread that created the activity, and
     * onDestroy can cancel them all at once.
     */
    private final Handler delayHandler = new Handler();

    /**
     * One info window view, built lazily and shared by every marker.
     */
    public LinearLayout infoWindowLayout;
    public TextView infoTopView, infoBottomView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 构造对象并完成绘制初始化
        CommonHeadView headView = new CommonHeadView(this, 1, "", R.color.bg_edit_color);

        rootView = headView.inflateContent(R.layout.activity_outdoor_trajectory);

        headView.setOnClickLeftListener(this);
        headView.setOnClickRightListener(this);

        setContentView(rootView);

        x.view().inject(this);

        sportInfo = (LocationInfo) getIntent().getSerializableExtra("total_location_info");

        // Runs before the null check, so a finish here still pairs with the mapView.onDestroy call
        // in onDestroy.
        mapView.onCreate(savedInstanceState);
        if (sportInfo == null) {
            finish();
            return;
        }
        loadTrajectoryItems();
        bindSportData();
    }

    /**
     * Matches the colour passed to the head view in onCreate.
     */
    @Override
    public int getHeadColor() {
        return R.color.bg_edit_color;
    }

    @Override
    public boolean isHeadRightHidden() {
        return false;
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

        // Removing the pending posts keeps drawRoute and startMovingOverlay from running after the
        // map is destroyed.
        delayHandler.removeCallbacksAndMessages(null);

        if (movingOverlay != null) {
            // The move listener is cleared before the overlay is destroyed; the null checks cover
            // teardown that happens before the delayed posts have created anything.
            movingOverlay.setMoveListener(null);
            movingOverlay.destroy();
        }

        if (startMarker != null) {
            startMarker.destroy();
        }

        if (endMarker != null) {
            endMarker.destroy();
        }

        if (playerMarker != null) {
            playerMarker.destroy();
        }

        if (routeLine != null) {
            routeLine.remove();
        }

        mapView.onDestroy();
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Needs a non-empty routePoints, which bindSportData ensures by returning before it posts this
     * call.
     */
    public final void drawRoute() {
        routeLine = aMap.addPolyline((new PolylineOptions()).setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.texture_gradualchanging_moveline)).addAll(routePoints).useGradient(true).width(18));

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Bounds use the first point and the last point.
        builder.include(routePoints.get(0));
        builder.include(routePoints.get(routePoints.size() - 1));

        // The camera fits those bounds with 100 pixels of padding over 1000 ms, so any part of the
        // route outside the end points' box can fall off screen.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100), 1000, null);

        startMarker = aMap.addMarker(new MarkerOptions().position(routePoints.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_track_point)));
        // The staggered durations, 1500 and 2500 ms, make the end marker finish growing after the
        // start marker.
        animateMarkerIn(startMarker, 1500);
        endMarker = aMap.addMarker(new MarkerOptions().position(routePoints.get(routePoints.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_track_point)));
        animateMarkerIn(endMarker, 2500);
    }

    /**
     * The marker argument does not change the result: the first call builds the layout and every
     * later call returns the same view.
     */
    public final View buildInfoView(Marker marker) {

        if (infoWindowLayout == null) {
            infoWindowLayout = new LinearLayout(this);
            infoWindowLayout.setOrientation(LinearLayout.VERTICAL);

            infoTopView = new TextView(this);
            infoBottomView = new TextView(this);

            infoTopView.setText("0m");
            infoTopView.setTextColor(Color.BLACK);
            infoBottomView.setTextColor(Color.BLACK);

            infoWindowLayout.setBackgroundResource(R.drawable.ic_marker_info_popup);
            infoWindowLayout.addView(infoTopView);
            infoWindowLayout.addView(infoBottomView);
        }

        return infoWindowLayout;
    }

    /**
     * Both hooks return the shared view from buildInfoView.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoWindow(Marker marker) {
            return buildInfoView(marker);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return buildInfoView(marker);
        }
    };

    /**
     * 以缩放动画显示 marker
     *
     * @param marker   marker
     * @param duration 时长
     */
    public final void animateMarkerIn(final Marker marker, int duration) {

        // Scales from 0 to full size on both axes, at a constant rate.
        Animation dropAnim = new ScaleAnimation(0, 1, 0, 1); // 缩放动画
        dropAnim.setInterpolator(new LinearInterpolator());
        dropAnim.setDuration(duration);
        marker.setAnimation(dropAnim);
        marker.startAnimation();
    }

    /**
     * Titles and icons are paired by index, so share_icon needs at least as many entries as
     * share_name. A missing resource id reads as 0.
     */
    public final void loadTrajectoryItems() {
        String[] titles = x.app().getResources().getStringArray(R.array.share_name);
        TypedArray icons = x.app().getResources().obtainTypedArray(R.array.share_icon);

        int[] iconIds = new int[icons.length()];
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = icons.getResourceId(i, 0);
        }
        // Ids are copied out before the TypedArray is recycled, so the loop below no longer needs
        // it.
        icons.recycle();

        itemList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ShareDialogInfo item = new ShareDialogInfo();
            item.setName(titles[i]);
            item.setResId(iconIds[i]);
            itemList.add(item);
        }
    }

    public final void bindSportData() {
        UserInfo userInfo = CameraConfig.getInstance().getUserInfo();

        routeSmoother = new RouteSmoother();
        routeSmoother.setDegree(4);

        // The workout's order key selects its stored points, which are then turned into smoothed
        // route points.
        locationPoints = OutdoorRecordDao.getLocations(sportInfo.getSportOrder());
        routePoints = buildRoutePoints();

        startTimeView.setText(sportInfo.getStartTime());
        distanceView.setText(sportInfo.getDistance());
        durationView.setText(sportInfo.getDuration());
        speedView.setText(sportInfo.getSpeed());
        stepCountView.setText(String.valueOf(sportInfo.getStepCount()));

        // 分别按距离和步数估算卡路里
        int calories = (int) (userInfo.getWeight() * Double.valueOf(sportInfo.getDistance()) * 0.8214f);
        // Example: weight 50 and 6000 steps give (int) 147852.0 = 147852.
        int stepCalories = (int) (userInfo.getWeight() * sportInfo.getStepCount() * 0.6 * 0.8214f);
        // The step-based estimate is scaled by 0.001 and the larger estimate is chosen. With the
        // values above, the step estimate displays as 236.56.
        caloriesView.setText(ViewUtils.formatDecimal(calories >= stepCalories * 0.001 ? calories : stepCalories * 0.001, 2));
        // Steps divided by getDuration_d()/60, with no decimals; for example, 6000 steps and 1800
        // give 6000 / 30 = 200. A zero step count short-circuits to "0".
        cadenceView.setText(sportInfo.getStepCount() == 0 ? "0" : ViewUtils.formatDecimal((double) sportInfo.getStepCount() / (sportInfo.getDuration_d() / 60.0), 0));
        // Distance per step; for example, 3 / 6000 = 0.0005 before formatting. A zero step count
        // short-circuits to "0", which avoids dividing by zero.
        strideView.setText(sportInfo.getStepCount() == 0 ? "0" : ViewUtils.formatDecimal(sportInfo.getDistance_d() / (double) sportInfo.getStepCount(), 2));

        // aMap is null only on the first call, so the map is set up and the posts are queued once.
        if (aMap == null) {
            aMap = mapView.getMap();

            setupMapLanguage();
            // An empty route returns before anything is posted, so drawRoute and
            // startMovingOverlay never index an empty list.
            if (routePoints.isEmpty()) return;
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(routePoints.get(0), 17, 30, 0)));

            // The 500 ms and 3000 ms delays order the steps: the line must exist before
            // startMovingOverlay stops returning early.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawRoute();
                }
            }, 500);

            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startMovingOverlay();
                }
            }, 3000);
        }
    }

    /**
     * Builds one LatLng per stored record, in stored order, then lets RouteSmoother produce the
     * final list.
     */
    public final List<LatLng> buildRoutePoints() {
        List<LatLng> rLatLngList = new ArrayList<>();

        for (int i = 0; i < locationPoints.size(); i++) {
            rLatLngList.add(new LatLng(locationPoints.get(i).getLatitude(), locationPoints.get(i).getLongitude()));
        }

        return routeSmoother.smooth(rLatLngList);
    }

    public final void setupMapLanguage() {
        aMap.getUiSettings().setZoomControlsEnabled(false);

        // The map uses Chinese labels when the device language is Chinese and English for every
        // other language.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
    }

    /**
     * 开启轨迹回放
     */
    public void startMovingOverlay() {

        // Returns without playback if drawRoute has not yet added the line.
        if (routeLine == null) {
            return;
        }

        // The player marker and overlay are created once and reused by later calls.
        if (movingOverlay == null) {
            playerMarker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.player_icon)).anchor(0.5f, 0.5f));
            movingOverlay = new MovingPointOverlay(aMap, playerMarker);
        }

        LatLng drivePoint = routePoints.get(0);
        // pair.first is the index of the route point nearest the first point. That entry is
        // replaced by the first point and playback starts there; subList is a view of routePoints,
        // so it reflects that change.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(routePoints, drivePoint);
        routePoints.set(pair.first, drivePoint);
        List<LatLng> subList = routePoints.subList(pair.first, routePoints.size());

        movingOverlay.setPoints(subList);
        // Caps the playback length at 30: a value of 1800 plays as 30, and 12.7 truncates to 12.
        int duration = sportInfo.getDuration_d() > 30 ? 30 : (int) sportInfo.getDuration_d();
        movingOverlay.setTotalDuration(duration);
        movingOverlay.startSmoothMove();
    }
}
