/*
 * Caches a rate group row's header text and nested rate list, looked up once per created holder.
 */
package app.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class RateGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val headerText: TextView = itemView.findViewById(R.id.header_text)
    val subRecycler: RecyclerView = itemView.findViewById(R.id.rate_sub_recycler)
}
