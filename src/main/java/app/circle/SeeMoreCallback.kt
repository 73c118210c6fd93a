/*
 * Function object that updates LifeCircleSeeMoreApiFragment according to kind: 0 shows or hides
 * the progress animation from a Boolean, 1 renders a CircleUiState, and any other kind pops the
 * fragment back stack, which is how the failure sheet's confirm button closes the screen. On the
 * first SuccessResult the recycler gets a layout manager, the fragment's adapter, spacing and, for
 * a grid, the kind-0 PagingScrollListener; later results only replace the adapter's list.
 */
package app.circle

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.component.SpaceItemDecoration
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.circle.LifeCircleSeeMoreApiFragment

class SeeMoreCallback(
    val fragment: LifeCircleSeeMoreApiFragment,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val bool = value as Boolean
                // binding is force-unwrapped, so this must only run while the fragment's view
                // binding exists.
                val binding = fragment.binding!!
                val progressDialog = binding.progressDialog as LottieAnimationView
                progressDialog.visibility = if (bool) View.VISIBLE else View.GONE
            }
            1 -> {
                val state = value as CircleUiState
                val binding = fragment.binding!!
                val progressDialog = binding.progressDialog as LottieAnimationView
                // The spinner is shown only for Loading; success and failure both hide it.
                val isLoadingState = state == Loading
                progressDialog.visibility = if (isLoadingState) View.VISIBLE else View.GONE
                if (state is FailResult) {
                    // A FailResult with isVerifyMoreData set shows no message sheet; only the
                    // spinner is hidden.
                    if (!state.isVerifyMoreData) {
                        val context = fragment.requireContext()
                        AppUiHelper.showMessageSheetDefaults(
                            context = context,
                            title = state.message,
                            content = "",
                            onConfirmClick = SeeMoreCallback(fragment, 2),
                        )
                    }
                } else if (state is SuccessResult) {
                    val adapterBinding = fragment.binding!!
                    // A null adapter marks the first result, so the layout manager, decoration and
                    // listener are added only once.
                    if ((adapterBinding.recyclerView as RecyclerView).adapter == null) {
                        // More than one section is shown as a vertical list, a single one as a grid
                        val multi = state.data.size > 1
                        val recyclerBinding = fragment.binding!!
                        val recycler = recyclerBinding.recyclerView as RecyclerView
                        val manager: LinearLayoutManager
                        if (multi) {
                            manager = LinearLayoutManager(recycler.context)
                        } else {
                            manager = GridLayoutManager(recycler.context, 2)
                        }
                        recycler.layoutManager = manager
                        recycler.adapter = fragment.adapter
                        val dp = AppUtils.dpToPx(10)
                        recycler.addItemDecoration(SpaceItemDecoration(1, dp, 2))
                        if (recycler.layoutManager is GridLayoutManager) {
                            recycler.addOnScrollListener(PagingScrollListener(fragment, 0))
                        }
                    }
                    val adapter = fragment.adapter
                    val list = state.data
                    // The adapter gets a copy of the view model's loadedItems, which CurationLoader
                    // keeps mutating off the main thread.
                    adapter.list = list
                    // notifyDataSetChanged rebinds every row, since the whole list is replaced.
                    adapter.notifyDataSetChanged()
                    val firstData = list.firstOrNull()
                    val displayName = firstData?.category_metadata?.display_name ?: ""
                    // The first section's display name becomes the prefix, or an empty string when
                    // there is none, and the title is set only when that name exists.
                    adapter.partnerPrefix = displayName
                    val firstEntry = list.firstOrNull()
                    val title = firstEntry?.category_metadata?.display_name
                    if (title != null) {
                        AppUtils.setCenteredTitle(fragment, title)
                    }
                }
            }
            else -> {
                // value must be a View, or this cast throws.
                val view = value as View
                fragment.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
