/*
 * Shows e-coupon tickets as RecyclerView rows and picks an enabled or a disabled layout from each
 * item's flags and end date. setList swaps in a new list and redraws every row. Each bind fills in
 * the texts, loads the square image with Glide and sets a status badge chosen by
 * getTicketHintType. Tapping a row logs a tracking event and opens a detail fragment, passing the
 * item as JSON together with kindTicket.
 */
package com.pelvotec.ui.tickets

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse.Ecoupon
import com.pelvotec.util.CalendarUtil
import com.pelvotec.util.TrackManager
import com.google.gson.Gson

class TicketsAdapter(
  private var kindTicket: String? = null,
  private var data: List<Ecoupon> = listOf()
) : RecyclerView.Adapter<TicketsAdapter.ViewHolder>() {

  /**
   * The view type values returned by getItemViewType and read by onCreateViewHolder.
   */
  companion object{
    private const val TYPE_ENABLE = 0
    private const val TYPE_DISABLE = 1
  }

  enum class TicketHintType{
    TYPE_NONE, //正常使用中
    TYPE_USED, //已兌換
    TYPE_EXPIRED, //已過期
    TYPE_UNAVAILABLE //尚未生效
  }

  /**
   * No diff is computed, so notifyDataSetChanged rebinds every row whenever the list is replaced.
   */
  fun setList(data: List<Ecoupon>) {
    this.data = data
    notifyDataSetChanged()
  }

  /**
   * A row is enabled only if it is not disabled, not expired and not marked used by either side. A
   * null flag counts as unset because each check uses != true. A ticket that is not yet in effect
   * still gets the enabled layout, and only its badge differs.
   */
  override fun getItemViewType(position: Int): Int {
    val data = data[position]
    return if (data.isDisabled != true &&
      !CalendarUtil.isECouponExpired(data.end_date) &&
      data.status_marked_used_by_user != true &&
      data.status_marked_used_by_partner != true) {
      TYPE_ENABLE
    } else {
      TYPE_DISABLE
    }
  }

  /**
   * Any view type other than TYPE_ENABLE gets the disabled layout.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when(viewType){
      TYPE_ENABLE -> {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_tickets, parent, false))
      }else -> {
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_tickets_disable, parent, false))
      }
    }
  }

  override fun getItemCount(): Int = data.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = data[position]

    // Null texts become empty strings, so a recycled row does not keep the previous item's text.
    holder.ticketTitle.text = item.ecoupon_name?: ""
    holder.ticketContent.text = item.description?: ""
    holder.ticketDueDate.text = CalendarUtil.getECouponTicketDueDate(item.end_date)

    // With no image the pending load is cleared and the default image is shown.
    item.prod_images_ratio1x1?.let {
      Glide.with(holder.ticketImage).load(it).centerInside()
        .placeholder(R.drawable.ic_default_img)
        .into(holder.ticketImage)
    } ?: run {
      Glide.with(holder.ticketImage).clear(holder.ticketImage)
      holder.ticketImage.setImageResource(R.drawable.ic_default_img)
    }

    // The badge is hidden for TYPE_NONE. Every visible case sets its own background, colour and
    // text, because a recycled holder would otherwise keep the last badge style.
    getTicketHintType(item).let {
      holder.ticketHint.isVisible = it != TicketHintType.TYPE_NONE
      when(it){
        TicketHintType.TYPE_UNAVAILABLE -> {
          holder.ticketHint.setBackgroundResource(R.drawable.bg_tickets_unavailable)
          holder.ticketHint.setTextColor(
            ContextCompat.getColor(holder.itemView.context, R.color.white))
          holder.ticketHint.text = "尚未生效"
        }TicketHintType.TYPE_EXPIRED -> {
          holder.ticketHint.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
          holder.ticketHint.setTextColor(
            ContextCompat.getColor(holder.itemView.context, R.color.ticket_hint_black))
          holder.ticketHint.text = "已過期"
        }TicketHintType.TYPE_USED -> {
          holder.ticketHint.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
          holder.ticketHint.setTextColor(
            ContextCompat.getColor(holder.itemView.context, R.color.ticket_hint_black))
          holder.ticketHint.text = "已兌換"
        }else -> {

        }
      }
    }

    // The cast needs the row to be hosted in a FragmentActivity; with any other context it throws.
    holder.itemView.setOnClickListener {
      TrackManager.event("Life", "CLICK", "button", "我的票券_${kindTicket}_${item.ecoupon_name}")
      (it.context as FragmentActivity).addFragment(TicketDetailFragment.newInstance(Gson().toJson(item), kindTicket?: ""))
    }
  }

  /**
   * The order of checks decides the result: used wins over not yet in effect, which wins over
   * expired. For example, a ticket marked used by the partner and past its end date gets
   * TYPE_USED, not TYPE_EXPIRED.
   */
  private fun getTicketHintType(data: Ecoupon): TicketHintType {
    return when{
      data.status_marked_used_by_user ==true ||
        data.status_marked_used_by_partner == true -> {
        TicketHintType.TYPE_USED
      }CalendarUtil.isECouponUnAvailable(data.start_date) -> {
        TicketHintType.TYPE_UNAVAILABLE
      }CalendarUtil.isECouponExpired(data.end_date) -> {
        TicketHintType.TYPE_EXPIRED
      }else -> {
        TicketHintType.TYPE_NONE
      }
    }
  }

  /**
   * Both layouts use this one holder, so each must contain all five view ids. The lookups run once
   * for each inflated row.
   */
  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ticketTitle: TextView = itemView.findViewById(R.id.ticket_title)
    val ticketContent:TextView = itemView.findViewById(R.id.ticket_content)
    val ticketDueDate: TextView = itemView.findViewById(R.id.ticket_due_date)
    val ticketImage:ImageView = itemView.findViewById(R.id.ticket_image)
    val ticketHint: TextView = itemView.findViewById(R.id.ticket_hint)
  }
}
