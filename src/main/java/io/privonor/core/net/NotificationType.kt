package io.privonor.core.net

/**
 * Whether a reward notification is for played time or for a reached in-app event.
 */
enum class NotificationType {
    TIME_BASED,
    EVENT_BASED
}
