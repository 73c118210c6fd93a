/*
 * Submits a fee payment and posts the outcome to viewModel.feeResult. It copies the slips into a
 * new list. It then builds the payload from the payment items, the vehicle info currently held in
 * the ref, the invoice info and the slips. The payload is serialized with Gson and sent. The
 * response code then selects exactly one FeeSuccess or PaymentFailure posting.
 */
package app.payment

import api.ApiClient
import api.payFeeCall
import com.pelvotec.retrofit.model.fridaywallet.PayFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.PayFeeResponse
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

//進行繳費
suspend fun payFeeCoroutine(
    viewModel: CommonViewModel,
    items: ArrayList<PayFeeParameter.PayloadData.Content.Payment>,          // 繳費項目
    vehicleInfo: Ref.ObjectRef<PayFeeParameter.PayloadData.Content.VehicleInfo?>, // 車輛資訊
    invoice: PayFeeParameter.PayloadData.Content.InvoiceInfo,                        // 發票資訊
    slips: ArrayList<PayFeeParameter.PayloadData.Content.Detail>        // 帳單列表
) {
    // 取得 ViewModel 的結果 LiveData，供外部觀察狀態變化
    val feeResult = viewModel.feeResult
    // toList takes a snapshot, so later changes to the caller's ArrayList do not reach the
    // payload.
    val slipList = slips.toList() // 複製成唯讀清單
    // vehicleInfo.element is read once here and may be null.
    val content = PayFeeParameter.PayloadData.Content(
        items,
        "",
        vehicleInfo.element,
        invoice,
        slipList
    )

    // 建立繳費 API 請求內容
    val payloadData = PayFeeParameter.PayloadData(content)

    // 轉為 JSON 字串
    val gsonString: String = Gson().toJson(payloadData)

    // 執行實際的 API 呼叫
    val response = ApiClient.instance.request<PayFeeResponse>(1) { payFeeCall(gsonString) }

    when (response?.code) {
        "E0000" -> {
            val data = response.getResponseDataObject()
            if (data != null) {
                // 回傳成功結果至 ViewModel
                feeResult.postValue(FeeSuccess(data))
            } else {
                // 回傳成功，但無實際 data，視為無法繳費結果
                feeResult.postValue(PaymentFailure("查無繳費金額", "請確認資料是否正確，謝謝"))
            }
            return
        }

        "E0001" -> {
            // 查無繳費金額（明確代碼）
            feeResult.postValue(PaymentFailure("查無繳費金額", "請確認資料是否正確，謝謝"))
            return
        }

        "E0131" -> {
            // 條碼重複使用
            feeResult.postValue(PaymentFailure("提醒您", "繳費條碼無法重覆使用，請重新產出。"))
            return
        }

        "T900" -> {
            // 系統逾時
            feeResult.postValue(PaymentFailure("系統逾時", "台北市資訊局系統忙碌中，請稍後再試。"))
            return
        }

        // E0030 & E9050 → 顯示伺服器回傳的訊息
        "E0030", "E9050" -> {
            // Only these two codes show the server's own message, falling back to an empty string
            // when that message is null.
            feeResult.postValue(PaymentFailure("提醒您", response.message ?: ""))
            return
        }

        "E0027" -> {
            // 已繳款狀態
            feeResult.postValue(PaymentFailure("提醒您", "此繳費條碼已付款，請勿重複掃描。"))
            return
        }
    } // 若有未知錯誤代碼，顯示默認提示

    // Reached for unlisted codes and for a null response, whose null code matches no branch.
    feeResult.postValue(PaymentFailure("提醒您", "因目前伺服器連線繁忙，請稍待重新進行連線。"))
}
