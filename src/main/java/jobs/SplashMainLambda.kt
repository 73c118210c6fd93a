package jobs

import com.pelvotec.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Main-thread step of the splash: kind 1 hands the splash on to the main screen. [completion] is
 * the decompiled lambda's continuation slot; it is not used.
 */
class SplashMainLambda(
    private val activity: SplashActivity,
    private val completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> activity.continueWith()
        }
    }
}
