package app.life

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The redeem page's VIP section load, as a block to launch (LifeRedeemClickHandler). */
class VipDataLoadTask(
    private val viewModel: HomeViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadVipProducts()
    }
}
