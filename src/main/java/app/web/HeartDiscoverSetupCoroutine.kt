/*
 * Runs one UI step of the HeartDiscover web screen, chosen by kind. Step 0 hides the loading mask,
 * and step 1 ends loading with an overlay message. Step 2 restarts the load through
 * HeartDiscoverLoadCoroutine. Any other value shows or hides the session details and then loads
 * the page url. The callers in FragmentResumeCoroutine and HeartDiscoverLoadCoroutine run these
 * steps on the main thread, since each one touches views.
 */
package app.web

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.adobe.marketing.mobile.Identity
import com.pelvotec.R
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import app.config.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

internal class HeartDiscoverSetupCoroutine(
    private val fragment: HeartDiscoverWebFragment,
    // Selects which step this instance performs
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    /** The form the fragment launches it in: the unused continuation slot, then the kind. */
    constructor(fragment: HeartDiscoverWebFragment, completion: Continuation<Any?>?, kind: Int) : this(fragment, kind)

    override suspend operator fun invoke(coroutineScope: CoroutineScope) {

        val parentFragment = fragment

        when (kind) {

            0 -> {
                // 隱藏畫面中刷卡讀取畫面
                val binding = parentFragment.binding
                binding!!.progressMask.visibility = View.GONE
                parentFragment.binding!!.lottieProgress.visibility = View.GONE
            }

            1 -> {
                parentFragment.loaded = true
                parentFragment.binding!!.progressBar.visibility = View.GONE

                // The cached pin text is shown only on first launch and only when it is non-empty;
                // otherwise the default error string is shown.
                if (SessionState.isFirstLaunch && SessionState.pinCache.isNotEmpty()) {
                    HeartDiscoverWebFragment.showOverlayText(fragment, SessionState.pinCache)
                } else {
                    HeartDiscoverWebFragment.showOverlayText(fragment, parentFragment.getString(R.string.error_dialog_default_msg))
                }
            }

            2 -> {
                // The load is launched rather than awaited, so this step returns before the load
                // runs, and the load is cancelled when the fragment's lifecycle is destroyed.
                parentFragment.lifecycleScope.launch {
                    HeartDiscoverLoadCoroutine(parentFragment, 1)(this)
                }
            }

            else -> {
                val binding = parentFragment.binding

                if (SessionState.isLoggedIn) {
                    binding!!.sessionText.visibility = View.VISIBLE
                    val collect = SessionState.sessionId
                    val collectToken = SessionState.drarevexToken
                    binding.sessionText.text = "sessionId=$collect\ndrarevexToken=$collectToken"
                    binding.urlText.visibility = View.VISIBLE
                    binding.urlText.text = fragment.url
                } else {
                    binding!!.sessionText.visibility = View.GONE
                    binding.urlText.visibility = View.GONE
                }

                val url = parentFragment.url
                val callback = HeartDiscoverLambda(fragment, 1)
                // The Identity SDK hands back the url with visitor info appended, and
                // HeartDiscoverLambda kind 1 then posts loadUrl of that string to the WebView; a
                // null url is passed as an empty string.
                Identity.appendVisitorInfoForURL(url ?: "") { callback(it) }
            }
        }
    }
}
