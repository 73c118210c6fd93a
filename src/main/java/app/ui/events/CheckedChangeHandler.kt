/*
 * Reacts to checked-state changes of compound buttons on several screens, where kind picks the
 * screen and target must be that screen's fragment. Depending on kind, it stores a preference and
 * toggles FLAG_SECURE, sets screen brightness, posts a terms-agreement flag to a view model, shows
 * or hides a mask, asks for confirmation before a ticket is marked used, or recolors a switch. A
 * kind outside 0..5 does nothing, and a target of the wrong type fails at the cast.
 */
package app.ui.events

import android.content.res.ColorStateList
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import app.tickets.TicketDetailButtonClick
import com.pelvotec.App
import com.pelvotec.R
import com.pelvotec.ui.permission.PermissionFragment
import com.pelvotec.ui.receipt.ReceiptHomeFragment
import com.pelvotec.ui.receipt.ReceiptLoginFragment
import com.pelvotec.ui.tickets.BlessingCardFragment
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.pelvotec.ui.young.YoungUsageFragment
import androidx.core.content.ContextCompat
import app.analytics.AppUiHelper
import qa.PrefsUtil
import app.config.AppUtils

/**
 * Handles checked-state changes for several screens; [kind] selects which one [target] is. Its other
 * kind (a copy of Material's Chip forwarding to the chip's internal listener) is dropped: nothing in
 * the app constructs it.
 */
class CheckedChangeHandler(val target: Any, val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val fragment = target as PermissionFragment
                // The stored flag and the window flag stay paired: true clears FLAG_SECURE, so
                // screenshots are allowed, and false adds it back.
                PrefsUtil.putPreference(App.propertyDelegates.getInstance(), "kssp", isChecked)
                if (isChecked) {
                    fragment.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    fragment.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }
            1 -> {
                val fragment = target as ReceiptHomeFragment
                // Does nothing when the fragment is not attached to an activity.
                fragment.activity?.let { AppUtils.setScreenBrightness(it, isChecked) }
            }
            2 -> {
                val fragment = target as ReceiptLoginFragment
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "發票載具_準備登入發票載具_點選使用條款"
                )
                // postValue hands the value to the main thread, and the analytics event is logged
                // for both checking and unchecking.
                fragment.viewModel.agreedSource.postValue(isChecked)
            }
            3 -> {
                val fragment = target as BlessingCardFragment
                // Checking hides the mask and unchecking shows it; viewBinding must exist, so the
                // view has to have been created.
                fragment.viewBinding!!.maskView.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
            4 -> {
                val fragment = target as TicketDetailFragment
                // Falls back to position 0 when there are no arguments or no such key. The event
                // label holds the coupon name, and a null coupon prints as "null".
                val position = fragment.arguments?.getInt("E_COUPON_POSITION") ?: 0
                val ecoupon = fragment.ecoupon
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${ecoupon?.ecoupon_name}^${position}_我已使用完票券"
                )
                // Only checking opens the confirmation dialog; unchecking just logs the click.
                // Each of the two dialog buttons gets its own TicketDetailButtonClick, told apart
                // by 0 and 1.
                if (isChecked) {
                    AppUiHelper.showLogoutDialog(
                        button.context,
                        "確認註記為已使用",
                        "標註為已使用後，無法再開啟票券，確認註記嗎？",
                        "是，我已成功兌換",
                        "取消",
                        TicketDetailButtonClick(fragment, position, 0),
                        TicketDetailButtonClick(fragment, position, 1)
                    )
                }
            }
            5 -> {
                val fragment = target as YoungUsageFragment
                val gson = YoungUsageFragment.gson
                val context = fragment.context
                // Skipped when the fragment has no context. Otherwise the track and thumb get the
                // same green or gray tint for the checked or unchecked state.
                if (context != null) {
                    val color = if (isChecked) ContextCompat.getColor(context, R.color.young_green) else ContextCompat.getColor(
                        context,
                        R.color.young_gray
                    )
                    val colorStateList = ColorStateList.valueOf(color)
                    fragment.binding!!.switchAddService.trackTintList = colorStateList
                    fragment.binding!!.switchAddService.thumbTintList = colorStateList
                }
            }
        }
    }
}
