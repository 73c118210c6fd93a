/*
 * Fetches the member tag and posts it to the view model's navigation value only when the response
 * carries one.
 */
package app.member

import api.ApiClient
import api.ApiSuspendLambda
import com.pelvotec.retrofit.model.member.GetMemberTagResponse

class MemberTagLoader(private val viewModel: AccountMenuViewModel) {
    //region 讀取會員標籤資料
    suspend  fun  load() {
        val data = ApiClient.call<GetMemberTagResponse>(1, ApiSuspendLambda(1, 5, null))
        data?.result?.tag?.let { viewModel.navigation.postValue(it) }
    }
    //endregion
}
