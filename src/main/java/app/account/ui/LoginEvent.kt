package app.account.ui

/** An event of the account switch screen: [AccountStateEmpty], or a [SwitchAccountStopped]. */
sealed class LoginEvent

/** No account is stored. */
object AccountStateEmpty : LoginEvent()
