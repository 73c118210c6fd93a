/*
 * Fetches the circle page for the daily-sign dialog's category and fills the dialog's horizontal
 * product list from it. The fetch suspends in SessionState.loadCirclePage, and a null result
 * leaves the dialog untouched. Otherwise the products go into a CircleProductAdapter whose item
 * clicks use DismissAction. The "more" button is then shown and bound to ClickHandler2 with the
 * category metadata.
 */
package app.click

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.AppUtils
import app.config.SessionState
import app.filter2.ClickBinder
import app.life.CircleProductAdapter
import app.tasks.ClickHandler2
import com.pelvotec.component.SpacesItemDecoration
import com.pelvotec.ui.element.DailySignDialog

class DailySignCircleLoader(private val dialog: DailySignDialog) {
    suspend fun load() {
        val categoryId = dialog.categoryId
        val data = SessionState.loadCirclePage(categoryId)

        if (data != null) {
            val metadata = data.category_metadata
            // A null product list counts as size 0. For example, 8 products give subList(0, 5) and
            // 3 products give subList(0, 3).
            val size = data.category_products?.size ?: 0

            // at most the first five products are shown
            val sublist = data.category_products?.subList(0, size.coerceAtMost(5))
            val listener = DismissAction(dialog, 1)

            val adapter = CircleProductAdapter(sublist, metadata, listener)
            // This line throws if the dialog's view was released while loadCirclePage was
            // suspended.
            val binding = dialog.binding!!

            binding.more.setVisibility(View.VISIBLE)
            ClickBinder.bindClick(ClickHandler2(13, dialog, metadata), binding.more)

            val recyclerView = binding.list
            val context = recyclerView.context
            // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the products scroll sideways.
            recyclerView.setLayoutManager(LinearLayoutManager(context, 0, false))

            recyclerView.addItemDecoration(SpacesItemDecoration(AppUtils.dpToPx(10)))
            recyclerView.setAdapter(adapter)
        }
    }
}
