/*
 * Caches the views of one row built by Pro360OrderAdapter, which fills every field on each bind
 * and attaches the detail click to btnDetailText. All ids must exist in the inflated layout, or
 * construction fails.
 */
package app.orders.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelvotec.R

import androidx.recyclerview.widget.RecyclerView

class Pro360OrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val numText: TextView = view.findViewById(R.id.num)
    val btnDetailText: TextView = view.findViewById(R.id.btn_detail)
    val image: ImageView = view.findViewById(R.id.image)
    val titleText: TextView = view.findViewById(R.id.title)
    val detailText: TextView = view.findViewById(R.id.detail)
    val statusText: TextView = view.findViewById(R.id.status)
    val totalAmountText: TextView = view.findViewById(R.id.total_amount)
    val actualAmountText: TextView = view.findViewById(R.id.actual_amount)
}
