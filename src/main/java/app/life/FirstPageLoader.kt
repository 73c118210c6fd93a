package app.life

import android.content.Context
import app.circle.CircleActionRouter
import app.config.SessionState
import app.network.CirclePageRepository
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the product [productId] that an app link names: it is looked up in the life circle's page
 * (the one loaded at start, else the first page fetched now) and opened on the main thread the way a
 * tap on its card opens it. A product the page doesn't hold opens nothing.
 */
class FirstPageLoader(
    private val productId: String,
    private val context: Context?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val page = SessionState.circleResponse ?: CirclePageRepository.getCirclePage()
        var section: CirclePageResponse.Data? = null
        var product: CirclePageResponse.Data.CategoryProduct? = null
        for (data in page?.data.orEmpty()) {
            product = data?.category_products?.firstOrNull { it?.prod_id == productId }
            if (product != null) {
                section = data
                break
            }
        }
        val found = product ?: return
        val ctx = context ?: return
        withContext(Dispatchers.Main) {
            CircleActionRouter.openProduct(section?.category_metadata, found, 8, "", ctx)
        }
    }
}
