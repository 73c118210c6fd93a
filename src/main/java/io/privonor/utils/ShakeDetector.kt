package io.privonor.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Detects shake gestures using the device's accelerometer.
 *
 * Shake is detected if the acceleration along the x and y axes, measured in g,
 * exceeds a threshold. A debounce is applied to avoid duplicated events
 * when multiple sensor samples arrive in quick succession.
 *
 * Usage:
 * - Call [start] to begin listening for sensor events.
 * - Call [stop] when the app goes to background or no longer needs shake handling.
 */
class ShakeDetector(
    context: Context,
    private val onShake: () -> Unit,
    private val onStop: () -> Unit = {}
) : SensorEventListener {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var lastShakeTime = 0L

    /**
     * Registers the sensor listener and starts shake detection.
     */
    fun start() {
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    /**
     * Unregisters the sensor listener and stops shake detection.
     * This should be called when the UI no longer needs to react to device shakes.
     */
    fun stop() {
        sensorManager.unregisterListener(this)
        // onStop runs on every stop call, even if start was never called.
        onStop.invoke()
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event ?: return

        // Dividing by GRAVITY_EARTH gives values in g. With x = 15 m/s² and y = 9.81 m/s² this is
        // about 1.53 and 1.0, so acceleration is about 1.83, which is above 1.7.
        val x = event.values[0] / SensorManager.GRAVITY_EARTH
        val y = event.values[1] / SensorManager.GRAVITY_EARTH

        // z is left out, so gravity along z while the device lies flat does not count. A device
        // held upright already shows about 1g on y.
        val acceleration = sqrt(
            x * x +
                    y * y
        )

        val threshold = SHAKE_SENSITIVITY

        if (acceleration > threshold) {
            val now = System.currentTimeMillis()
            // lastShakeTime starts at 0, so the first shake always fires. Samples at 1000 and 1300
            // ms fire once, and the next can fire at 1500 ms or later.
            if (lastShakeTime + SHAKE_DEBOUNCE_MS <= now) {
                lastShakeTime = now
                onShake.invoke()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /**
     * Companion object holding gesture sensitivity parameters.
     *
     * @property SHAKE_SENSITIVITY Threshold (slightly above 1g) to trigger a shake.
     * @property SHAKE_DEBOUNCE_MS Minimum time (ms) required between two shake events
     *                             to prevent multiple rapid triggers from one physical shake.
     */
    companion object {
        private const val SHAKE_SENSITIVITY = 1.7f
        private const val SHAKE_DEBOUNCE_MS = 500 // ms
    }
}
