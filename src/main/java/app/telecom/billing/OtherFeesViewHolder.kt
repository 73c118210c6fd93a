/*
 * Holds the views of an other-fees section: a nested RecyclerView, an expand/collapse icon, a
 * title and three dividers. Each is looked up by id once at construction; no binding or expand
 * logic lives here.
 */
package app.telecom.billing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class OtherFeesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
    val expandCollapseIcon: ImageView = view.findViewById(R.id.ic_expand_collapse)
    val title: TextView = view.findViewById(R.id.other_fees_title)
    val divider: View = view.findViewById(R.id.divider)
    val secondDivider: View = view.findViewById(R.id.divider2)
    val bottomDivider: View = view.findViewById(R.id.divider3)
}
