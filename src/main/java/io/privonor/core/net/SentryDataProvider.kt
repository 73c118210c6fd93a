package io.privonor.core.net

import java.lang.ref.WeakReference

/**
 * A host's source of the device data that the offerwall's page gets as its device and app context
 * (written from WebAppBridge.getSentryData, its reader). Nothing in the tree sets one, so the page
 * gets [FallbackSentryFactory]'s.
 */
internal fun interface SentryDataProvider {
    fun collect(): Collected

    class Collected(val snapshot: DeviceSnapshot)
}

/** Holds the host's [SentryDataProvider], weakly. */
internal class SentryProviderRef {
    @Volatile
    var reference: WeakReference<SentryDataProvider?> = WeakReference(null)
}
