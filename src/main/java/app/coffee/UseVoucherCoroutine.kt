/*
 * Sends one use-voucher request and turns the outcome into a single UI state posted to the view
 * model's liveData. A loading state goes out first. A Success result is then checked for status
 * 200 with non-null data. A Failed result has its error body parsed with Gson, and the body code
 * picks the state. An Error result always maps to OfferFailure. Each state is wrapped in
 * SingleUseValue before posting.
 */
package app.coffee

import api.ApiClient
import api.Error
import api.Failed
import api.RemoteCall
import api.Success
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.util.LogUtil

suspend fun ExchangeViewModel.useVoucher(
    voucherId: String,
    prodId: String
) {
    // Posted before the call suspends, so the UI can show loading for the whole request.
    liveData.postValue(SingleUseValue(LoadingState.INSTANCE))

    // RemoteCall 20 is the use-voucher request for this voucher and product.
    val body = RemoteCall(voucherId, prodId, null, 20)

    when (val result =
        ApiClient.instance.requestResult(body)) {
        is Success -> {
            // The cast assumes that a Success from this request carries a UseVoucherResponse. Any
            // other type throws here, outside the try block below.
            val useVoucherRes = result.data as UseVoucherResponse
            val statusCode = useVoucherRes.status_code
            // A Success at transport level can still carry a failure in its body; for example,
            // status_code 500 or a null data field both go to OfferFailure.
            if (statusCode != null && statusCode == 200 && useVoucherRes.data != null) {
                liveData.postValue(
                    SingleUseValue(
                        UseVoucherSuccess(useVoucherRes.data)
                    )
                )
            } else {
                liveData.postValue(SingleUseValue(OfferFailure.INSTANCE))
            }
        }
        is Failed -> {
            // Any parse problem lands in the catch and becomes OfferFailure. That includes a
            // non-JSON body, or a null body string, for which Gson returns null and the
            // status_code read then throws.
            try {
                val useVoucherRes =
                    com.google.gson.Gson().fromJson(
                        result.errorBodyString,
                        UseVoucherResponse::class.java
                    )
                when (useVoucherRes.status_code) {
                    // Only 40406 (no barcode left: SuccessState, shown as restocking) and 40407 (no
                    // voucher left: EmptyState) get their own states; any other body code is a
                    // generic OfferFailure.
                    40406 -> {
                        liveData.postValue(SingleUseValue(SuccessState.INSTANCE))
                    }
                    40407 -> {
                        liveData.postValue(SingleUseValue(EmptyState.INSTANCE))
                    }
                    else -> {
                        liveData.postValue(SingleUseValue(OfferFailure.INSTANCE))
                    }
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
                liveData.postValue(SingleUseValue(OfferFailure.INSTANCE))
            }
        }
        is Error -> {
            liveData.postValue(SingleUseValue(OfferFailure.INSTANCE))
        }

    }
}
