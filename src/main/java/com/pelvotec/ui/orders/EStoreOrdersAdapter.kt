/*
 * Binds order records to rows inflated from holder_estore, one row per record, and setList swaps
 * the whole list and redraws every row. Each bind derives an EStoreOrderType from the record's
 * coType. That type picks the image source and fills the labelled rows, and the second row shows
 * only for CONTRACT_WITH_PRODUCT. The coStatus code is turned into a display label. Tapping the
 * detail view logs a tracking event and opens the detail web page.
 */
package com.pelvotec.ui.orders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class EStoreOrdersAdapter(
    var data: List<GetEStoreOrdersResponse.OrderRecord> = emptyList()
) :
    RecyclerView.Adapter<EStoreOrdersAdapter.ViewHolder>() {

    /**
     * Finds every child view once, when the holder is created, so binding only sets values.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val orderId: TextView = itemView.findViewById(R.id.order_id)
        val orderDetail: TextView = itemView.findViewById(R.id.order_detail)
        val orderImage: ImageView = itemView.findViewById(R.id.order_img)
        val title1: TextView = itemView.findViewById(R.id.title1)
        val content1: TextView = itemView.findViewById(R.id.content1)
        val title2: TextView = itemView.findViewById(R.id.title2)
        val content2: TextView = itemView.findViewById(R.id.content2)
        val productPrice: TextView = itemView.findViewById(R.id.product_price)
        val orderTime: TextView = itemView.findViewById(R.id.order_time)
        val orderStatus: TextView = itemView.findViewById(R.id.order_status)
        val layer2: ConstraintLayout = itemView.findViewById(R.id.layer2)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_estore, parent, false)
        )
    }

    /**
     * notifyDataSetChanged rebinds all rows, since no per-item diff is computed.
     */
    fun setList(allData: List<GetEStoreOrdersResponse.OrderRecord>) {
        data = allData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        with(data[position]) {
            // This is computed first because the image, the label rows and the second row's
            // visibility all depend on it.
            val coTypeName = getEStoreOrderType(this.coType)
            holder.orderId.text = "最新訂單編號 ${this.cono}"
            // The first dollar sign is literal, so a coPrice of 1200 shows as $1200.
            holder.productPrice.text = "$${this.coPrice}"
            // Slashes become dots, so a/b/c shows as a.b.c.
            holder.orderTime.text = "下單時間 ${this.coDate?.replace("/", ".")}"
            holder.orderStatus.text = getOrderStatus(this.coStatus)
            // Contract-only orders get a bundled SIM drawable. Every other type, UNKNOWN included,
            // loads the ESTORE_IMG base URL joined with imagePath, with a placeholder while
            // loading.
            if (coTypeName ==EStoreOrderType.ONLY_CONTRACT) {
                Glide.with(holder.orderImage).load(R.drawable.ic_estore_sim).centerInside()
                    .placeholder(R.drawable.ic_default_img)
                    .into(holder.orderImage)
            } else {
                Glide.with(holder.orderImage)
                    .load("${EServiceUrlMap.ESTORE_IMG.webUrl}${this.imagePath}").centerInside()
                    .placeholder(R.drawable.ic_default_img)
                    .into(holder.orderImage)
            }

            // UNKNOWN clears title1 and content1, so a recycled holder does not show the
            // previous order's text there.
            when (coTypeName) {
                EStoreOrderType.ONLY_PRODUCT -> {
                    // A missing sub-box or type name falls back to a fixed label, and a full-width
                    // colon is appended.
                    holder.title1.text = "${this.subBoxHd1?.productTypeName ?: "專案商品"}："
                    holder.content1.text = this.subBoxHd1?.productName ?: ""
                }
                EStoreOrderType.ONLY_CONTRACT -> {
                    holder.title1.text = "${this.subBoxHd2?.productTypeName ?: "資費方案"}："
                    holder.content1.text = this.subBoxHd2?.productName ?: ""
                }
                // The first row comes from subBoxHd1 and the second from subBoxHd2, the same
                // sources the single-kind cases use.
                EStoreOrderType.CONTRACT_WITH_PRODUCT -> {
                    holder.title1.text = "${this.subBoxHd1?.productTypeName ?: "專案商品"}："
                    holder.content1.text = this.subBoxHd1?.productName ?: ""
                    holder.title2.text = "${this.subBoxHd2?.productTypeName ?: "資費方案"}："
                    holder.content2.text = this.subBoxHd2?.productName ?: ""
                }
                else -> {
                    holder.title1.text = ""
                    holder.content1.text = ""
                }
            }
            // Inside this block, this is the Boolean result, so both second-row views share one
            // visibility decision. Their text is not cleared when they are hidden.
            with(coTypeName == EStoreOrderType.CONTRACT_WITH_PRODUCT) {
                holder.title2.visibility = if (this) View.VISIBLE else View.GONE
                holder.content2.visibility = if (this) View.VISIBLE else View.GONE
            }

            // The price row is hidden for a null or zero price: a coPrice of 0 hides it and 1
            // shows it.
            holder.layer2.visibility =
                if (this.coPrice==null||this.coPrice==0) View.GONE else View.VISIBLE
            holder.orderDetail.visibility = View.GONE
            // The cast expects the row's context to be a FragmentActivity, where addFragment
            // pushes a WebFragment for the ESTORE_DETAIL URL.
            holder.orderDetail.setOnSingleClickListener {
                TrackManager.event("member", "CLICK", "button", "查看明細")
                (it.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.ESTORE_DETAIL.webUrl))
            }
        }
    }

    /**
     * Several coType codes share one type; null or any unlisted code gives UNKNOWN.
     */
    private fun getEStoreOrderType(coType: String?): EStoreOrderType = when (coType) {
        "DA" -> EStoreOrderType.ONLY_PRODUCT
        "PC", "NC", "LC" -> EStoreOrderType.ONLY_CONTRACT
        "PH", "NH", "LH" -> EStoreOrderType.CONTRACT_WITH_PRODUCT
        else -> EStoreOrderType.UNKNOWN
    }

    /**
     * Null returns an empty label at once, unlisted codes also give an empty label, and several
     * codes share the same label.
     */
    private fun getOrderStatus(coStatus: String?): String {
        coStatus ?: return ""
        return when (coStatus) {
            "TI" -> "訂單成立"
            "BO" -> "備貨中"
            "BD" -> "物流人員配送中"
            "BSN" -> "門市訂單取消完成"
            "BS" -> "備貨完成待客領取"
            "TGA" -> "訂單確認完成"
            "ES" -> "訂單傳送中"
            "TC" -> "客服與客戶聯絡中"
            "TON" -> "退貨完成"
            "TOB" -> "NP失敗原業者退件"
            "TLO" -> "續約啟用完成"
            "LHS" -> "續約客戶簽收完成"
            "TOP" -> "更改促銷方案"
            "TGR" -> "新門號/NP啟用完成"
            "T7R" -> "退貨處理中"
            "SLO" -> "續約啟用完成(門市取貨件)"
            "SGR" -> "新門號/NP啟用完成(門市取貨件)"
            "SHS" -> "門市客戶簽收完成"
            "T7C" -> "換貨處理中"
            "BR" -> "退貨處理中"
            "TOT1" -> "取消訂單"
            "TOT2" -> "刪除訂單"
            "TOT3" -> "無法與用戶聯絡完成"
            "BRI" -> "退貨完成"
            "GHS" -> "新啟用客戶簽收完成"
            "BR2" -> "客戶拒收取消訂單"
            "BR1" -> "配送失敗"
            "T7I" -> "退貨完成"
            "TOC" -> "退貨完成"
            "ORD" -> "大寬頻安裝啟用服務完成"
            "ORC" -> "大寬頻安裝啟用服務失敗"
            else -> ""
        }
    }
}
