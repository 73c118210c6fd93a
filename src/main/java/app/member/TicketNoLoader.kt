package app.member

import api.ApiClient

class TicketNoLoader(private val viewModel: AccountMenuViewModel) {
    // 取得會員票號
    suspend  fun  load() {
        val data = ApiClient.call(1) { ApiClient.service.getMemberTicketNo() }
        // A null is posted when the call fails, so observers must handle an absent ticket number.
        viewModel.ebuStatus.postValue(data?.result?.responseBody?.ticketNo)
    }
}
