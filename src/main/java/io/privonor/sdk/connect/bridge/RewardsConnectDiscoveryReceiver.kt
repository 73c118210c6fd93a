/*
 * Answers discovery broadcasts by filling in the ordered broadcast's result extras. It echoes the
 * sender's nonce back. It then reports whether click info for the requested package is cached and
 * still inside the retention period, adding the click time in milliseconds when it is. The click
 * info comes from the shared ClickInfoCache held by ServiceLocator.
 */
package io.privonor.sdk.connect.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.privonor.core.net.ClickInfoCache
import io.privonor.core.net.ServiceLocator
import io.privonor.utils.now

/**
 * [BroadcastReceiver] that answers Rewards Connect discovery requests with the cached click info of a package
 */
internal class RewardsConnectDiscoveryReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action leave the result untouched.
        if (intent.action != ACTION) {
            return
        }

        val nonce = intent.getStringExtra(EXTRA_NONCE)

        // getResultExtras(true) creates the result bundle if none exists, so the nonce and the
        // later extras always have a bundle to go into.
        val resultExtras = getResultExtras(true)
        resultExtras.putString(EXTRA_NONCE, nonce)

        val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME)
        // Without a package name only the error extra is added, and setResultCode is skipped on
        // this path.
        if (packageName == null) {
            resultExtras.putString(EXTRA_ERROR, ERROR_NO_PACKAGE_NAME_EXTRA)
            return
        }

        val clickInfoCache = ServiceLocator.clickInfoCache.value
        // Click info older than the retention period counts as missing
        val clickInfo = clickInfoCache.clickInfos[packageName]?.takeIf { info ->
            val elapsedTime = now() - info.clickTime
            elapsedTime <= ClickInfoCache.RETENTION_PERIOD
        }

        val isCached = clickInfo != null
        resultExtras.putBoolean(EXTRA_CACHED, isCached)

        if (clickInfo != null) {
            resultExtras.putLong(EXTRA_CLICK_TIME_MILLIS, clickInfo.clickTime.toMillis())
        }

        // Reached only when a package name was given, whether or not usable click info was found.
        setResultCode(Activity.RESULT_OK)
    }

    companion object {
        const val ACTION = "io.privonor.sdk.connect.bridge.DISCOVER"
        private const val EXTRA_NONCE = "NONCE"
        private const val EXTRA_PACKAGE_NAME = "PACKAGE_NAME"
        private const val EXTRA_CACHED = "C"
        private const val EXTRA_CLICK_TIME_MILLIS = "CTM"

        private const val EXTRA_ERROR = "ERROR"
        private const val ERROR_NO_PACKAGE_NAME_EXTRA = "NO_PACKAGE_NAME_EXTRA"
    }
}
