/*
 * Application base class that lazily builds one analytics client from a subclass-supplied config.
 * If the config has no base URL, it gets one built from the package name. On creation it sends a
 * one-time FIRST_OPEN event, guarded by a stored flag, then starts an HTTP request task and
 * registers the activity lifecycle callbacks. Low-memory and trim-memory signals flush the
 * client's queue only if a client exists and is not released.
 */
package app.tracker

import analytics.AnalyticsEventBuilder
import android.content.ComponentCallbacks2
import app.barcode.HttpRequestTask
import app.lifecycle.ActivityCallbacks
import com.pelvotec.data.GlobalVariable
import crypto.AnalyticsClient
import crypto.BlockingStepRunnable
import crypto.FETT

abstract class AppContext : GlobalVariable() {

    var activeCount = 0
    var trackingEnabled = false
    var client: AnalyticsClient? = null
    val lifecycleCallbacks = ActivityCallbacks(this, 1)

    /**
     * Called only when analyticsClient is read while client is null; the returned config may get
     * its base URL filled in before use.
     */
    abstract fun createConfig(): BlockingStepRunnable

    val sharedInstance: FETT
        get() = FETT.getInstance(this)

    /**
     * Synchronized so two threads reading at once do not both build a client; later reads return
     * the cached one.
     */
    @get:Synchronized
    val analyticsClient: AnalyticsClient?
        get() {
            if (client == null) {
                val config: BlockingStepRunnable = createConfig()
                val instance: FETT = sharedInstance
                // A config lacking a base URL still ends up with one derived from the app's
                // package name.
                if (config.getBaseUrl() == null) {
                    config.setBaseUrl("https://" + instance.getContext().getPackageName() + "/")
                }
                client = AnalyticsClient(instance, config)
            }
            return client
        }

    override fun onCreate() {
        super.onCreate()
        val tracker = analyticsClient
        if (tracker != null) {
            val prefs = tracker.getPreferences()
            // Sends a one-time FIRST_OPEN event on the very first launch
            if (prefs != null && prefs.getBoolean("tracker.first.open", true)) {
                val event = AnalyticsEventBuilder()
                event.set(73, "FIRST_OPEN")
                val sender = analyticsClient
                sender?.send(event)
                val prefsOwner = analyticsClient
                val firstOpenPrefs = prefsOwner?.getPreferences()
                // Writing false after sending means later launches read false and skip the event.
                val editor= firstOpenPrefs?.edit()
                val updated = editor?.putBoolean("tracker.first.open", false)
                updated?.apply()
            }
        }
        val httpRequestTask = HttpRequestTask(this)
        httpRequestTask.execute()
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    final override fun onLowMemory() {
        // Uses the field, not the getter, so a low-memory signal never builds a client just to
        // flush it.
        client?.let { tracker ->
            if (!tracker.isReleased()) {
                tracker.getQueue().flush()
            }
        }
        super.onLowMemory()
    }

    final override fun onTrimMemory(level: Int) {
        // Only react when the UI is hidden or memory is critically low
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN || level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            client?.let { tracker ->
                if (!tracker.isReleased()) {
                    tracker.getQueue().flush()
                }
            }
        }
        super.onTrimMemory(level)
    }
}
