/*
 * Holds the six child views of one order row. They are looked up once by id when the holder is
 * built, so ServicesAdapter's binding reads these fields instead of searching the view tree again.
 */
package app.orders.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R

class OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val btnDetail: TextView = view.findViewById(R.id.btn_detail)
    val imageView: ImageView = view.findViewById(R.id.image)
    val titleView: TextView = view.findViewById(R.id.title)
    val detailView: TextView = view.findViewById(R.id.detail)
    val statusView: TextView = view.findViewById(R.id.status)
    val dateView: TextView = view.findViewById(R.id.date)
}
