package io.privonor.sdk.studio

/**
 * How a campaign is engaged: a plain view, or an engaged click.
 */
enum class PlaytimeEngagementType {
    DEFAULT,
    ENGAGED
}
