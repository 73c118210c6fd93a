package app.life

import app.config.SessionState

/**
 * The signed-in member's access token for the life tab's rendering-data request (CurationLoader
 * asks for it only when a member is signed in; a guest sends none).
 */
object LifeViewModel {
    fun fetchToken(): String = SessionState.getAccessToken2()
}
