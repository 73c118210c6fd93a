/*
 * Renders ticket history rows. Each item is cast to an Ecoupon, mapped to a TicketDisplayInfo
 * (status label, detail text, date, status color and two flags), then written to a
 * TicketHistoryItemHolder with a click binding. The transfer type is checked before the coupon
 * status, so a received, given or withdrawn coupon shows as a transfer even when EcouponStatusUtil
 * would call it expired or used. Only expired and used rows pass true for both flags.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.DateUtil
import app.config.maskPhone
import app.filter2.ClickBinder.onClick
import app.life.ClickAction
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.util.LogUtil
import java.text.SimpleDateFormat

internal class TicketHistoryAdapter(
    val items: List<Any?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Every item must be a GetECouponTicketsResponse.Ecoupon and every holder a
     * TicketHistoryItemHolder; anything else throws a ClassCastException at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TicketHistoryItemHolder

        val holeView = holder.itemView
        val hintView = holder.status
        val ecoupon = items[position] as GetECouponTicketsResponse.Ecoupon

        // Branches are tried top to bottom and the first match wins. Anything that is neither
        // transferred, expired nor used falls to the plain row with an empty status label.
        val displayData = when {
            ecoupon.passon_type == "receive" -> {
                // Received and given rows append the other party's nickname and masked phone to
                // the coupon name.
                val name = ecoupon.ecoupon_name + "來自 ${ecoupon.pass_from_nickname} ${ecoupon.pass_from_msisdn.maskPhone()}"
                val date = DateUtil.formatDateTime(ecoupon.passon_date)
                TicketDisplayInfo("已獲得", name, date, "#50a64e", false, false)
            }

            ecoupon.passon_type == "given" -> {
                val name = ecoupon.ecoupon_name + "至 ${ecoupon.pass_to_nickname} ${ecoupon.pass_to_msisdn.maskPhone()}"
                val date = DateUtil.formatDateTime(ecoupon.passon_date)
                TicketDisplayInfo("已轉贈", name, date, "#d3060f", false, false)
            }

            ecoupon.passon_type == "withdraw" -> {
                val name = ecoupon.ecoupon_name ?: ""
                val date = DateUtil.formatDateTime(ecoupon.passon_date)
                TicketDisplayInfo("轉贈退回", name, date, "#50a64e", false, false)
            }

            EcouponStatusUtil.getEcouponType(ecoupon) == TicketStatus.TYPE_EXPIRED -> {
                val name = ecoupon.ecoupon_name ?: ""
                val date = DateUtil.formatExpiry(ecoupon.end_date)
                TicketDisplayInfo("過期", name, date, "#1e1e1e", true, true)
            }

            EcouponStatusUtil.getEcouponType(ecoupon) == TicketStatus.TYPE_USED -> {
                val name = ecoupon.ecoupon_name ?: ""
                // The used date comes from whichever side marked the coupon used; only when both
                // did are the raw timestamps parsed and compared here.
                val date = if (ecoupon.status_marked_used_by_partner == true && ecoupon.status_marked_used_by_user == true) {
                    val partnerTime = ecoupon.status_marked_used_by_partner_time
                    val userTime = ecoupon.status_marked_used_by_user_time
                    // The pattern expects an offset like +0800 after the seconds. A timestamp in
                    // another shape throws, is logged below and leaves the date empty.
                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    try {
                        // When both sides marked it used, show the earlier of the two
                        if (!partnerTime.isNullOrEmpty() && !userTime.isNullOrEmpty()) {
                            val userDate = format.parse(userTime)
                            val partnerDate = format.parse(partnerTime)
                            // Example: if the partner marked it a day before the user, the
                            // partner's date shows; equal times fall to the user's date.
                            if (partnerDate!! < userDate) {
                                DateUtil.slashDate.format(partnerDate)
                            } else {
                                DateUtil.slashDate.format(userDate!!)
                            }
                        } else if (!partnerTime.isNullOrEmpty()) {
                            DateUtil.slashDate.format(format.parse(partnerTime)!!)
                        } else if (!userTime.isNullOrEmpty()) {
                            DateUtil.slashDate.format(format.parse(userTime)!!)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        LogUtil.exception(e)
                        ""
                    }
                } else if (ecoupon.status_marked_used_by_partner == true) {
                    DateUtil.formatDateTimeOffset(ecoupon.status_marked_used_by_partner_time)
                } else if (ecoupon.status_marked_used_by_user == true) {
                    DateUtil.formatDateTimeOffset(ecoupon.status_marked_used_by_user_time)
                } else {
                    ""
                }
                TicketDisplayInfo("已使用", name, date, "#d3060f", true, true)
            }

            else -> {
                val name = ecoupon.ecoupon_name ?: ""
                val date = DateUtil.formatExpiry(ecoupon.end_date)
                TicketDisplayInfo("", name, date, "#50a64e", false, false)
            }
        }

         holder.title.text = displayData.detailText
        hintView.text = displayData.statusText
        holder.date.text = displayData.dateText
        // parseColor throws on a malformed value, so new colors must be #RRGGBB or #AARRGGBB
        // strings.
        hintView.setTextColor(Color.parseColor(displayData.colorHex))
        holeView.isEnabled = displayData.enabled
        holder.arrow.isVisible = displayData.showBadge
        // The click binding receives this row's display data, coupon and position.
        onClick(ClickAction(displayData, ecoupon, position, 1), holeView)
    }

    /**
     * viewType is ignored, so every row uses the single holder_tickets_history layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        TicketHistoryItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_tickets_history, parent, false))
}
