package io.privonor.core.net

import io.privonor.sdk.PlaytimeParams
import io.privonor.sdk.internal.AppInfo

/**
 * An event to be tracked.
 * @param name Name of the event.
 * @param channel Which kind of channel is responsible for creating the event e.g. System, User etc.
 * @param extras Custom event properties
 * @param contexts Additional context values of the event
 * @param params Playtime parameters attached to the event
 * @param timestamp Formatted time at which the event was created
 */
data class AnalyticsEvent(
    val name: String,
    val channel: EventOrigin = EventOrigin.USER,
    val extras: Map<String, Any?> = emptyMap(),
    val contexts: Map<String, Any?> = emptyMap(),
    val params: PlaytimeParams? = null,
    val timestamp: String? = AppInfo.formatTimestamp(System.currentTimeMillis()),
) {
    /**
     * Takes HashMaps so Java callers can pass mutable maps; the timestamp still defaults to the
     * moment of construction.
     */
    constructor(
        name: String, channel: EventOrigin,
        extras: HashMap<String, Any?>,
        contexts: HashMap<String, Any?>,
        params: PlaytimeParams?
    ) : this(name, channel, extras as Map<String, Any?>, contexts as Map<String, Any?>, params)

    /**
     * Builds an event with no extras, contexts or params.
     */
    constructor(name: String, channel: EventOrigin) : this(name, channel, emptyMap(), emptyMap(), null)

    /**
     * Labels the output "PlaytimeEvent", not the class name, so log lines keep that prefix.
     */
    override fun toString(): String =
        "PlaytimeEvent(name=$name, channel=$channel, extras=$extras, contexts=$contexts, params=$params, timestamp=$timestamp)"
}
