package io.privonor.core.net

/**
 * How the publisher integrates the rewards SDK: the offerwall, the custom (advanced) API or the
 * studio API.
 */
enum class IntegrationType {
    BASIC,
    ADVANCED,
    STUDIO
}
