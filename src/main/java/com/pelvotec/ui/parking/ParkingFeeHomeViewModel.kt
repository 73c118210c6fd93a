/*
 * Backs the parking fee home screen with a fixed two-entry menu, per-car selection and query
 * state, a fee query by car, and the wallet terms check. Each network call runs in viewModelScope
 * and reports through postValue, so observers get results on the main thread. checkStatus decides
 * whether terms must be shown, and confirmTAndC reports acceptance on the same status stream; both
 * post Fetching first.
 */
package com.pelvotec.ui.parking

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvotec.EServiceUrlMap
import com.pelvotec.Event
import com.pelvotec.R
import com.pelvotec.addFragment
import com.pelvotec.retrofit.ApiHelper
import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeParameter
import com.pelvotec.retrofit.queryParkingFee
import com.pelvotec.ui.service.ServiceSubModel
import com.pelvotec.ui.tandc.FridayWalletTandCStatus
import com.pelvotec.ui.web.WebFragment
import com.pelvotec.util.TrackManager
import com.google.gson.Gson
import kotlinx.coroutines.launch
import parkingfee.HomeState
import parkingfee.ParkingCar

class ParkingFeeHomeViewModel : ViewModel() {
    /**
     * Two fixed entries, which nothing in this class changes: the first tracks its click and then
     * opens the listener model's url in a WebFragment, and the second opens ParkingFeeScanFragment
     * and then tracks. Both cast the listener's context to FragmentActivity, which throws for any
     * other context.
     */
    private val _parkingHomeList = MutableLiveData(
        listOf(
            ServiceSubModel(
                title = "設定停車代收",
                iconRes = R.drawable.ic_parking_fee_collection,
                url = EServiceUrlMap.PARKING_FEE_PAGE.webUrl,
                content = "限 FET 月租型用戶",
                listener = { context, viewModel ->
                    TrackManager.event(
                        "Telecom",
                        "CLICK",
                        "button",
                        "設定停車代收",
                        viewModel?.url,
                    )
                    (context as FragmentActivity).addFragment(
                        WebFragment.newInstance(viewModel?.url)
                    )
                }
            ),
            ServiceSubModel(
                title = "單次停車繳費",
                iconRes = R.drawable.ic_parking_fee_scan,
                content = "掃描停車單據",
                listener = { context, _ ->
                    (context as FragmentActivity).addFragment(
                        ParkingFeeScanFragment.newInstance()
                    )
                    TrackManager.event(
                        "Life",
                        "CLICK",
                        "button",
                        "單次停車繳費",
                    )
                }
            )
        )
    )
    val parkingHomeList: LiveData<List<ServiceSubModel>> = _parkingHomeList

    /** The member's cars registered for parking auto-pay, shown one page each. */
    val carsLiveData = MutableLiveData<ArrayList<ParkingCar>>()
    /** The load of the registered cars (CarRegisterStatusLoader) and the cars' numbers it found. */
    val homeState = MutableLiveData<Event<HomeState>>()
    val carIds = MutableLiveData<ArrayList<String>>()
    /** The car whose page is selected, by its number. */
    val selectedCarLiveData = MutableLiveData<String?>()
    /** Whether the selected car's last status query succeeded. */
    val queryResultLiveData = MutableLiveData<Boolean>()

    /** Selects the car of tab [position]; a position past the list selects none. */
    fun selectCarNo(position: Int) {
        // Also posts null when no car list is loaded or the position is negative, since getOrNull
        // returns null outside 0 until size; for example, position 2 with two cars gives null.
        selectedCarLiveData.postValue(carsLiveData.value?.getOrNull(position)?.carNo)
    }

    /**
     * Queries the parking fee of car [carId] (the fee query by car); [queryResultLiveData] gets
     * whether the query answered with a fee entry.
     */
    fun sendQueryRequestById(carId: String?) {
        viewModelScope.launch {
            // carId goes into the payload unchanged, null included, and Gson turns the payload
            // into the JSON string the query takes.
            val payload = QueryParkingFeeParameter.PayloadData(QueryParkingFeeParameter.PayloadData.Content(carId = carId))
            val response = ApiHelper.safeApiCall { queryParkingFee(Gson().toJson(payload)) }
            // A null response, a missing result or an empty fee list all post false.
            queryResultLiveData.postValue(response?.responseDataObject?.result?.feeInfo?.firstOrNull() != null)
        }
    }

    /**
     * One stream serves both the terms check and the confirmation; each run posts Fetching first
     * and then exactly one outcome.
     */
    private val _status = MutableLiveData<Event<FridayWalletTandCStatus>>()
    val status: LiveData<Event<FridayWalletTandCStatus>> = _status

    fun checkStatus() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            val response = ApiHelper.FridayWallet.checkStatus()
            val tandc = response?.tandc

            when {
                // A response with no terms counts as a failed check, while empty terms leave
                // nothing to accept, so the check passes; any other value goes to ShowTAndC for
                // display.
                tandc == null -> _status.postValue(Event(FridayWalletTandCStatus.CheckStatusFail))
                tandc.isEmpty() -> _status.postValue(Event(FridayWalletTandCStatus.CheckStatusPass))
                else -> _status.postValue(Event(FridayWalletTandCStatus.ShowTAndC(tandc)))
            }
        }
    }

    fun confirmTAndC() {
        viewModelScope.launch {
            _status.postValue(Event(FridayWalletTandCStatus.Fetching))
            val response = ApiHelper.FridayWallet.confirmTandC()

            // Only an explicit true flag succeeds; a null response or a false or missing flag
            // posts ConfirmTAndCFail.
            if (response?.flag == true) {
                _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCSuccess))
            } else {
                _status.postValue(Event(FridayWalletTandCStatus.ConfirmTAndCFail))
            }
        }
    }
}
