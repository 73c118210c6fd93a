/*
 * Caches the title, due date, coin text and bottom line views of one list row, found by id once at
 * construction.
 */
package app.torrolio

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

class TorroLioItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
    val dueDateView: TextView = view.findViewById(R.id.due_date)
    val coinView: TextView = view.findViewById(R.id.f_coin)
    val bottomLine: View = view.findViewById(R.id.bottom_line)
}
