package i1;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.wellevo.bralazo.entitys.LocationInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import c2.LocationCallback;
import db.OutdoorRecordDao;
import j2.StepCallback;
import log.AppContext;

/**
 * The outdoor session. Steps come from the phone's step counter, positions from the AMap location
 * client: each position is drawn into the route on the map, stored as a route point and handed to
 * the location callback, and the session's summary row (start and stop time, distance, time
 * moving, speed, steps) is kept up to date in tb_locationinfo. Completing the tasks pauses the
 * session (no positions, no time counted); resetting them resumes it.
 */
public final class SportManager implements SensorEventListener, AMapLocationListener {
    private static final SportManager instance = new SportManager();

    public StepCallback stepCallback;
    public boolean counting;
    public AMapLocationClient locationClient;
    public AMap aMap;
    public LocationCallback locationCallback;
    public Polyline routeLine;
    public final List<LatLng> route = new ArrayList<>();
    /** The session's summary row. */
    public LocationInfo record;
    public AMapLocation lastLocation;
    public double distance;
    public boolean paused;
    /** Time moving before the last resume, and when that was (elapsed realtime). */
    public long movingMillis, resumedAt;

    public static SportManager getInstance() {
        return instance;
    }

    private static Context context() {
        return AppContext.getInstance().context;
    }

    /** The session's screen: it hears every new step total. One screen at a time. */
    public void addStepCallback(StepCallback callback) {
        stepCallback = callback;
        resumeCounting();
    }

    public void resumeCounting() {
        if (counting || stepCallback == null) {
            return;
        }
        SensorManager sensorManager = (SensorManager) context().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // A phone without a step counter gives no steps.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        counting = true;
    }

    public void pauseCounting() {
        ((SensorManager) context().getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
        counting = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (stepCallback != null) {
            stepCallback.onStepChanged((int) event.values[0]);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Starts a new session, drawn on the map, and locating for it. */
    public void startLocating(AMap map, LocationCallback callback) {
        aMap = map;
        locationCallback = callback;
        route.clear();
        lastLocation = null;
        distance = 0;
        paused = false;
        movingMillis = 0;
        resumedAt = SystemClock.elapsedRealtime();

        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        record = new LocationInfo();
        record.setTotal(true);
        record.setSportOrder(OutdoorRecordDao.nextSportOrder());
        record.setStartTime(now);
        fillDate(record, now);
        updateRecord();

        routeLine = aMap.addPolyline(new PolylineOptions().width(12).color(0xff00af90));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context());
            locationClient.setLocationListener(this);
        }
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
        if (lastLocation != null) {
            distance += lastLocation.distanceTo(location);
        }
        lastLocation = location;
        route.add(point);
        routeLine.setPoints(route);

        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        LocationInfo info = new LocationInfo();
        info.setSportOrder(record.getSportOrder());
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        info.setStartTime(now);
        fillDate(info, now);
        OutdoorRecordDao.save(info);
        updateRecord();

        CameraPosition camera = aMap.getCameraPosition();
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(point, camera.zoom, camera.tilt, camera.bearing)));
        locationCallback.onLocation(point, location.getAddress(), location.getPoiName(), location.getStreet());
    }

    /** Pauses the session. */
    public void completeTasks() {
        movingMillis += SystemClock.elapsedRealtime() - resumedAt;
        paused = true;
        locationClient.stopLocation();
        updateRecord();
    }

    /** Resumes the session; the way from where it paused is not counted. */
    public void resetTasks() {
        paused = false;
        resumedAt = SystemClock.elapsedRealtime();
        lastLocation = null;
        locationClient.startLocation();
    }

    /** Stores the session's step count (steps: the phone's total, not kept). */
    public void saveStepRecord(int sessionSteps, int steps) {
        record.setStepCount(sessionSteps);
        updateRecord();
    }

    private void updateRecord() {
        long millis = movingMillis + (paused ? 0 : SystemClock.elapsedRealtime() - resumedAt);
        long seconds = millis / 1000;
        record.setStopTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        record.setDistance_d(distance);
        record.setDistance(String.format(Locale.US, "%.2f", distance / 1000));
        record.setDuration_d(seconds);
        record.setDuration(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // km/h
        record.setSpeed(String.format(Locale.US, "%.2f", seconds == 0 ? 0 : distance / seconds * 3.6));
        OutdoorRecordDao.save(record);
    }

    private static void fillDate(LocationInfo info, String time) {
        String date = time.substring(0, 10);
        info.setDate(date);
        info.setYear(Integer.parseInt(date.substring(0, 4)));
        info.setMonth(Integer.parseInt(date.substring(5, 7)));
        info.setDay(Integer.parseInt(date.substring(8, 10)));
    }
}
