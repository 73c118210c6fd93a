/*
 * Lists Ecoupons as selectable gift cards or plain cards, depending on type. Each bind fills name,
 * description and expiry, loads the product image with a default fallback, and derives one status
 * hint. In TYPE_SELECT mode, the checkbox, backgrounds and hole image follow each coupon's
 * isSelect flag, and the row click is bound with this adapter. getSelectedItems later collects the
 * coupons whose flag is set.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.analytics.DateUtil
import androidx.core.content.ContextCompat
import app.filter2.ClickBinder.onClick
import app.life.ClickAction
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

internal class TicketSelectAdapter(
    val type: AdapterType,
    val listener: GiftSelectHandler?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every element must be an Ecoupon, because binding and getSelectedItems cast without
     * checking.
     */
    var items: List<Any?> = emptyList()
    var selectedCount = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TicketSelectHolder

        val holeView = holder.holeView
        val contentLayout = holder.contentLayout
        val checkBox = holder.checkBox
        val dueDateView = holder.dueDateView
        val imageView = holder.imageView
        val itemView = holder.itemView
        val hintView = holder.hintView

        val ecoupon = items[position] as GetECouponTicketsResponse.Ecoupon

        holder.titleView.text = ecoupon.ecoupon_name ?: ""
        holder.contentView.text = ecoupon.description ?: ""
        dueDateView.text = DateUtil.formatExpiryWithSuffix(ecoupon.end_date)
        // The due date turns red when DateUtil reports it is expiring soon and is reset to dark
        // text otherwise, since holders are recycled.
        if (DateUtil.isExpiringSoon(ecoupon.end_date)) {
            dueDateView.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
        } else {
            dueDateView.setTextColor(Color.parseColor("#1E1E1E"))
        }

        // With no image URL any pending load is cleared and the default image is shown.
        ecoupon.prod_images_ratio1x1?.let { url ->
            Glide.with(imageView)
                .load(url)
                .d()
                .s(R.drawable.ic_default_img)
                .into(imageView)
        } ?: run {
            Glide.with(imageView).clear(imageView)
            imageView.setImageResource(R.drawable.ic_default_img)
        }

        // Order sets priority: a disabled coupon reads as redeemed even if not yet started or past
        // due. A coupon not yet started reads as not in effect even after its end date.
        val status = when {
            ecoupon.isDisabled == true -> TicketStatus.TYPE_USED
            DateUtil.isFuture(ecoupon.start_date) -> TicketStatus.TYPE_UNAVAILABLE
            DateUtil.isPastDue(ecoupon.end_date) -> TicketStatus.TYPE_EXPIRED
            else -> TicketStatus.TYPE_NONE
        }

        // The hint is hidden only for TYPE_NONE; each other status sets its own background, color
        // and text.
        hintView.isVisible = status != TicketStatus.TYPE_NONE
        when (status) {
            TicketStatus.TYPE_USED -> {
                hintView.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
                hintView.setTextColor(ContextCompat.getColor(itemView.context, R.color.ticket_hint_black))
                hintView.text = "已兌換"
            }

            TicketStatus.TYPE_EXPIRED -> {
                hintView.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
                hintView.setTextColor(ContextCompat.getColor(itemView.context, R.color.ticket_hint_black))
                hintView.text = "已過期"
            }

            TicketStatus.TYPE_UNAVAILABLE -> {
                hintView.setBackgroundResource(R.drawable.bg_tickets_unavailable)
                hintView.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
                hintView.text = "尚未生效"
            }

            else -> {}
        }

        // Both selection hints are hidden on every bind, whatever the mode.
        holder.selectHintImageView.isVisible = false
        holder.selectHintView.isVisible = false

        // type is fixed per adapter, so all its rows take the same branch.
        if (type != AdapterType.TYPE_SELECT) {
            checkBox.isVisible = false
        } else {
            checkBox.isVisible = true
            checkBox.isChecked = ecoupon.isSelect
            if (ecoupon.isSelect) {
                imageView.setBackgroundColor(Color.parseColor("#fff4f4"))
                contentLayout.setBackgroundColor(Color.parseColor("#fff4f4"))
                holeView.setImageResource(R.mipmap.ic_tickets_hole_red)
            } else {
                // Unselected rows reset both backgrounds and the hole image, so a recycled holder
                // drops a previous selected look.
                imageView.setBackgroundResource(R.color.white)
                contentLayout.setBackgroundResource(R.color.white)
                holeView.setImageResource(R.mipmap.ic_tickets_hole)
            }
            // Clicks are bound only in select mode; plain rows get no handler here.
            onClick(ClickAction(ecoupon, position, this, 2), itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TicketSelectHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_tickets_select_gift, parent, false))
    }

    /**
     * Returns a new list of selected coupons in list order, empty when none are selected.
     */
    fun getSelectedItems(): ArrayList<Any?> {
        val selectedEcoupons = ArrayList<Any?>()
        items.forEach {
            if ((it as GetECouponTicketsResponse.Ecoupon).isSelect) selectedEcoupons.add(it)
        }
        return selectedEcoupons
    }
}
