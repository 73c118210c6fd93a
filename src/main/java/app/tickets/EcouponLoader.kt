/*
 * Loads e-coupons from the server and publishes the state to the view model's load-state LiveData:
 * loading, a success list, or FlushCompletion when no coupon list comes back. Coupon ids saved
 * under the preference key "ktsd" as a JSON string list are trimmed to ids still present in the
 * response, and the list is saved again only if it shrank. Coupons whose id is saved get isStick
 * set. The coupons are then sorted with StickComparator, and a header entry is put in front.
 */
package app.tickets

import api.ApiClient
import api.RemoteCall
import app.analytics.StringArrayListToken
import qa.PrefsUtil
import com.pelvotec.App
import com.pelvotec.retrofit.model.member.GetECouponTicketsResponse
import com.google.gson.Gson
import kotlinx.coroutines.delay
import java.util.ArrayList

class EcouponLoader(
    private val viewModel: EcouponViewModel,
    private val request: ExchangeParams
) {

    suspend fun load() {
        viewModel.mutableLoadState.postValue(LoadingState)
        // Holds back the request for 300 ms after the loading state is posted.
        delay(300)

        val requestBody = RemoteCall(request.id, "ecoupon", null, 17)
        val eCouponData: GetECouponTicketsResponse? = ApiClient.instance.request(1, requestBody)

        eCouponData?.ecoupons?.let { rawEcoupons ->
            val pref_str = PrefsUtil.getPreferenceString(App.getInstance(), "ktsd") ?: ""
            // A missing preference is read as "", which gives an empty list without calling Gson.
            var prizeList: List<String> = if(pref_str.isEmpty()) {
                ArrayList<String>()
            }
            else {
                Gson().fromJson<ArrayList<String>>(pref_str, StringArrayListToken().type)
            }
            if (prizeList.isEmpty()) {
                prizeList = listOf()
            }
            else {
                // Drop stored ids whose coupons are no longer returned
                val currentIds = rawEcoupons.mapNotNull { it.id }.toSet()
                // Example: saved ["a","b","c"] with response ids {a, c, d} gives ["a","c"]. The
                // size changes from 3 to 2, so the shorter list is written back.
                val cleaned = prizeList.filter { it in currentIds }

                if (cleaned.size != prizeList.size) {
                    val arrayCleaned = ArrayList<String>(cleaned)
                    PrefsUtil.putPreference(App.getInstance(), "ktsd", Gson().toJson(arrayCleaned))
                }
                prizeList = cleaned
            }

            // Changes the response objects in place; map returns the same instances with only
            // isStick updated.
            val processed = rawEcoupons.map {
                it.isStick = it.id != null && it.id in prizeList
                it
            }

            val final = processed.sortedWith(StickComparator(prizeList, 0))
            // A header entry (isHeader) is inserted at index 0 ahead of the sorted coupons.
            val resultList =
                final.toMutableList().apply {
                    add(
                        0,
                        GetECouponTicketsResponse.Ecoupon(
                            isHeader = true
                        )
                    )
                }
            // postValue is used because load is a suspend function and may run off the main
            // thread.
            viewModel.mutableLoadState.postValue(
                CouponListSuccess(resultList)
            )
        } ?: viewModel.mutableLoadState.postValue(
            FlushCompletion
        )
    }
}
