package net.drarevex.fetlog_lib

import android.os.Build
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One log record: the device and app fields and the event's own fields ([events]); its text is its JSON. */
class MSLog {
    var appName: String? = null
    var appVersion: String? = null
    var operationSystem: String? = "android"
    var OSVersion: String? = Build.VERSION.RELEASE
    var deviceModel: String? = Build.MODEL
    var deviceBrand: String? = Build.BRAND
    var deviceID: String? = null
    var customerId: String? = null
    var shortISDN: String? = null
    var carrier: String? = null
    var networkConnection: String? = null
    var privateIP: String? = null
    var publicIP: String? = null
    var eventDateTime: String? = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.TAIWAN).format(Date())
    var test: Boolean = false
    val events = JsonObject()

    override fun toString(): String = GsonBuilder().serializeNulls().create().toJson(this)
}
