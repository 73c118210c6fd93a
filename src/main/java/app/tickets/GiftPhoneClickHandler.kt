/*
 * Handles the gift phone screen's actions, chosen by actionId. Action 0 reacts to a
 * phone-validation FlowEvent by enabling Next and showing or hiding the error frame. Action 1 logs
 * a click and opens the next gift screen, picked by the fragment's "type" argument. Any other id
 * logs a click and opens the contacts picker. Each instance runs only the branch of its own fixed
 * actionId.
 */
package app.tickets

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import androidx.core.view.isVisible
import app.analytics.AppUiHelper
import app.click.FlowEvent
import app.click.Placeholder
import app.click.RegexFailure
import app.config.AppUtils
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.coffee.CoffeeGiftFragment
import com.pelvotec.ui.tickets.GiftPhoneFragment
import com.pelvotec.ui.tickets.TicketSelectGiftFragment

class GiftPhoneClickHandler(
    private val fragment: GiftPhoneFragment,
    private val actionId: Int
) : Function1<Any, Unit> {
    override fun invoke(self: Any) {
        when (actionId) {
            // Here self must be a FlowEvent. Any other type makes the cast throw
            // ClassCastException before the comparison runs.
            0 -> {
                // Next is enabled only when the phone state is Placeholder.DISABLED (a valid number). Any other
                // FlowEvent disables it.
                val isEnabled = self as FlowEvent == Placeholder.DISABLED
                fragment.binding.let {
                    it.nextButton.isEnabled = isEnabled
                    // A RegexFailure shows the error frame with its hint. Any other event hides
                    // the frame and clears the error text.
                    val isRegexFail = self is RegexFailure
                    it.frameFailPhone.isVisible = isRegexFail
                    it.errorText.text = if (isRegexFail)
                        (self as RegexFailure).hint else ""
                }
            }
            1 -> {
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "轉贈_輸入贈送門號_下一步",
                    pageName = "轉贈"
                )
                // Type 1 forwards to the coffee gift screen with the vouchers JSON, and type 2
                // forwards to ticket gift selection with the sort type. A missing arguments
                // bundle, a missing key (read as 0) or any other type opens nothing. Either branch
                // also needs the activity to be a MainActivity.
                when(fragment.arguments?.getInt("type")) {
                    1 ->
                        (fragment.activity as? MainActivity)?.also {
                            val phone = fragment.binding.phoneInput.text.toString()
                            // Missing gift vouchers fall back to an empty JSON array string, so
                            // the coffee screen always receives a value.
                            val grants = fragment.arguments?.getString("gift_vouchers") ?: "[]"
                            AppUtils.addFragment(it, CoffeeGiftFragment().apply {
                                arguments = Bundle().apply {
                                    putString("phone_number", phone)
                                    putString("coffee_gift_vouchers", grants)
                                }
                            })
                        }
                    2 ->
                        (fragment.activity as? MainActivity)?.also {
                            val sortType = fragment.arguments?.getString("sort_type") ?: ""
                            val phone = fragment.binding.phoneInput.text.toString()
                            AppUtils.addFragment(it, TicketSelectGiftFragment().apply {
                                arguments = Bundle().apply {
                                    putString("phone_number", phone)
                                    putString("sort_type", sortType)
                                }
                            })
                        }
                }
            }
            else -> {
                AppUiHelper.trackClickEvent(
                    category = "Life",
                    action = "CLICK",
                    actionType = "button",
                    name = "轉贈_輸入贈送門號_從通訊錄選擇",
                    pageName = "轉贈"
                )
                // The picked phone entry is delivered back to this fragment under request code 1.
                fragment.startActivityForResult(
                    Intent(Intent.ACTION_PICK).apply {
                        type = ContactsContract.CommonDataKinds.Phone
                            .CONTENT_TYPE },
                    1
                )
            }
        }
    }
}
