/*
 * Handles a click on one entry of the orders screen; which entry is fixed by tabIndex at
 * construction. Each branch first logs an analytics click with its own label and then pushes a new
 * fragment onto the host activity through AppUtils.addFragment. Index 0 opens EStoreOrderFragment,
 * 1 opens a web fragment for ServiceType.FRIDAY_SHOPPING_RECORD's url, and any other index opens
 * Pro360Fragment.
 */
package app.orders.list

import android.os.Bundle
import android.view.View

import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.web.WebLaunchHelper

import com.pelvotec.ui.orders.EStoreOrderFragment
import com.pelvotec.ui.orders.OrdersFragment
import com.pelvotec.ui.orders.Pro360Fragment

class OrdersTabClickListener(private val fragment: OrdersFragment, private val tabIndex: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (tabIndex) {
            0 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "我的訂單查詢_星辰網路門市", null, null, null, 0, null, null, null)
                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                val activity = fragment.requireActivity()
                AppUtils.addFragment(activity, EStoreOrderFragment())
            }
            1 -> {
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "我的訂單查詢_星辰friDay購物", null, null, null, 0, null, null, null)
                val activity = fragment.requireActivity()
                // SsoMethodType names no turn flow; the web screen treats every method but the
                // device code flow alike, so the default is passed (as SubPageOpenSuspend does).
                AppUtils.addFragment(activity, WebLaunchHelper.createWebFragment(ServiceType.FRIDAY_SHOPPING_RECORD.url))
            }
            else -> {
                // Any index other than 0 or 1, negative ones included, lands in this branch.
                AppUiHelper.trackClickEvent("Inquiry", "CLICK", "button", "我的訂單查詢_PRO360達人網", null, null, null, 0, null, null, null)
                val activity = fragment.requireActivity()
                val pro360Fragment = Pro360Fragment()
                val bundle = Bundle()
                // OPEN_TAB is put explicitly as null, so the arguments contain the key but
                // getString on it returns null.
                bundle.putString("OPEN_TAB", null)
                pro360Fragment.setArguments(bundle)
                AppUtils.addFragment(activity, pro360Fragment)
            }
        }
    }
}
