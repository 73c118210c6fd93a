/*
 * Lists tabs as rows bound through TitleHolder; tapping a row makes it the selected tab, redraws
 * the list, has the activity-scoped LifeTabViewModel load it, stores a tracking cursor, logs a
 * click event and reports the tab's position to the optional callback. Selection state lives in
 * each tab's isSelect flag, changed in place.
 */
package app.life

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.trackClickEvent
import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.LifeTabResponse
import com.pelvotec.ui.MainActivity
import kotlinx.coroutines.launch

class LifeTabAdapter(val tabs: List<LifeTabResponse.LifeTab>, val onTabSelected: LifeTabCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = tabs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tab = tabs[position]
        // Holders of any other type are left unbound.
        val holderT = holder as? TitleHolder ?: return
        holderT.btnItem {
            holder.itemView.context.select(tab)
        }
        holderT.setState(tab)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_life_tab_item, parent, false)
        return TitleHolder(view)
    }

    fun Context.select(tab: LifeTabResponse.LifeTab) {
        val position = tabs.indexOf(tab)
        // When the context is not a MainActivity, selection, loading, tracking and the callback
        // are all skipped.
        val mainActivity = this as? MainActivity ?: return
        // For example, a tab with display_name "Food" at position 0 gives "策展區_Food^1"; a tab
        // missing from the list gives "^0".
        val cursor = "策展區_${tab.display_name}^${position + 1}"
        mainActivity.lifecycleScope.launch {
            tabs.forEach {
                // Every tab whose category_id matches gets selected, so tabs with the same id are
                // selected together.
                it.isSelect = it.category_id == tab.category_id
            }
            // A full refresh redraws both the old and the new selected rows.
            notifyDataSetChanged()
            val lifeViewModel = ViewModelProvider(mainActivity)[LifeTabViewModel::class.java]
            lifeViewModel.loadTab(tab)

            lifeViewModel.cursor = "${cursor}_"
            trackClickEvent("Other", "CLICK", "button", cursor)
        }
        onTabSelected?.invoke(position)
    }
}
