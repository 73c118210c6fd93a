package app.account.ui

/**
 * Loading state carrying the number that was rejected as wrong.
 */
data class WrongNumber(
    val msisdn: String,
) : LoadingState2()
