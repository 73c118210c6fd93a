/*
 * Checks the session with the stored tokens, then drives a web screen's UI steps on the main
 * thread. Kind 0 treats the fragment as a HeartDiscoverWebFragment and any other value as a
 * WebFragment. In both branches, step 0 first hides the loading view, and then the session result
 * picks the next step.
 */
package app.web

import app.auth.LoginManager
import app.config.SessionState
import com.pelvotec.ui.SubFragment
import com.pelvotec.ui.web.HeartDiscoverWebFragment
import com.pelvotec.ui.web.WebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FragmentResumeCoroutine(
    private val fragment: SubFragment,
    // 0 for HeartDiscoverWebFragment, otherwise WebFragment
    private val kind: Int
) {

    internal suspend operator fun invoke(coroutineScope: CoroutineScope) {

        when (kind) {
            0 -> {
                // Throws ClassCastException unless kind and the fragment type match, so callers
                // must pair them.
                val parentFragment = fragment as HeartDiscoverWebFragment
                val userName = LoginManager.fetchSessionId(
                    SessionState.idToken2,
                    SessionState.accessToken2
                )
                withContext(Dispatchers.Main) {
                    HeartDiscoverSetupCoroutine(parentFragment, 0)(this)
                }

                // 更新 UI
                if (userName) {
                    withContext(Dispatchers.Main) {
                        HeartDiscoverSetupCoroutine(parentFragment, 3)(this)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        HeartDiscoverSetupCoroutine(parentFragment, 1)(this)
                    }
                }
            }

            else -> {

                val parentFragment = fragment as WebFragment
                val userName = LoginManager.fetchSessionId(
                    SessionState.idToken2,
                    SessionState.accessToken2
                )
                withContext(Dispatchers.Main) {
                    WebFragmentCoroutine(parentFragment, 0)(this)
                }

                // 更新 UI
                if (userName) {
                    // This step is not wrapped in Dispatchers.Main, so it runs on the caller's
                    // dispatcher with the caller's scope.
                    WebFragmentCoroutine(parentFragment, 2)(coroutineScope)
                } else {
                    withContext(Dispatchers.Main) {
                        WebFragmentCoroutine(parentFragment, 1)(this)
                    }
                }
            }
        }
    }
}
