package app.web

import app.callbacks.MapState
import com.adobe.marketing.mobile.Identity
import com.pelvotec.R
import com.pelvotec.ui.web.WebFragment
import app.config.SessionState
import kotlinx.coroutines.CoroutineScope
import android.content.pm.ApplicationInfo
import android.view.View

/**
 * Coroutine bodies for the fragment, selected by caseIndex.
 */
class WebFragmentCoroutine(@JvmField val fragment: WebFragment, @JvmField val caseIndex: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun `invoke`(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> { // Hide the loading indicators
                fragment.progressMask.visibility = View.GONE
                fragment.lottieProgress.visibility = View.GONE
            }
            1 -> { // Show the error message
                // This flag keeps the error dialog shown. The custom text is used only when the
                // flag is set and non-empty.
                fragment.keepErrorDialog = true
                fragment.progressBar.visibility = View.GONE
                val pref = SessionState.isFirstLaunch
                if (pref && SessionState.pinCache.length > 0) {
                    val msg = SessionState.pinCache
                    fragment.showError(msg)
                } else {
                    val defaultMsgId = R.string.error_dialog_default_msg
                    val defaultMsg = fragment.getString(defaultMsgId)
                    fragment.showError(defaultMsg)
                }
            }
            else -> { // Show the session details and the URL when enabled
                val loggedIn = SessionState.isLoggedIn
                val debuggable = ((fragment.context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                // Session ID and token are printed on screen only in debuggable builds while logged in,
                // and both debug views are hidden otherwise.
                if (loggedIn && debuggable) {
                    fragment.primaryText.visibility = View.VISIBLE
                    val sessionId = SessionState.sessionId
                    val drarevexToken = SessionState.drarevexToken
                    val text = "sessionId=" + sessionId + "\ndrarevexToken=" + drarevexToken
                    fragment.primaryText.setText(text)

                    fragment.secondaryText.visibility = View.VISIBLE
                    fragment.secondaryText.setText(fragment.url)
                } else {
                    fragment.primaryText.visibility = View.GONE
                    fragment.secondaryText.visibility = View.GONE
                }

                // Append the Adobe visitor info to the URL
                val url = fragment.url
                // Case 6 is the else branch of WebFragmentCallback, which posts the URL with
                // visitor info back to the web view.
                val callback = WebFragmentCallback(fragment, 6)
                Identity.appendVisitorInfoForURL(url ?: "", MapState(callback, 18))
            }
        }
    }
}
