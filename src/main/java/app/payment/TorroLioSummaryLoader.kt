package app.payment

import api.ApiClient
import api.ApiSuspendLambda
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse

class TorroLioSummaryLoader(
    private val viewModel: InvoiceViewModel
) {

    suspend fun load() {
        val response =
            call { getMemberTorroLio().await<GetMemberTorroLioResponse>() }

        // A null response or any status other than 200 posts an empty MemberTorroLioModel, so
        // observers always get a value and never keep stale coin totals.
        when (response?.output?.status == 200) {
            true -> viewModel.torroLioState.postValue(
                MemberTorroLioModel(
                    usable = response?.result?.responseBody?.totalAvailable,
                    due30 = response?.result?.responseBody?.thirtyDaysExpireTorroLio,
                    dueToday = response?.result?.responseBody?.thisYearExpireTorroLio
                )
            )

            false -> viewModel.torroLioState.postValue(
                MemberTorroLioModel()
            )
        }
    }
}
