/*
 * Handles the clicks and callbacks of a ticket detail screen, choosing the work by the action code
 * fixed at construction. The codes chain into each other: the dialog from code 0 is handed code 1,
 * the failure dialog is handed code 9, which the else branch handles, and the scanner opened by
 * code 4 reports back through code 3, which posts into the fragment's ticketViewModel. Most codes
 * log a click through AppUiHelper.trackClickEvent, and screens open through AppUtils.addFragment
 * only when the fragment's context is a FragmentActivity.
 */
package app.tickets

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.pelvotec.reactnative.ui.ReactContainerFragment
import com.pelvotec.ui.element.QRCodeBarCodeFragment
import com.pelvotec.ui.tickets.TicketCodeScanFragment
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.google.gson.Gson
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.SessionState
import app.tasks.ClickHandler2
import app.tasks2.DispatchTask
import com.pelvotec.ui.element.UpdateSuccessDialog

class TicketDetailClickHandler(
    val fragment: TicketDetailFragment,
    val action: Int,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        // Codes 0 and 3 cast p1 to IvrCheckResult and throw a ClassCastException for any other
        // argument, while the other codes ignore p1.
        when (action) {
            0 -> {
                val statusData = p1 as IvrCheckResult
                // the shown dialog depends on the ordinal of the redemption state
                when (statusData.status?.ordinal) {
                    2 -> {
                        // The sixth argument is ClickHandler2 code 26 carrying the status, and the
                        // seventh routes back into this class as code 1.
                        AppUiHelper.showLogoutDialog(
                            fragment.context,
                            "確認兌換",
                            "此票券僅供使用一次，\n確定現在兌換嗎？",
                            "我瞭解，並現在兌換",
                            "取消",
                            ClickHandler2(26, fragment, statusData),
                            TicketDetailClickHandler(fragment, 1),
                        )
                    }

                    4 -> {
                        val supportFragmentManager =
                            fragment.requireActivity().supportFragmentManager
                        UpdateSuccessDialog({ DispatchTask(fragment, 8)() }, null).apply {
                            arguments = Bundle().apply {
                                putString("TITLE", "已兌換成功！")
                                putString("CONTENT", "請將此畫面提供給店家")
                            }
                        }.show(
                            supportFragmentManager,
                            "",
                        )
                    }

                    // No button labels are passed, and the only handler is code 9, which falls
                    // into the else branch.
                    5 -> {
                        AppUiHelper.showLogoutDialog(
                            fragment.context,
                            "兌換失敗",
                            "很抱歉，系統忙碌中，請稍後再試",
                            null,
                            null,
                            TicketDetailClickHandler(fragment, 9),
                            null,
                        )
                    }
                }
                return

            }

            1 -> {
                // The view model is reset before logging, and a missing coupon name logs as an
                // empty prefix.
                fragment.ticketViewModel.reset()
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${fragment.ecoupon?.ecoupon_name ?: ""}_取消",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
            }


            2 -> {
                val context = fragment.context
                if (context is FragmentActivity) {
                    // The React page receives its properties as a JSON string built by
                    // interpolation, so with a null ecoupon the couponSN value becomes the text
                    // null.
                    AppUtils.addFragment(
                        context,
                        ReactContainerFragment.newInstance(
                            "YouthPricingResultPage",
                            "",
                            "{\"couponSN\":\"${fragment.ecoupon?.ecoupon_sn_string}\", \"subscriberId\":\"${SessionState.getSubscriberId2()}\"}",
                            "",
                            true
                        )
                    )
                }
            }

            3 -> {
                val statusData = p1 as IvrCheckResult
                // postValue hands the scan result to the LiveData asynchronously, so it can be
                // called from the scanner callback even off the main thread.
                fragment.ticketViewModel.mutableScanState.postValue(statusData)
            }

            4 -> {
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "我要兌換",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
                // String?.equals returns false for a null sn_type or a null ecoupon, so those
                // cases open the QR and barcode screen. Only an exact SCAN_QRCODE match opens the
                // scanner, and both screens receive the whole coupon as JSON under E_COUPON.
                if (fragment.ecoupon?.sn_type.equals("SCAN_QRCODE", false)) {
                    val str = Gson().toJson(fragment.ecoupon)
                    val scanFragment = TicketCodeScanFragment().apply {
                        arguments =
                            Bundle().apply {
                                putString(
                                    "E_COUPON",
                                    str
                                )
                            }
                        // The scanner reports its result to code 3 on the same fragment.
                        resultCallback = TicketDetailClickHandler(this@TicketDetailClickHandler.fragment, 3)
                    }
                    val context = fragment.context
                    if (context is FragmentActivity) {
                        AppUtils.addFragment(context, scanFragment)
                    }
                }
                else {
                    val context2 = fragment.context
                    if (context2 is FragmentActivity) {
                        val str2: String = Gson().toJson(fragment.ecoupon)
                        val fragment2 = QRCodeBarCodeFragment().apply {
                            arguments =
                                Bundle().apply {
                                    putString(
                                        "E_COUPON",
                                        str2
                                    )
                                }
                        }

                        AppUtils.addFragment(context2, fragment2)
                    }
                }
            }

            5 -> {
                // A missing key or a missing arguments bundle both give position 0. For a coupon
                // named A at position 3, the label starts with A^3, and a null name becomes the
                // text null.
                val position: Int = fragment.arguments?.getInt(
                    "E_COUPON_POSITION"
                ) ?: 0
                val ecoupon = fragment.ecoupon
                val str3 = ecoupon?.ecoupon_name
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${str3}^${position}_門市折抵",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
                val context3 = fragment.context
                if (context3 is FragmentActivity) {

                    val str4: String = Gson().toJson(fragment.ecoupon)
                    val fragment3 = QRCodeBarCodeFragment().apply {
                        arguments =
                            Bundle().apply {
                                putString(
                                    "E_COUPON",
                                    str4
                                )
                            }
                    }

                    AppUtils.addFragment(context3, fragment3)
                }
            }

            6 -> {
                val binding = fragment.binding
                // This re-dispatches to the existing click on gotoActivity; it throws if the
                // binding has already been cleared.
                binding!!.gotoActivity.performClick()

            }

            7 -> {
                // This uses the same position lookup as code 5, and after logging, the fragment's
                // trackDetailClick runs.
                val position: Int = fragment.arguments?.getInt(
                    "E_COUPON_POSITION"
                ) ?: 0
                val ecoupon = fragment.ecoupon
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${ecoupon?.ecoupon_name}^${position}_線上折抵",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
                fragment.trackDetailClick()
            }

            8 -> {
                AppUiHelper.trackClickEvent(
                    "Other",
                    "CLICK",
                    "button",
                    "複製",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
                // The cast throws when the fragment has no context, so this code needs an attached
                // fragment. The copied text is the coupon serial, or null when there is no coupon.
                val systemService = fragment.context?.getSystemService("clipboard") as ClipboardManager
                systemService.setPrimaryClip(
                    ClipData.newPlainText(
                        "SERIAL_No",
                        fragment.ecoupon?.ecoupon_sn_string
                    )
                )
                Toast.makeText(fragment.context, "序號複製成功", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Every unlisted code, including 9 from the failure dialog, resets ticketViewModel
                // and logs the confirm click.
                fragment.ticketViewModel.reset()
                AppUiHelper.trackClickEvent(
                    "Life",
                    "CLICK",
                    "button",
                    "${fragment.ecoupon?.ecoupon_name ?: ""}_fail確定",
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null
                )
            }
        }

    }

}
