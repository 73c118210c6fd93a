package io.privonor.core.net

/**
 * Holds the WebView user agent once UserAgentLoader has read it; null until then.
 */
internal class UserAgentHolder(val loadAttempts: Int) {
    @Volatile
    var userAgent: String? = null
}
