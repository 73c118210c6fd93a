package app.api

/**
 * The system service that ApiClient makes at start (app/splash/SplashStartupTask). No code calls a
 * method of it yet.
 */
interface SystemApi
