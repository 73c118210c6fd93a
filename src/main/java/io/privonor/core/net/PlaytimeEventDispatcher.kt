/*
 * Sends analytics events to the backend client and passes mapped events on to the publisher's
 * listener, under the mapped name and stamped with the current time. One dispatcher is shared
 * through getInstance. An event that fails because the SDK is not initialized is parked in the
 * companion's pendingEvents. Other exceptions are logged and swallowed rather than thrown to the
 * caller.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeEvent
import io.privonor.sdk.PlaytimeEventListener
import io.privonor.sdk.PlaytimeNotInitializedException

internal class PlaytimeEventDispatcher(
    private val delegate: BackendRequestClient?,
) {
    /**
     * Maps internal event names to the names the publisher sees; an event with no entry goes only
     * to the backend.
     */
    val eventNameMap = mutableMapOf<String, String>()
    var listener: PlaytimeEventListener? = null

    companion object {
        val logTag = LogTags.eventManagerTag

        @Volatile
        var instance: PlaytimeEventDispatcher? = null

        /** The shared dispatcher, sending through the backend client. */
        @JvmStatic
        fun getInstance(context: Context): PlaytimeEventDispatcher =
            instance ?: synchronized(this) {
                // Double-checked: once built, the volatile read returns without locking, and the
                // recheck under the lock stops two racing threads from each building a dispatcher.
                instance ?: PlaytimeEventDispatcher(ServiceLocator.backendRequestClient.value).also { instance = it }
            }

        // Events that could not be sent because the SDK was not initialized yet
        val pendingEvents = mutableListOf<AnalyticsEvent>()
    }

    @JvmOverloads
    fun dispatchEvent(
        context: Context,
        event: AnalyticsEvent,
        postData: ExtraPayload? = null
    ) {
        try {
            // A null delegate skips the backend send, but publisher forwarding still runs.
            delegate?.sendEvent(context, event, postData)
            if (eventNameMap.containsKey(event.name)) {
                val publisherEventName = eventNameMap[event.name] ?: return
                logger
                    .debug("Sending event to publisher")
                    .withTag(logTag)
                    .withData("eventName", publisherEventName)
                    .log()

                // With no listener set, a mapped event is logged but not delivered.
                val localListener = listener ?: return

                localListener.onReceive(
                    PlaytimeEvent(publisherEventName, System.currentTimeMillis())
                )
            }
        } catch (notInitialized: PlaytimeNotInitializedException) {
            // This clause comes before the general Exception clause, so an uninitialized SDK
            // queues the event instead of logging it.
            pendingEvents.add(event)
        } catch (exception: Exception) {
            logger
                .warn("Unable to send event")
                .withTag(logTag)
                .withError(exception)
                .withData("eventName", event.name)
                .log()
            logger
                .info("Unable to send event")
                .withTag(logTag)
                .withData("reason", exception.message)
                .log()
        }
    }
}
