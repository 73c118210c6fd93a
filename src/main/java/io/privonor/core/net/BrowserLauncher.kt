package io.privonor.core.net

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address in the device's browser.
 */
internal object BrowserLauncher {

    /** True when a browser was started; false for an empty address or when none can open it. */
    @JvmStatic
    fun openInBrowser(context: Context, url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
