/*
 * Loads the member's TorroLio totals and posts them to userInfo. On success it also stores the
 * available total in SessionState.
 */
package app.member

import api.ApiClient
import api.ApiSuspendLambda
import app.config.SessionState
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse

class TorroLioCoroutine(
    private val viewModel: AccountMenuViewModel
) {

    suspend fun run() {
        val userInfo = viewModel.userInfo
        // Success means output.status equals 200. A null response fails that check.
        val response = ApiClient.instance.call(1, ApiSuspendLambda(1, 3, null)) as GetMemberTorroLioResponse?
        if (response?.output?.status == 200) {
            val totalAvailable = response?.result?.responseBody?.totalAvailable
            val thirtyDaysExpireTorroLio = response?.result?.responseBody?.thirtyDaysExpireTorroLio
            val thisYearExpireTorroLio = response?.result?.responseBody?.thisYearExpireTorroLio
            userInfo.postValue(MemberTorroLioModel(totalAvailable, thirtyDaysExpireTorroLio, thisYearExpireTorroLio))
            // A missing totalAvailable is cached as -1, while the posted model keeps it as null.
            SessionState.totalTorroLio = response?.result?.responseBody?.totalAvailable ?: -1
        } else {
            // On failure all three fields are null, so observers still receive a value.
            userInfo.postValue(MemberTorroLioModel(null, null, null))
        }
    }
}
