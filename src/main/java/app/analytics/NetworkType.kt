package app.analytics

/** The connection a login page is opened over; a cellular one may log in by the mobile number. */
enum class NetworkType {
    NO_NETWORK,
    CELLULAR,
    NON_CELLULAR,
}
