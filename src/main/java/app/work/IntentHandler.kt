package app.work

import android.content.Intent

/** What TaskReceiver kind 4 hands a received intent to; the registering side implements it. */
interface IntentHandler {
    fun handleIntent(intent: Intent)
}
