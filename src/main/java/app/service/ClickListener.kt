package app.service

/**
 * The kind of sub-service list a ServiceSubAdapter shows; it picks the row layout, and the roaming
 * screen passes its kind as RoamingType.
 */
enum class ClickListener {
    DEFAULT,
    MORE_SERVICE,
    ROAMING_POSTPAID,
    ROAMING_PREPAID
}

typealias RoamingType = ClickListener
