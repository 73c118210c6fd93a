package app.home

/** The user type that the paid-type code maps to (SessionState.getUserType), and the home list's kinds; LifeAdapter reads the ordinal (1 postpaid, 2 prepaid, 3 join). */
enum class TorroLioSourceType {
    Logout, Postpaid, Prepaid, NoneFET, PostpaidAn, PostpaidProduct, PostpaidProductWithBalance
}
