package io.privonor.core.net

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.PowerManager

/**
 * Tells which app is in the foreground, read from the system's usage events.
 */
object PackageStateHelper {

    /** How far back the usage events are read: one day. */
    private const val LOOKBACK_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * The package of the app resumed last and not paused since, or null while the screen is off,
     * without usage access or when no app came to the foreground in the last day.
     */
    @JvmStatic
    fun getActivePackage(context: Context): String? {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (power != null && !power.isInteractive) return null
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager? ?: return null
        val now = System.currentTimeMillis()
        val events = manager.queryEvents(now - LOOKBACK_MILLIS, now) ?: return null
        val event = UsageEvents.Event()
        var active: String? = null
        while (events.getNextEvent(event)) {
            when (event.eventType) {
                UsageEvents.Event.ACTIVITY_RESUMED -> active = event.packageName
                UsageEvents.Event.ACTIVITY_PAUSED -> if (event.packageName == active) active = null
            }
        }
        return active
    }
}
