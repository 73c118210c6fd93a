package net.drarevex.fetlog_lib

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import android.telephony.TelephonyManager
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.URL
import java.util.concurrent.Executors

/**
 * The log client: [track] fills a log's app, device and user fields and posts it as JSON to the
 * log server (the `pelvotec.server` address, path fetlog/logs), in the background, with the
 * signed-in user's access token.
 */
class Logger(context: Context) {
    private val context: Context = context.applicationContext ?: context
    private val executor = Executors.newSingleThreadExecutor()
    private var customer = ""
    private var shortIsdn = ""
    private var access = ""
    private var id = ""
    private var refresh = ""

    fun setCustomerId(customerId: String) { customer = customerId }

    fun setShortISDN(shortISDN: String) { shortIsdn = shortISDN }

    fun setAccessToken(accessToken: String) { access = accessToken }

    fun setIdToken(idToken: String) { id = idToken }

    fun setRefreshToken(refreshToken: String) { refresh = refreshToken }

    fun track(log: MSLog) {
        log.fill()
        if (log.customerId == null) log.customerId = customer
        if (log.shortISDN == null) log.shortISDN = shortIsdn
        val token = access
        executor.execute { post(log.toString(), token) }
    }

    private fun MSLog.fill() {
        if (appName == null) appName = context.packageName
        if (appVersion == null) appVersion = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull()
        if (deviceID == null) deviceID = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (carrier == null) carrier = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
        if (networkConnection == null) networkConnection =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo?.let {
                if (it.type == ConnectivityManager.TYPE_WIFI) "Wifi" else "mobile"
            }
        if (privateIP == null) privateIP = runCatching {
            NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress }?.hostAddress
        }.getOrNull()
    }

    private fun post(json: String, accessToken: String) {
        val server = System.getProperty("pelvotec.server") ?: return
        runCatching {
            val connection = URL(server + "fetlog/logs").openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            if (accessToken.isNotEmpty()) connection.setRequestProperty("Authorization", "Bearer $accessToken")
            try {
                connection.outputStream.use { it.write(json.toByteArray()) }
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        }
    }
}
