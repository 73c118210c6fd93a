/*
 * Two list callbacks push a new list of UI states into the life screen's adapter and then refresh
 * the fragment's views. KeyX applies a list only when its first item belongs to the currently
 * selected tab, so results for another tab are dropped, and then ends the pull-to-refresh. KeyXY
 * always applies the list, switches between the login layout and the content, shows the empty view
 * for an empty list, and then binds the float ad.
 */
package app.life

import android.view.View
import app.config.SessionState
import com.pelvotec.ui.life.LifeFragment

sealed interface LifeListConsumer : (List<*>) -> Unit {
    class KeyX(
        val fragment: LifeFragment,
        val adapter: LifeAdapter,
    ) : LifeListConsumer {
        override fun invoke(items: List<*>) {
            val item = items.firstOrNull()
            // Product rows carry their own category id. Any other first item, or an empty list,
            // counts as belonging to the selected tab.
            val categoryId = when (item) {
                is Product2x3Desc -> item.metadata?.id
                is Product1x1Desc -> item.metadata?.id
                is Product1x1Price -> item.metadata?.id
                is ProductNBA -> item.metadata?.id
                else -> fragment.lifeViewModel?.getSelectedTab()?.category_id
            }

            if (categoryId == fragment.lifeViewModel?.getSelectedTab()?.category_id) {
                // The view model's cursor becomes the adapter's track name, or an empty string
                // when there is none.
                val trackName = fragment.lifeViewModel?.cursor ?: ""
                @Suppress("UNCHECKED_CAST")
                adapter.items = (items as List<UiState>).toMutableList()
                adapter.parentTrackName = trackName
                adapter.notifyDataSetChanged()

                // The non-null assertion throws if the fragment's view binding is already null.
                fragment.binding!!.apply {
                    refreshLayout.finishRefresh(500, true, false)
                }
            }
        }
    }

    class KeyXY(
        val adapter: LifeAdapter,
        val fragment: LifeFragment,
    ) : LifeListConsumer {
        override fun invoke(items: List<*>) {
            @Suppress("UNCHECKED_CAST")
            adapter.items = items.toMutableList() as MutableList<UiState>
            adapter.parentTrackName = ""
            adapter.notifyDataSetChanged()

            val firstItem = items.firstOrNull()
            fragment.binding!!.apply {
                // A leading LoginItem hides the campaign, float ad and list so that only the login
                // layout is visible.
                if (firstItem is LoginItem) {
                    campaignLayout.visibility = View.GONE
                    floatAd.layout.visibility = View.GONE
                    refreshLayout.visibility = View.GONE
                    loginLayout.layout.visibility = View.VISIBLE
                } else {
                    refreshLayout.visibility = View.VISIBLE
                    loginLayout.layout.visibility = View.GONE
                }
                if (SessionState.pageCount == 2) {
                    fragment.handleTelecomMode()
                }
                // The empty view is shown only while the list is empty.
                if (items.isEmpty()) {
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                }
            }
            // The tab's rows are in: its promos (cover, floating ad) are shown over them.
            fragment.bindFloatAd()
        }
    }
}
