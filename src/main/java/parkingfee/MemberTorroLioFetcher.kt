/*
 * Makes one API call and, on either branch, posts one MemberTorroLioModel to the view model's
 * torroLio LiveData, with no loading state posted before it.
 */
package parkingfee

import api.ApiClient
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.getMemberTorroLio
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse

/**
 * 會員 TorroLio 資訊 Fetcher
 *
 * 透過 API 將會員樂點：
 * 目前總樂點、30 天内即將到期樂點、當年度到期樂點
 * 撈回來塞進 viewModel 對應的 LiveData
 */
class MemberTorroLioFetcher(private val viewModel: ParkingFeeViewModel) {

    suspend fun fetch() {
        val response = ApiClient.api<GetMemberTorroLioResponse>(1) { getMemberTorroLio() }
        // A null response and any status other than 200 are handled the same way: observers get a
        // model whose three fields are all null, not a missing value.
        if (response == null || response.output?.status != 200) {
            viewModel.torroLio.postValue(
                MemberTorroLioModel(
                    totalTorroLio = null,
                    thirtyDaysExpireTorroLio = null,
                    thisYearExpiredTorroLio = null
                )
            )
        } else {
            // A null result or body still gives a model, with the affected fields null.
            viewModel.torroLio.postValue(
                MemberTorroLioModel(
                    totalTorroLio = response.result?.responseBody?.totalAvailable,
                    thirtyDaysExpireTorroLio = response.result?.responseBody?.thirtyDaysExpireTorroLio,
                    thisYearExpiredTorroLio = response.result?.responseBody?.thisYearExpireTorroLio)
            )
        }
    }
}
