/*
 * Click handler for a two-choice prompt on the ticket detail screen. Kind 0 logs the confirm
 * event, shows the loading dialog and starts markEcouponUsedCoroutine in the fragment's lifecycle
 * scope. Every other kind logs the cancel event and unchecks the checkbox.
 */
package app.tickets

import android.view.View
import app.analytics.AppUiHelper
import androidx.lifecycle.lifecycleScope
import com.pelvotec.ui.tickets.TicketDetailFragment
import utils.KeyboardUtils
import kotlinx.coroutines.launch

class TicketDetailButtonClick(
    val fragment: TicketDetailFragment,
    val index: Int,
    val kind: Int
) : (View) -> Unit {
    override fun invoke(it: View) {
        when (kind) {
            0 -> {
                // The label joins ecoupon_name with "^" and index; a null name becomes the text
                // "null".
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    fragment.ecoupon?.ecoupon_name + "^" + index + "_我已使用完票券_確認註記為已使用_是，我已成功兌換"
                )
                val context = fragment.requireContext()
                AppUiHelper.showLoadingDialog(context)
                // launch returns at once, so the keyboard is hidden before the request finishes,
                // and the coroutine itself dismisses the loading dialog.
                fragment.lifecycleScope.launch {
                    markEcouponUsedCoroutine(fragment)
                }
                KeyboardUtils.hideKeyboard(fragment.requireActivity())
            }
            else -> {
                AppUiHelper.trackClickEvent(
                    "Life", "CLICK", "button",
                    fragment.ecoupon?.ecoupon_name + "^" + index + "_我已使用完票券_確認註記為已使用_取消"
                )
                fragment.binding!!.checkbox.isChecked = false
            }
        }
    }
}
