package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiClient
import api.ApiServices
import com.google.gson.Gson
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse
import com.pelvotec.retrofit.model.fridaywallet.PayFeeParameter
import com.pelvotec.retrofit.model.fridaywallet.QrFindFeeParameter
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * The fee queries shared by the PayTaipei pages. [findFee] sends a fee query and [state] carries
 * where it stands (PayTaipeiStateMarker while loading, then SuccessResult or FailResult);
 * [searchBarcode] sends a scanned QR code's query and [qrState] carries it the same way
 * (PayTaipeiQrMarker, then FindFeeSuccess or FeeFail); [submitPayment] pays the found fees and
 * [feeResult] carries it (PayTaipeiModeMarker while paying, then FeeSuccess or PaymentFailure).
 */
class CommonViewModel : ViewModel() {
    val state = MutableLiveData<ResultState>()
    val qrState = MutableLiveData<BaseQrMarker>()
    val feeResult = MutableLiveData<PayEvent>()

    /**
     * Looks up the fees of [paymentType]; [first], [second] and [third] are the request's token,
     * provider id and type, and [detail] the identifiers of the bill.
     */
    fun findFee(
        paymentType: PaymentType,
        first: String = "",
        second: String = "",
        third: String = "",
        detail: FindFeeParameter.PayloadData.Content.Detail,
    ) {
        viewModelScope.launch {
            findFeeCoroutine(this@CommonViewModel, paymentType, first, second, third, detail)
        }
    }

    /** Looks up the fees that the scanned QR code [url] stands for. */
    fun searchBarcode(url: String) {
        viewModelScope.launch {
            qrState.postValue(PayTaipeiQrMarker.INSTANCE)
            val payload = Gson().toJson(QrFindFeeParameter.PayloadData(QrFindFeeParameter.PayloadData.Content(url)))
            val response = ApiClient.instance.request<FindFeeResponse>(1) {
                ApiServices.getFridayWalletApi().qrFindFee(QrFindFeeParameter(payload))
            }
            // E0000 without data is reported like E0001, as no amount found.
            val data = if (response?.code == "E0000") response.getResponseDataObject() else null
            when {
                data != null -> qrState.postValue(FindFeeSuccess(data))
                response?.code == "E0000" || response?.code == "E0001" ->
                    qrState.postValue(FeeFail("查無繳費金額", "請確認資料是否正確，謝謝"))
                else -> qrState.postValue(FeeFail("提醒您", "因目前伺服器連線繁忙，請稍待重新進行連線。"))
            }
        }
    }

    /**
     * Pays the fees of [model] with its payment method (updateId kept in payerName), less the star
     * coins it redeems (feeDescription, empty for none); the invoice goes to its receiver, and each
     * fee item is one bill (by token when the fees were found by a scanned token).
     */
    fun submitPayment(model: FeeQueryState) {
        viewModelScope.launch {
            feeResult.postValue(PayTaipeiModeMarker.INSTANCE)
            val redeem = model.feeDescription.toIntOrNull() ?: 0
            val payMethod = if (model.closingType == PaymentMethod.METHOD_CC) "CC" else "PB"
            val items = arrayListOf(
                PayFeeParameter.PayloadData.Content.Payment(
                    payMethod,
                    model.payerName,
                    (model.grandTotal - redeem).toString(),
                    redeemPoint = if (redeem != 0) redeem.toString() else null
                )
            )
            val invoice = PayFeeParameter.PayloadData.Content.InvoiceInfo(
                model.receiverName, model.email, model.zipCode, model.city, model.region, model.address
            )
            val token = if (model.searchType == SearchType.TOKEN) model.barcode else null
            val slips = ArrayList<PayFeeParameter.PayloadData.Content.Detail>()
            for (item in model.feeItems) {
                val fee = item as CustomFindFeeDetail
                slips.add(
                    PayFeeParameter.PayloadData.Content.Detail(
                        token = token,
                        slipSeq = fee.slipSeq,
                        checkCode = fee.checkCode,
                        amount = fee.salePrice.toString()
                    )
                )
            }
            payFeeCoroutine(this@CommonViewModel, items, Ref.ObjectRef(), invoice, slips)
        }
    }
}
