package app.torrolio

/** How the phone number typed to send coins to checks out. */
enum class TorroLioInputState {
    EMPTY_FAIL,
    REGEX_FAIL,
    REGEX_SAME_FAIL,
    OVER_TENTH_FAIL,
    REGEX_SUCCESS
}
