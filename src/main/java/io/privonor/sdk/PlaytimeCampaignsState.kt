package io.privonor.sdk

/**
 * A state that keeps campaigns from the user, or READY when none does.
 */
enum class PlaytimeCampaignsState {
    READY,
    BLOCKED,
    VPN_DETECTED,
    GEO_MISMATCH
}
