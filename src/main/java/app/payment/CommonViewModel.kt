package app.payment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.retrofit.model.fridaywallet.FindFeeParameter
import kotlinx.coroutines.launch

/**
 * The fee query shared by the PayTaipei pages: [findFee] sends it, and [state] carries where it
 * stands (PayTaipeiStateMarker while loading, then SuccessResult or FailResult).
 */
class CommonViewModel : ViewModel() {
    val state = MutableLiveData<ResultState>()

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
}
