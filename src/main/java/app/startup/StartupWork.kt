package app.startup

import app.tasks.CoroutineTask
import com.pelvotec.App
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Startup work the splash launches alongside its own steps. Kind 1: the device id and the session
 * tasks (CoroutineTask kind 7, which takes the App). [arity] and [completion] are the decompiled
 * lambda's slots; they are not used.
 */
class StartupWork(
    private val arity: Int,
    private val kind: Int,
    private val completion: Continuation<Any?>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> CoroutineTask(7, null, App.instance).run(scope)
        }
    }
}
