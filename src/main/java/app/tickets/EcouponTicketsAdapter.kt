/*
 * Binds a list of e-coupons into a RecyclerView in which entries flagged isHeader render a header
 * row and all others render coupon cards. getItemViewType picks the header, active or disabled
 * type from each entry's flags and dates, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills either a TicketItemHolder or a TicketHeaderHolder. Header buttons are
 * wired to TicketActionHandler, and card clicks go to EcouponExchangeClickListener and
 * ClickHandler3. ecoupons must be assigned before the RecyclerView queries the adapter, and
 * sortType must be assigned before a header is bound with two or more rows.
 */
package app.tickets

import androidx.recyclerview.widget.RecyclerView

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import app.analytics.DateUtil
import app.filter2.ClickBinder
import app.tasks.ClickHandler2
import app.tasks.ClickHandler3
import app.tasks2.DispatchTask
import androidx.core.content.ContextCompat
import text.StringUtils
class EcouponTicketsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

        const val TYPE_HEADER: Int = 0
        const val TYPE_ITEM: Int = 1
        const val TYPE_ITEM_DISABLED: Int = 2
    }

    /**
     * Header and coupon rows share this one list, so adapter positions index it directly with no
     * offset.
     */
    lateinit var ecoupons: List<GetECouponTicketsResponse.Ecoupon>

    /**
     * Its label is written onto the header's sort button only when the list has more than one row.
     */
    lateinit var sortType: TicketRecord

    var headerClickListener: ClickHandler2? = null

    var title: String? = null

    var stateCallback: TicketStateCallback? = null

    var stickClickListener: DispatchTask? = null

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val view = holder.itemView
        if (holder is TicketItemHolder) {
            val ecoupon: GetECouponTicketsResponse.Ecoupon = this.ecoupons.get(position)
            val imageView: ImageView = holder.imageView
            val dueDateText: TextView = holder.dueDateText
            val hintText: TextView = holder.hintText
            val titleText: TextView = holder.titleText
            val contentText: TextView = holder.contentText
            titleText.setText(ecoupon.ecoupon_name ?: "")
            contentText.setText(ecoupon.description ?: "")
            // The expiry text and its colour both come from end_date. The colour is set in both
            // branches because a recycled holder would otherwise keep the colour of its previous
            // coupon.
            dueDateText.setText(DateUtil.formatExpiryWithSuffix(ecoupon.end_date))
            if (DateUtil.isExpiringSoon(ecoupon.end_date)) {
                dueDateText.setTextColor(ContextCompat.getColor(view.context, R.color.red))
            }
            else {
                dueDateText.setTextColor(Color.parseColor("#1E1E1E"))
            }
            // With no image URL the previous request is cleared and the default image is shown.
            ecoupon.prod_images_ratio1x1?.let { url ->
                Glide.with(imageView)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_img)
                    .into(imageView)
            } ?: run {
                Glide.with(imageView).clear(imageView)
                imageView.setImageResource(R.drawable.ic_default_img)
            }

            // The checks run in order and the first match wins, so a disabled coupon shows the
            // used label even if it is also expired. For example, isDisabled false with a future
            // start date and a past end date gives TYPE_UNAVAILABLE, not TYPE_EXPIRED.
            val hintStatus = when {
                ecoupon.isDisabled == true -> {
                    TicketStatus.TYPE_USED
                }

                DateUtil.isFuture(ecoupon.start_date) -> {
                    TicketStatus.TYPE_UNAVAILABLE
                }

                DateUtil.isPastDue(ecoupon.end_date) -> {
                    TicketStatus.TYPE_EXPIRED
                }

                else -> {
                    TicketStatus.TYPE_NONE
                }
            }

            // The hint is hidden only for TYPE_NONE, and the when below sets the background,
            // colour and label for each of the other three states.
            hintText.isVisible = hintStatus != TicketStatus.TYPE_NONE
            when (hintStatus) {
                TicketStatus.TYPE_UNAVAILABLE -> {
                    hintText.setBackgroundResource(R.drawable.bg_tickets_unavailable)
                    hintText.setTextColor(ContextCompat.getColor(view.context, R.color.white))
                    hintText.text = "尚未生效"
                }

                TicketStatus.TYPE_EXPIRED -> {
                    hintText.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
                    hintText.setTextColor(ContextCompat.getColor(view.context, R.color.ticket_hint_black))
                    hintText.text = "已過期"
                }

                TicketStatus.TYPE_USED -> {
                    hintText.setBackgroundResource(R.drawable.bg_tickets_used_or_expired)
                    hintText.setTextColor(ContextCompat.getColor(view.context, R.color.ticket_hint_black))
                    hintText.text = "已兌換"
                }

                else -> {
                }
            }

            val stickIcon = holder.stickIcon
            val moreIcon: ImageView = holder.moreIcon

            // Visibility is set in both cases so that a recycled row does not keep the stick icon
            // of an earlier coupon.
            if (ecoupon.isStick) {
                stickIcon.isVisible = true
            }
            else {
                stickIcon.isGone = true
            }
            // The more icon and the whole card get new click handlers on each bind, carrying this
            // coupon and its position.
            ClickBinder.bindClick(ClickHandler3(holder, ecoupon, this, 13), moreIcon)
            view.setOnClickListener(
                EcouponExchangeClickListener(
                    this,
                    ecoupon, position
                )
            )
            return
        }
        if (holder is TicketHeaderHolder) {
            val ecoupons: List<GetECouponTicketsResponse.Ecoupon> = this.ecoupons
            // With zero or one rows, the sort button stays grey and the give/sort click handlers
            // are cleared.
            if (ecoupons.size <= 1) {
                // With zero or one rows, the title is set grey and then black, and the later call
                // decides, so the title ends black, as in the else branch.
                val titleText2: TextView = holder.titleText
                val filterButton2: TextView = holder.filterButton
                filterButton2.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_gray_sort, 0, 0, 0
                )
                filterButton2.setTextColor(Color.parseColor("#929292"))
                filterButton2.setOnClickListener(null)
                holder.giveButton.setEnabled(false)
                holder.giveButton.setOnClickListener(null)
                titleText2.setTextColor(Color.parseColor("#929292"))
                titleText2.setTextColor(ContextCompat.getColor(view.context, R.color.black))
            }
            else {
                // With two or more rows, the sort button turns red and shows sortType's label, and
                // the give and sort buttons are bound to TicketActionHandler codes 0 and 1.
                val giveButton2: TextView = holder.giveButton
                val filterButton3: TextView = holder.filterButton
                filterButton3.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_red_sort, 0, 0, 0
                )
                filterButton3.setTextColor(Color.parseColor("#d3060f"))
                holder.titleText.setTextColor(ContextCompat.getColor(view.context, R.color.black))
                filterButton3.setText(sortType.label)
                giveButton2.setEnabled(true)
                ClickBinder.bindClick(TicketActionHandler(this, 0), giveButton2)
                ClickBinder.bindClick(TicketActionHandler(this, 1), filterButton3)
            }
            // The history button is bound to code 2 whatever the row count.
            ClickBinder.bindClick(TicketActionHandler(this, 2), holder.historyButton)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any type other than header or item, including TYPE_ITEM_DISABLED, gets the disabled
        // layout but the same TicketItemHolder, so binding treats disabled and active cards alike.
        if (viewType != TYPE_HEADER) {
            if (viewType != TYPE_ITEM) {
                val inflate = StringUtils.inflate(
                    parent, R.layout.holder_tickets_disable,
                    parent, false, "inflate(...)"
                )
                return TicketItemHolder(inflate)
            }
            val inflate2 = StringUtils.inflate(
                parent, R.layout.holder_tickets,
                parent, false, "inflate(...)"
            )
            return TicketItemHolder(inflate2)
        }
        val inflate3 = StringUtils.inflate(
            parent, R.layout.holder_tickets_history_header,
            parent, false, "inflate(...)"
        )
        return TicketHeaderHolder(inflate3)
    }

    override fun getItemCount(): Int {
        return this.ecoupons.size
    }

    /**
     * A coupon is active only when it is not disabled, not past due and not marked used by the
     * user or the partner. A null flag counts as not set, since each flag is compared with true.
     * For example, isDisabled null, an end date still ahead and both used flags false gives
     * TYPE_ITEM, while the same coupon with status_marked_used_by_partner true gives
     * TYPE_ITEM_DISABLED.
     */
    override fun getItemViewType(position: Int): Int {
        val ecoupon: GetECouponTicketsResponse.Ecoupon = this.ecoupons.get(position)
        if (ecoupon.isHeader == true) {
            return TYPE_HEADER
        }

        if (ecoupon.isDisabled != true && !DateUtil.isPastDue(ecoupon.end_date)
            && ecoupon.status_marked_used_by_user != true && ecoupon.status_marked_used_by_partner != true) {
            return TYPE_ITEM
        }
        return TYPE_ITEM_DISABLED
    }
}
