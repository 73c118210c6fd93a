package app.account.ui

/**
 * Loading state carrying the number that must log in again.
 */
data class LoginAgain(
    val msisdn: String,
) : LoadingState2()
