/*
 * Drives the pay-method screen of ChoosePayMethodFragment through one integer type. Type 0 takes a
 * list of updates and redraws the bill summary. Types 1, 2 and any other value record a button
 * click and open the web page for the matching ServiceType. Type 0 keeps its result in
 * fragment.screenState, so a redraw reads the last bill stored even when the new list carries
 * none. Type 0 also requires fragment.binding to be non-null and throws otherwise.
 */
package app.telecom.billing

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AppUiHelper
import app.config.AppUtils
import app.config.ServiceType
import app.home.PostpaidBill
import app.web.WebLaunchHelper
import com.pelvotec.R
import com.pelvotec.retrofit.model.bill.CheckEBUResponse
import com.pelvotec.ui.bill.ChoosePayMethodFragment

internal class PayMethodUpdateAction(val fragment: ChoosePayMethodFragment, val type: Int) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when(type) {
            0 -> {
                val binding = fragment.binding!!
                // The pay-method layout's views in BlessingCardBinding: actionButton is text_title,
                // containerView text_sub_title, loadingView text_error_sub_title, priceText
                // text_bill_amount, footerView text_deadline, iconView text_pay_status, badgeView
                // text_pay_method, dividerView bill_layout, separatorView the scroll view.
                (p1 as List<*>?)?.forEach {
                    // Entries that are not PostpaidBill are skipped, and a null list skips the
                    // loop. When there are several PostpaidBill entries, the last one wins,
                    // because each overwrites both visibilities and screenState.
                    if (it is PostpaidBill) {
                        (binding.emptyState.target as View).visibility = if (it.showLoading) View.VISIBLE else View.GONE
                        binding.separatorView.visibility = if (it.showLoading) View.GONE else View.VISIBLE
                        fragment.screenState = it.data
                    }
                }
                // The state is read back from the fragment, so an empty list still renders the
                // state stored earlier.
                val screenState = fragment.screenState
                // Bill data unavailable: show the retry placeholders
                if (screenState == null || screenState.loading) {
                    binding.containerView.visibility = View.INVISIBLE
                    binding.loadingView.visibility = View.VISIBLE
                    binding.apply {
                        (actionButton as TextView).text = "忙碌中"
                        priceText.text = ""
                        (badgeView as TextView).text = "嘗試重新載入"
                        footerView.text = "嘗試重新載入"
                        (iconView as TextView).text = "嘗試重新載入"
                        dividerView.visibility = View.VISIBLE
                    }
                    // Returning here skips every text color and divider rule below, so footerView
                    // keeps whatever color it was last given.
                    return
                }
                binding.containerView.visibility = View.VISIBLE
                binding.loadingView.visibility = View.INVISIBLE
                binding.apply {
                    val name = screenState.name
                    // name holds the amount text: for example, "1200" becomes "1200元", and null or
                    // empty gives an empty price.
                    val amount = if (!name.isNullOrEmpty()) name + "元" else ""
                    priceText.text = amount
                    (badgeView as TextView).text = screenState.email
                    (iconView as TextView).text = "繳費後15分鐘內更新"
                    // A null notice becomes empty before a fixed substring is stripped. When
                    // pageIndex is above 0, a suffix is added: pageIndex 1 with note "X" gives "X
                    // 含上期".
                    val note = (screenState.notice ?: "").replace("綜合帳單", "")
                    if (screenState.pageIndex > 0) {
                        (actionButton as TextView).text = "$note 含上期"
                    } else {
                        (actionButton as TextView).text = note
                    }
                    val phone = screenState.phone ?: ""
                    // The deadline text has a label stripped. status feeds footerView, unless the
                    // amount is negative, and it also drives the color choice below.
                    val status = phone.replace("繳費期限", "")
                    // A negative amount means the bill was overpaid
                    footerView.text = if (name.contains("-")) {
                        "溢繳金額將自動抵扣下期帳單"
                    } else {
                        status
                    }
                    // The color follows status even when the footer shows the overpaid message, so
                    // an overpaid bill whose status text is overdue still gets the overdue color.
                    if (status.contains("逾期")) {
                        footerView.setTextColor(Color.parseColor("#EE5036"))
                    } else if (status.contains("已繳費")) {
                        footerView.setTextColor(Color.parseColor("#238D2D"))
                    } else {
                        footerView.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.postpaid_text_black))
                    }
                    // Only EBU customers hide dividerView. Every other customer type shows it.
                    if (screenState.customerType == CheckEBUResponse.CustomerType.EBU) {
                        dividerView.visibility = View.GONE
                    } else {
                        dividerView.visibility = View.VISIBLE
                    }
                }
            }
            // Types 1, 2 and the rest differ only in the event name and the ServiceType code. That
            // code is both the tracked itemId and the key used to build the web fragment.
            1 -> {
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = "銀行帳號繳費",
                    itemId = ServiceType.BANK_PAYMENT.code
                )
                // Without an activity, no page opens, but the click has already been tracked.
                fragment.activity?.let {
                    AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(ServiceType.BANK_PAYMENT.code))
                }
            }
            2 -> {
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = "信用卡繳費",
                    itemId = ServiceType.CREDIT_CARD_PAYMENT.code
                )
                fragment.activity?.let {
                    AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(ServiceType.CREDIT_CARD_PAYMENT.code))
                }
            }
            else -> {
                AppUiHelper.trackClickEvent(
                    category = "Modification",
                    action = "CLICK",
                    actionType = "button",
                    name = "條碼繳費",
                    itemId = ServiceType.BARCODE_PAY_PAGE.code
                )
                fragment.activity?.let {
                    AppUtils.addFragment(it, WebLaunchHelper.createWebFragment(ServiceType.BARCODE_PAY_PAGE.code))
                }
            }
        }
    }
}
