/*
 * Builds the telecom shortcut row of a RecyclerView list. The constructor finds five icon views
 * and their title views once. bind then attaches a click handler to each of the five icons. Four
 * icons log a tracking event that carries a label and an EServiceUrlMap web address, then push a
 * WebFragment for that same address. The fifth icon logs without an address and pushes a
 * ServiceFragment. Taps do nothing until bind has run, and the hosting context must be a
 * FragmentActivity.
 */
package com.pelvotec.ui.main

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.service.ServiceFragment
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class TelecommServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * All lookups happen once, when the holder is created, so rebinding a recycled holder repeats
     * no findViewById calls.
     */
    val service: ImageView = itemView.findViewById(R.id.mobile_service)
    val serviceTitle: TextView = itemView.findViewById(R.id.title_service)
    val unpaid: ImageView = itemView.findViewById(R.id.unpaid)
    val unpaidTitle: TextView = itemView.findViewById(R.id.title_unpaid)
    val prepaidReserve: ImageView = itemView.findViewById(R.id.prepaid_reserve)
    val prepaidReserveTitle: TextView = itemView.findViewById(R.id.title_prepaid_reserve)
    val apply: ImageView = itemView.findViewById(R.id.apply)
    val applyTitle: TextView = itemView.findViewById(R.id.title_apply)
    val phoneBillPay: ImageView = itemView.findViewById(R.id.phone_bill_pay)
    val phoneBillPayTitle: TextView = itemView.findViewById(R.id.title_phone_bill_pay)

    /**
     * Takes no item data, so every row bound here gets the same five handlers. Each handler casts
     * itemView.context to FragmentActivity only when tapped, so a holder inflated under another
     * context fails with ClassCastException at click time rather than at bind.
     */
    fun bind() {

        // The tracked URL and the opened URL come from the same enum entry, so editing that entry
        // keeps tracking and navigation in step.
        phoneBillPay.setOnSingleClickListener {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "小額代收",
                EServiceUrlMap.BILL_PAY_SETTING.webUrl,
            )
            (itemView.context as FragmentActivity)
                .addFragment(
                    WebFragment.newInstance(EServiceUrlMap.BILL_PAY_SETTING.webUrl)
                )
        }

        unpaid.setOnSingleClickListener {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "未出帳明細",
                EServiceUrlMap.SEARCH_UNPAID.webUrl,
            )
            (itemView.context as FragmentActivity)
                .addFragment(
                    WebFragment.newInstance(EServiceUrlMap.SEARCH_UNPAID.webUrl)
                )
        }

        prepaidReserve.setOnSingleClickListener {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "預付卡儲值",
                EServiceUrlMap.PREPAID_DEPOSIT_PAGE.webUrl,
            )
            (itemView.context as FragmentActivity)
                .addFragment(
                    WebFragment.newInstance(EServiceUrlMap.PREPAID_DEPOSIT_PAGE.webUrl)
                )
        }

        apply.setOnSingleClickListener {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "申辦更多門號",
                EServiceUrlMap.APPLY_NUMBER.webUrl,
            )
            (itemView.context as FragmentActivity)
                .addFragment(
                    WebFragment.newInstance(EServiceUrlMap.APPLY_NUMBER.webUrl)
                )
        }

        // Unlike the other four handlers, this event passes no URL argument and opens a native
        // ServiceFragment instead of a web page.
        service.setOnSingleClickListener {
            TrackManager.event(
                "Telecom",
                "CLICK",
                "button",
                "更多服務"
            )
            (itemView.context as FragmentActivity)
                .addFragment(
                    ServiceFragment.newInstance()
                )
        }
    }
}
