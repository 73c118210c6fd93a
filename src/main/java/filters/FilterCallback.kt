package filters

import com.pelvotec.ui.life.LifeRedeemFragment

/**
 * A choice in the redeem page's filter dialog ([kind] 5): the chosen position becomes the page's
 * tabIndex and its filter is posted to the view model's error LiveData, which filters the
 * curation products (LifeRedeemClickHandler kind 10).
 */
class FilterCallback(
    private val fragment: LifeRedeemFragment,
    private val kind: Int,
) : (Int, String) -> Unit {
    override fun invoke(index: Int, name: String) {
        fragment.tabIndex = index
        val viewModel = fragment.viewModel
        viewModel?.error?.postValue(viewModel.loading.value?.get(index))
    }
}
