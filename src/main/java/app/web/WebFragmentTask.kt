package app.web

import android.view.View
import com.pelvotec.ui.web.WebFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The web page's background step that WebFragmentAction launches after the permission prompt (kind
 * 2): the loading overlay is hidden after a fixed 5000 ms, whatever the page's load state, as the
 * taste page's does.
 */
class WebFragmentTask(private val fragment: WebFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        fragment.lottieProgress.visibility = View.GONE
        fragment.progressMask.visibility = View.GONE
    }
}
