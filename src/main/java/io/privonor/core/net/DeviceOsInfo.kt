/*
 * Captures Android OS details once, at construction, and serializes them to JSON, leaving out any
 * field that is empty or null.
 */
package io.privonor.core.net

import android.os.Build
import org.json.JSONObject

/**
 * Android operating system details included in the device JSON.
 */
internal class DeviceOsInfo(provider: DeviceDataProvider) : JsonConvertible {

    val osVersion: String = Build.VERSION.RELEASE
    val buildId: String = Build.ID
    /**
     * If reading the system property throws, the kernel version becomes null and is left out of
     * the JSON.
     */
    val kernelVersion: String? = try {
        System.getProperty("os.version")
    } catch (ignored: Exception) {
        null
    }
    /**
     * The provider must be a DeviceSnapshot; any other DeviceDataProvider makes construction throw
     * ClassCastException.
     */
    val rooted: Boolean? = (provider as DeviceSnapshot).adTrackingLimited

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("name", "Android")
            if (osVersion.isNotEmpty()) {
                put("version", osVersion)
            }
            if (buildId.isNotEmpty()) {
                put("build", buildId)
            }
            if (kernelVersion?.isNotEmpty() == true) {
                put("kernel_version", kernelVersion)
            }
            if (rooted != null) {
                put("rooted", rooted)
            }
        }
    }
}
