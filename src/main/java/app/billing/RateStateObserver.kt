/*
 * Reacts to rate screen states by showing the loading view only for LoadingState. On loaded
 * results it fills the rate list from the first group. Then it either posts the rate name from the
 * fragment arguments to noticeDataView or, when none was given, shows the loader again and runs
 * ContractServiceLoader on a background thread, which posts its own result to noticeDataView.
 */
package app.billing

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.pelvotec.ui.mycontract.MyContractRateFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RateStateObserver(
    private val fragment: MyContractRateFragment,
    private val adapter: RateGroupAdapter
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val state = value as RateUiState
        fragment.binding!!.loadingLayout.loadingView.isVisible = state == LoadingState
        when (state) {
            is DialogClickListener -> {
                fragment.binding!!.rateHeaderText.isVisible = true
                fragment.binding!!.rateRecyclerview.isVisible = true

                // Only the first group is shown, and first() throws if the loaded list is empty.
                val firstGroup = state.items.first()
                adapter.updateGroups(firstGroup)

                fragment.binding!!.rateHeaderText.isVisible = state.items.first().isNotEmpty()
                val rateType = fragment.arguments?.getString("PARAMETER_RATE_NAME").orEmpty()
                if (rateType.isEmpty()) {
                    fragment.binding!!.loadingLayout.loadingView.isVisible = true
                    val viewModel = fragment.contractViewModel
                    CoroutineScope(Dispatchers.IO).launch {
                        viewModel.ContractServiceLoader()
                    }
                } else {
                    fragment.contractViewModel.noticeDataView.postValue(rateType)
                }
            }
            is LoadingState -> Unit
        }
    }
}
