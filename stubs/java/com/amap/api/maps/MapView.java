// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain map: a ground of the map type's colour with the lines, the device's position and the
 * markers of its AMap drawn where the camera puts them (flat Web Mercator, tilt and bearing not
 * drawn).
 */
public class MapView extends View {
    private static final String KEY_CAMERA = "com.amap.api.maps.MapView.camera";

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Drawable> icons = new HashMap<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /** Takes back the camera that onSaveInstanceState kept. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(KEY_CAMERA);
        if (camera != null) {
            map.cameraPosition = new CameraPosition(new LatLng(camera[0], camera[1]), (float) camera[2],
                    (float) camera[3], (float) camera[4]);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.cameraPosition;
        outState.putDoubleArray(KEY_CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom, c.tilt, c.bearing});
    }

    /** Locating runs only while the map is resumed. */
    public void onResume() {
        map.startLocating();
    }

    public void onPause() {
        map.stopLocating();
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a flat ground colour per map type is drawn. The SDK draws map tiles with streets,
        // labels and, for the satellite type, imagery.
        canvas.drawColor(map.mapType == AMap.MAP_TYPE_SATELLITE ? 0xff3b4a3a
                : map.mapType == AMap.MAP_TYPE_NIGHT ? 0xff1f2a3c : 0xfff2efe9);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            for (int i = 0; i < line.points.size(); i++) {
                PointF p = toScreen(line.points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStrokeWidth(line.width);
            // A gradient line is drawn in one fixed colour, unlike the SDK, which shades a
            // gradient line from colour to colour along its length.
            paint.setColor(line.gradient ? 0xff00af90 : line.color);
            canvas.drawPath(path, paint);
        }
        Location me = map.myLocation;
        if (map.myLocationEnabled && me != null) {
            MyLocationStyle style = map.myLocationStyle;
            PointF p = toScreen(new LatLng(me.getLatitude(), me.getLongitude()));
            CameraPosition c = map.cameraPosition;
            // Metres per pixel at this latitude and zoom.
            double metresPerPixel = Math.cos(Math.toRadians(me.getLatitude())) * 40075016.686
                    / CameraUpdate.worldSize(c.zoom, getResources().getDisplayMetrics().density);
            float radius = (float) Math.max(me.getAccuracy() / metresPerPixel, 12 * getResources().getDisplayMetrics().density);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.radiusFillColor);
            canvas.drawCircle(p.x, p.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.strokeWidth);
            paint.setColor(style.strokeColor);
            canvas.drawCircle(p.x, p.y, radius, paint);
            drawIcon(canvas, style.icon, p, 0.5f, 0.5f, 1f, 1f, 0xff3a8cf4);
        }
        for (Marker marker : map.markers) {
            if (marker.position != null) {
                drawIcon(canvas, marker.icon, toScreen(marker.position), marker.anchorU, marker.anchorV,
                        marker.scaleX, marker.scaleY, 0xffe6394a);
            }
        }
    }

    /** Draws the image at the point, or a dot of the given colour when there is none. */
    private void drawIcon(Canvas canvas, BitmapDescriptor descriptor, PointF p, float anchorU, float anchorV,
                          float scaleX, float scaleY, int dotColor) {
        Drawable icon = null;
        if (descriptor != null) {
            if (!icons.containsKey(descriptor.resourceId)) {
                // Each resource is loaded once and cached. A resource that gives no drawable still
                // caches null, and every draw after that falls back to the dot.
                icons.put(descriptor.resourceId, getContext().getDrawable(descriptor.resourceId));
            }
            icon = icons.get(descriptor.resourceId);
        }
        float fallback = 24 * getResources().getDisplayMetrics().density;
        if (icon == null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor);
            canvas.drawCircle(p.x, p.y, fallback / 4 * Math.min(scaleX, scaleY), paint);
            return;
        }
        float w = (icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : fallback) * scaleX;
        float h = (icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : fallback) * scaleY;
        icon.setBounds(Math.round(p.x - w * anchorU), Math.round(p.y - h * anchorV),
                Math.round(p.x + w * (1 - anchorU)), Math.round(p.y + h * (1 - anchorV)));
        icon.draw(canvas);
    }

    private PointF toScreen(LatLng point) {
        CameraPosition c = map.cameraPosition;
        double size = CameraUpdate.worldSize(c.zoom, getResources().getDisplayMetrics().density);
        return new PointF(
                (float) ((CameraUpdate.worldX(point.longitude) - CameraUpdate.worldX(c.target.longitude)) * size + getWidth() / 2f),
                (float) ((CameraUpdate.worldY(point.latitude) - CameraUpdate.worldY(c.target.latitude)) * size + getHeight() / 2f));
    }
}
