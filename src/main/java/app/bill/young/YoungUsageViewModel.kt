package app.bill.young

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.home.FlowModel
import com.pelvotec.retrofit.model.young.YoungUsageAddServiceStatus
import com.pelvotec.retrofit.model.young.YoungUsageResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The youth plan usage screen's model: [authState] (loading), [usageInfo] (the load failed),
 * [message] (the data usage), [verifyUrl] (the plan's usage, bonus and history) and [expandState]
 * (the extra-quota add-on's switch).
 */
class YoungUsageViewModel : ViewModel() {
    val authState = MutableLiveData<Boolean>()
    val usageInfo = MutableLiveData<Boolean>()
    val message = MutableLiveData<FlowModel>()
    val verifyUrl = MutableLiveData<YoungUsageResponse.Result?>()
    val expandState = MutableLiveData<YoungUsageAddServiceStatus>()

    val isLoading: MutableLiveData<Boolean>
        get() = authState

    /** Loads the usage, from [flow] when the home screen handed it over, else from the accumulators. */
    suspend fun fetchYoungUsage(flow: FlowModel?) {
        AccumulatorUsageLoader(flow, this).load(CoroutineScope(Dispatchers.IO))
    }

    /** Turns the extra-quota add-on on or off. */
    suspend fun updateExtraQuotaOffer(isAddService: Boolean) {
        ExtraQuotaAddServiceLoader(isAddService, this).addService()
    }
}
