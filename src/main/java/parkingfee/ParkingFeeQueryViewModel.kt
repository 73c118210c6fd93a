package parkingfee

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.SingleUseValue
import com.pelvotec.retrofit.model.fridaywallet.QueryMangUnitResponse

/** The parking fee scan screen's state: the management units and the scan's fee query. */
class ParkingFeeQueryViewModel : ViewModel() {
    /** The management units of the screen's spinner. */
    val getBasicInfo = MutableLiveData<List<QueryMangUnitResponse.ResponseData.Result.Data>>()

    /** The fee query's state, taken once by the screen. */
    val basicInfo = MutableLiveData<SingleUseValue<FeeState>>()
}
