/*
 * Caches the single title text view of a title row so binding does not repeat the lookup.
 */
package app.telecom.billing

import androidx.recyclerview.widget.RecyclerView

import android.view.View
import android.widget.TextView
import com.pelvotec.R

/**
 * Title
 */
class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: TextView = view.findViewById(R.id.title)
}
