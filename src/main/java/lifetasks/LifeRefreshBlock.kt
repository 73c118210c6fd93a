package lifetasks

import com.pelvotec.ui.life.LifeFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The life tab's pull-to-refresh: reloads the tab's sections and selected category through its view
 * model. The refresh header is closed by the list's consumer (LifeListConsumer.KeyX) once the
 * category's products arrive. [completion] and [kind] are the decompiled lambda's unused slots.
 */
class LifeRefreshBlock(
    private val fragment: LifeFragment,
    private val refreshLayout: SmartRefreshLayout,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.lifeViewModel?.refresh()
    }
}
