/*
 * Shows Friday deal orders as RecyclerView rows. The list is owned by the adapter: setList
 * replaces it and redraws every row, while addList appends and announces only the inserted range.
 * onBindViewHolder fills one row from an Order, loads its image with Glide, derives the status
 * text from the order's status entries, and opens a WebFragment with the order's detail URL when
 * the detail view is clicked.
 */
package com.pelvotec.ui.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse.Payload.Deal.Order
import com.pelvotec.retrofit.model.member.GetFridayDealOrdersResponse.Payload.Deal.Order.OrderStatusVO.OrderStatusContent
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class FridayOrdersAdapter(private var data: MutableList<Order> = mutableListOf()) :
    RecyclerView.Adapter<FridayOrdersAdapter.ViewHolder>() {

    /**
     * The input is copied with toMutableList, so later addList appends never touch the caller's
     * list.
     */
    fun setList(allData: List<Order>) {
        data = allData.toMutableList()
        notifyDataSetChanged()
    }

    fun addList(newData: List<Order>) {
        val start = data.size
        data.addAll(newData)
        // An empty newData leaves the size unchanged, so no empty range is announced; with 10 rows
        // and 5 new ones, rows 10 to 14 are reported as inserted.
        if (start == data.size) {
            return
        }
        notifyItemRangeInserted(start, data.size - start)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.holder_friday, parent, false).let {
            ViewHolder(it)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = data[position]
        holder.apply {
            orderId.text = "訂單編號 ${order.order_id?:""}"
            dealPrice.text = "NT$${order.price?:""}"
            dealTime.text = "下單時間 ${order.order_time?.replace("/",".")}"

            // Glide is called only when an image URL is present, and the placeholder shows while
            // it loads.
            order.image_url?.let {
                Glide.with(this.orderImage)
                    .load(it)
                    .centerInside()
                    .placeholder(R.drawable.ic_friday_default)
                    .into(orderImage)
            }

            productName.text = order.name?:""
            productSpec.text = "規格：${order.spec?:""}"

            // The product price view is hidden on every row.
            productPrice.visibility = View.GONE

            // A missing status object or content list becomes an empty list, which gives an empty
            // status text.
            val statusContent = order.orderStatusVO?.orderStatusContent ?: emptyList()
            orderStatus.text = statusContent.getOrderStatus()

            // The listener is set again on each bind, so it captures the order at this position;
            // the cast needs the view's context to be a FragmentActivity.
            dealDetail.setOnSingleClickListener {
                TrackManager.event("member","CLICK", "button", "查看明細")
                (it.context as FragmentActivity).addFragment(
                    WebFragment.newInstance(
                        order.orderDetailUrl,
                        ssoMethodType = SsoMethodType.DEVICE_CODE_FLOW
                    )
                )
            }
        }
    }

    /**
     * Row views are looked up once, when the holder is created.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderId: TextView = itemView.findViewById(R.id.order_id)
        val dealDetail: TextView = itemView.findViewById(R.id.deal_detail)
        val orderImage: ImageView = itemView.findViewById(R.id.order_img)
        val productName: TextView = itemView.findViewById(R.id.product_name)
        val productSpec: TextView = itemView.findViewById(R.id.product_spec)
        val productPrice: TextView = itemView.findViewById(R.id.product_price)
        val dealPrice: TextView = itemView.findViewById(R.id.deal_price)
        val dealTime: TextView = itemView.findViewById(R.id.deal_time)
        val orderStatus: TextView = itemView.findViewById(R.id.order_status)
    }

    // The name of the last "GREEN" status entry is shown
    private fun List<OrderStatusContent>.getOrderStatus(): String {
        var status = ""
        // Each GREEN entry overwrites the previous result: for GREEN "A", GREY "B", GREEN "C" the
        // result is "C", and a null name gives "".
        this.forEach {
            if (it.statusStyle == "GREEN") {
                status = it.statusName ?: ""
            }
        }
        return status
    }
}
