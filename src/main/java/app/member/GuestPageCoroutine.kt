package app.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.network.CirclePageRepository
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class GuestPageCoroutine(
    private val viewModel: AccountMenuViewModel
) : suspend (CoroutineScope) -> Unit {

    /** As the life tab launches it: the activity's account menu model gets the guest page. */
    constructor(fragment: Fragment, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
        this(ViewModelProvider(fragment.requireActivity())[AccountMenuViewModel::class.java])

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The guest page result is posted to errorState, including null when the call fails.
        val circlePageResponse = CirclePageRepository.getCirclePage(null, "guest_page")
        // First two products of the first page category, or null when missing
        val categoryProducts = circlePageResponse?.data?.firstOrNull()?.category_products?.take(2)
        viewModel.errorState.postValue(categoryProducts)
    }
}
