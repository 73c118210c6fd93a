package io.privonor.sdk.internal

import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.webkit.WebSettings
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdInfo
import io.privonor.core.net.AppDataStore
import io.privonor.core.net.CampaignRecord
import io.privonor.core.net.LogTags
import io.privonor.core.net.PlaytimeInitializer
import io.privonor.core.net.PlaytimeParamsHelper
import io.privonor.core.net.ServiceLocator
import io.privonor.core.net.VersionedItem
import io.privonor.internal.InitType
import io.privonor.logger.LogTag
import io.privonor.protection.PrivonorProtectionLibrary
import io.privonor.sdk.PlaytimeInitialisationListener
import io.privonor.sdk.PlaytimeParams
import io.privonor.utils.formatToIso8601WithFractionalSeconds
import java.io.Closeable
import java.io.File
import java.security.MessageDigest
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

/**
 * The rewards SDK's shared helpers ("Util" in its log lines): device and carrier facts, date
 * formats, usage-access and notification checks, and the SDK calls that accept the terms and
 * start initialisation.
 */
object AppInfo {

    @JvmField
    val logTag: LogTag = LogTags.utilTag

    private val datePatterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd")

    /** Reads the backend's ISO-8601 UTC dates; null for null, empty or unreadable text. */
    @JvmStatic
    fun parseDate(value: String?): Date? {
        if (value.isNullOrEmpty()) return null
        for (pattern in datePatterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(value) ?: continue
            } catch (e: ParseException) {
                // the next pattern is tried
            }
        }
        return null
    }

    @JvmStatic
    fun formatTimestamp(millis: Long): String = formatToIso8601WithFractionalSeconds(millis)

    /** Key/value pairs in turn, e.g. toLogData("index", 1, "extra", x), as a log data map. */
    @JvmStatic
    fun toLogData(vararg keysAndValues: Any?): Map<String, Any?> {
        val data = LinkedHashMap<String, Any?>()
        var i = 0
        while (i + 1 < keysAndValues.size) {
            data[keysAndValues[i].toString()] = keysAndValues[i + 1]
            i += 2
        }
        return data
    }

    @JvmStatic
    fun isNullOrEmpty(value: String?): Boolean = value.isNullOrEmpty()

    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            // nothing to do
        }
    }

    /** True when the time is set and has passed. */
    @JvmStatic
    fun isExpired(expiryTime: Long?): Boolean = expiryTime != null && expiryTime in 1 until System.currentTimeMillis()

    /** The application context of the given context, or null without one. */
    @JvmStatic
    fun resolveContext(context: Context?): Context? = context?.applicationContext ?: context

    @JvmStatic
    fun init(context: Context) {
        ServiceLocator.initialize(context)
    }

    /** Marks the auto init as handled ("i") once it has been sent. */
    @JvmStatic
    fun applyAutoInit(context: Context, doAutoInit: Boolean) {
        if (doAutoInit) ServiceLocator.getConfigStore().setPermissionsGranted()
    }

    /** True while the stored SDK version ("k") is not this SDK's version. */
    @JvmStatic
    fun isReinitRequired(context: Context): Boolean =
        ServiceLocator.getConfigStore().storage.get("k", 0) != 40400200

    @JvmStatic
    fun initialise(context: Context, listener: PlaytimeInitialisationListener?) {
        init(context)
        PlaytimeInitializer.init(
            ServiceLocator.getConfigStore().playtimeOptions,
            InitType.IMPLICIT,
            { listener?.onInitialisationFinished() },
            { listener?.onInitialisationError(it) }
        )
    }

    /** Saves the params, stores the terms as accepted ("i") and initialises. */
    @JvmStatic
    fun acceptTos(context: Context, params: PlaytimeParams?, listener: PlaytimeInitialisationListener?) {
        val appContext = resolveContext(context) ?: return
        init(appContext)
        PlaytimeParamsHelper.savePlaytimeParams(params)
        ServiceLocator.getConfigStore().setPermissionsGranted()
        PrivonorProtectionLibrary.setTosAccepted(appContext, true)
        initialise(appContext, listener)
    }

    @JvmStatic
    fun acceptUsagePermission(context: Context, listener: PlaytimeInitialisationListener?) {
        initialise(context, listener)
    }

    /** The backend's grant of the custom integration, stored as PlaytimeStudio's is ("PlaytimeStudioIntegration"). */
    @JvmStatic
    fun isCustomIntegrationAllowed(context: Context): Boolean {
        init(context)
        return ServiceLocator.getConfigStore().storage.get("PlaytimeCustomIntegration", false)
    }

    @JvmStatic
    fun hasUsagePermission(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager? ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }

    @JvmStatic
    fun canShowNotification(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    @JvmStatic
    fun isBackgroundRestricted(context: Context): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager? ?: return false
        return manager.isBackgroundRestricted
    }

    @JvmStatic
    fun getLocale(context: Context): Locale {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) Locale.getDefault() else locales[0]
    }

    @JvmStatic
    fun getAppLocale(context: Context): String = getLocale(context).toString()

    @JvmStatic
    fun getAppVersionCode(context: Context): Long = try {
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode
    } catch (e: Exception) {
        -1L
    }

    @JvmStatic
    fun targetSdkVersion(context: Context): Int = context.applicationInfo.targetSdkVersion

    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val metrics: DisplayMetrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getDeviceType(context: Context): String {
        val layout = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        return if (layout >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "phone"
    }

    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private fun orUnknown(value: String?): String = if (value.isNullOrEmpty()) "unknown" else value

    @JvmStatic
    fun getSimCountry(context: Context?): String = orUnknown(context?.let { telephony(it)?.simCountryIso })

    @JvmStatic
    fun getNetworkCountry(context: Context?): String = orUnknown(context?.let { telephony(it)?.networkCountryIso })

    @JvmStatic
    fun getNetworkOperator(context: Context): String = orUnknown(telephony(context)?.networkOperatorName)

    @JvmStatic
    fun getSimOperator(context: Context): String = orUnknown(telephony(context)?.simOperatorName)

    @JvmStatic
    fun getPhoneType(context: Context): String = when (telephony(context)?.phoneType) {
        TelephonyManager.PHONE_TYPE_GSM -> "gsm"
        TelephonyManager.PHONE_TYPE_CDMA -> "cdma"
        TelephonyManager.PHONE_TYPE_SIP -> "sip"
        TelephonyManager.PHONE_TYPE_NONE -> "none"
        else -> "unknown"
    }

    /** 1 in flight mode, else 0. */
    @JvmStatic
    fun getFlightMode(context: Context): Int =
        Settings.Global.getInt(context.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0)

    @JvmStatic
    fun getNetworkConnectionType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return "unknown"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    @JvmStatic
    fun getTimezone(): String = TimeZone.getDefault().id

    @JvmStatic
    fun isRooted(): Boolean = Build.TAGS?.contains("test-keys") == true ||
        arrayOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    @JvmStatic
    fun isDebuggable(context: Context): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    @JvmStatic
    fun isDebugBuild(): Boolean = try {
        isDebuggable(ServiceLocator.getAppContext())
    } catch (e: Exception) {
        false
    }

    @JvmStatic
    fun getUserAgent(context: Context): String = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        System.getProperty("http.agent") ?: ""
    }

    /** The version of the system WebView, or null without one. */
    @JvmStatic
    fun getChromeVersion(context: Context): String? = try {
        android.webkit.WebView.getCurrentWebViewPackage()?.versionName
    } catch (e: Exception) {
        null
    }

    /** SHA-256 of the package's first signing certificate in hex, "error_reading" when unreadable. */
    @JvmStatic
    fun getSignature(packageManager: PackageManager, packageName: String?): String = try {
        @Suppress("DEPRECATION")
        val signatures = packageManager.getPackageInfo(packageName!!, PackageManager.GET_SIGNATURES).signatures
        MessageDigest.getInstance("SHA-256").digest(signatures!![0].toByteArray())
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        "error_reading"
    }

    @JvmStatic
    fun getAppSetId(context: Context, callback: (AppSetIdInfo) -> Unit) {
        AppSet.getClient(context).appSetIdInfo.addOnSuccessListener { callback(it) }
    }

    @JvmStatic
    fun launchApp(context: Context, packageName: String?) {
        val intent = packageName?.let { context.packageManager.getLaunchIntentForPackage(it) } ?: return
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @JvmStatic
    fun launchCampaign(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Stores the partner apps that the offerwall hands over, keyed by package name. */
    @JvmStatic
    fun savePartnerApps(context: Context, partnerApps: JSONArray) {
        val records = ArrayList<CampaignRecord>()
        for (i in 0 until partnerApps.length()) {
            val json: JSONObject = partnerApps.optJSONObject(i) ?: continue
            records.add(CampaignRecord.fromJson(json))
        }
        AppDataStore.getInstance(context).persistPartnerAppsAsync(records)
    }

    @JvmStatic
    fun saveCampaigns(context: Context, campaigns: JSONArray) = savePartnerApps(context, campaigns)

    @JvmStatic
    fun saveRewardConfigs(context: Context, rewardLevels: List<VersionedItem>?) {
        AppDataStore.getInstance(context).saveRewardLevelsAsync(rewardLevels)
    }

    /** Milliseconds of use left before the package's next reward level; -1 when unknown. */
    @JvmStatic
    fun getRemainingUntilNextReward(context: Context, packageName: String?): Long {
        val store = AppDataStore.getInstance(context)
        val partnerApp = store.getPartnerApp(packageName) ?: return -1
        val reached = store.getRewardLevelForSeconds(packageName, partnerApp.usage / 1000)?.priority ?: 0
        val nextLevelSeconds = store.getSumSecondsUpToLevel(packageName, reached + 1)
        return if (nextLevelSeconds < 0) -1 else nextLevelSeconds * 1000 - partnerApp.usage
    }
}
