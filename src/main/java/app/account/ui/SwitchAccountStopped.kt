package app.account.ui

/** A switch that cannot go on: [LoginAgain] or [WrongNumber]. */
sealed class SwitchAccountStopped : LoginEvent()
