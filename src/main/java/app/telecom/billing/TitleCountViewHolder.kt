/*
 * Holds a list row's title and count text views, both looked up once when the holder is built.
 */
package app.telecom.billing

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

internal class TitleCountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(R.id.title)
    val count: TextView = view.findViewById(R.id.count)
}
