/*
 * Drives the store-code entry screen by kind. Kind 0 reacts to a code check result and kind 1
 * submits the typed code. Any other kind is used as the error dialog's positive action; it resets
 * the check state and logs the click.
 */
package app.tickets

import com.pelvotec.ui.tickets.TicketTextScanFragment
import app.analytics.AppUiHelper

class ScanDialogHandler(
    private val fragment: TicketTextScanFragment,
    private val kind: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as IvrCheckResult
                fragment.binding!!.loadingOverlay.root.visibility =
                    if (result.status == ExchangeResultType.FETCHING) android.view.View.VISIBLE else android.view.View.GONE

                // Branches on the status's ordinal, so the meaning of 2 and 3 depends on the
                // declaration order of ExchangeResultType; a null status falls through and does
                // nothing.
                when (result.status?.ordinal) {
                    2 -> {
                        // Passes the checked code back as a store success to the fragment's
                        // callback, if one is set, then closes this screen.
                        fragment.scanResult?.invoke(IvrCheckResult(ExchangeResultType.STORE_SUCCESS, result.ivrCode))
                        fragment.requireActivity().supportFragmentManager.popBackStack()
                    }
                    3 -> {
                        AppUiHelper.showLogoutDialog(
                            context = fragment.context,
                            title = "代碼錯誤",
                            message = "店家代碼錯誤！請重新輸入",
                            onPositive = ScanDialogHandler(fragment, 2)
                        )
                    }
                    else -> Unit
                }
            }
            1 -> {
                // An empty input sends no check and logs nothing.
                if (fragment.binding!!.codeInput.text.toString().isNotEmpty()) {
                    fragment.ticketViewModel.verifyCode(fragment.binding!!.codeInput.text.toString())
                    AppUiHelper.trackClickEvent(
                        "Life",
                        "CLICK",
                        "button",
                        "${fragment.ecoupon?.ecoupon_name ?: ""}店家代碼確認"
                    )
                }
            }
            else -> {
                fragment.ticketViewModel.reset()
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${fragment.ecoupon?.ecoupon_name ?: ""}_代碼錯誤確定"
                )
            }
        }
    }
}
