/*
 * Takes a one-time snapshot of device, memory, storage, clock and locale details and serializes it
 * as a JSONObject with lowercase underscore keys. Every field is read once, at construction, so
 * toJson reports the state at that moment and not live values. Screen size and several other
 * fields come from the provider, which must be a DeviceSnapshot. Build constants, Runtime,
 * FallbackSentryFactory and the default TimeZone and Locale supply the rest.
 */
package io.privonor.core.net

import android.os.Build
import android.os.SystemClock
import io.privonor.sdk.internal.AppInfo
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

internal class DeviceInfo(
    dataProvider: DeviceDataProvider
) : io.privonor.core.net.JsonConvertible {
    /**
     * This cast is unchecked, so construction throws ClassCastException unless the provider is a
     * DeviceSnapshot.
     */
    private val data = dataProvider as DeviceSnapshot

    private val model: String? = Build.MODEL
    private val brand: String? = Build.BRAND
    /**
     * Holds the same string as model, so the JSON name and model keys carry identical values.
     */
    private val modelCopy: String? = model
    private val buildId: String? = Build.ID
    private val cpuAbi: String? = Build.CPU_ABI
    private val batteryLevel: Double? = data.density
    private val manufacturer: String? = Build.MANUFACTURER
    /**
     * Width comes first, e.g. a screen 1080 wide and 2400 high gives "1080x2400".
     */
    private val screenResolution: String =
        "${data.screenSize.x}x${data.screenSize.y}"

    /**
     * Public, and also written to the JSON as its own height key next to the combined resolution
     * string.
     */
    val screenHeightPixels: Int = data.screenSize.y

    val screenWidthPixels: Int = data.screenSize.x

    private val online: Boolean? = true

    private val charging: Boolean? = data.debuggable

    /**
     * True when the build fingerprint contains the lowercase substring "generic", and the match is
     * case-sensitive.
     */
    private val simulator: Boolean? = Build.FINGERPRINT.contains("generic")

    /**
     * The three Runtime figures are in bytes and describe this process's JVM heap: its current
     * size, the unused part of it, and the limit it may grow to.
     */
    private val memorySize: Long? = Runtime.getRuntime().totalMemory()

    private val freeMemory: Long? = Runtime.getRuntime().freeMemory()

    private val usableMemory: Long? = Runtime.getRuntime().maxMemory()

    private val storageSize: Long? = FallbackSentryFactory.getInternalStorageTotalBytes()

    private val freeStorage: Long? = FallbackSentryFactory.getInternalStorageFreeBytes()

    private val externalStorageSize: Long? = FallbackSentryFactory.getExternalStorageTotalBytes()

    private val externalFreeStorage: Long? = FallbackSentryFactory.getExternalStorageFreeBytes()

    /**
     * Wall-clock now minus the time since boot gives the boot instant, e.g. 1,000,000 ms minus
     * 400,000 ms gives 600,000 ms, which AppInfo.formatTimestamp then formats. Changing the wall
     * clock shifts the result.
     */
    private val bootTime: String? = AppInfo.formatTimestamp(
        System.currentTimeMillis() - SystemClock.elapsedRealtime()
    )

    private val timezone: String? = TimeZone.getDefault().id

    /**
     * Locale.toString yields forms such as "en_US", or just "en" when no country is set.
     */
    private val language: String? = Locale.getDefault().toString()

    /**
     * The count of processors available to the JVM at construction.
     */
    private val processorCount: Int? = Runtime.getRuntime().availableProcessors()

    private val deviceType: String? = data.userAgent

    @Throws(JSONException::class)
    override fun toJson(): JSONObject {
        val jo = JSONObject()
        jo.put("name", model)
        brand?.let { jo.put("family", it) }
        modelCopy?.let { jo.put("model", it) }
        buildId?.let { jo.put("model_id", it) }
        cpuAbi?.let { jo.put("arch", it) }
        batteryLevel?.let { jo.put("battery_level", it) }
        manufacturer?.let { jo.put("manufacturer", it) }
        screenResolution.let { jo.put("screen_resolution", it) }
        // Height and width are non-null Ints, so these two keys are always present.
        jo.put("screen_height_pixels", screenHeightPixels)
        jo.put("screen_width_pixels", screenWidthPixels)
        online?.let { jo.put("online", it) }
        charging?.let { jo.put("charging", it) }
        simulator?.let { jo.put("simulator", it) }
        memorySize?.let { jo.put("memory_size", it) }
        freeMemory?.let { jo.put("free_memory", it) }
        usableMemory?.let { jo.put("usable_memory", it) }
        storageSize?.let { jo.put("storage_size", it) }
        freeStorage?.let { jo.put("free_storage", it) }
        externalStorageSize?.let { jo.put("external_storage_size", it) }
        externalFreeStorage?.let { jo.put("external_free_storage", it) }
        bootTime?.let { jo.put("boot_time", it) }
        timezone?.let { jo.put("timezone", it) }
        language?.let { jo.put("language", it) }
        processorCount?.let { jo.put("processor_count", it) }
        deviceType?.let { jo.put("device_type", it) }
        return jo
    }
}
