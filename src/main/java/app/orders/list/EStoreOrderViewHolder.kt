/*
 * Holds the views of one e-store order row, found once when the holder is built so binding code
 * can fill them without repeated lookups. Every property is non-null, so the inflated layout must
 * contain each listed id, including the layer2 container behind detailLayer. A missing id fails
 * when the holder is constructed.
 */
package app.orders.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.pelvotec.R

import androidx.recyclerview.widget.RecyclerView

class EStoreOrderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val orderIdText: TextView = view.findViewById(R.id.order_id)
    val orderDetailText: TextView = view.findViewById(R.id.order_detail)
    val orderImage: ImageView = view.findViewById(R.id.order_img)
    val title1Text: TextView = view.findViewById(R.id.title1)
    val content1Text: TextView = view.findViewById(R.id.content1)
    val title2Text: TextView = view.findViewById(R.id.title2)
    val content2Text: TextView = view.findViewById(R.id.content2)
    val productPriceText: TextView = view.findViewById(R.id.product_price)
    val orderTimeText: TextView = view.findViewById(R.id.order_time)
    val orderStatusText: TextView = view.findViewById(R.id.order_status)
    val detailLayer: ConstraintLayout = view.findViewById(R.id.layer2)
}
