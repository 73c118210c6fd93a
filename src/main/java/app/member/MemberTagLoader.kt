package app.member

import api.ApiClient

class MemberTagLoader(private val viewModel: AccountMenuViewModel) {
    //region 讀取會員標籤資料
    suspend  fun  load() {
        val data = ApiClient.call(1) { ApiClient.service.getMemberTag() }
        // Nothing is posted when the call or any part of the result is null.
        data?.result?.tag?.let { viewModel.navigation.postValue(it) }
    }
    //endregion
}
