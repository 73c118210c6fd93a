/*
 * Lists one category of life-circle content loaded through LifeCircleSeeMoreApiViewModel.
 * onViewCreated copies the search keyword and the selected plan from the activity-scoped
 * ContractViewModel into the view model's text replacement fields. It then observes the loading
 * and result streams and requests page 0 for the category and config taken from the arguments. The
 * observers keep isLoading and pageNumber current before passing each value to a SeeMoreCallback
 * built on this fragment.
 */
package com.pelvotec.ui.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelvotec.R
import com.pelvotec.ui.SubFragment
import viewbinding.LifeCircleSeeMoreApiBinding
import app.circle.SeeMoreCallback
import app.circle.CirclePageAdapter
import app.circle.LifeCircleSeeMoreApiViewModel
import app.home.ContractViewModel

class LifeCircleSeeMoreApiFragment : SubFragment() {

    var binding: LifeCircleSeeMoreApiBinding? = null
    var viewModel: LifeCircleSeeMoreApiViewModel? = null
    /**
     * Mirrors the latest loading emission, and a null emission counts as not loading.
     */
    var isLoading = false
    /**
     * Counts publicState emissions. It starts at 0 and rises on every result, including failures.
     */
    var pageNumber = 0

    var adapter = CirclePageAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_life_circle_see_more_api_list, container, false)
                .also {
                    binding = LifeCircleSeeMoreApiBinding.bind(it)
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun actionTitle(): String {
        return ""
    }

    override fun trackingCode() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaced on each view creation, so a recreated view starts with a fresh adapter.
        adapter = CirclePageAdapter()

        viewModel = ViewModelProvider(this).get(LifeCircleSeeMoreApiViewModel::class.java)
        // Activity scope lets this fragment read the keyword and plan set elsewhere in the same
        // activity.
        val contractViewModel = ViewModelProvider(requireActivity()).get(ContractViewModel::class.java)
        viewModel?.textReplaceTo = contractViewModel.searchKeyword
        // When no plan is selected, an empty string is used instead of null.
        viewModel?.textReplaceFrom = contractViewModel.selectedPlanLiveData.value ?: ""
        viewModel?.loadingLiveData?.observe(viewLifecycleOwner) {
            isLoading = it == true
            SeeMoreCallback(this, 0)(it == true)
        }
        viewModel?.publicState?.observe(viewLifecycleOwner) {
            pageNumber += 1
            // The loaded sections (or the failure) are shown.
            SeeMoreCallback(this, 1)(it)
        }

        val categoryId = arguments?.getString("CATEGORY_ID") ?: ""
        val config = arguments?.getString("CONFIG") ?: ""
        // Missing arguments send empty strings for both the category id and the config.
        viewModel?.loadCategory(0, categoryId, config)
    }
}
