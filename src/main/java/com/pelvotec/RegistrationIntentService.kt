package com.pelvotec

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.config.RegistrationCoroutine
import app.config.SessionState
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registers this device's push token with the notification hub under the stored users' tags:
 * MainActivity's startup starts it when Play services are available; the messaging token is
 * fetched and RegistrationCoroutine registers it off the main thread.
 */
class RegistrationIntentService : Service() {

    /** The latest messaging token; RegistrationCoroutine stores it. */
    @JvmField
    var token: String? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                @Suppress("UNCHECKED_CAST")
                val registration = RegistrationCoroutine(this, task, SessionState.userId, null) as suspend CoroutineScope.() -> Unit
                CoroutineScope(Dispatchers.IO).launch(block = registration)
            }
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }
}
