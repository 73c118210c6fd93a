package app.auth

/**
 * The outcome of a login step of [LoginManager]: [RefreshSuccess], [ForceLogout] or
 * [SwitchAccountFailed].
 */
sealed class AuthResult
