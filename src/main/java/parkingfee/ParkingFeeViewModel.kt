package parkingfee

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse
import kotlinx.coroutines.launch

/**
 * The parking fee payment screen (ParkingFeePayFragment): the fee and its query, the billing way,
 * the member's coins and how many of them are redeemed, and the payment's result.
 */
class ParkingFeeViewModel : ViewModel() {
    /** The fee query: FeeLoading, then QueryFeeSuccess or FeeError (ParkingFeeFetcher). */
    val feeState = MutableLiveData<Any?>()
    val feeInfo = MutableLiveData<QueryParkingFeeResponse.ResponseData.Result.FeeInfo>()
    val feeInfoLiveData: MutableLiveData<QueryParkingFeeResponse.ResponseData.Result.FeeInfo> get() = feeInfo

    /** Loading, no billing way bound, or the bound one (BillingWayFetcher). */
    val billingWay = MutableLiveData<Any?>()
    var updateId = ""
    var cardType = ""

    val torroLio = MutableLiveData<MemberTorroLioModel>()

    /** The coins typed in to redeem, "0" while the input is not valid. */
    val payAmount = MutableLiveData<String>()
    val inputLiveData: MutableLiveData<String> get() = payAmount
    val isPayAmountValid = MutableLiveData<Boolean>()

    val resultLiveData = MutableLiveData<ParkingState>()

    /** What is left to pay: the fee less the redeemed coins; a missing amount counts as 0. */
    fun totalAmount(): String =
        ((feeInfo.value?.openAmt?.toIntOrNull() ?: 0) - (payAmount.value?.toIntOrNull() ?: 0)).toString()

    /** Queries the fee of the ticket a deep link names. */
    fun queryParkingFee(project: String, ticketNo: String) {
        viewModelScope.launch { ParkingFeeFetcher(this@ParkingFeeViewModel, ticketNo, project).fetch() }
    }

    fun loadPayWay() {
        viewModelScope.launch { BillingWayFetcher(this@ParkingFeeViewModel).fetch() }
    }

    fun loadTorrolioBalance() {
        viewModelScope.launch { MemberTorroLioFetcher(this@ParkingFeeViewModel).fetch() }
    }

    fun payParkingFee(carIds: ArrayList<String>?) {
        viewModelScope.launch { PayParkingFeeContinuation(this@ParkingFeeViewModel, carIds).run() }
    }
}
