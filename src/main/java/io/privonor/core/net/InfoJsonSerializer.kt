/*
 * Builds the device, OS and app sections once from one InfoSource. Each toJson call nests their
 * JSON under the keys device, os and app in a new object.
 */
package io.privonor.core.net

import org.json.JSONObject

/**
 * Map devices and application info into a [JSONObject]
 */
internal class InfoJsonSerializer(provider: InfoSource) : JsonConvertible {

    private val deviceInfo = DeviceInfo(provider)
    private val osInfo = DeviceOsInfo(provider)
    private val appInfo = AppInfo(provider)

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("device", deviceInfo.toJson())
            put("os", osInfo.toJson())
            put("app", appInfo.toJson())
        }
    }
}
