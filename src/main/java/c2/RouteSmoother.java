package c2;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Smooths a recorded route by running a simple Kalman filter along it, degree times, so GPS
 * jitter flattens out. The first and last points stay where they are.
 */
public final class RouteSmoother {
    /** Trust in each new point against the estimate so far: process noise over measurement noise. */
    private static final double PROCESS_NOISE = 1.0;
    private static final double MEASUREMENT_NOISE = 3.0;

    public int degree = 1;

    public void setDegree(int degree) {
        this.degree = degree;
    }

    /** A new list, so the caller may change it. */
    public List<LatLng> smooth(List<LatLng> points) {
        List<LatLng> result = new ArrayList<>(points);
        for (int pass = 0; pass < degree; pass++) {
            result = filter(result);
        }
        return result;
    }

    private static List<LatLng> filter(List<LatLng> points) {
        if (points.size() < 3) {
            return new ArrayList<>(points);
        }
        List<LatLng> result = new ArrayList<>();
        double latitude = points.get(0).latitude, longitude = points.get(0).longitude, variance = 1.0;
        result.add(points.get(0));
        for (int i = 1; i < points.size() - 1; i++) {
            variance += PROCESS_NOISE;
            double gain = variance / (variance + MEASUREMENT_NOISE);
            latitude += gain * (points.get(i).latitude - latitude);
            longitude += gain * (points.get(i).longitude - longitude);
            variance *= 1 - gain;
            result.add(new LatLng(latitude, longitude));
        }
        result.add(points.get(points.size() - 1));
        return result;
    }
}
