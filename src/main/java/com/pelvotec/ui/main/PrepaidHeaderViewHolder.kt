/*
 * Fills a prepaid-account header row in a RecyclerView from a MainAdapterItem.PrepaidHeader and
 * the phone number held in AppProperty. The views are looked up once, when the holder is built,
 * and bind refills them every time the row is reused. Traffic usage is shown by driving a Lottie
 * animation's progress with a ValueAnimator. Tapping the 5G icon or one of the four action rows
 * logs a TrackManager event and then adds a WebFragment for a URL from EServiceUrlMap. Repeated
 * taps on the animation count toward turning on dev mode.
 */
package com.pelvotec.ui.main

import android.animation.ValueAnimator
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.pelvotec.AppProperty
import com.pelvotec.EServiceUrlMap
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.toPhoneNumber
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager

class PrepaidHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val ic5g: View = itemView.findViewById(R.id.icon_5g)
    val phoneNumber: TextView = itemView.findViewById(R.id.tv_phone)
    val balance: TextView = itemView.findViewById(R.id.balance)
    val contractType: TextView = itemView.findViewById(R.id.contract_type)
    val dueDate: TextView = itemView.findViewById(R.id.due_date)
    val remainingTraffic: TextView = itemView.findViewById(R.id.remaining_traffic)
    val usedTraffic: TextView = itemView.findViewById(R.id.used_traffic)
    val lottieData: LottieAnimationView = itemView.findViewById(R.id.lottie_data)

    val reserveMoney: RelativeLayout = itemView.findViewById(R.id.reserve_money)
    val purchaseTraffic: RelativeLayout = itemView.findViewById(R.id.purchase_traffic)
    val transactionDetails: RelativeLayout = itemView.findViewById(R.id.transaction_details)
    val remainingInfo: RelativeLayout = itemView.findViewById(R.id.remaining_info)

    val titleRemaining: TextView = itemView.findViewById(R.id.title_remaining_traffic)
    val loadingReserveMoney: LottieAnimationView = itemView.findViewById(R.id.loading_reserve_money)
    val loadingRemainingTraffic: LottieAnimationView = itemView.findViewById(R.id.loading_remaining_traffic)

    /**
     * Both loading spinners follow the same showLoading flag, so they are always shown or hidden
     * together.
     */
    fun bind(item: MainAdapterItem.PrepaidHeader) {
        loadingRemainingTraffic.isVisible = item.showLoading
        loadingReserveMoney.isVisible = item.showLoading

        phoneNumber.text = AppProperty.msisdn.toPhoneNumber()
        balance.text = itemView.context.getString(R.string.content_prepaid_balance, item.balance)
        contractType.text = item.contractName
        dueDate.text = itemView.context.getString(R.string.content_prepaid_duedate, item.dueDate)

        remainingTraffic.text = item.flowModel.flowRemain
        usedTraffic.text = itemView.context.getString(R.string.content_used_traffic, item.flowModel.flowTotal)
        //無限流量
        titleRemaining.text = if (item.flowModel.unlimitQuota) {
            itemView.context.getString(R.string.title_prepaid_remaining_day)
        } else {
            itemView.context.getString(R.string.title_prepaid_remaining_traffic)
        }

        var progress = item.flowModel.flowProgress
        //設定最小進度
        if (progress > 0 && progress < 0.01f) {
            progress = 0.01f
        }

        // The view's tag holds the last progress value that was animated. Binding again with the
        // same value skips the animation, so the gauge does not restart from zero each time the
        // row is rebound. On the first bind the tag is null, so the animation always runs.
        if (lottieData.tag != progress) {
            lottieData.tag = progress
            // The animation sweeps the Lottie progress from 0 up to the target fraction over 1500
            // ms.
            ValueAnimator.ofFloat(0f, progress).setDuration(1500).apply {
                addUpdateListener {
                    lottieData.progress = it.animatedValue as Float
                }
                start()
            }
        }

        // Each bind sets a new listener, which replaces the one from the previous bind. The count
        // it uses lives on the holder, so taps keep adding up across rebinds.
        lottieData.setOnClickListener {
            if (!AppProperty.devMode) {
                // The count starts at 0 and goes up on each tap while it is 15 or less. Taps 1 to
                // 16 take it to 16, and the 17th tap finds it above 15 and turns dev mode on. Once
                // dev mode is on, further taps do nothing.
                if (clickCount > 15) {
                    AppProperty.devMode = true
                    Toast.makeText(itemView.context, "FET!FET!", Toast.LENGTH_SHORT).show()
                } else {
                    clickCount++
                }
            }
        }

        // Every action row follows the same order: log the click with its label and target URL,
        // then add a WebFragment that opens that URL on the hosting activity.
        ic5g.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "5G", EServiceUrlMap.PRO_5G.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.PRO_5G.webUrl))
        }

        reserveMoney.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "通話金儲值", EServiceUrlMap.PREPAID_DEPOSIT_PAGE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.PREPAID_DEPOSIT_PAGE.webUrl))
        }

        purchaseTraffic.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "上網儲值", EServiceUrlMap.PREPAID_EXTRA_BUY_PAGE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.PREPAID_EXTRA_BUY_PAGE.webUrl))
        }

        transactionDetails.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "交易明細", EServiceUrlMap.RECORD_PAGE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.RECORD_PAGE.webUrl))
        }

        remainingInfo.setOnSingleClickListener {
            TrackManager.event("Telecom", "CLICK", "button", "餘額/上網用量", EServiceUrlMap.PREPAID_BALANCE.webUrl)
            (itemView.context as FragmentActivity).addFragment(WebFragment.newInstance(EServiceUrlMap.PREPAID_BALANCE.webUrl))
        }
    }

    /**
     * This count is not reset by bind. It only grows until dev mode is turned on.
     */
    private var clickCount = 0

}
