package app.promo

import com.bumptech.glide.Glide
import com.pelvotec.ui.mobilestore.MobileStoreFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

internal suspend fun MobileStoreFragment.clearImageCacheAndRefresh() {
    // Glide only clears its disk cache off the main thread
    withContext(Dispatchers.IO) {
        context?.let { Glide.get(it).clearDiskCache() }
        // bindData waits until the cache is cleared, then runs on the main thread. It still runs
        // when context is null.
        withContext(Dispatchers.Main) {
            bindData()
        }
    }
}

/** Binds the phone shop's rows again, so their images load anew after the cache is cleared. */
private fun MobileStoreFragment.bindData() {
    adapter.notifyDataSetChanged()
}

/** The phone shop's refresh (clearImageCacheAndRefresh) as a block to launch (MapState). */
class MobileStoreSuspendTask(
    private val fragment: MobileStoreFragment,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.clearImageCacheAndRefresh()
    }
}
