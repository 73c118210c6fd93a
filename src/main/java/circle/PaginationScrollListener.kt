package circle

import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment

/**
 * Asks an AI-mode LifeCircleSeeMoreFragment for its section's next page when the list is scrolled
 * to its end. One request is pending at a time: isLoadingMore clears once a response has counted
 * another page (LifeCircleSeeMoreCallback advances pageSize), and no request is made after the server
 * answered that there is no more (isRefreshing).
 */
class PaginationScrollListener(private val fragment: LifeCircleSeeMoreFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        if (fragment.isLoadingMore && fragment.pageSize > fragment.loadedPages) {
            fragment.isLoadingMore = false
        }
        if (!fragment.isAiMode || fragment.isLoadingMore || fragment.isRefreshing) return
        if (dy > 0 && !view.canScrollVertically(1)) {
            fragment.isLoadingMore = true
            fragment.loadedPages = fragment.pageSize
            // The same page size as the first AI-mode request: 250 for the redeem section, else 20.
            fragment.loadCategoryProducts(if (fragment.pageData?.category_metadata?.id == "preset_section_redeem") 250 else 20)
        }
    }
}
