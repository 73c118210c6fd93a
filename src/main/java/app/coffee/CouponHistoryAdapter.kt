/*
 * Lists the pass-on order history, one row per result, each with a title, a date and a coloured
 * status. Every row gets a CouponHistoryViewHolder whatever the view type, and onBindViewHolder
 * fills it from the order type of the item at that position.
 */
package app.coffee

import app.analytics.DateUtil
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetPassOnOrderHistoryResponse
import com.pelvotec.util.LogUtil
import app.config.AppUtils
import java.text.SimpleDateFormat
import java.util.ArrayList

class CouponHistoryAdapter(
    data: ArrayList<GetPassOnOrderHistoryResponse.Result>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: List<GetPassOnOrderHistoryResponse.Result> = data

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_coffee_history_item, parent, false)
        return CouponHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds no other holder type.
        val holder = holder as CouponHistoryViewHolder
        val status = holder.status
        val model = items[position]
        // Receive and given titles add the other party's nickname and masked phone, each left
        // blank when null; for example, order_name Latte with quantity -2 gives Latte2杯 before
        // that suffix.
        holder.title.text = when (model.order_type) {
            "receive" -> {
                "${model.order_name}${model.quantity.formatQuantity()}來自 ${model.nickname ?: ""} ${AppUtils.maskPhone(model.msisdn) ?: ""}"
            }
            "given" -> {
                "${model.order_name}${model.quantity.formatQuantity()}至 ${model.nickname ?: ""} ${AppUtils.maskPhone(model.msisdn) ?: ""}"
            }
            else -> {
                "${model.order_name}${model.quantity.formatQuantity()}"
            }
        }
        holder.date.text = model.create_at?.let { date(it) } ?: ""
        status.text = when (model.order_type) {
            "receive" -> "已獲得"
            "given" -> "已轉贈"
            "withdraw" -> "轉贈退回"
            "purchase" -> "已購買"
            "exchange" -> "已選擇"
            else -> ""
        }
        // Purchase, receive and withdraw get the first colour, while given, exchange and any
        // unknown type get the second.
        when (model.order_type) {
            "purchase", "receive", "withdraw" -> status.setTextColor(Color.parseColor("#50a64e"))
            else -> status.setTextColor(Color.parseColor("#d3060f"))
        }
    }

    /**
     * Turns a timestamp into yyyy/MM/dd. A parse failure, including a null parse result, is logged
     * and gives empty text.
     */
    private fun date(isoDate: String): String = try {
        DateUtil.dateTimeFormat.parse(isoDate)!!.let {
            SimpleDateFormat("yyyy/MM/dd").format(it)
        }
    } catch (e: Exception) {
        LogUtil.exception(e)
        ""
    }

    companion object {

        /**
         * Null gives empty text, and the sign is dropped, so -3 and 3 both show 3杯.
         */
        private fun Int?.formatQuantity(): String {
            return if (this == null) {
                ""
            } else {
                "${java.lang.Math.abs(this)}杯"
            }
        }
    }
}
