package app.auth

/** A login step that did not finish (no token, a timeout, an unusable answer); the session is left as it was. */
object LoadStatus : AuthResult()
