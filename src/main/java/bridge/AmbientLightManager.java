package bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import camera.CameraManager;

/**
 * With the front-light preference on auto, the QR screen's torch follows the light sensor:
 * on in the dark, off in bright light.
 */
public final class AmbientLightManager implements SensorEventListener {
    public final Context context;
    public CameraManager cameraManager;
    public Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float lux = sensorEvent.values[0];
        if (this.cameraManager != null) {
            if (lux <= 45.0f) {
                this.cameraManager.setTorch(true);
            } else if (lux >= 450.0f) {
                this.cameraManager.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
