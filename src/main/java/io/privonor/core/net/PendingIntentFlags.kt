package io.privonor.core.net

import android.app.PendingIntent

/** The flags of the SDK's notification pending intents (written from WebAppBridge, its caller). */
internal object PendingIntentFlags {
    /** Updates an earlier intent of the same request code; immutable, as Android 12 requires. */
    @JvmStatic
    fun defaultFlags(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}
