package app.life

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.LifeTabResponse

// The life tab list's rows that LifeAdapter and its click handlers name.

/** The category row: its tab list and the arrow that opens every tab. */
typealias LifeTabHolder = RecyclerSectionHolder

/** Called with what a tab control reports: a tab's position, or the clicked view. */
typealias LifeTabCallback = (Any?) -> Unit

/** The sign-in footer: version, sign-in, and the store and service cards. */
class FooterHolder(view: View) : RecyclerView.ViewHolder(view) {
    val versionView: TextView = view.findViewById(R.id.version)
    val loginView: View = view.findViewById(R.id.login)
    val storeCard: View = view.findViewById(R.id.store_card)
    val serviceCard: View = view.findViewById(R.id.service_card)
}

/** A category's shortcut strip. */
class CategoryListHolder(view: View) : RecyclerView.ViewHolder(view) {
    val adapter = ShortcutAdapter().apply { items = emptyList() }

    init {
        view.findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
    }
}

/** The row shown while the next page loads. */
class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** The discovery section's banner row. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** One tab of the category row. */
class TitleHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val button: TextView = view.findViewById(R.id.btn_item)

    fun btnItem(onClick: () -> Unit) = button.setOnClickListener { onClick() }

    /** Shows the tab's name, marked while it is the selected one. */
    fun setState(tab: LifeTabResponse.LifeTab) {
        button.text = tab.display_name
        button.isSelected = tab.isSelect
        button.setTextColor(if (tab.isSelect) Color.parseColor("#E53935") else Color.parseColor("#333333"))
    }
}

/**
 * The category row's actions: kind 0 and 2 get a tab's position (picked in the row, or in the
 * every-tab dialog) and bring it into view, kind 2 also selecting it; kind 1 is the row's arrow
 * click and scrolls to the last tab.
 */
class LifeTabActions(private val holder: LifeTabHolder, private val kind: Int) : LifeTabCallback {
    override fun invoke(value: Any?) {
        val list = holder.recyclerView
        when (kind) {
            0 -> list.smoothScrollToPosition(value as Int)
            1 -> list.adapter?.let { if (it.itemCount > 0) list.smoothScrollToPosition(it.itemCount - 1) }
            else -> {
                val position = value as Int
                list.smoothScrollToPosition(position)
                // Selected through the row's adapter, as its tab's click does: the tab's view may not be laid out yet.
                (list.adapter as? LifeTabAdapter)?.let { with(it) { list.context.select(it.tabs[position]) } }
            }
        }
    }
}
