/*
 * Starts loading the next page of the selected life category when the user scrolls down near the
 * end of the staggered grid. It reads the view model from the fragment. It skips the load while
 * another load is running or once the category is marked as loaded. Otherwise it launches the page
 * job in the view model's scope.
 */
package app.life

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pelvotec.ui.life.LifeFragment
import kotlinx.coroutines.launch
import java.util.NoSuchElementException

class LifeLoadMoreScrollListener(
    val adapter: LifeAdapter,
    val recyclerView: RecyclerView,
    val fragment: LifeFragment,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = adapter.items.size
        // 取各列最后可见的位置
        val layoutManager = this.recyclerView.layoutManager as StaggeredGridLayoutManager
        val lastVisiblePositions = layoutManager.findLastCompletelyVisibleItemPositions(null)
        val lastVisibleItem = lastVisiblePositions.maxOrNull() ?: throw NoSuchElementException()
        // 剩不到 4 个 item 时触发
        if (dy > 0 && (totalItemCount - lastVisibleItem) < 4) {
            val vm = fragment.lifeViewModel ?: return
            if (vm.isLoading.get()) return

            val tab = vm.getSelectedTab()
            // A category with no entry in loadedFlags counts as not yet loaded.
            val loaded = vm.loadedFlags.get(tab.category_id) ?: false

            if (!loaded) {
                vm.viewModelScope.launch {
                    LoadCategoryPageJob(vm, tab).run()
                }
            }
        }
    }

}
