/*
 * Counts acceleration peaks that flip sign on an axis and calls DevSupportManagerBase.n once
 * enough arrive close together. Each sample either adds to the count or ages it out against the
 * last peak time.
 */
package app.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.devsupport.l_2

class ShakeDetector(val host: l_2, val sensitivity: Int) : SensorEventListener {
    var sensorManager: SensorManager? = null
    var lastX = 0f
    var lastY = 0f
    var lastZ = 0f
    var lastTimestamp: Long = 0
    var shakeCount = 0
    var lastShakeTime: Long = 0

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        val timestamp = sensorEvent.timestamp
        // Samples arriving closer than minSampleGap to the last kept sample are dropped before any
        // state changes.
        if (timestamp - lastTimestamp < ShakeIntervals.minSampleGap) {
            return
        }
        val values = sensorEvent.values
        val x = values[0]
        val y = values[1]
        // Gravity is removed from z, so a device lying still reads near 0 on every axis.
        val z = values[2] - SensorManager.GRAVITY_EARTH
        lastTimestamp = timestamp
        // Threshold is about 1.33 g
        if (Math.abs(x) > 13.042845f && lastX * x <= 0.0f) {
            lastShakeTime = sensorEvent.timestamp
            shakeCount++
            lastX = x
        } else if (Math.abs(y) > 13.042845f && lastY * y <= 0.0f) {
            lastShakeTime = sensorEvent.timestamp
            shakeCount++
            lastY = y
        } else if (Math.abs(z) > 13.042845f && lastZ * z <= 0.0f) {
            lastShakeTime = sensorEvent.timestamp
            shakeCount++
            lastZ = z
        }
        val eventTime = sensorEvent.timestamp
        // With sensitivity 2, the 16th alternating peak fires and resets all counting state.
        if (shakeCount >= sensitivity * 8) {
            shakeCount = 0
            lastX = 0.0f
            lastY = 0.0f
            lastZ = 0.0f
            DevSupportManagerBase.n(host.a as DevSupportManagerBase)
        }
        // Without a new peak within maxShakeGap of the last one, the partial count is discarded.
        if (eventTime - lastShakeTime > ShakeIntervals.maxShakeGap) {
            shakeCount = 0
            lastX = 0.0f
            lastY = 0.0f
            lastZ = 0.0f
        }
    }
}
