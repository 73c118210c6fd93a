package app.circle

import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A partner exchange-area item's click, run as a coroutine: [subPageOpen] checks and opens it. */
class PartnerItemClickJob(
    private val item: PartnerCategoryResponse.Category.SubPage.SubPageItem,
    private val adapter: PartnerCategoryAdapter,
    private val holder: RecyclerView.ViewHolder,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = subPageOpen(item, adapter, holder)
}
