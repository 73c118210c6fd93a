package app.account.ui

/**
 * A stopped switch carrying the number that was rejected as wrong.
 */
data class WrongNumber(
    val msisdn: String,
) : SwitchAccountStopped()
