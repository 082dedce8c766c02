// Stands in for the AMap 3D map SDK (com.amap.api:3dmap), whose map draws through native
// libraries that do not load here: only the members the app calls.
package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;
import android.location.Location;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/** Moves a marker along points at an even speed over a total duration. */
public class MovingPointOverlay {
    public interface MoveListener {
        /** Called at each step with the distance in metres still to go. */
        void move(double distance);
    }

    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private long durationMs = 10000;
    private MoveListener moveListener;
    private ValueAnimator animator;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) {
            marker.setPosition(points.get(0));
        }
    }

    /** The time the whole move takes, in seconds. */
    public void setTotalDuration(int seconds) {
        durationMs = seconds * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        if (points.size() < 2) {
            return;
        }
        final double[] along = new double[points.size()];
        float[] result = new float[1];
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, result);
            along[i] = along[i - 1] + result[0];
        }
        final double total = along[along.length - 1];
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                double distance = total * (Float) animation.getAnimatedValue();
                int i = 1;
                while (i < along.length - 1 && along[i] < distance) {
                    i++;
                }
                double segment = along[i] - along[i - 1];
                double t = segment == 0 ? 1 : (distance - along[i - 1]) / segment;
                LatLng a = points.get(i - 1), b = points.get(i);
                marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t));
                if (moveListener != null) {
                    moveListener.move(total - distance);
                }
            }
        });
        animator.start();
    }

    /** Stops the move and takes the marker off the map. */
    public void destroy() {
        if (animator != null) {
            animator.cancel();
        }
        marker.destroy();
    }
}
