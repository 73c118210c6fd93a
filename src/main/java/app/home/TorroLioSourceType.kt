package app.home

/** The user type that the paid-type code maps to (SessionState.getUserType), and the home list's kinds. */
enum class TorroLioSourceType {
    Prepaid, Postpaid, NoneFET, Logout, PostpaidAn, PostpaidProduct, PostpaidProductWithBalance
}
