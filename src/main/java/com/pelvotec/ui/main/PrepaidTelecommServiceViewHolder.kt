/*
 * Shows a row of four prepaid-telecom shortcuts in a RecyclerView item. The holder finds four
 * image and title pairs once, when it is created. Calling bind wires a click handler to each of
 * the four images. Each handler first logs a "Telecom" click event through TrackManager, then adds
 * a fragment to the hosting activity. The first shortcut opens ServiceFragment, and the other
 * three open WebFragment with a URL taken from EServiceUrlMap.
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

class PrepaidTelecommServiceViewHolder (itemView: View):RecyclerView.ViewHolder(itemView) {
    /**
     * Only the four ImageViews get click listeners in bind; this class never sets text or
     * listeners on the four title TextViews.
     */
    val service: ImageView = itemView.findViewById(R.id.mobile_service)
    val serviceTitle: TextView = itemView.findViewById(R.id.title_service)
    val prepaidReserve: ImageView = itemView.findViewById(R.id.prepaid_reserve)
    val prepaidReserveTitle: TextView = itemView.findViewById(R.id.title_prepaid_reserve)
    val apply: ImageView = itemView.findViewById(R.id.apply)
    val applyTitle: TextView = itemView.findViewById(R.id.title_apply)
    val shopStore: ImageView = itemView.findViewById(R.id.shopStore)
    val shopStoreTitle: TextView = itemView.findViewById(R.id.title_shopStore)

    fun bind()
    {
        // The cast assumes the item view's context is a FragmentActivity. Any other context makes
        // the cast throw ClassCastException when the item is tapped.
        service.setOnSingleClickListener {
            // No URL is logged here, because this shortcut opens a native fragment rather than a
            // web page.
            TrackManager.event("Telecom", "CLICK", "button", "更多服務")
            (itemView.context as FragmentActivity).addFragment(ServiceFragment.newInstance())
        }

        prepaidReserve.setOnSingleClickListener {
            // The same EServiceUrlMap entry feeds both the tracking event and WebFragment, so the
            // logged URL always matches the page that opens.
            TrackManager.event("Telecom", "CLICK", "button", "儲值卡儲值", EServiceUrlMap.PREPAID_DEPOSIT.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.PREPAID_DEPOSIT.webUrl))
        }

        apply.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "申辦更多門號", EServiceUrlMap.APPLY_NUMBER.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.APPLY_NUMBER.webUrl))
        }

        shopStore.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "門市據點", EServiceUrlMap.SHOP_STORE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.SHOP_STORE.webUrl))
        }
    }
}
