/*
 * Loads the redeem section for the circle page from either the reduce source or the circle page
 * repository. It posts the chosen section to refreshState between the loading and loaded states.
 */
package app.member

import app.network.CirclePageRepository
import api.DelayHelper
import app.config.ServiceCategory
import app.config.SessionState

class RedeemSectionLoader(private val viewModel: AccountMenuViewModel, private val isVip: Boolean) {
    //region  圓圖頁兌換卷 UI
    /**
     * 載入圓圖頁兌換券區塊資料。
     */
    suspend fun load() {

        viewModel.loadingState.postValue(DataState)
        // 依 apiReduceBlob 決定資料來源
        val isReducePull = (SessionState.appUpdate?.apiReduceBlob == true)
        val data = if (isReducePull) {
            DelayHelper.fetch(ServiceCategory.Redeem)
        } else if (isVip){
            CirclePageRepository.getCirclePage(null, "vip")
        } else {
            CirclePageRepository.getCirclePage(null, "preset_section_redeem")
        }
        if (data?.data.isNullOrEmpty().not()) {

            if (isReducePull) {
                // The reduce source is searched for the last entry whose category id matches, and
                // if none does, null is posted.
                viewModel.refreshState.postValue(data?.data?.lastOrNull { it?.category_metadata?.id == if (isVip) "vip" else "preset_section_redeem" })
            } else {
                viewModel.refreshState.postValue(data?.data?.firstOrNull())
            }
        }

        // 請求資料完成
        viewModel.loadingState.postValue(Loaded)
    }
    //endregion
}
