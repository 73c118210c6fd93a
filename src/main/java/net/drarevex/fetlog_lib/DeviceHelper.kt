package net.drarevex.fetlog_lib

import android.content.Context
import android.webkit.WebSettings

/** The web view's user agent, and the Chrome version in it, for the web logs. */
object DeviceHelper {
    @JvmStatic
    fun getUserAgent(context: Context?): String =
        context?.let { runCatching { WebSettings.getDefaultUserAgent(it) }.getOrNull() }
            ?: System.getProperty("http.agent").orEmpty()

    /** The version after "Chrome/" in [userAgent], or "" where there is none. */
    @JvmStatic
    fun getWebVersion(userAgent: String?): String =
        userAgent?.let { Regex("Chrome/([\\d.]+)").find(it)?.groupValues?.get(1) }.orEmpty()
}
