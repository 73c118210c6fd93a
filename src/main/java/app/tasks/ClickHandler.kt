/*
 * Routes a click to one of three actions chosen by actionId, using a target and flag captured at
 * construction. Ids 0 and 1 log an event then navigate on a MainActivity; every other id logs one
 * of two events, picked by alreadyPunched, and dismisses an AppBottomSheetDialog.
 */
package app.tasks

import android.view.View
import app.analytics.AppUiHelper
import app.config.AppUtils
import com.pelvotec.ui.MainActivity
import com.pelvotec.ui.bill.ChoosePayMethodFragment
import deeplink.DeeplinkAction
import app.dialog.AppBottomSheetDialog

// One handler class serves several click actions, selected by actionId
class ClickHandler private constructor(
    private val actionId: Int,
    private val target: Any,
    private val alreadyPunched: Boolean
) : Function1<Any?, Any?> {

    /**
     * Ids 0 and 1 use the activity; any other id reaches the branch that casts target to
     * AppBottomSheetDialog.
     */
    constructor(activity: MainActivity, alreadyPunched: Boolean, actionId: Int) : this(actionId, activity, alreadyPunched)

    constructor(alreadyPunched: Boolean, dialog: AppBottomSheetDialog) : this(2, dialog, alreadyPunched)

    override fun invoke(input: Any?): Any {
        when (actionId) {
            0 -> {
                val activity = target as MainActivity
                input as View
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button",
                    "\u51fa\u5e33\u7c21\u8a0a_\u767b\u5165\u8eab\u5206\u5207\u63db_\u524d\u5f80\u539f\u767b\u5165\u9580\u865f\u67e5\u5e33\u55ae"
                )
                // alreadyPunched is forwarded as isWithdrawResult to the billing-detail deeplink.
                activity.openDeeplinkDefaults(
                    deeplinkAction = DeeplinkAction.BILLING_DETAIL,
                    isWithdrawResult = alreadyPunched,
                )
            }
            1 -> {
                val activity = target as MainActivity
                input as View
                AppUiHelper.trackClickEvent(
                    "Telecom", "CLICK", "button",
                    "\u51fa\u5e33\u7c21\u8a0a_\u767b\u5165\u8eab\u4efd\u5207\u63db_\u524d\u5f80\u539f\u767b\u5165\u9580\u865f\u7e73\u8cbb"
                )
                // Tab 0 is selected, with the flag, before the payment-method fragment is added.
                activity.selectBottomTab(0, alreadyPunched)
                AppUtils.addFragment(activity, fragment = ChoosePayMethodFragment())
            }
            else -> {
                val dialog = target as AppBottomSheetDialog
                input as View
                // The flag only picks which event label is logged; the dialog is dismissed either
                // way.
                when (alreadyPunched) {
                    true -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "\u95dc\u9589_\u6253\u5361\u904e\u56c9")
                    false -> AppUiHelper.trackClickEvent("Life", "CLICK", "button", "\u95dc\u9589_\u9580\u5e02\u6253\u5361\u6210\u529f")
                }
                dialog.dismiss()
            }
        }

        // Every branch ends here, so invoke always returns Unit.
        return Unit
    }
}
