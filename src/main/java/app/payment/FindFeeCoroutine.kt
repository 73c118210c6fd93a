/*
 * Queries the fee amount for a payment slip and reports the outcome through viewModel.state. It
 * first posts a state marker. It then builds the request payload from the three slip parts, a
 * typeId picked by payment type, and the detail. The payload is serialized with Gson and sent. The
 * response code then selects exactly one success or failure posting.
 */
package app.payment

import api.ApiClient
import api.findFeeCall
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse
import com.google.gson.Gson

//繳費明細查詢
suspend fun findFeeCoroutine(
    viewModel: CommonViewModel,
    paymentType: PaymentType,
    first: String,
    second: String,
    third: String,
    detail: FindFeeParameter.PayloadData.Content.Detail
) {
    viewModel.state.postValue(PayTaipeiStateMarker.INSTANCE)

    // Only ordinals 0, 1 and 3 map to a typeId, so ordinal 2, for example, sends an empty typeId.
    val typeId = when (paymentType.ordinal) {
        0 -> "WAF"
        1 -> "TLT"
        3 -> "MED"
        else -> ""                           // 其他未對應類型，維持空字串
    }
    val content = FindFeeParameter.PayloadData.Content(
        first,
        second,
        third,
        typeId,
        "",
        detail
    )

    val payloadData = FindFeeParameter.PayloadData(content)
    val gsonString = Gson().toJson(payloadData)

    // 實際進行 API 請求
    val response = ApiClient.instance.request<FindFeeResponse>(1) { findFeeCall(gsonString) }

    // 根據錯誤代碼做分支處理
    when (response?.code) {
        "E0000" -> {
            // A success code with no data object is reported with the same message as E0001.
            val data = response.getResponseDataObject()
            if (data != null) {
                viewModel.state.postValue(SuccessResult(data))
            } else {
                viewModel.state.postValue(FailResult("查無繳費金額", "請確認資料是否正確，謝謝"))
            }
            return
        }

        "E0001" -> {
            viewModel.state.postValue(FailResult("查無繳費金額", "請確認資料是否正確，謝謝"))
            return
        }

        "E0131" -> {
            viewModel.state.postValue(FailResult("提醒您", "繳費條碼無法重覆使用，請重新產出。"))
            return
        }
        "E0027" -> {
            viewModel.state.postValue(FailResult("提醒您", "此繳費條碼已付款，請勿重覆掃描。"))
            return
        }
        "T900" -> {
            viewModel.state.postValue(FailResult("系統逾時", "台北市資訊局系統忙碌中，請稍後再試。"))
            return
        }
    } // 其他未列舉的錯誤代碼

    // Reached for any unlisted code and also for a null response, because a null code matches no
    // branch.
    viewModel.state.postValue(FailResult("提醒您", "因目前伺服器連線繁忙，請稍待重新進行連線。"))
}
