/*
 * Calls the API with request type 19 for the fragment's e-coupon, using empty strings for missing
 * fields. It then dismisses the shared loading dialog and updates the screen. A result_code of 0
 * shows the first returned coupon's used time and the disabled state. Any other result, including
 * a null response, unchecks the checkbox.
 */
package app.tickets

import app.analytics.AppUiHelper
import app.analytics.DateUtil
import android.view.View
import api.ApiClient
import api.RemoteCall
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.pelvotec.ui.tickets.TicketDetailFragment
import com.pelvotec.util.LogUtil

suspend fun markEcouponUsedCoroutine(fragment: TicketDetailFragment) {
    val response = ApiClient.call<GetECouponTicketsResponse>(
        1,
        RemoteCall(
            fragment.ecoupon?.partner_prefix ?: "",
            fragment.ecoupon?.ecoupon_sn_string ?: "",
            null,
            19
        )
    )

    // Dismissal errors are logged and swallowed, so the result below is still applied.
    try {
        // Dismiss loading
        AppUiHelper.loadingDialog?.dismiss()
    } catch (e: Exception) {
        LogUtil.exception(e)
    }

    if (response?.result_code == 0) {
        // 成功註記
        response?.ecoupons?.firstOrNull()?.status_marked_used_by_user_time?.let { time ->
            fragment.binding!!.ticketUsedTime.visibility = View.VISIBLE
            fragment.binding!!.ticketUsedTime.text = DateUtil.formatUsageTime(time)
        }

        fragment.showDisabledState()
    } else {
        // 註記失敗，恢復未勾選狀態
        fragment.binding!!.checkbox.isChecked = false
    }
}
