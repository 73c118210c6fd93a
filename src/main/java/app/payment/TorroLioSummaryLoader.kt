package app.payment

import api.ApiClient
import com.pelvotec.retrofit.getMemberTorroLio
import app.member.MemberTorroLioModel
import com.pelvotec.retrofit.model.member.GetMemberTorroLioResponse

class TorroLioSummaryLoader(
    private val viewModel: InvoiceViewModel
) {

    suspend fun load() {
        val response =
            ApiClient.api<GetMemberTorroLioResponse>(1) { getMemberTorroLio() }

        // A null response or any status other than 200 posts an empty MemberTorroLioModel, so
        // observers always get a value and never keep stale coin totals.
        when (response?.output?.status == 200) {
            true -> viewModel.feeResult.postValue(
                MemberTorroLioModel(
                    totalTorroLio = response?.result?.responseBody?.totalAvailable,
                    thirtyDaysExpireTorroLio = response?.result?.responseBody?.thirtyDaysExpireTorroLio,
                    thisYearExpiredTorroLio = response?.result?.responseBody?.thisYearExpireTorroLio
                )
            )

            false -> viewModel.feeResult.postValue(
                MemberTorroLioModel(null, null, null)
            )
        }
    }
}
