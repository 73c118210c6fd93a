/*
 * Shows Pro360 orders in two lists, goods and services, above a hint text with two clickable
 * spans. The state LiveData is observed through a Pro360UiUpdater, and two more instances with
 * other indices handle taps on the goods and service tabs. The state is set to Loaded, and then a
 * fetch runs in the view model's scope. An OPEN_TAB argument of "order" clicks the goods tab in
 * code.
 */
package com.pelvotec.ui.orders

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.trackScreenView
import app.orders.list.OrderViewModel
import app.orders.list.Pro360ContactSpan
import app.orders.list.Pro360LoadState
import app.orders.list.Pro360OrderAdapter
import app.orders.list.Pro360UiUpdater
import app.orders.list.ServicesAdapter
import app.pro360.Pro360Binding
import app.receipt.ReceiptLinkSpan
import app.filter2.ClickBinder
import com.pelvotec.ui.SubFragment
import kotlinx.coroutines.launch

class Pro360Fragment : SubFragment() {
    var binding: Pro360Binding? = null
    private val viewModel: OrderViewModel by viewModels()
    /**
     * Both adapters belong to the fragment rather than the view, so their items survive view
     * recreation and they are reattached to the new lists in onViewCreated.
     */
    val goodsAdapter = Pro360OrderAdapter().apply { items = emptyList() }
    val servicesAdapter = ServicesAdapter().apply { items = emptyList() }

    override fun actionTitle() = "PRO360達人網"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = Pro360Binding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contactSpan = Pro360ContactSpan(this)
        val linkSpan = ReceiptLinkSpan(this, 1)
        val hint = SpannableString("僅提供一年的僱用專家/嚴選服務紀錄，如需查看更多\n請聯繫PRO360達人網或來電詢洽02-2720-0449")
        // Clickable ranges: the service name and the phone number
        hint.setSpan(contactSpan, 28, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // End indices are exclusive, so 42..54 spans twelve characters and 28..37 spans nine. If
        // the hint text changes, both ranges must be recounted, or the spans fall on the wrong
        // characters.
        hint.setSpan(linkSpan, 42, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding!!.noDataText.apply {
            text = hint
            // Without LinkMovementMethod, the spans are drawn but never receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        viewModel.pro360State.observe(viewLifecycleOwner, Pro360UiUpdater(this, 0))

        binding!!.goodsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = goodsAdapter
        }
        binding!!.servicesList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = servicesAdapter
        }
        ClickBinder.click(Pro360UiUpdater(this, 1), binding!!.pro360Goods)
        ClickBinder.click(Pro360UiUpdater(this, 2), binding!!.pro360Service)

        viewModel.pro360State.postValue(Pro360LoadState.Loaded)

        viewModel.viewModelScope.launch {
            viewModel.fetchPro360Orders()
        }

        arguments?.getString("OPEN_TAB")?.takeIf {
            it == "order"
        }?.run {
            // performClick runs the handler bound through ClickBinder above, so this call must
            // stay after that binding.
            binding!!.pro360Goods.performClick()
        }
    }

    override fun trackingCode() {
        trackScreenView("All_Member_我的訂單查詢_訂單查詢_PRO360達人網", null)
    }
}
