/*
 * Packs a target object and a case number into a zero-argument function; invoke casts the target
 * to the type that case expects and then acts on it. Most cases drive one screen: reloading
 * receipts, clearing PIN fields, reading a login argument, flagging a transfer error, resuming the
 * splash flow, finishing a ticket redemption, opening a tab picker or opening a bill screen. Cases
 * 0, 5, 13, 17 and the else branch hand back a value; the rest return Unit or whatever their last
 * call yields. Both fields are read-only, so one instance can be invoked repeatedly.
 */
package app.tasks2

import android.app.Activity
import android.os.Bundle
import filters.FilterCallback
import com.pelvotec.ui.bill.BillFragment
import com.pelvotec.ui.element.LoginAgainDialog
import com.pelvotec.ui.element.PinEditText
import com.pelvotec.ui.torrolio.TorroLioSendFragment
import com.pelvotec.ui.manageaccount.SwitchAccountFragment
import com.pelvotec.ui.mycontract.MyContractFragment
import com.pelvotec.ui.receipt.ReceiptListFragment
import com.pelvotec.ui.receipt.ReceiptRedeemFragment
import com.pelvotec.ui.splash.SplashActivity
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.pelvotec.ui.tickets.TicketsFragment
import app.receipt.BalanceSuccess
import app.scan.FilterDialogListener
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.tickets.TicketsAdapter
import app.config.addFragment
import app.account.ui.AccountAdapter
import app.account.ui.AccountSwitchViewModel
import app.analytics.AppUiHelper

// Zero-argument callback whose work is selected by caseId and performed on target.
// Kinds 1, 11, 12, 14 and 15 are dropped: copies of React Native's, CodePush's, kotlinx.serialization's and a
// shrunk library's internals that nothing in the app constructs; the served library holds that code.
class DispatchTask(val target: Any?, val caseId: Int) : () -> Any? {
    /**
     * Any caseId without a branch here falls to the else branch, which expects target to be an Iterable;
     * a target of any other type makes the cast throw ClassCastException.
     */
    override fun invoke(): Any? = when (caseId) {
        // Case 0 returns the target unchanged, with no cast.
        0 -> target
        2 -> (target as BalanceSuccess).onSuccess()
        3 -> {
            val operator = target as ReceiptListFragment
            // A null id value falls back to 0 before receipts of this fragment's receiptType are
            // loaded.
            val index = operator.viewModel.id.value ?: 0
            operator.viewModel.loadReceipts(index, operator.receiptType)
        }
        4 -> {
            val operator = target as ReceiptRedeemFragment
            // The first condition checks thirdNumber twice and never checks secondNumber. Each branch clears the
            // last filled field and moves focus to it, and when firstNumber is empty nothing happens.
            if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isNotEmpty()) {
                (operator.binding!!.thirdNumber as PinEditText).text!!.clear()
                (operator.binding!!.thirdNumber as PinEditText).requestFocus()
            } else if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.secondNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.thirdNumber as PinEditText).text!!.isEmpty()) {
                (operator.binding!!.secondNumber as PinEditText).text!!.clear()
                (operator.binding!!.secondNumber as PinEditText).requestFocus()
            } else if ((operator.binding!!.firstNumber as PinEditText).text!!.isNotEmpty() && (operator.binding!!.secondNumber as PinEditText).text!!.isEmpty()) {
                (operator.binding!!.firstNumber as PinEditText).text!!.clear()
                (operator.binding!!.firstNumber as PinEditText).requestFocus()
            }
            // The if chain has no final else, so it cannot be the block's value; Unit is returned
            // explicitly.
            Unit
        }
        // Yields an empty string when the dialog has no arguments or no MSISDN entry.
        5 -> (target as LoginAgainDialog).arguments?.getString("MSISDN") ?: ""
        // Writes true straight into the underscored _transferError field of the fragment's view
        // model.
        6 -> (target as TorroLioSendFragment).viewModel._transferError.postValue(true)
        7 -> {
            val activity = target as SplashActivity
            // The scope is created here and is not tied to the activity, so the coroutine is not
            // cancelled with it; continueWith runs on a later main-thread dispatch, after invoke
            // has returned.
            CoroutineScope(Dispatchers.Main).launch {
                activity.continueWith()
            }
            Unit
        }
        8 -> {
            val operator = target as TicketDetailFragment
            // Resets the ticket view model, disables the screen and sets the hint to a fixed
            // success message before the click is tracked.
            operator.ticketViewModel.reset()
            operator.showDisabledState()
            operator.binding!!.oneShotHint.setText("已兌換成功")
            // The event label is the coupon name followed by a fixed suffix; a null ecoupon or
            // name leaves only the suffix.
            AppUiHelper.trackClickEvent(
                "Life",
                "CLICK",
                "button",
                (operator.ecoupon?.ecoupon_name ?: "") + "_success確定"
            )
        }
        9 -> {
            val operator = target as TicketsFragment
            val context = operator.getContext()
            if (context != null) {
                // Unchecked cast; the same tabs array supplies the dialog items and is also handed
                // to the listener.
                val tabs = operator.tabLabels as Array<CharSequence>
                val currentTab = operator.tabIndex
                val handler = FilterCallback(operator, 6)
                var activity: Activity? = null
                // When the context is not an Activity, activity stays null and the dialog is still
                // shown.
                if (context is Activity) {
                    activity = context
                }
                // Skip the dialog when the hosting activity is already closing.
                if (activity == null || !activity.isFinishing) {
                    val builder = AlertDialog.Builder(context).setTitle("票券列表")
                    builder.setSingleChoiceItems(
                        tabs,
                        currentTab,
                        FilterDialogListener(3, handler, tabs)
                    )
                    builder.create().show()
                }
            }
            Unit
        }
        // A null onItemClick means nothing is called, and the branch still returns Unit.
        10 -> {
            (target as TicketsAdapter).onItemClick?.invoke()
            Unit
        }
        // Returns a new adapter built from the fragment's view model value, which must be an
        // AccountSwitchViewModel or the cast throws.
        13 -> AccountAdapter((target as SwitchAccountFragment).viewModel.value as AccountSwitchViewModel)
        16 -> {
            (target as MyContractFragment).activity?.let {
                val fragment = BillFragment()
                val bundle = Bundle()
                // All three keys are stored with null values, so they are present in the bundle
                // but hold nothing.
                bundle.putString("INVOICE_ID", null)
                bundle.putSerializable("INFO_MODEL", null)
                bundle.putSerializable("CUSTOMER_TYPE", null)
                fragment.arguments = bundle
                it.addFragment(fragment)
            }
            Unit
        }
        // Case 17 iterates an array target, and any other unmatched case iterates an Iterable.
        17 -> (target as Array<Any?>).iterator()
        else -> (target as Iterable<*>).iterator()
    }
}
