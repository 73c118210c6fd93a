/*
 * Handles taps on the header buttons of a telecom list row, with one instance per button. The
 * index chooses both the analytics label and the destination. The label is the left or right
 * button text plus a ^1 or ^2 suffix. The destination is a bottom tab switch, the bill screen, an
 * in-app web page or the store map. Navigation runs only when the row's context is the activity
 * type that branch needs, but the click event is tracked in every branch.
 */
package app.life

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.config.ServiceCategory
import app.config.AppUtils
import app.config.ServiceType
import app.analytics.AppUiHelper
import app.map.BrandType
import app.web.WebLaunchHelper
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.BillFragment

/**
 * Indices come in pairs: 0 and 1, 2 and 3, then 4 and any other value. The first index of each
 * pair reads the left button's text for its label, and the second reads the right button's.
 */
class HeaderClickListener(
    val holder: TelecomViewHolder,
    val index: Int
) :
    (View) -> Unit {
    override fun invoke(p1: View) {
        when (index) {
            0 -> {
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "首頁header_${holder.leftButton.text}^1",
                    "superapp://telco.example?opentab=telecom",
                )
                // If the context is not a MainActivity, the tap is only tracked. Otherwise the
                // first bottom tab is selected.
                holder.itemView.context.let { context ->
                    (context as? MainActivity)?.apply {
                        val category = ServiceCategory.Telecom
                        val tabIndex = MainActivity.DEFAULT_TAB_INDEX
                        this.selectBottomTab(0, true)
                    }
                }
            }

            1 -> {
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "首頁header_${holder.rightButton.text}^2",
                    "superapp://telco.example?openpayment=",
                )
                //繳款
                holder.itemView.context.let { context ->
                    (context as? FragmentActivity)?.run {
                        // The bill screen is added with its three argument keys all present but
                        // set to null.
                        val fragment: Fragment = BillFragment().apply {
                            arguments = Bundle().apply {
                                putString("INVOICE_ID", null)
                                putSerializable("INFO_MODEL", null)
                                putSerializable("CUSTOMER_TYPE", null)
                            }
                        }
                        AppUtils.addFragment(this, fragment)
                    }
                }
            }

            // Unlike indices 0 and 1, this branch opens the web page first and tracks afterwards,
            // passing the page URL as the tracked target.
            2 -> {
                //加值換購
                val webViewUrl = ServiceType.PREPAID_EXTRA_BUY_PAGE.url
                holder.itemView.context.let { context ->
                    (context as? FragmentActivity)?.run {
                        AppUtils.addFragment(this, WebLaunchHelper.createWebFragment(url = webViewUrl))
                    }
                }
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "首頁header_${holder.leftButton.text}^1",
                    webViewUrl,
                )
            }

            // Leads to the same destination as index 0, but the label uses the right button's text
            // and the ^2 suffix.
            3 -> {
                AppUiHelper.trackClickEvent(
                    "Modification",
                    "CLICK",
                    "button",
                    "首頁header_${holder.rightButton.text}^2",
                    "superapp://telco.example?opentab=telecom",
                )
                holder.itemView.context.let { context ->
                    (context as? MainActivity)?.apply {
                        val category = ServiceCategory.Telecom
                        val tabIndex = MainActivity.DEFAULT_TAB_INDEX
                        this.selectBottomTab(0, true)
                    }
                }
            }

            // Opens a fixed store page in a web fragment and tracks it under the Inquiry category
            // instead of Modification.
            4 -> {
                val webViewUrl = "https://www.telco.example/estore/exclusive/499.html"
                holder.itemView.context.let { context ->
                    (context as? FragmentActivity)?.run {
                        AppUtils.addFragment(this, WebLaunchHelper.createWebFragment(url = webViewUrl))
                    }
                }
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "首頁header_${holder.leftButton.text}^1",
                    webViewUrl,
                )
            }

            else -> {
                // Catches index 5 and any other value, including negatives. It tracks first, then
                // opens the map filtered to the store brand type.
                AppUiHelper.trackClickEvent(
                    "Inquiry",
                    "CLICK",
                    "button",
                    "首頁header_${holder.rightButton.text}^2",
                    "superapp://telco.example?openmap=store",
                )
                //店面資訊
                holder.itemView.context.let { context ->
                    AppUtils.openMap(context = context, storeType = BrandType.fet_stores)
                }
            }
        }
    }

}
