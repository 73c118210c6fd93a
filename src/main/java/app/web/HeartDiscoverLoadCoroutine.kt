/*
 * Starts or restarts the HeartDiscover page load. Kind 0 shows the loading mask and animation,
 * then runs the session check on the IO dispatcher. Any other kind loads only when an access token
 * is held; otherwise it goes straight to setup step 3, which loads the page without a session
 * check.
 */
package app.web

import android.view.View
import app.config.SessionState
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HeartDiscoverLoadCoroutine(
    private val fragment: HeartDiscoverWebFragment,
    // Selects which step this instance performs
    private val kind: Int
) {

    internal suspend operator fun invoke(coroutineScope: CoroutineScope) {

        when (kind) {
            0 -> {
                val binding = fragment.binding
                binding!!.progressMask.visibility = View.VISIBLE
                fragment.binding!!.lottieProgress.visibility = View.VISIBLE

                withContext(Dispatchers.IO) {
                    FragmentResumeCoroutine(fragment, 0)(this)
                }
            }

            else -> {
                // An empty token means there is no session to check.
                if (SessionState.accessToken2.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        HeartDiscoverLoadCoroutine(fragment, 0)(this)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        HeartDiscoverSetupCoroutine(fragment, 3)(this)
                    }
                }
            }
        }
    }
}
