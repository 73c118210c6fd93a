/*
 * Scroll listener whose behavior depends on kind: 0 pages the see-more grid, 1 pages the coffee
 * history list, and any other value recomputes a ScrollbarController's thumb geometry and state.
 * Both paging cases keep a loading flag and the item count from the previous callback. While
 * loading, the flag clears once the count grows past the remembered one; otherwise a downward
 * scroll near the end starts the next load. The remembered count is overwritten on every callback.
 */
package app.circle

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.ui.circle.LifeCircleSeeMoreApiFragment
import com.pelvotec.ui.coffee.CoffeeHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recycler.ScrollbarController

/**
 * target must match kind, since each branch casts it to the type it expects.
 */
class PagingScrollListener(
    val target: Any,
    val kind: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val fragment = target as LifeCircleSeeMoreApiFragment
                val totalCount = fragment.adapter.itemCount
                val layoutManager = view.layoutManager
                // SeeMoreCallback attaches this listener only when the layout manager is a
                // GridLayoutManager.
                val firstVisible = (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                if (fragment.isLoading) {
                    // Example: with 20 items remembered, a new page raising itemCount to 40 clears
                    // isLoading.
                    if (totalCount > fragment.pageNumber) {
                        fragment.isLoading = false
                    }
                } else if (dy > 0 && totalCount - firstVisible < 4) {
                    // Near the end of the list: ask the view model for the next page
                    val vm = fragment.viewModel
                    // isLoading is set even when no request is made, so nothing more is checked
                    // until the item count grows. Example: 40 items with first visible position 37
                    // leaves 3 < 4 and can trigger; position 36 leaves 4 and does not.
                    if (vm != null && vm.loadingMore && !vm.reachedEnd) {
                        @Suppress("UNCHECKED_CAST")
                        vm.viewModelScope.launch(block = PartnerLoadCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
                    }
                    fragment.isLoading = true
                }
                fragment.pageNumber = totalCount
            }
            1 -> {
                val fragment = target as CoffeeHistoryFragment
                val layoutManager = view.layoutManager
                val lastCount = layoutManager?.itemCount ?: 0
                val firstVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (fragment.loading) {
                    if (lastCount > fragment.pageCount) {
                        fragment.loading = false
                    }
                } else if (fragment.hasMore && lastCount - firstVisible <= 4 && dy > 0) {
                    // This list also requires hasMore and triggers at 4 remaining items or fewer,
                    // setting loading before loadNextPage.
                    fragment.loading = true
                    fragment.loadNextPage()
                }
                fragment.pageCount = lastCount
            }
            else -> {
                val scroller = target as ScrollbarController
                val hOffset = view.computeHorizontalScrollOffset()
                val vOffset = view.computeVerticalScrollOffset()
                val threshold = scroller.minimumRange
                val vRange = scroller.recyclerView.computeVerticalScrollRange()
                val vTrack = scroller.viewHeight
                // A bar is needed only when the content is longer than the view and the view is at
                // least minimumRange long; the horizontal check below works the same way.
                scroller.needVerticalScrollbar = vRange - vTrack > 0 && vTrack >= threshold
                val hRange = scroller.recyclerView.computeHorizontalScrollRange()
                val hTrack = scroller.viewWidth
                val hScrollable = hRange - hTrack > 0 && hTrack >= threshold
                scroller.needHorizontalScrollbar = hScrollable
                // With neither bar needed the controller moves to state 0 unless it is already
                // there.
                if (!scroller.needVerticalScrollbar && !hScrollable) {
                    if (scroller.state != 0) {
                        scroller.changeState(0)
                    }
                } else {
                    if (scroller.needVerticalScrollbar) {
                        val f = vTrack.toFloat()
                        // Example: view height 1000, content 4000, offset 0 give a thumb center of
                        // 500 * 1000 / 4000 = 125 and a height of min(1000, 1000 * 1000 / 4000) =
                        // 250, the height in integer arithmetic.
                        scroller.verticalThumbCenterY = ((f / 2.0f + vOffset) * f / vRange).toInt()
                        scroller.verticalThumbHeight = minOf(vTrack, vTrack * vTrack / vRange)
                    }
                    if (scroller.needHorizontalScrollbar) {
                        val f = hTrack.toFloat()
                        scroller.horizontalThumbCenterX = ((f / 2.0f + hOffset) * f / hRange).toInt()
                        scroller.horizontalThumbWidth = minOf(hTrack, hTrack * hTrack / hRange)
                    }
                    val state = scroller.state
                    // Only states 0 and 1 are moved to 1; any other state is left unchanged.
                    if (state == 0 || state == 1) {
                        scroller.changeState(1)
                    }
                }
            }
        }
    }
}
