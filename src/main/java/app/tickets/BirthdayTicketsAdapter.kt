/*
 * Shows a list of birthday gift tickets below one header row, in a RecyclerView adapter. Adapter
 * position 0 is always the header, so ticket rows read `items[position - 1]`. Ticket rows get an
 * image, text, an expiry line and a ribbon tint. The use button on each ticket is wired to a
 * billing ClickHandler, which is given this adapter and the row's adapter position. The header's
 * record text is wired to a LambdaDispatcher.
 */
package app.tickets

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.DateUtil
import app.filter2.ClickBinder
import app.life.LambdaDispatcher
import app.tasks.ClickHandler2
import app.telecom.billing.ClickHandler
import com.bumptech.glide.Glide
import com.pelvotec.R
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse

/**
 * The birthday gift tickets under their header row.
 * Both lateinit fields must be set before the first bind or item count, or access throws.
 */
class BirthdayTicketsAdapter(

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds tickets only, with no header entry; the header row is added by the adapter itself
     * through the extra item count and the position offset.
     */
    lateinit var items: List<GetECouponTicketsResponse.Ecoupon>
    lateinit var clickListener: ClickHandler2
    /** Told the adapter position of a birthday gift that is about to be used (billing ClickHandler kind 4). */
    var onUseCoupon: ((Int) -> Unit)? = null

    /**
     * One more than the ticket count for the header, so an empty list still shows the header row.
     * For example, 3 tickets give 4 rows.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * View type 0 is the header and 1 is a ticket; onCreateViewHolder inflates a layout by these
     * same values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TicketViewHolder -> {
                // Shifts back by one to skip the header, so adapter position 1 reads `items[0]`.
                items[position - 1].let { item ->
                    holder.apply {
                        val ticketImage = ticketImage
                        item.prod_images_ratio1x1?.let {
                            Glide.with(ticketImage)
                                .load(
                                    it
                                )
                                .s(R.drawable.ic_default_img_rectangle)
                                .j()
                                .into(ticketImage)
                        } ?: run {
                            // Glide's clear cancels any pending load on a recycled view. Without
                            // it, an image still loading for an earlier ticket could land in this
                            // row after the placeholder is set.
                            Glide.with(ticketImage).clear(ticketImage)
                            ticketImage.setImageResource(R.drawable.ic_default_img_rectangle)
                        }
                        ticketTitle.text = item.ecoupon_name
                        ticketMember.text = item.description
                        ticketDate.text =
                            DateUtil.formatExpiryWithSuffix(
                                item.end_date
                            )

                        // Tickets whose ecoupon_type is exactly "TasteVoucher" get one ribbon
                        // tint, and every other type, null included, gets the other.
                        val ribbonColor =
                            Color.parseColor(
                                if (item.ecoupon_type == "TasteVoucher") "#D1E667" else "#F5756B"
                            )
                        ribbon.setColorFilter(ribbonColor)

                        // Passes the adapter position rather than the item index, so the handler
                        // gets the same position that onUseCoupon reports.
                        ClickBinder.bind(ClickHandler(position, item, holder, this@BirthdayTicketsAdapter), ticketUse)
                    }
                }
            }

            is BirthdayRecordViewHolder -> {
                with(holder) {

                    // Rebinds on every header bind, so a recycled header view is wired to this
                    // holder.
                    ClickBinder.bind(LambdaDispatcher(this, 4), birthdayRecordText)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            return BirthdayRecordViewHolder(
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_tickets_birthday_header, parent, false)
            )
        }

        return TicketViewHolder(
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_tickets_birthday, parent, false)
        )
    }
}
