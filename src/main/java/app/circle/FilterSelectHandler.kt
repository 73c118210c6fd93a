/*
 * Handles a pick in the filter dialog by logging a click for the picked filter's title and, for a
 * new position only, pushing that filter into the view model's banners.
 */
package app.circle

import app.analytics.AppUiHelper
import com.pelvotec.retrofit.model.sys.PartnerCategoryResponse
import com.pelvotec.ui.circle.LifeCircleSeeMoreFragment
import kotlin.jvm.internal.Ref

// Publishes the chosen filter only when the selection changes
class FilterSelectHandler(
    private val filterRef: Ref.ObjectRef<List<PartnerCategoryResponse.Category.Filter>?>,
    private val fragment: LifeCircleSeeMoreFragment

): (Int,String) -> Unit {
    override fun invoke(position: Int, title: String) {
        AppUiHelper.trackClickEvent("Life","CLICK","button","示例幣兌換區_示例幣區間_${filterRef.element?.get(position)?.title}")
        if(fragment.totalCount !=  position){
            fragment.viewModel?.also { viewModel ->
                filterRef.element?.get(position)?.also {
                    viewModel.banners.value = it
                }
            }
            // The position is stored even when filterRef holds no list, so picking the same
            // position again does nothing.
            fragment.totalCount  = position
        }
    }
}
