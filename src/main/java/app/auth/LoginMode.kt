package app.auth

/** How a login was started: restored at start, a first login, another account added, or a switch. */
enum class LoginMode {
    AutoLogin,
    SingleLogin,
    AddAccount,
    SwitchAccount,
}
