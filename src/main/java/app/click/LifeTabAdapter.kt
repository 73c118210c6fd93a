/*
 * RecyclerView adapter listing life tabs from a nullable list. Each row shows the tab's display
 * name, in red bold when selected and black normal otherwise. Every bind attaches a ClickHandler2
 * built with code 15, this adapter and the row's tab. The listener field holds the caller's
 * LifeTabSelectHandler.
 */
package app.click

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.tasks.ClickHandler2
import app.filter2.ClickBinder
import com.pelvotec.R
import com.pelvotec.retrofit.model.sys.LifeTabResponse

class LifeTabAdapter(private val tabs: List<LifeTabResponse.LifeTab>?, val listener: LifeTabSelectHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list counts as zero rows.
        return tabs?.size ?: 0
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // tab is null only when tabs is null, and then getItemCount is 0, so this bind is not
        // expected.
        val tab = tabs?.get(position)
        if (tab != null) {
            val tabText = (viewHolder as ItemHolder).itemView.findViewById<TextView>(R.id.tab_name)
            tabText.setText(tab.display_name)
            // Both branches set color and typeface, because a recycled view still carries the
            // previous row's styling.
            if (tab.isSelect) {
                tabText.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.red
                    )
                )
                tabText.setTypeface(null, Typeface.BOLD)
            } else {
                tabText.setTextColor(
                    ContextCompat.getColor(
                        viewHolder.itemView.context,
                        R.color.black
                    )
                )
                tabText.setTypeface(null, Typeface.NORMAL)
            }
            // Rebinding the click on every bind makes a recycled row act on its current tab, not a
            // stale one.
            ClickBinder.bind(ClickHandler2(15, this, tab), viewHolder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself. parent only supplies
        // the layout params.
        return ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_life_tab_more_item, parent, false))
    }

}
