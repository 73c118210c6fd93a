/*
 * Opens one of three receipt screens when a receipt menu item is clicked and records an analytics
 * click whose label depends on whether the user is logged in. The instance is itself the (Context,
 * ServiceSubModel?) callback, with menuIndex and isLoggedIn fixed at creation; the clicked item is
 * ignored.
 */
package app.receipt

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.service.ServiceSubModel
import com.pelvotec.ui.receipt.ReceiptRedeemFragment
import com.pelvotec.ui.receipt.ReceiptScanFragment
import com.pelvotec.ui.receipt.ReceiptWinningNumberFragment

/**
 * Click action of a receipt menu item: opens the matching receipt screen and tracks the click.
 */
class ReceiptMenuClickAction(
    private val isLoggedIn: Boolean,
    private val menuIndex: Int   // 0 = scan, 1 = manual redeem, other = winning numbers
) : (Context, ServiceSubModel?) -> Unit {

    /**
     * The context must be a FragmentActivity, since each branch casts it to one; any other context
     * throws ClassCastException before anything is opened or tracked.
     */
    override fun invoke(context: Context, item: ServiceSubModel?) {
        when (menuIndex) {
            0 -> {
                val fragment: Fragment = ReceiptScanFragment()
                // Only the scan screen gets arguments, the login flag under IS_RECEIPT_LOGIN; the
                // redeem and winning-number screens are created bare.
                val args = Bundle()
                args.putBoolean("IS_RECEIPT_LOGIN", isLoggedIn)
                fragment.arguments = args
                AppUtils.addFragment(context as FragmentActivity, fragment)
                if (isLoggedIn) AppUiHelper.trackClickEvent("Life", "CLICK", "button", "登入載具-Menu_掃描紙本")
                else AppUiHelper.trackClickEvent("Life", "CLICK", "button", "未登入載具-Menu_掃描紙本")
            }
            1 -> {
                AppUtils.addFragment(context as FragmentActivity, ReceiptRedeemFragment())
                if (isLoggedIn) AppUiHelper.trackClickEvent("Life", "CLICK", "button", "登入載具-Menu_手動對獎")
                else AppUiHelper.trackClickEvent("Life", "CLICK", "button", "未登入載具-Menu_手動對獎")
            }
            else -> {
                AppUtils.addFragment(context as FragmentActivity, ReceiptWinningNumberFragment())
                if (isLoggedIn) AppUiHelper.trackClickEvent("Life", "CLICK", "button", "登入載具-Menu_開獎號碼")
                else AppUiHelper.trackClickEvent("Life", "CLICK", "button", "未登入載具-Menu_開獎號碼")
            }
        }
    }
}
