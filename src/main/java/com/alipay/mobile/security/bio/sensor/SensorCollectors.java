package com.alipay.mobile.security.bio.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the motion sensors during a face session: each reading of the accelerometer, gyroscope
 * and magnetic field is cached under the sensor's name as "x,y,z".
 */
public class SensorCollectors implements SensorEventListener {
    private static final int[] TYPES = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_MAGNETIC_FIELD};
    private static final String[] NAMES = {"acceleration", "gyroscope", "magnetic"};

    public final SensorManager sensorManager;
    public final Map<String, List<String>> cache = new HashMap<>();

    public SensorCollectors(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        for (int type : TYPES) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < TYPES.length; i++) {
            if (event.sensor.getType() == TYPES[i] && event.values.length >= 3) {
                synchronized (cache) {
                    cache.computeIfAbsent(NAMES[i], k -> new ArrayList<>())
                            .add(event.values[0] + "," + event.values[1] + "," + event.values[2]);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** A copy of the readings so far. */
    public Map getCacheMap() {
        synchronized (cache) {
            return new HashMap<>(cache);
        }
    }

    public void destroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
