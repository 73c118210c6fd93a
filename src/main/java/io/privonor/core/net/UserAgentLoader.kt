/*
 * Reads the WebView user agent into a holder, then releases a latch.
 */
package io.privonor.core.net

import android.content.Context
import android.webkit.WebView
import java.util.concurrent.CountDownLatch

internal class UserAgentLoader(private val target: UserAgentHolder, private val doneLatch: CountDownLatch) : () -> Unit {

    override fun invoke() {
        try {
            val context: Context = ServiceLocator.getAppContext()
            val webView = WebView(context)
            target.userAgent = webView.settings.userAgentString
            // The WebView is created only to read its settings and is destroyed right after.
            webView.destroy()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The countdown is in finally, so a waiting thread is released even when WebView
            // creation fails; the holder's userAgent is then left unchanged.
            doneLatch.countDown()
        }
    }

}
