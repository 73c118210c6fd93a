package app.coffee

import api.ApiClient
import api.Error
import api.Failed
import api.RemoteCall
import api.Success
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.member.UseVoucherResponse
import com.pelvotec.util.LogUtil

/**
 * Posts a status before the request and exactly one final status afterwards, on every path: data,
 * status code or error body.
 */
suspend fun ExchangeViewModel.useVoucher(
    searchOrderId: String,
    mobileNum: String
) {
    mutableStatus.postValue(SingleUseValue(CoffeeSyncBalance))

    val body = RemoteCall(
        mobile_num = mobileNum,
        receipt_id = searchOrderId
    )

    when (val result =
        ApiClient.instance.getUseVoucherResponse(body)) {
        is Success -> {
            val useVoucherRes = result.data
            val statusCode = useVoucherRes.status_code
            // A 2xx HTTP response still counts as failure unless the body's status_code is 200 and
            // data is present.
            if (statusCode != null && statusCode == 200 && useVoucherRes.data != null) {
                mutableStatus.postValue(
                    SingleUseValue(
                        UseVoucherSuccess(useVoucherRes.data)
                    )
                )
            } else {
                mutableStatus.postValue(SingleUseValue(ClickListener))
            }
        }
        is Failed -> {
            // The error body is parsed by hand; an unparsable or missing body falls into the catch
            // and reports OfferFailure.
            try {
                val useVoucherRes =
                    com.google.gson.Gson().b(
                        UseVoucherResponse::class.java,
                        result.errorBodyString
                    )
                when (useVoucherRes.status_code) {
                    // Only 40406 and 40407 get their own states; any other body code is a generic
                    // OfferFailure.
                    40406 -> {
                        mutableStatus.postValue(SingleUseValue(LoadingState))
                    }
                    40407 -> {
                        mutableStatus.postValue(SingleUseValue(ArrayUtils))
                    }
                    else -> {
                        mutableStatus.postValue(SingleUseValue(OfferFailure))
                    }
                }
            } catch (e: Exception) {
                LogUtil.exception(e)
                mutableStatus.postValue(SingleUseValue(OfferFailure))
            }
        }
        is Error -> {
            mutableStatus.postValue(SingleUseValue(OfferFailure))
        }

    }
}
