package io.privonor.core.net

/**
 * Who caused an analytics event: the user, the SDK itself or the publisher's app.
 */
enum class EventOrigin {
    USER,
    SYSTEM,
    PUBLISHER
}
