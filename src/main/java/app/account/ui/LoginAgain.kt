package app.account.ui

/**
 * A stopped switch carrying the number that must log in again.
 */
data class LoginAgain(
    val msisdn: String,
) : SwitchAccountStopped()
