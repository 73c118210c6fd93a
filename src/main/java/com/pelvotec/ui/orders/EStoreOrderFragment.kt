/*
 * Shows the e-store order list. The inflated binding's RecyclerView gets an adapter that a
 * ClickDispatcher feeds from the view model's state LiveData. A fetch is then started with a token
 * read from preferences. The observer is attached before the state is set to Loading, so it
 * receives that value too, and the fetch is launched only after that.
 */
package com.pelvotec.ui.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.KeystoreRsa
import app.binding.EStoreOrderBinding
import app.config.ServiceType
import app.config.addFragment
import app.filter2.ClickBinder
import app.home.ClickDispatcher
import app.web.WebLaunchHelper
import app.orders.list.OrderViewModel
import app.orders.list.OrdersLoadState
import qa.PrefsUtil
import com.pelvotec.App
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

class EStoreOrderFragment : SubFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every !! below relies on being called
     * inside that window.
     */
    var binding: EStoreOrderBinding? = null
    private val viewModel: OrderViewModel by viewModels()

    override fun actionTitle() = "星河網路門市"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = EStoreOrderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = EStoreOrdersAdapter()
        binding!!.ordersRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed even though the
        // view model outlives it.
        viewModel.state.observe(viewLifecycleOwner, ClickDispatcher(21, adapter, this))

        viewModel.state.postValue(OrdersLoadState.Loading)
        // The saved "ms" value, if any, is converted for the order request
        val storedToken = PrefsUtil.getString(App.appContext(), "ms")
        // A missing or empty saved value skips decryption, and an empty token is sent instead.
        val token = if (!storedToken.isNullOrEmpty()) KeystoreRsa.getInstance().decrypt(storedToken) else ""
        // Runs in the view model's scope, so the request is not cancelled with the view, and each
        // recreated view launches another fetch.
        viewModel.viewModelScope.launch {
            viewModel.fetchEStoreOrders(token)
        }

        // More orders opens the e-store's order pages.
        ClickBinder.click({ activity?.addFragment(WebLaunchHelper.createWebFragment(ServiceType.ESTORE_DETAIL.url)) }, binding!!.moreOrders)
    }

    override fun trackingCode() {
    }
}
