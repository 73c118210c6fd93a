package app.life

/**
 * The sections of the coin-redeem page. LifeRedeemClickHandler picks the cached data by ordinal
 * (0 VIP, 1 REDEEM, 2 PROMOTION), so that order stays.
 */
enum class SectionType {
    VIP,
    REDEEM,
    PROMOTION,
    CURATION
}
