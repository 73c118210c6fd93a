package io.privonor.sdk

/**
 * Represents a single Playtime analytics event.
 *
 * @property name Event name.
 * @property occurredAt Timestamp when the event occurred.
 */
public data class PlaytimeEvent(
    public val name: String,
    public val occurredAt: Long,
)
