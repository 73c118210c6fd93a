package app.config

/**
 * The circle sections the reduced-pull fetch (api.DelayHelper, when AppUpdate.apiReduceBlob is set)
 * loads in one go: the life tab, the mobile store, the telecom home and the member's redeem list.
 */
enum class ServiceCategory {
    Life, Mobile, Telecom, Redeem
}
