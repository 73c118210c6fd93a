package io.privonor.core.net

/** The campaign states that the server reports, under its names. */
enum class RawCampaignState(val value: String) {
    READY("Ready"),
    BLOCKED("Blocked"),
    VPN("VPN"),
    GEO_MISMATCH("GeoMismatch")
}
