/*
 * Fetches the member ticket number and posts it to ebuStatus, posting null when the response or
 * any nested field is missing.
 */
package app.member

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.member.GetMemberTicketNoResponse

class TicketNoLoader(private val viewModel: AccountMenuViewModel) {
    // 取得會員票號
    suspend  fun  load() {
        val data = ApiClient.call<GetMemberTicketNoResponse>(1, ApiSuspendLambda(1, 6, null))
        viewModel.ebuStatus.postValue(data?.result?.responseBody?.ticketNo)
    }
}
