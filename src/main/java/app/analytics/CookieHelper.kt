/*
 * Writes a session id, a token and a fixed latestUpdate flag as WebView cookies for each origin in
 * drarevexOrigins. It also exposes a separate list of shop origins through getCookieOrigins.
 */
package app.analytics

import android.webkit.CookieManager

object CookieHelper {

    /**
     * Each cookie carries a Domain and Path attribute, so WebView sends it to every host under
     * that domain, not only the origin it was set against.
     */
    fun setSessionCookies(sessionId: String, drarevexToken: String) {
        val cookieManager = CookieManager.getInstance()

        drarevexOrigins.forEach { origin ->
            cookieManager.setCookie(
                origin,
                "DRAREVEX_SESSION_ID=$sessionId; Domain=.portal.example; Path=/"
            )
            cookieManager.setCookie(
                origin,
                "drarevex_token=$drarevexToken; Domain=.portal.example; Path=/"
            )
            cookieManager.setCookie(
                origin,
                "latestUpdate=Y; Domain=.portal.example; Path=/"
            )
        }

        // flush() writes the in-memory cookie store to persistent storage now instead of waiting
        // for the next automatic sync.
        cookieManager.flush()
    }

    /**
     * setSessionCookies reads this list. It holds one origin, so each call sets three cookies.
     */
    val drarevexOrigins = listOf(
        "https://www.portal.example/"
    )

    /** The shop origins whose cookies a web page that keeps no cookies starts without. */
    fun getCookieOrigins(): List<String> = orderNowOrigins

    val orderNowOrigins = listOf(
        "https://dev.shop.partner.example",
        "https://shop.portal.example"
    )
}
