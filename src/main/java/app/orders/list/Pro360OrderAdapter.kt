/*
 * Binds the orders held in items into rows built from holder_pro360_product. Callers replace items
 * and then notify the adapter themselves, as Pro360UiUpdater does. onBindViewHolder builds the
 * appointment text, fills the prefixed id and amount fields, loads the category image and binds
 * the detail button to the order.
 */
package app.orders.list

import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse
import com.pelvotec.util.LogUtil

import format.StringFormatter

import java.text.DateFormat
import java.text.SimpleDateFormat

import app.analytics.DateUtil
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import text.StringUtils

import androidx.recyclerview.widget.RecyclerView

class Pro360OrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<Pro360OrderResponse.Result.Order?> = emptyList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val orderHolder = holder as Pro360OrderViewHolder
        val image = orderHolder.image
        val order = items[position]!!
        val appointments = order.appointments
        // Times are joined with newlines, and only the first non-empty text goes in without one.
        // [null, A, B] gives "A\nB" because the leading empty entry vanishes. [A, null, B] gives
        // "A\n\nB", with a blank line in the middle.
        var str = ""
        if (appointments != null) {
            str = ""
            // Each appointment time is reformatted to month/day and time, unparsable ones become empty
            for (appointment in appointments) {
                val time: String
                if (appointment != null) {
                    time = try {
                        val date = DateUtil.isoOffsetFormat.parse(appointment)
                        // SimpleDateFormat with only a pattern uses the device's default zone and
                        // locale, so the parsed instant shows in local time. Months have no
                        // leading zero, days always have two digits, and hours use the 24-hour
                        // clock.
                        val format: DateFormat = SimpleDateFormat("M/dd HH:mm")
                        format.format(date!!)
                    } catch (e: Exception) {
                        LogUtil.exception(e)
                        ""
                    }
                } else {
                    time = ""
                }
                str += if (str.isEmpty()) time else "\n" + time
            }
        }
        StringFormatter.setPrefixedText("訂單編號：", order.id, orderHolder.numText)
        orderHolder.titleText.setText(order.category_name)
        orderHolder.statusText.setText(order.order_status)
        StringFormatter.setPrefixedText("總金額：NT\$", order.total_amount, orderHolder.totalAmountText)
        StringFormatter.setPrefixedText("實付金額：NT\$", order.paid_amount, orderHolder.actualAmountText)
        // With null or no appointments, str stays empty and the row shows just the header line
        // followed by a newline.
        orderHolder.detailText.setText("預約時段\n" + str)
        Glide.with(image).load(order.category_image).d().s(R.drawable.ic_default_img).into(image)
        // The click is rebound on every bind, so a recycled holder's button acts on the order now
        // at this position.
        ClickBinder.bind(ClickDispatcher(22, order, orderHolder), orderHolder.btnDetailText)
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Pro360OrderViewHolder(StringUtils.inflate(container, R.layout.holder_pro360_product, container, false, "inflate(...)"))
    }
}
