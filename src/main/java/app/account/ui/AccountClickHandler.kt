/*
 * Holds two click handlers. One opens the add-account screen from the switch-account fragment. The
 * other tracks a store check-in tap, runs its callback and then closes its bottom sheet.
 */
package app.account.ui

import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import binding.AccountRowBinding
import com.pelvotec.ui.manageaccount.AddAccountFragment
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import app.dialog.AppBottomSheetDialog

class AccountClickHandler(
    private val target: AccountRowBinding,
    private val fragment2: SwitchAccountFragment,
    private val clockedIn: Boolean,
) : (View) -> Unit {

    override fun invoke(view: View) {

        AppUiHelper.trackClickEvent(category = "Inquiry", action = "CLICK", actionType = "button", name = "門號管理_${target.textView.text}")

        // If the fragment is no longer attached to an activity, no fragment is added, although the
        // click has already been tracked.
        val hostActivity = fragment2.activity ?: return

        AppUtils.addFragment(
            hostActivity,
            AddAccountFragment().apply {
                accountStore = AddAccountCallback(clockedIn, fragment2)
            }
        )
    }
}


class DailySignAtStoreClickHandler(
    private val clockedIn: Boolean,
    private val fragment2: () -> Unit,
    private val fragment: AppBottomSheetDialog,
) : (View) -> Unit {

    override fun invoke(view: View) {

        // The tracked event name depends only on clockedIn.
        if (clockedIn) {
            AppUiHelper.trackClickEvent(category = "Life", action = "CLICK", actionType = "button", name = "用1星河幣賺好康_打卡過囉")
        } else {
            AppUiHelper.trackClickEvent(category = "Life", action = "CLICK", actionType = "button", name = "用1星河幣賺好康_門市打卡成功")
        }

        // The callback runs before the sheet is dismissed.
        fragment2.invoke()

        fragment.dismiss()
    }

}
