/*
 * Exposes native operations to JavaScript running in a WebView, so a web bundle can start install,
 * click and view tracking flows, read device, carrier and stored config data, read and write the
 * ConfigStore, show toasts, snackbars and notifications, and close the hosting activity. The
 * activity and context are held only through weak references, and most entry points first resolve
 * them through the activity or context getters, returning early or returning a default when they
 * are gone. Work that touches storage or click tasks is posted to the io or cpu executor rather
 * than run on the calling thread. The notification entry points share buildNotification,
 * addExtrasFromJson, parseVibratePattern and postNotification, and almost every failure is caught
 * and logged instead of being thrown back into the page.
 */
package io.privonor.core.net

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Base64
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.pelvotec.component.web.HelperUtil
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

import io.privonor.executor.JoExecutorScope
import io.privonor.logger.JoeLogger
import io.privonor.logger.LogTag
import io.privonor.sdk.Playtime
import io.privonor.sdk.PlaytimeEvent
import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.PrivonorActivity
import io.privonor.sdk.internal.AppInfo
import io.privonor.sdk.internal.InstallAppsParser
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.internal.S2sTracker

import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Both constructor arguments are wrapped in weak references right away, so the bridge never keeps
 * the screen or the context alive. The activity may be null, and in that case every activity-bound
 * method becomes a no-op while the context-only methods keep working.
 */
class WebAppBridge(
    activity: PrivonorActivity?,
    context: Context
) {

    /**
     * Read through the context getter, which turns a cleared reference or a thrown error into
     * null. Callers then return their own default value.
     */
    val contextRef: WeakReference<Context?> = WeakReference(context)


    /**
     * Read through the activity getter rather than directly, so that a finishing or destroyed
     * activity is never handed to tracking, toast or notification code.
     */
    val activityRef: WeakReference<PrivonorActivity?> = WeakReference(activity)
    /**
     * Resolved once when the bridge is constructed and shared by every config, preference and flag
     * getter and setter below. The cast throws if the locator holds another type, and that would
     * fail construction itself.
     */
    val configStore: ConfigStore = ServiceLocator.configStore.value as ConfigStore

    /**
     * Yields null in three cases: the reference was collected, the activity is finishing, or the
     * activity is destroyed. runCatching turns any exception from these checks into a logged
     * warning and a null, so callers only ever need a null check.
     */
    val activity: PrivonorActivity?
        get() = runCatching {
            val privonorActivity = activityRef.get()
            if (privonorActivity == null || privonorActivity.isFinishing || privonorActivity.isDestroyed) {
                null
            } else {
                privonorActivity
            }
        }.getOrElse {
            logger.warn("Error in retrieving PrivonorActivity").apply {
                withTag(logTag)
                withError(it)
                log()
            }
            null
        }

    /**
     * A cleared weak reference simply yields null. The runCatching only guards against an
     * exception thrown while reading the reference, which is logged and also mapped to null.
     */
    val context: Context?
        get() = runCatching {
            contextRef.get()
        }.getOrElse {
            logger.warn("Error in retrieving App Context").apply {
                withTag(logTag)
                withError(it)
                log()
            }
            null
        }

    /**
     * This is the shortest install entry point. The call chain runs from here on the io executor
     * to installCampaignApp, then to the five-argument overload, and finally to the six-argument
     * overload with silent set to false. That last step needs a live activity as well, so a click
     * can still end silently if the activity closes before the io task runs.
     */
    @JavascriptInterface
    fun onClickInstall(link: String?, packageName: String?) {
        logger.trace("Method onClickInstall is called").apply {
            withData("appId", packageName)
            withTag(logTag)
            log()
        }

        // Only the context is needed at this point. The activity is checked later, inside the
        // six-argument overload.
        val context = context ?: return

        // The stored partner-app lookup runs off the JavaScript binder thread. Because of that,
        // the tracking link is loaded from an io worker rather than from this call.
        executor.io { installCampaignApp(context, packageName, link) }
    }

    @JavascriptInterface
    fun onClickInstall(
        link: String?,
        packageName: String?,
        viewAppId: String?,
        clickUuid: String?,
        creativeSetUuid: String?
    ) {
        // Delegates with silent set to false, so the loader handles the click as a normal,
        // non-silent click.
        onClickInstall(link, packageName, viewAppId, clickUuid, creativeSetUuid, false)
    }

    @JavascriptInterface
    fun loadViewTrackingLink(link: String?, appId: String?) {
        // This and every other method that is exposed only to look up data or log something has no
        // side effect beyond the log entry when the activity is gone.
        logger.trace("Method loadViewTrackingLink is called").apply {
            withData("appId", appId)
            withTag(logTag)
            log()
        }

        val activity = activity ?: return

        // Loads a view impression. Only the app id is passed, the three uuid slots stay null, and
        // the load is never silent. Callbacks come back through UiThreadCallbackAdapter, which is
        // bound to this bridge.
        TrackingLinkLoader.loadTrackingLink(
            link,
            activity.container,
            appId, null, null, null,
            ClickType.VIEW,
            false,
            UiThreadCallbackAdapter(this)
        )

    }

    @JavascriptInterface
    fun onClickInstall(
        link: String?,
        packageName: String?,
        viewAppId: String?,
        clickUuid: String?,
        creativeSetUuid: String?,
        silent: Boolean
    ) {
        // Returns before any work is done if the activity is gone, so neither the click event nor
        // the tracking link is sent.
        val activity = activity ?: return

        // A click event is recorded only when a package name is given. For example,
        // onClickInstall(link, null, ...) still loads the link but posts no ClickEventTask.
        val task2 = packageName?.let { ClickEventTask(UserClick(it)) }
        // The task is posted before the link starts loading, but it runs on the cpu executor. The
        // two steps may therefore finish in either order.
        task2?.let { executor.cpu(it) }
        // The package name doubles as the app id for the loader. The view, click and creative-set
        // uuids are passed through unchanged, and silent decides how the loader treats this click.
        TrackingLinkLoader.loadTrackingLink(
            link,
            activity.container,
            packageName, viewAppId, clickUuid, creativeSetUuid,
            ClickType.CLICK,
            silent,
            UiThreadCallbackAdapter(this)
        )
    }

    /**
     * Reward connect integration exposed to web views
     */
    @JavascriptInterface
    fun registerRewardsConnect(showToasts: Boolean) {
        val activity = activity ?: return

        // The service is looked up fresh on every call. The task that is built here receives the
        // live activity and the toast flag chosen by the caller.
        val rewardsConnect = ServiceLocator.rewardsConnectService.value as RewardsConnectService
        val registrationLogger = RewardsConnectRegistrationLogger(0)
        // The registration itself runs on the cpu executor, so this method returns to JavaScript
        // before registration completes.
        executor.cpu(
            RewardsConnectTask(
                rewardsConnect as RewardsConnectService, activity, showToasts,
                registrationLogger
            )
        )
    }

    /**
     * Reward connect integration exposed to web views
     */
    @JavascriptInterface
    fun registerRewardsConnect() {
        // Behaves the same as the one-argument overload, except that toasts are always requested.
        val activity = activity ?: return

        val rewardsConnect = ServiceLocator.rewardsConnectService.value as RewardsConnectService
        val registrationLogger = RewardsConnectRegistrationLogger(0)
        executor.cpu(
            RewardsConnectTask(
                rewardsConnect as RewardsConnectService, activity, true,
                registrationLogger
            )
        )
    }

    @JavascriptInterface
    fun registerPartnerAppInstallClick(
        partnerAppPackage: String?,
        time: Long,
        clickUuid: String?,
        viewUuid: String?
    ) {
        // Stored click data needs only the context, so this works even after the activity has
        // closed.
        val context = context ?: return

        // The try only covers posting the task. Errors thrown later inside
        // registerPartnerAppInstall happen on the io worker and are not caught here.
        try {
            executor.io {
                registerPartnerAppInstall(
                    partnerAppPackage, time, clickUuid, viewUuid, context
                )
            }
        } catch (e: Exception) {
            HelperUtil.logError(logger.warn("Pokemon"), arrayOf(logTag), e)
        }
    }


    /**
     * Runs on the io executor when called from the two-argument onClickInstall. It reuses the
     * view, click and creative-set uuids saved with the partner app, so the click is attributed to
     * the campaign stored for that package.
     */
    fun installCampaignApp(
        context: Context,
        partnerAppPackage: String?,
        link: String?
    ) {
        // A package with no stored partner-app record ends the flow here, without any log entry
        // and without loading a tracking link.
        val partnerApp =
            AppDataStore.provider.getInstance(context)
                .getPartnerApp(partnerAppPackage) ?: return

        onClickInstall(
            link,
            partnerAppPackage,
            partnerApp.viewUuid,
            partnerApp.clickUuid,
            partnerApp.creativeSetUuid
        )
    }

    @JavascriptInterface
    fun logP(msg: String?) {
        // A null message is logged as an empty string, so any value JavaScript passes is accepted.
        logger.info(msg.orEmpty()).apply {
            withTag(logTag)
            log()
        }
    }

    @JavascriptInterface
    fun trackS2SClick(link: String?, clickId: String?, targetPkg: String?) {
        // Both the click event and the server-to-server call are skipped when the activity is
        // gone.
        val activity = activity ?: return

        // As in onClickInstall, a click event is posted only when a target package is given.
        targetPkg?.let { executor.cpu(ClickEventTask(UserClick(it))) }
        try {
            // The timestamp is taken at the moment of the call. ActivityClickHandler receives the
            // activity, the target package, the link and the click id, so whatever follows the
            // tracking call has the same data.
            S2sTracker.track(
                activity, link, clickId,
                AppInfo.formatTimestamp(System.currentTimeMillis()),
                ExtraPayload(IntegrationType.BASIC),
                ActivityClickHandler(activity, targetPkg, link, clickId)
            )
        } catch (th: Exception) {
            // Failures are handed to the activity's own reporter together with all three
            // identifiers, instead of being logged here.
            activity.reportS2sError(link, clickId, targetPkg, th)
        }
    }

    @JavascriptInterface
    fun trackS2SView(link: String?, creativeSetUuid: String?, viewAppId: String?) {
        // View tracking needs the activity both for the request and for the analytics dispatch
        // that follows it.
        val activity = activity ?: return

        try {
            // The analytics payload carries only the view app id, under the key ViewAppId. The
            // creative-set uuid travels in the tracking request alone.
            val eventData = HashMap<String, Any?>()
            eventData["ViewAppId"] = viewAppId
            val time = AppInfo.formatTimestamp(System.currentTimeMillis())
            val payload = ExtraPayload(IntegrationType.BASIC)
            // No view listener is passed, so nothing is called back when the request completes.
            S2sTracker.track(
                activity, link, creativeSetUuid, time, payload,
                null as PlaytimePartnerApp.ViewListener?
            )
            // The event is built and dispatched only after track returns without throwing. A
            // failed track therefore sends an error report and no campaign_s2s_view event.
            val event = AnalyticsEvent(
                "campaign_s2s_view",
                EventOrigin.USER,
                HashMap<String, Any?>(),
                eventData,
                null
            )
            activity.eventDispatcher.dispatchEvent(activity, event, null)
        } catch (e: Exception) {
            // The report records the view URL and the creative-set uuid. The view app id is not
            // included.
            val report = ErrorReport("s2s_tracking")
            report.message = "Error executing Tracking link from offerwall"
            report.extras.put("s2sViewUrl", link)
            report.extras.put("creativeSetUUID", creativeSetUuid)
            report.exception = e
            report.send()
        }
    }

    @JavascriptInterface
    fun executeAutoClick(link: String?) {
        val activity = activity ?: return

        // An automatic click carries no app id, no uuids and is never silent. It uses the same
        // UI-thread callback as user clicks.
        TrackingLinkLoader.loadTrackingLink(
            link,
            activity.container, null, null, null, null,
            ClickType.AUTO,
            false,
            UiThreadCallbackAdapter(this)
        )
    }

    /**
     * Same as executeAutoClick, but passes the app id along
     */
    @JavascriptInterface
    fun executeAutoClickWithAppID(link: String?, appId: String?) {
        logger.trace("Method executeAutoClickWithAppID is called").apply {
            withData("appId", appId)
            withTag(logTag)
            log()
        }

        val activity = activity ?: return

        // Differs from executeAutoClick only in passing appId as the loader's app id.
        TrackingLinkLoader.loadTrackingLink(
            link,
            activity.container, appId, null, null, null,
            ClickType.AUTO,
            false,
            UiThreadCallbackAdapter(this)
        )
    }

    @JavascriptInterface
    fun startAppInBrowser(webURL: String?) {
        logger.trace("Method startApp is called for webUR").apply {
            withData("webURL", webURL)
            withTag(logTag)
            log()
        }

        val activity = activity
        // A missing URL is treated like a missing activity, so the call does nothing.
        if (activity == null || webURL == null) return

        try {
            // Any exception from opening the browser, for example when no app can handle the URL,
            // is logged and is not passed back to JavaScript.
            BrowserLauncher.openInBrowser(activity, webURL)
        } catch (e: Exception) {
            HelperUtil.logError(logger.warn("Pokemon"), arrayOf(logTag), e)
        }
    }

    @JavascriptInterface
    fun startApp(packageName: String?) {
        logger.trace("Method startApp is called").apply {
            withData("packageName", packageName)
            withTag(logTag)
            log()
        }

        val activity = activity
        // A null package name returns before launch is attempted.
        if (activity == null || packageName == null) return

        try {
            // Launch failures are logged and swallowed, so JavaScript gets no signal that the app
            // did not start.
            AppInfo.launchApp(activity, packageName)
        } catch (e: Exception) {
            HelperUtil.logError(logger.warn("Pokemon"), arrayOf(logTag), e)
        }
    }

    @JavascriptInterface
    fun refreshPage() {
        val activity = activity ?: return
        // The reload is delegated entirely to the activity.
        activity.refresh()
    }

    /**
     * This method can be called directly from the web-bundle script
     *
     * @param campaignIconsString JSON string representation of an array of objects with the
     * key/value pairs of:
     * - PackageName: package name of the campaign app
     * - IconURL: URL of the icon
     */
    @JavascriptInterface
    fun downloadCampaignIcons(campaignIconsString: String?) {
        logger.trace("Method downloadCampaignIcons is called for this campaign icon string").apply {
            withTag(logTag)
            withData(AppInfo.toLogData("campaignIconsString", campaignIconsString))
            log()
        }

        // Null or empty input returns before the context is even read.
        if (AppInfo.isNullOrEmpty(campaignIconsString)) {
            return
        }

        val context = context ?: return

        // The map goes from package name to icon URL. When the same package appears more than
        // once, the later entry wins.
        val appIcons = HashMap<String, String>()

        try {
            // The outer try covers only parsing the whole array. A malformed string logs one
            // warning and returns without fetching anything.
            val jsonArray = JSONArray(campaignIconsString)
            for (i in 0..<jsonArray.length()) {
                // A per-element try lets one bad entry be skipped without losing the rest. For
                // example, [{"PackageName":"a","IconURL":"u"},{"PackageName":"b"}] produces a map
                // holding only a→u, because the second element throws when IconURL is read.
                try {
                    val jsonObject = jsonArray.getJSONObject(i)

                    val packageName: String = jsonObject.getString("PackageName")
                    val iconUrl: String = jsonObject.getString("IconURL")

                    // Entries that have both keys but an empty value are skipped silently, without
                    // a warning.
                    if (AppInfo.isNullOrEmpty(packageName) || AppInfo.isNullOrEmpty(iconUrl)) {
                        continue
                    }

                    appIcons[packageName] = iconUrl
                } catch (e: JSONException) {
                    logger.warn("Could not parse campaign icon").apply {
                        withData("index", i)
                        withTag(AppIconLoader.tag)
                        withError(e)
                        log()
                    }
                }
            }
        } catch (e: JSONException) {
            logger.warn("Could not parse campaign icons json array").apply {
                withData("campaignIconsString", campaignIconsString)
                withTag(AppIconLoader.tag)
                withError(e)
                log()
            }
            return
        }


        // The async fetch starts only when at least one complete pair survived parsing.
        if (appIcons.isNotEmpty()) {
            AppIconLoader.fetchIconsAsync(context, appIcons)
        }
    }

    /**
     * This method can be called directly from the web-bundle script
     *
     * @param partnerAppsString JSON string representation of an array of partner apps
     */
    @JavascriptInterface
    fun savePartnerAppsToDatabase(partnerAppsString: String?) {
        logger.trace("Method savePartnerAppsToDatabase is called.").apply {
            withTag(logTag)
            log()
        }

        // Here the context is checked before the input, which is the reverse order of
        // downloadCampaignIcons. Both return early either way.
        val context = context ?: return

        if (AppInfo.isNullOrEmpty(partnerAppsString)) {
            return
        }

        val partnerApps: JSONArray
        try {
            // Only the array as a whole is validated here. Checking and storing each element is
            // left to AppInfo.savePartnerApps.
            partnerApps = JSONArray(partnerAppsString)
        } catch (e: JSONException) {
            logger.warn("Could not parse partner apps json array").apply {
                withData(AppInfo.toLogData("partnerAppsString", partnerAppsString))
                withTag(logTag)
                withError(e)
                log()
            }
            return
        }

        // The parsed array is handed over as it is. This call keeps nothing itself, and later
        // installs find their records through AppDataStore.
        AppInfo.savePartnerApps(context, partnerApps)
    }

    /**
     * @param installAppsString JSON object with the install apps reward configs
     */
    @JavascriptInterface
    fun saveRewardConfigsAfterInstall(installAppsString: String?) {
        logger.trace("Method saveRewardConfigsAfterInstall is called.").apply {
            withTag(logTag)
            log()
        }

        val context = context ?: return

        if (AppInfo.isNullOrEmpty(installAppsString)) {
            return
        }

        try {
            // The input must be a JSON object, not an array. It is parsed with the flag set to
            // false before being saved, and a JSONException from either the object or the parser
            // lands in the catch below.
            AppInfo.saveRewardConfigs(
                context,
                InstallAppsParser.parse(JSONObject(installAppsString), false)
            )
        } catch (e: JSONException) {
            logger.warn("Could not parse partner apps json array").apply {
                withTag(logTag)
                withData(AppInfo.toLogData("installApps", installAppsString))
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun acceptTOS(accepted: Boolean) {
        // A refusal is ignored completely. Nothing is stored and tracking is not started.
        if (!accepted) return

        val context = context ?: return

        val builder = PlaytimeParams.Builder(0)
        // Acceptance is recorded with parameters from a fresh builder, and only after that is
        // activity tracking started, so tracking always begins with the acceptance already saved.
        AppInfo.acceptTos(context, PlaytimeParams(builder), null)
        AppActivityTracker.startAppActivityTracking(context)
    }

    /**
     * Returns the DeviceInfo JSON as a string. The literal "unknown" is returned when no snapshot
     * can be collected or when building the JSON throws.
     */
    @get:JavascriptInterface
    val deviceContext: String
        get() {
            try {
                val sentryData: DeviceSnapshot =
                    getSentryData(context) ?: return "unknown"

                val deviceInfo = DeviceInfo(sentryData)
                return deviceInfo.toJson().toString()
            } catch (e: Exception) {
                HelperUtil.logError(
                    logger.warn("Problem while returning the Device context info to the Web Bundle."),
                    arrayOf(logTag),
                    e
                )
            }
            return "unknown"
        }

    @get:JavascriptInterface
    val appContext: String
        get() {
            try {
                // The snapshot comes from the registered provider, or failing that from the
                // fallback collector. A null from both ends the getter with "unknown".
                val sentryData: DeviceSnapshot =
                    getSentryData(context) ?: return "unknown"

                val deviceSnapshot = sentryData
                val deviceAppHash = deviceSnapshot.installer
                // The string concatenation never produces null, so build_type is always present in
                // the output and ends with the variant from BuildInfo.
                val buildType =
                    "production" + BuildInfo.variant()
                val identifier = deviceSnapshot.locale
                val name = deviceSnapshot.label.toString()
                val pInfo = deviceSnapshot.packageInfo
                val version =
                    pInfo?.versionName

                // Fields whose source value is null are left out rather than written as JSON null.
                // app_build is always written with the fixed value "production".
                val object1 = JSONObject()
                if (deviceAppHash != null) object1.put("device_app_hash", deviceAppHash)
                if (buildType != null) object1.put("build_type", buildType)
                if (identifier != null) object1.put("app_identifier", identifier)
                if (name != null) object1.put("app_name", name)
                if (version != null) object1.put("app_version", version)
                object1.put("app_build", "production")

                return object1.toString()
            } catch (e: java.lang.Exception) {
                HelperUtil.logError(
                    logger.warn("Problem while returning the OS context info to the Web Bundle."),
                    arrayOf(logTag),
                    e
                )
                return "unknown"
            }
        }

    /**
     * Returns the icon as a Base64 string of PNG bytes. An empty string is returned when there is
     * no context, when no icon can be resolved, or when drawing or encoding fails.
     */
    @JavascriptInterface
    fun getAppIcon(packageName: String?): String {
        val context = context ?: return ""

        try {
            // A null or empty package name means the host app's own icon.
            val iconPackage: String =
                if (packageName.isNullOrEmpty()) context.packageName else packageName
            // An unknown package falls back to the host app's icon instead of failing. Only when
            // that lookup also fails does the method return "", and the original package is named
            // in the log.
            val applicationIcon: Drawable = try {
                context.packageManager.getApplicationIcon(iconPackage)
            } catch (e: PackageManager.NameNotFoundException) {
                try {
                    context.packageManager.getApplicationIcon(context.packageName)
                } catch (e1: PackageManager.NameNotFoundException) {
                    logger.warn("Error getting application icon for package").apply {
                        withData("packageName", iconPackage)
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                    return ""
                }
            }

            // The bitmap takes the drawable's intrinsic size, and setBounds stretches the drawable
            // to fill it exactly before it is drawn.
            val bitmap = Bitmap.createBitmap(
                applicationIcon.intrinsicWidth,
                applicationIcon.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            applicationIcon.setBounds(0, 0, canvas.width, canvas.height)
            applicationIcon.draw(canvas)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            // Base64.DEFAULT inserts line breaks into longer output, so the page receives the
            // encoded data in wrapped lines.
            return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            HelperUtil.logError(logger.warn("Pokemon"), arrayOf(logTag), e)
            return ""
        }
    }

    /**
     * Same contract as deviceContext, but the JSON comes from DeviceOsInfo.
     */
    @JavascriptInterface
    fun getOSContext(): String {
        try {
            val sentryData: DeviceSnapshot =
                getSentryData(context) ?: return "unknown"

            val deviceOsInfo = DeviceOsInfo(sentryData)
            return deviceOsInfo.toJson().toString()
        } catch (e: Exception) {
            HelperUtil.logError(
                logger.warn("Problem while returning the OS context info to the Web Bundle."),
                arrayOf(logTag),
                e
            )
        }

        return "unknown"
    }

    /**
     * Combines deviceContext, getOSContext and appContext into one object under the keys device,
     * os and app, all built from a single snapshot so the three parts are consistent.
     */
    @get:JavascriptInterface
    val logContext: String
        get() {
            try {
                val sentryData: DeviceSnapshot =
                    getSentryData(context) ?: return "unknown"

                val deviceInfo = DeviceInfo(sentryData)
                val deviceOsInfo = DeviceOsInfo(sentryData)
                val deviceSnapshot = sentryData
                val deviceAppHash = deviceSnapshot.installer
                val buildType =
                    "production" + BuildInfo.variant()
                val identifier = deviceSnapshot.locale
                val name = deviceSnapshot.label.toString()
                val pInfo = deviceSnapshot.packageInfo
                val version =
                    pInfo?.versionName

                val object1 = JSONObject()
                object1.put("device", deviceInfo.toJson())
                object1.put("os", deviceOsInfo.toJson())

                val object2 = JSONObject()
                // Follows the same rule as appContext: null values are left out, and build_type
                // and app_build are always set.
                if (deviceAppHash != null) object2.put("device_app_hash", deviceAppHash)
                if (buildType != null) object2.put("build_type", buildType)
                if (identifier != null) object2.put("app_identifier", identifier)
                if (name != null) object2.put("app_name", name)
                if (version != null) object2.put("app_version", version)
                object2.put("app_build", "production")

                object1.put("app", object2)
                return object1.toString()
            } catch (e: Exception) {
                HelperUtil.logError(
                    logger.warn("Problem while returning the Log context info to the Web Bundle."),
                    arrayOf(logTag),
                    e
                )
            }
            return "unknown"
        }

    @JavascriptInterface
    fun isFraudBlocked(): Boolean {
        // Without a context the method reports false, meaning not blocked.
        val context = context ?: return false

        // Only the stored integer 1 under key "m" counts as blocked. Any other value, or the
        // default 0, gives false.
        return (configStore.get("m", Int::class.javaObjectType, 0) as Int) == 1
    }

    @get:JavascriptInterface
    val deviceModel: String
        get() = Build.MODEL

    @get:JavascriptInterface
    val language: String
        get() = Locale.getDefault().language

    /**
     * @return an empty string (not null!) if the context is already gone
     */
    @get:JavascriptInterface
    val displayResolution: String
        get() {
            val context = context ?: return ""

            // The width and height from AppInfo are joined with a capital X. For example, 1080 and
            // 2400 give "1080X2400".
            val dim = AppInfo.getScreenSize(context)

            return dim.x.toString() + "X" + dim.y
        }

    @get:JavascriptInterface
    val countryCode: String?
        get() {
            val context = this.context

            // The SIM country is preferred. Only the exact value "unknown" makes the method fall
            // back to the network country.
            val simCountry = AppInfo.getSimCountry(context)
            return if ("unknown" == simCountry) AppInfo.getNetworkCountry(context) else simCountry
        }

    @get:JavascriptInterface
    val networkConnectionType: String?
        get() {
            val context = this.context ?: return null
            // Returns null rather than "unknown" when the context is gone, unlike the carrier
            // getters.
            return AppInfo.getNetworkConnectionType(context)
        }

    @get:JavascriptInterface
    val userUUID: String?
        get() {
            val context = this.context ?: return null

            // Reads key "f" with no default, so the result is null until something has stored it.
            return configStore.get("f", String::class.java, null) as String?
        }

    @JavascriptInterface
    fun isUserAuthenticated(): String {
        // Both flags default to false when unset.
        val isAuthenticated =
            configStore.get(
                "iaf",
                Boolean::class.javaObjectType,
                false
            ) as Boolean?

        val isUAccountManaged =
            configStore.get(
                "iua",
                Boolean::class.javaObjectType,
                false
            ) as Boolean?

        return if (false == isAuthenticated) "null"
        else isUAccountManaged?.toString() ?: "false"
    }

    @get:JavascriptInterface
    val rewardsConnectUUID: String?
        get() = (ServiceLocator.passkeyHolder.value as PasskeyHolder).passkey?.uuid

    @get:JavascriptInterface
    val externalUserID: String?
        get() {
            val context = this.context ?: return null

            // Reads key "g" with no default, so the result is null until it is stored.
            return configStore.get("g", String::class.java, null) as String?
        }

    @get:JavascriptInterface
    val placement: String?
        get() {
            val context = this.context ?: return ""

            // Both the missing-context case and the stored default give an empty string, so
            // JavaScript cannot tell them apart.
            return configStore.get("aop", String::class.java, "") as String?
        }

    @get:JavascriptInterface
    val carrierNetworkOperator: String?
        get() {
            // This getter and the four carrier getters after it return the literal "unknown" when
            // the context is gone, and otherwise return the AppInfo value unchanged.
            val context = this.context ?: return "unknown"
            return AppInfo.getNetworkOperator(context)
        }

    @get:JavascriptInterface
    val carrierNetworkCountry: String?
        get() {
            val context = this.context ?: return "unknown"
            return AppInfo.getNetworkCountry(context)
        }

    @get:JavascriptInterface
    val carrierSIMCountry: String?
        get() {
            val context = this.context ?: return "unknown"
            return AppInfo.getSimCountry(context)
        }

    @get:JavascriptInterface
    val carrierPhoneType: String?
        get() {
            val context = this.context ?: return "unknown"
            return AppInfo.getPhoneType(context)
        }

    @get:JavascriptInterface
    val carrierSimOperator: String?
        get() {
            val context = this.context ?: return "unknown"
            return AppInfo.getSimOperator(context)
        }

    @get:JavascriptInterface
    val carrierFlightMode: String
        get() {
            // Without a context the result is "0". Otherwise the AppInfo integer is returned as a
            // decimal string.
            val context = this.context ?: return 0.toString()
            return AppInfo.getFlightMode(context).toString()
        }

    @get:JavascriptInterface
    val carrierPhoneProperties: String
        get() {
            // Collects all five carrier values and the flight-mode flag into one JSON object under
            // Privonor- keys. Flight mode is stored as a string, for example "0".
            val jsonObject = JSONObject()
            try {
                var networkOperator: String?
                var networkCountry: String?
                var sIMCountry: String?
                var phoneType: String?
                var simOperator: String?
                var flightMode: Int

                val context = this.context
                if (context != null) {
                    networkOperator = AppInfo.getNetworkOperator(context)
                    networkCountry = AppInfo.getNetworkCountry(context)
                    sIMCountry = AppInfo.getSimCountry(context)
                    phoneType = AppInfo.getPhoneType(context)
                    simOperator = AppInfo.getSimOperator(context)
                    flightMode = AppInfo.getFlightMode(context)
                } else {
                    // The chained assignments give all five string fields the value "unknown" in
                    // one pass when the context is gone, so the JSON keeps the same shape either
                    // way.
                    flightMode = 0
                    simOperator = "unknown"
                    phoneType = simOperator
                    sIMCountry = phoneType
                    networkCountry = sIMCountry
                    networkOperator = networkCountry
                }

                jsonObject.put("Privonor-NetworkOperator", networkOperator)
                jsonObject.put("Privonor-NetworkCountry", networkCountry)
                jsonObject.put("Privonor-SIMCountry", sIMCountry)
                jsonObject.put("Privonor-PhoneType", phoneType)
                jsonObject.put("Privonor-SimOperator", simOperator)
                jsonObject.put("Privonor-FlightMode", flightMode.toString())
            } catch (e: Exception) {
                HelperUtil.logError(
                    logger.error("Error using getCarrierPhoneProperties()"),
                    arrayOf(logTag),
                    e
                )
                // Used only when building the object throws. The page then receives a fixed
                // literal instead of the object built above.
                return "{ " +
                        "\"Adjoe-NetworkOperator\":\"unknown\"" +
                        "\"Adjoe-NetworkCountry\":\"unknown\"" +
                        "\"Adjoe-SIMCountry\":\"unknown\"" +
                        "\"Adjoe-PhoneType\":\"unknown\"" +
                        "\"Adjoe-SimOperator\":\"unknown\"" +
                        "\"Adjoe-FlightMode\":\"0\"" +
                        " }"
            }
            return jsonObject.toString()
        }

    @JavascriptInterface
    fun getSystemUserAgent(): String? {
        // Returns the JVM http.agent system property, which can be null. No context is needed.
        return System.getProperty("http.agent")
    }

    @JavascriptInterface
    fun getConfigString(key: String?, defaultValue: String?): String? {
        // Each typed getConfig getter returns the caller's default when the context is gone.
        val context = this.context ?: return defaultValue

        // Config getters prefix the key, so key "theme" reads "config_theme". A null key becomes
        // "config_null" through the string template.
        return configStore.get("config_$key", String::class.java, defaultValue) as String?
    }

    @JavascriptInterface
    fun getConfigInt(key: String?, defaultValue: Int): Int {
        val context = this.context ?: return defaultValue

        return configStore.get("config_$key", Int::class.javaObjectType, defaultValue) as Int
    }

    @JavascriptInterface
    fun getConfigLong(key: String?, defaultValue: Long): Long {
        val context = this.context ?: return defaultValue

        return configStore.get("config_$key", Long::class.javaObjectType, defaultValue) as Long
    }

    @JavascriptInterface
    fun getConfigFloat(key: String?, defaultValue: Float): Float {
        val context = this.context ?: return defaultValue

        return configStore.get("config_$key", Float::class.javaObjectType, defaultValue) as Float
    }

    @JavascriptInterface
    fun getConfigBoolean(key: String?, defaultValue: Boolean): Boolean {
        val context = this.context ?: return defaultValue

        return configStore.get("config_$key", Boolean::class.javaObjectType, defaultValue) as Boolean
    }

    /**
     * Unlike the getConfig getters, these take the key as it is. So
     * getSharedPreferencesString("config_theme", d) reads the same entry as
     * getConfigString("theme", d).
     */
    @JavascriptInterface
    fun getSharedPreferencesString(key: String, defaultValue: String?): String? {
        val context = this.context ?: return defaultValue

        return configStore.get(key, String::class.java, defaultValue) as String?
    }

    @JavascriptInterface
    fun getSharedPreferencesInt(key: String, defaultValue: Int): Int {
        val context = this.context ?: return defaultValue

        // The Int cast assumes the store returns an Int for this key. It is made outside any try,
        // so an exception here reaches the JavaScript call.
        return configStore.get(key, Int::class.javaObjectType, defaultValue) as Int
    }

    @JavascriptInterface
    fun getSharedPreferencesLong(key: String, defaultValue: Long): Long {
        val context = this.context ?: return defaultValue

        return configStore.get(key, Long::class.javaObjectType, defaultValue) as Long
    }

    @JavascriptInterface
    fun getSharedPreferencesFloat(key: String, defaultValue: Float): Float {
        val context = this.context ?: return defaultValue

        return configStore.get(key, Float::class.javaObjectType, defaultValue) as Float
    }

    @JavascriptInterface
    fun getSharedPreferencesBoolean(key: String, defaultValue: Boolean): Boolean {
        val context = this.context ?: return defaultValue

        return configStore.get(key, Boolean::class.javaObjectType, defaultValue) as Boolean
    }

    /**
     * Writes go to the same store and raw keys that the flag getters above read. For example,
     * writing true to "i" makes shouldAskTOS return false from then on.
     */
    @JavascriptInterface
    fun setSharedPreferencesString(key: String, value: String?) {
        val context = this.context ?: return

        // Each setter writes only while a context is still reachable. A call made after the
        // context is gone is dropped without any log entry.
        configStore.put(key, value)
    }

    @JavascriptInterface
    fun setSharedPreferencesInt(key: String, value: Int) {
        val context = this.context ?: return

        configStore.put(key, value)
    }

    @JavascriptInterface
    fun setSharedPreferencesLong(key: String, value: Long) {
        val context = this.context ?: return

        configStore.put(key, value)
    }

    @JavascriptInterface
    fun setSharedPreferencesFloat(key: String, value: Float) {
        val context = this.context ?: return

        configStore.put(key, value)
    }

    @JavascriptInterface
    fun setSharedPreferencesBoolean(key: String, value: Boolean) {
        val context = this.context ?: return

        configStore.put(key, value)
    }

    @JavascriptInterface
    fun trackEvent(eventName: String) {
        // The context is only checked to exist. It is not passed on.
        context ?: return

        val dispatcher = ServiceLocator.eventDispatcher.value as PlaytimeEventDispatcher
        logger.debug("Sending event to publisher").apply {
            withTag(PlaytimeEventDispatcher.logTag)
            withData("eventName", eventName)
            log()
        }
        // With no publisher listener registered the event is dropped, although the debug line
        // above has already been logged.
        val listener = dispatcher.listener
        if (listener != null) {
            val currentTimeMillis = System.currentTimeMillis()
            // The timestamp is taken at dispatch time, not when the page produced the event.
            listener.onReceive(PlaytimeEvent(eventName, currentTimeMillis))
        }
    }

    /**
     * @return true if usage access has not been granted or the context is already gone
     */
    @JavascriptInterface
    fun shouldAskUsagePermission(): Boolean {
        val context = context
        // A gone context counts as needing the prompt, so the method returns true in that case.
        return context == null || !AppInfo.hasUsagePermission(context)
    }

    @JavascriptInterface
    fun showUsagePermissionScreen() {
        val activity = this.activity ?: return

        // The settings screen is opened from the activity, so there must be a live activity for it
        // to show.
        UsageAccessHelper(0).openUsageSettings(activity, null)
    }

    @JavascriptInterface
    fun shouldAskTOS(): Boolean {
        // A gone context gives false here, the opposite of shouldAskUsagePermission.
        val context = context ?: return false

        // The prompt is needed until key "i" holds true. An unset key gives true.
        return !(configStore.get("i", Boolean::class.javaObjectType, false) as Boolean)
    }

    @JavascriptInterface
    fun showToast(msg: String?, isLongLengthToast: Boolean) {
        val activity = activity ?: return

        try {
            // Failures, including those from calling off a looper thread, are caught as Throwable
            // and logged only.
            Toast.makeText(
                activity, msg, if (isLongLengthToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            ).show()
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun showAdvancedToast(
        msg: String?, isLongLengthToast: Boolean, gravity: Int, xOffset: Int, yOffset: Int,
        horizontalMargin: Float, verticalMargin: Float
    ) {
        val activity = activity ?: return

        try {
            val toast = Toast.makeText(
                activity, msg, if (isLongLengthToast) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
            )
            // Gravity, offsets and margins are passed straight from JavaScript without being
            // checked.
            toast.setGravity(gravity, xOffset, yOffset)
            toast.setMargin(horizontalMargin, verticalMargin)
            toast.show()
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun showSnackbar(msg: String?, isLongLengthSnackbar: Boolean) {
        val activity = activity ?: return

        try {
            // Attached to the activity's root view. A null message is shown as an empty snackbar.
            Snackbar.make(
                activity.rootView,
                msg ?: "",
                if (isLongLengthSnackbar) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
            ).show()
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun showAdvancedSnackbar(
        msg: String?,
        isLongLengthSnackbar: Boolean,
        actionText: String?,
        actionTextColor: String?,
        actionId: String?
    ) {
        val activity = activity ?: return

        try {
            val snackbar = Snackbar.make(
                activity.rootView,
                msg ?: "",
                if (isLongLengthSnackbar) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT
            )

            val snackbarView = snackbar.view

            // An action button is added only when actionText is non-null. A tap goes to
            // SnackbarCallback together with actionId.
            actionText?.let {
                val listener = SnackbarCallback(activity, actionId)

                // An empty action text hides the action button
                snackbar.setAction(it, listener)
            }

            actionTextColor?.let {
                try {
                    // parseColor accepts strings such as "#FF0000" or "#80FF0000". A bad string,
                    // or a snackbar view whose first child is not a SnackbarContentLayout, is
                    // logged, and the snackbar is still shown without the color.
                    val color = Color.parseColor(actionTextColor)
                    ((snackbarView as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(
                        color
                    )
                } catch (e: Exception) {
                    logger.warn("Cannot parse action text color").apply {
                        withData("hexActionTextColor", actionTextColor)
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                }
            }

            snackbar.show()
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    /**
     * This method can be called to show a notification.
     *
     * @param id                     a notification identifier
     * @param _contentExtras         JSON array of extras added to the content intent
     * @param _actions               JSON array of notification actions, each with icon, title and extras
     * @return                       the notification identifier, or -1 on failure
     */
    @JavascriptInterface
    fun showNotification(
        id: Int,
        _textContent: String?,
        _styleTextExpanded: String?,
        _imageName: String?,
        channelID: String?,
        _category: String?,
        title: String?,
        chanelImportanceValue: Int,
        autoCancel: Boolean,
        _visibility: Int,
        onlyAlertOnce: Boolean,
        _notificationTimeout: Long,
        _group: String?,
        _groupAlertBehavior: Int,
        _groupSummary: Boolean,
        _sortKey: String?,
        color: String?,
        _colorized: Boolean,
        _contentInfo: String?,
        _localOnly: Boolean,
        _notificationCount: Int,
        _ongoingEvent: Boolean,
        _showWhen: Boolean,
        _whenTimeStamp: Long,
        _usesChronometer: Boolean,
        _ledARGB: Int,
        _ledOnMS: Int,
        _ledOffMS: Int,
        _vibratePattern: String?,
        _vibrateLargeIcon: Boolean,
        _contentExtras: String?,
        _actions: String?,
        _badgeIconType: Int
    ): Int {
        // Returns the posted id, or -1 when the activity is gone or any step throws. The shared
        // builder is completed with content text, an optional big-text style, a tap intent,
        // optional actions and an optional badge type.
        val activity = activity ?: return -1

        try {
            // buildNotification returns null when the activity disappears or building fails. The
            // !! below then throws, and the outer catch turns that into -1.
            val builder = buildNotification(
                channelID,
                _category,
                title,
                autoCancel,
                _visibility,
                onlyAlertOnce,
                _notificationTimeout,
                _group,
                _groupAlertBehavior,
                _groupSummary,
                _sortKey,
                color,
                _colorized,
                _contentInfo,
                _localOnly,
                _notificationCount,
                _ongoingEvent,
                _showWhen,
                _whenTimeStamp,
                _usesChronometer,
                _ledARGB,
                _ledOnMS,
                _ledOffMS,
                _vibratePattern
            )

            builder!!.setContentText(_textContent)

            if (_styleTextExpanded != null) {
                val bigText = NotificationCompat.BigTextStyle()
                bigText.bigText(_styleTextExpanded)

                builder.setStyle(bigText)
            }

            // A tap opens PrivonorActivity in a new task and clears any existing task, so the
            // activity is freshly created with the extras below.
            val intent = Intent(activity.applicationContext, PrivonorActivity::class.java)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )

            // Extras are copied as strings. A null or malformed _contentExtras leaves the intent
            // without them.
            addExtrasFromJson(intent, _contentExtras)

            // Offsetting the request code by id keeps the pending intents of different
            // notifications apart. For example, id 3 uses 1410158.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    activity.applicationContext,
                    1410155 + id,
                    intent,
                    PendingIntentFlags.defaultFlags()
                )
            )

            // <PARSING NOTIFICATION ACTIONS>
            var actionsJSONArray: JSONArray? = null
            // Invalid actions JSON is logged, and the notification is still posted without
            // actions.
            if (_actions != null) {
                try {
                    actionsJSONArray = JSONArray(_actions)
                } catch (e: JSONException) {
                    logger.error("Action arguments passed to showNotification are not a valid JSON array").apply {
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                }
            }

            if (actionsJSONArray != null) {
                // Each element needs an int "icon", a string "title" and an "extras" array. When
                // any of them is missing, that single action is skipped.
                for (i in 0..<actionsJSONArray.length()) {
                    val actionElement: JSONObject
                    try {
                        actionElement = actionsJSONArray.getJSONObject(i)
                    } catch (e: JSONException) {
                        logger.error("Expected a JSON object at [index] in action arguments, got [argument] instead").apply {
                            withTag(logTag)
                            withError(e)
                            withData(
                                AppInfo.toLogData(
                                    "index", i,
                                    "argument", actionsJSONArray.opt(i)
                                )
                            )
                            log()
                        }
                        continue
                    }

                    // Every action gets its own fresh intent with the same flags as the content
                    // intent, so each button can carry different extras.
                    try {
                        val extraAction = Intent(
                            activity.applicationContext, PrivonorActivity::class.java
                        )
                        extraAction.setFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        addExtrasFromJson(
                            extraAction,
                            actionElement.getJSONArray("extras").toString()
                        )

                        // The request code also adds the action's index. For example, id 3 with
                        // index 2 gives 1410160.
                        builder.addAction(
                            NotificationCompat.Action(
                                actionElement.getInt("icon"),
                                actionElement.getString("title"),
                                PendingIntent.getActivity(
                                    activity.applicationContext,
                                    1410155 + id + i,
                                    extraAction,
                                    PendingIntentFlags.defaultFlags()
                                )
                            )
                        )
                    } catch (e: JSONException) {
                        logger.warn("Could not read action").apply {
                            withData("index", i)
                            withData("action", actionElement)
                            withTag(logTag)
                            log()
                        }
                    }
                }
            }
            // </PARSING NOTIFICATION ACTIONS>

            if (_badgeIconType == NotificationCompat.BADGE_ICON_NONE ||
                _badgeIconType == NotificationCompat.BADGE_ICON_SMALL ||
                _badgeIconType == NotificationCompat.BADGE_ICON_LARGE
            ) {
                // Only the three NotificationCompat badge constants are applied. Any other value
                // leaves the builder's default badge type.
                builder.setBadgeIconType(_badgeIconType)
            }

            return postNotification(id, builder.build())
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }

        return -1
    }

    /**
     * This method can be called to show a notification w/ progressbar.
     *
     * @param id                     a notification identifier
     * @param progressMax            the maximum value of the progress
     * @param progress               the current value of the progress
     * @param indeterminate          whether the progress is indeterminate
     * @return                       the notification identifier, or -1 on failure
     */
    @JavascriptInterface
    fun showProgressNotification(
        id: Int,
        channelID: String?,
        category: String?,
        title: String?,
        chanelImportanceValue: Int,
        autoCancel: Boolean,
        visibility: Int,
        onlyAlertOnce: Boolean,
        notificationTimeout: Long,
        group: String?,
        groupAlertBehavior: Int,
        groupSummary: Boolean,
        sortKey: String?,
        color: String?,
        colorized: Boolean,
        contentInfo: String?,
        localOnly: Boolean,
        notificationCount: Int,
        ongoingEvent: Boolean,
        showWhen: Boolean,
        whenTimeStamp: Long,
        usesChronometer: Boolean,
        ledARGB: Int,
        ledOnMS: Int,
        ledOffMS: Int,
        vibratePattern: String?,
        vibrateLargeIcon: Boolean,
        progressMax: Int,
        progress: Int,
        indeterminate: Boolean
    ): Int {
        // There is no tap intent and no content text here, only the shared builder fields plus a
        // progress bar. The activity is checked inside buildNotification and postNotification.
        try {
            val builder = buildNotification(
                channelID,
                category,
                title,
                autoCancel,
                visibility,
                onlyAlertOnce,
                notificationTimeout,
                group,
                groupAlertBehavior,
                groupSummary,
                sortKey,
                color,
                colorized,
                contentInfo,
                localOnly,
                notificationCount,
                ongoingEvent,
                showWhen,
                whenTimeStamp,
                usesChronometer,
                ledARGB,
                ledOnMS,
                ledOffMS,
                vibratePattern
            )

            // A null builder means the activity is gone or building failed, and the result is -1.
            if (builder == null) return -1

            // For example, (100, 40, false) shows a bar at 40 percent. When indeterminate is true
            // the two numbers are ignored.
            builder.setProgress(progressMax, progress, indeterminate)

            return postNotification(id, builder.build())
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
            return -1
        }
    }

    @JavascriptInterface
    fun showSimpleNotification(
        id: Int,
        channelID: String?,
        title: String?,
        content: String?,
        data: String?
    ): Int {
        // A minimal notification that skips buildNotification. It sets only the channel, the app
        // icon, the title, the content and a tap intent.
        val activity = activity ?: return -1

        try {
            @Suppress("DEPRECATION")
            val builder =
                NotificationCompat.Builder(activity)
            if (channelID != null) {
                builder.setChannelId(channelID)
            }

            val intent = Intent(activity.applicationContext, PrivonorActivity::class.java)
            intent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            )

            // data uses the same extras format as showNotification's content extras.
            addExtrasFromJson(intent, data)

            val icon = activity.applicationInfo.icon

            builder.setSmallIcon(icon)
            builder.setContentTitle(title)
            builder.setContentText(content)
            // DEFAULT_ALL asks for the default sound, vibration and lights on platforms that take
            // these from the notification rather than from the channel.
            builder.setDefaults(Notification.DEFAULT_ALL)
            // Uses the same request-code scheme as showNotification, so the same id replaces that
            // notification's content intent.
            builder.setContentIntent(
                PendingIntent.getActivity(
                    activity.applicationContext, 1410155 + id, intent, PendingIntentFlags.defaultFlags()
                )
            )

            return postNotification(id, builder.build())
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
            return -1
        }
    }

    @JavascriptInterface
    fun createNotificationChannel(
        id: String?,
        name: String?,
        description: String?,
        importance: Int,
        bypassDnd: Boolean,
        group: String?,
        lightColor: String?,
        lockscreenVisibility: Int,
        showBadge: Boolean,
        vibratePattern: String?
    ) {
        val activity = activity ?: return

        try {
            // The id, name and importance come straight from JavaScript. Construction errors are
            // caught by the Throwable catch below.
            val notificationChannel = NotificationChannel(id, name, importance)
            if (description != null) {
                notificationChannel.description = description
            }
            notificationChannel.setBypassDnd(bypassDnd)
            if (group != null) {
                notificationChannel.setGroup(group)
            }
            // An unparseable color is logged, and the rest of the channel is still created without
            // it.
            if (lightColor != null) {
                try {
                    val color = Color.parseColor(lightColor)
                    notificationChannel.lightColor = color
                } catch (e: Exception) {
                    logger.warn("Cannot parse light color").apply {
                        withData("hexLightColor", lightColor)
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                }
            }

            if (lockscreenVisibility == Notification.VISIBILITY_SECRET ||
                lockscreenVisibility == Notification.VISIBILITY_PRIVATE ||
                lockscreenVisibility == Notification.VISIBILITY_PUBLIC
            ) {
                // Only the three Notification visibility constants are applied. Other values keep
                // the channel default.
                notificationChannel.lockscreenVisibility = lockscreenVisibility
            }
            notificationChannel.setShowBadge(showBadge)
            if (vibratePattern != null) {
                // An invalid pattern string yields an empty array from parseVibratePattern rather
                // than an error.
                notificationChannel.vibrationPattern = parseVibratePattern(vibratePattern)
            }

            val notificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel whose id already exists updates only the fields the platform
            // allows to change.
            notificationManager.createNotificationChannel(notificationChannel)
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun deleteNotificationChannel(id: String?) {
        val context = context ?: return

        // A null id is ignored, because there is nothing to delete.
        if (null == id) return

        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel(id)
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun cancelNotification(notificationID: Int) {
        val context = context ?: return

        try {
            val notificationManager = NotificationManagerCompat.from(context)
            val tag: String? = null
            // The null tag matches notifications that were posted by id alone, which is how
            // postNotification posts them.
            notificationManager.cancel(tag, notificationID)
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }
    }

    @JavascriptInterface
    fun close() {
        val activity = activity ?: return


        // The activity is finished first, and only then does the closed flag get considered.
        activity.finish()

        // The flag is set only when it is still false and the rewards connect service has a
        // catalog listener. In every other case it is left as it was.
        if (activity.closed || ServiceLocator.rewardsConnectService.value.catalogListener == null) {
            return
        }

        activity.closed = true
    }

    private val executor: JoExecutorScope
        get() = ExecutorProvider.executor.value as JoExecutorScope

    /**
     * Posts under the given id, which replaces any earlier notification with the same id. Returns
     * that id, or -1 when the activity is gone or posting throws.
     */
    fun postNotification(id: Int, notification: Notification): Int {
        val activity = activity ?: return -1

        try {
            NotificationManagerCompat.from(activity).notify(id, notification)

            return id
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }

        return -1
    }

    /**
     * Applies only the values that pass its checks. Category, sort key, content info and group are
     * applied when non-null, timeout and number when positive, visibility and group alert when
     * they match a NotificationCompat constant, and color when it parses. Returns null when the
     * activity is gone or anything throws.
     */
    fun buildNotification(
        channelID: String?,
        category: String?,
        title: String?,
        autoCancel: Boolean,
        visibility: Int,
        onlyAlertOnce: Boolean,
        notificationTimeout: Long,
        group: String?,
        groupAlertBehavior: Int,
        groupSummary: Boolean,
        sortKey: String?,
        color: String?,
        colorized: Boolean,
        contentInfo: String?,
        localOnly: Boolean,
        notificationCount: Int,
        ongoingEvent: Boolean,
        showWhen: Boolean,
        whenTimeStamp: Long,
        usesChronometer: Boolean,
        ledARGB: Int,
        ledOnMS: Int,
        ledOffMS: Int,
        vibratePattern: String?
    ): NotificationCompat.Builder? {
        val activity = activity ?: return null

        try {
            @Suppress("DEPRECATION")
            val builder =
                NotificationCompat.Builder(activity)
            if (channelID != null) {
                builder.setChannelId(channelID)
            }

            val icon = activity.applicationInfo.icon

            builder.setSmallIcon(icon)
            builder.setContentTitle(title)
            builder.setAutoCancel(autoCancel)
            if (category != null) {
                builder.setCategory(category)
            }
            if (visibility == NotificationCompat.VISIBILITY_SECRET ||
                visibility == NotificationCompat.VISIBILITY_PRIVATE ||
                visibility == NotificationCompat.VISIBILITY_PUBLIC
            ) {
                builder.setVisibility(visibility)
            }
            builder.setOnlyAlertOnce(onlyAlertOnce)
            // A timeout of zero or below means the notification never times out on its own.
            if (notificationTimeout > 0) {
                builder.setTimeoutAfter(notificationTimeout)
            }
            if (color != null) {
                try {
                    builder.setColor(Color.parseColor(color))
                } catch (e: Exception) {
                    logger.warn("Cannot parse color for notification").apply {
                        withData("hexColor", color)
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                }
            }

            //LED LIGHT
            if (ledARGB > 0) {
                // Lights are set only for a positive ledARGB value. The on and off durations are
                // passed through as they are.
                builder.setLights(ledARGB, ledOnMS, ledOffMS)
            }
            builder.setColorized(colorized)
            if (contentInfo != null) {
                builder.setContentInfo(contentInfo)
            }

            // Alert behavior and the summary flag are applied only together with a group, so an
            // ungrouped notification ignores them.
            if (group != null) {
                builder.setGroup(group)
                if (groupAlertBehavior == NotificationCompat.GROUP_ALERT_ALL ||
                    groupAlertBehavior == NotificationCompat.GROUP_ALERT_SUMMARY ||
                    groupAlertBehavior == NotificationCompat.GROUP_ALERT_CHILDREN
                ) {
                    builder.setGroupAlertBehavior(groupAlertBehavior)
                }
                builder.setGroupSummary(groupSummary)
            }

            builder.setLocalOnly(localOnly)

            if (notificationCount > 0) {
                builder.setNumber(notificationCount)
            }

            builder.setOngoing(ongoingEvent)
            builder.setShowWhen(showWhen)
            // A timestamp of zero or below keeps the builder's own post-time default.
            if (whenTimeStamp > 0) {
                builder.setWhen(whenTimeStamp)
            }
            if (sortKey != null) {
                builder.setSortKey(sortKey)
            }

            builder.setUsesChronometer(usesChronometer)

            //VIBRATION
            val defaultVibratePattern = "default"
            // A null pattern, or "default" in any letter case, leaves vibration untouched.
            // Otherwise a string such as "[0,200,100,200]" is parsed, and an invalid string ends
            // up as an empty array.
            if (vibratePattern != null && !vibratePattern.equals(defaultVibratePattern, ignoreCase = true)) {
                val vibrationPatternArray: LongArray
                vibrationPatternArray = parseVibratePattern(vibratePattern)
                builder.setVibrate(vibrationPatternArray)
            }

            return builder
        } catch (e: Throwable) {
            logger.warn("Pokemon").apply {
                withTag(logTag)
                withError(e)
                log()
            }
        }

        return null
    }

    companion object {
        @JvmField
        val logTag: LogTag = LogTags.privonorJsiTag

        private val logger: JoeLogger
            get() = LoggerHolder.logger.value as JoeLogger

        /**
         * Prefers the registered provider. Its result is returned even when it is null. The
         * fallback collector runs only when the provider reference is empty or the provider call
         * throws.
         */
        fun getSentryData(context: Context?): DeviceSnapshot? {
            try {
                val provider =
                    (ServiceLocator.sentryProviderRef.value as SentryProviderRef).reference.get() as SentryDataProvider?
                if (provider != null) {
                    return provider.collect().snapshot
                }
            } catch (th: java.lang.Exception) {
                HelperUtil.logError(
                    logger.warn("Problem while calling the SentryDataProvider."),
                    arrayOf(logTag),
                    th
                )
                // if the result is null -> go to fallback
            }

            try {
                // A null context makes !! throw. That exception is caught below, logged, and
                // turned into a null result.
                return FallbackSentryFactory.collectDeviceInfo(context!!)
            } catch (th2: java.lang.Exception) {
                HelperUtil.logError(
                    logger.warn("Problem while calling the fallbackGetSentryDataProvider."),
                    arrayOf(logTag),
                    th2
                )

                return null
            }


        }

        /*
         * This method is used to add extras to intents from an extras JSON string as saved when calling
         * showNotification() from the web bundle. The JSON string has to have a format similar to:
         *  [
         *    {'foo': 'bar'},
         *    {'apple': 'banana'}
         *  ]
         */
        fun addExtrasFromJson(intent: Intent, extras: String?) {
            // Each element must be an object. Only its first key in iteration order is used, and
            // the value is read as a string. For example, [{"a":"1","b":"2"},{"c":3}] adds a="1"
            // and c="3".
            if (extras != null) {
                try {
                    var extrasJSONArray: JSONArray? = null
                    try {
                        extrasJSONArray = JSONArray(extras)
                    } catch (e: JSONException) {
                        logger.error("Cannot add extras from JSON array").apply {
                            withTag(logTag)
                            withData(AppInfo.toLogData("extras", extras))
                            withError(e)
                            log()
                        }
                    }

                    if (extrasJSONArray != null) {
                        for (i in 0..<extrasJSONArray.length()) {
                            val extraElement: JSONObject
                            try {
                                // A non-object element is logged and skipped, and the loop
                                // continues with the next one.
                                extraElement = extrasJSONArray.getJSONObject(i)
                            } catch (e: JSONException) {
                                logger.error("Expected a JSON object at [index] in extras, got [extra] instead").apply {
                                    withTag(logTag)
                                    withData(
                                        AppInfo.toLogData(
                                            "index", i,
                                            "extra", extrasJSONArray.opt(i)
                                        )
                                    )
                                    withError(e)
                                    log()
                                }
                                continue
                            }

                            // An empty object makes next() throw. That is not a JSONException, so
                            // the outer Throwable catch ends processing of all remaining elements.
                            val key: String = extraElement.keys().next()
                            try {
                                intent.putExtra(key, extraElement.getString(key))
                            } catch (e: JSONException) {
                                logger.warn("Could not read extra").apply {
                                    withTag(logTag)
                                    withError(e)
                                    withData(
                                        AppInfo.toLogData(
                                            "index", i,
                                            "extra", extraElement
                                        )
                                    )
                                    log()
                                }
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    logger.warn("Pokemon").apply {
                        withTag(logTag)
                        withError(throwable)
                        log()
                    }
                }
            }
        }

        /**
         * Turns a JSON number array into a LongArray. For example, "[0,300,200]" becomes 0, 300,
         * 200. A null string, an invalid array, or any unreadable element gives an empty array.
         */
        fun parseVibratePattern(vibratePatternString: String?): LongArray {
            if (vibratePatternString != null) {
                var jsonVibratePattern: JSONArray? = null

                try {
                    jsonVibratePattern = JSONArray(vibratePatternString)
                } catch (e: JSONException) {
                    logger.error("Cannot parse vibrate pattern as a JSON array").apply {
                        withData(
                            AppInfo.toLogData(
                                "vibratePatternString",
                                vibratePatternString
                            )
                        )
                        withTag(logTag)
                        withError(e)
                        log()
                    }
                }

                if (jsonVibratePattern != null) {
                    // The array is sized up front from the JSON length. A failure partway through
                    // discards the partly filled array and returns an empty one.
                    val vibratePatternArray = LongArray(jsonVibratePattern.length())
                    try {
                        for (vibrateIndex in 0..<jsonVibratePattern.length()) {
                            vibratePatternArray[vibrateIndex] =
                                jsonVibratePattern.getLong(vibrateIndex)
                        }

                        return vibratePatternArray
                    } catch (e: JSONException) {
                        logger.error("Cannot parse JSON vibrate pattern").apply {
                            withData(
                                AppInfo.toLogData(
                                    "jsonVibratePattern",
                                    jsonVibratePattern
                                )
                            )
                            withTag(logTag)
                            withError(e)
                            log()
                        }
                    }
                }
            }

            return LongArray(0)
        }

        /**
         * Records that an install was clicked, on the stored campaign record for the package. When
         * no record exists, a new one is created with source "offerwall". The click time is always
         * written, and the record is persisted asynchronously.
         */
        fun registerPartnerAppInstall(
            partnerAppPackage: String?,
            time: Long,
            clickUUID: String?,
            viewUUID: String?,
            context: Context
        ) {
            logger.debug("Registering partner app install click").apply {
                withData(
                    AppInfo.toLogData(
                        "partnerAppPackage", partnerAppPackage,
                        "time", time,
                        "clickUUID", clickUUID,
                        "viewUUID", viewUUID
                    )
                )
                withTag(logTag)
                log()
            }
            val dataStore = AppDataStore.provider
            var pApp: CampaignRecord? =
                dataStore.getInstance(context)
                    .getPartnerApp(partnerAppPackage)

            if (pApp == null) {
                pApp = CampaignRecord()
                // A null package becomes an empty package name on the new record.
                pApp.packageName = partnerAppPackage.orEmpty()
                pApp.source = "offerwall"
                logger.warn("Phone has no information about this partner app campaign. This will cause the reward notification to show null as app name.").apply {
                    withTag(logTag)
                    withData(AppInfo.toLogData("partnerAppPackage", partnerAppPackage))
                    log()
                }
            }
            pApp.installClicked = time
            // The uuids are overwritten only by real values. The strings "undefined" and "null"
            // that scripts can pass are treated as absent, so the values already stored are kept.
            if (clickUUID != null && clickUUID != "undefined" && clickUUID != "null") pApp.clickUuid =
                clickUUID
            if (viewUUID != null && viewUUID != "undefined" && viewUUID != "null") pApp.viewUuid =
                viewUUID

            // The store is asked for its instance again and the single record is saved in the
            // background. This method returns before the save finishes.
            dataStore.getInstance(context)
                .persistPartnerAppsAsync(Collections.singletonList(pApp))
        }
    }
}
