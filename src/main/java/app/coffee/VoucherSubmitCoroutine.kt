/*
 * Converts the chosen vouchers into PassVoucher entries, looks up the member for the mobile
 * number, and then hands the list to the view model. The conversion runs before any loading state,
 * so a bad voucher_id ends the call after logging, with no state posted. With status 200, a
 * non-empty uid routes to submitPassOnOrder and anything else routes to loadPassOnExpiry. callBack
 * is passed through unchanged.
 */
package app.coffee

import api.ApiCallContinuation
import api.ApiClient
import app.config.SingleUseValue
import app.tickets.ApiResponse
import com.pelvotec.retrofit.model.member.GetUserAvailableVoucherResponse.Data.UserAvailableVoucher
import com.pelvotec.retrofit.model.member.PassVoucher
import com.pelvotec.retrofit.model.sys.FETMemberResponse
import com.pelvotec.util.LogUtil

suspend fun submitVouchers(
    vouchers: ArrayList<UserAvailableVoucher>,
    repository: MemberCardViewModel,
    mobileNumber:String,
    callBack: ApiResponse
) {
    val passVouchers: ArrayList<PassVoucher> = arrayListOf()
    try {
        vouchers.forEach {
            // A null id stays null through ?. but a value such as "12a" throws, which aborts the
            // whole batch, not just that voucher.
            val id = it.voucher_id
            passVouchers.add(
                PassVoucher(
                    id?.toInt(), it.giftAmount
                )
            )
        }
    } catch (e: Exception) {
        // voucher_id 無法轉為數字
        LogUtil.exception(e)
        return
    }

    repository.mutableStatus.postValue(SingleUseValue(LoadingState.INSTANCE))

    val fetMemberResponse: FETMemberResponse? =
        ApiClient.instance.getFetMember(
            1,
            ApiCallContinuation(
                mobileNumber, null, 26
            )
        )

    // A null response or any status other than 200 reports ErrorState.
    if (fetMemberResponse?.status == 200) {
        if (fetMemberResponse.result?.uid!=null && fetMemberResponse.result.uid!!.isNotEmpty()) {
            repository.submitPassOnOrder(fetMemberResponse.result.uid,passVouchers, callBack)
        } else {
            repository.loadPassOnExpiry(mobileNumber, passVouchers, callBack)
        }
    } else {
        repository.mutableStatus.postValue(SingleUseValue(ErrorState.INSTANCE))
    }
}
