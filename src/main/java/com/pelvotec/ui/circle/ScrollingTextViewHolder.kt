/*
 * Fills a ScrollingTextView with the page's category product names and, in the user's birth month,
 * one extra birthday-benefit line, then routes taps by the index showing. The birthday line goes
 * after every product, so a tap is first looked up in category_products and only checked against
 * birthdayIndex when that misses. remainDay is computed in bind and used later by the click
 * listener.
 */
package com.pelvotec.ui.circle

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelvotec.AppProperty
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.extension.setOnSingleClickListener
import com.pelvotec.retrofit.model.circle.CirclePageResponse
import com.pelvotec.ui.product.data.SsoMethodType
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.DialogUtil
import com.pelvotec.util.TrackManager
import java.util.Calendar

class ScrollingTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val text01 = itemView.findViewById<ScrollingTextView>(R.id.tv_text01)

    fun bind(data: CirclePageResponse.Data?) {
        val categoryProducts = mutableListOf<String>()
        var birthdayIndex = -1
        var remainDay = -1
        data?.category_products?.forEach {
            // Null names become empty strings so each position still matches the same index in
            // category_products.
            categoryProducts.add(it?.prod_name ?: "")
        }
        if (AppProperty.birdth.length == 8) {
            // Characters 4–5 of the eight-character birthdate are the month, 1–12, so the current
            // month is Calendar.MONTH plus one because Calendar counts months from zero.
            val birthdayMonth = AppProperty.birdth.substring(4, 6).toInt()
            val nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
            if (nowMonth == birthdayMonth) {
                categoryProducts.add("【權益】會員生日當月享 2 倍遠傳幣回饋")
                birthdayIndex = categoryProducts.lastIndex

                // Days left until the end of the current month
                val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                val ca = Calendar.getInstance()
                // Moving to day 1 before adding a month keeps the date from clamping, and stepping
                // back a day gives this month's last day; on 10 February in a non-leap year this
                // is 28, so remainDay is 18.
                ca.set(Calendar.DAY_OF_MONTH, 1)
                ca.add(Calendar.MONTH, 1)
                ca.add(Calendar.DAY_OF_MONTH, -1)
                val lastDay = ca.get(Calendar.DAY_OF_MONTH)

                remainDay = lastDay - day
            }
        }

        text01.data = categoryProducts
        text01.setOnSingleClickListener {
            val currentIndex = text01.currentIndex()

            // For the birthday line the index equals the product count, so getOrNull returns null
            // and the run block handles it.
            data?.category_products?.getOrNull(currentIndex)?.let {
                TrackManager.event(
                    "Life",
                    "CLICK",
                    "button",
                    "跑馬燈^${data.category_metadata?.dataIndex}_${it.prod_name}^${currentIndex + 1}"
                )

                it.showProductContent(itemView.context, metadata = data.category_metadata)
            } ?: run {
                if (currentIndex == birthdayIndex) {
                    TrackManager.event(
                        "Life",
                        "CLICK",
                        "button",
                        "跑馬燈^${data?.category_metadata?.dataIndex}_${"【權益】會員生日當月享 2 倍遠傳幣回饋"}^${currentIndex + 1}",
                        "All_Life_生日快樂"
                    )

                    // The callback opens the linked page in a WebFragment, casting the context to
                    // FragmentActivity.
                    DialogUtil.showBirthdayDialog(itemView.context, remainDay) {
                        TrackManager.event(
                            "Life",
                            "CLICK",
                            "button",
                            "挑選生日禮物",
                            "https://shortlink.example/Dy1psQ?utm_medium=circle&utm_campaign=appheadline"
                        )

                        (itemView.context as androidx.fragment.app.FragmentActivity).addFragment(
                            WebFragment.newInstance(
                                "https://shortlink.example/Dy1psQ?utm_medium=circle&utm_campaign=appheadline",
                                ssoMethodType = SsoMethodType.DEVICE_CODE_FLOW
                            )
                        )
                    }
                }
            }
        }
    }

}
