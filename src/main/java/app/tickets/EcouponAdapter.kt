/*
 * Binds a fixed list of e-coupons into rows built from one item layout. Each row shows the
 * coupon's name, a status label and its end date, and only the last row also shows a hint.
 * onCreateViewHolder always builds an EcouponViewHolder, which onBindViewHolder relies on when it
 * casts the holder.
 */
package app.tickets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.util.LogUtil
import app.analytics.DateUtil
import java.text.DateFormat
import java.text.SimpleDateFormat

class EcouponAdapter(private val ecoupons: List<GetECouponTicketsResponse.Ecoupon>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return ecoupons.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as EcouponViewHolder
        val statusView = itemHolder.statusView
        val entry = ecoupons[position]

        // Only a status of exactly "Unused" takes the black label; any other value, null included,
        // takes the red one.
        if (entry.status != "Unused") {
            statusView.text = "已使用"
            statusView.setTextColor(Color.parseColor("#d3060f"))
        } else {
            statusView.text = "過期"
            statusView.setTextColor(Color.parseColor("#000000"))
        }

        itemHolder.titleView.text = entry.ecoupon_name
        val endDate = entry.end_date
        var dateText = ""
        if (endDate != null) {
            try {
                // A null end date, or one that fails to parse or format, leaves the date text
                // empty, and the failure is only logged.
                val date = DateUtil.isoOffsetFormat.parse(endDate)
                val format: DateFormat = SimpleDateFormat("yyyy/MM/dd")
                dateText = format.format(date!!)
            } catch (e: Exception) {
                LogUtil.exception(e)
            }
        }
        itemHolder.dateView.text = dateText

        // Only the final row shows the hint: with three coupons, position 2 equals 3 - 1.
        itemHolder.hintView.visibility = if (position == getItemCount() - 1) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EcouponViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_birthday_history_item, parent, false)
        )
    }
}
