/*
 * One callback class serves Pro360Fragment in two roles, chosen by kind: 0 renders a
 * Pro360LoadState pushed to it, and any other kind switches between the goods and services lists.
 * The load state fills goodsAdapter from result.orders and servicesAdapter from result.requests.
 * The tab switches later read those same adapter items to decide whether the empty layout shows.
 * Every branch dereferences fragment.binding with !!, so it may run only while the binding exists.
 */
package app.orders.list

import android.view.View


import app.analytics.AppUiHelper
import app.binding.TaggedDelegate

import com.pelvotec.ui.orders.Pro360Fragment

class Pro360UiUpdater(private val fragment: Pro360Fragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                // For kind 0 the argument must be a Pro360LoadState, or the cast throws
                // ClassCastException.
                val state = o as Pro360LoadState
                val binding = fragment.binding!!
                val servicesAdapter = fragment.servicesAdapter
                val loadingLayout = binding.loadingWrapper.root
                // The loading wrapper is visible only when the state equals Pro360LoadState.Loaded
                // and hidden for every other state.
                loadingLayout.setVisibility(if (state == Pro360LoadState.Loaded) View.VISIBLE else View.GONE)
                if (state is OrderSuccess) {
                    val goodsAdapter = fragment.goodsAdapter
                    val result = state.result
                    // A null list in the response becomes empty, so the later size checks never
                    // see null.
                    goodsAdapter.items = result.orders ?: emptyList()
                    goodsAdapter.notifyDataSetChanged()
                    servicesAdapter.items = result.requests ?: emptyList()
                    servicesAdapter.notifyDataSetChanged()
                    val binding3 = fragment.binding!!
                    binding3.emptyLayout.setVisibility(if (servicesAdapter.items.size == 0) View.VISIBLE else View.GONE)
                } else if (state == Pro360LoadState.Failed) {
                    fragment.binding!!.emptyLayout.setVisibility(View.VISIBLE)
                }
            }
            // Kind 1 selects the goods list.
            1 -> {
                val pro360Binding = fragment.binding!!
                // The analytics label ends with the button's current text, so it follows whatever
                // caption the tab shows.
                AppUiHelper.trackClickEvent("Other", "CLICK", "tab", "我的訂單查詢_PRO360達人網_" + pro360Binding.pro360Goods.getText(), null, null, null, 0, null, null, null)
                pro360Binding.goodsList.setVisibility(View.VISIBLE)
                pro360Binding.servicesList.setVisibility(View.GONE)
                val items = fragment.goodsAdapter.items
                pro360Binding.emptyLayout.setVisibility(if (items.size == 0) View.VISIBLE else View.GONE)
                // Disabling the chosen tab's button and enabling the other keeps the pair working
                // as a two-way toggle.
                pro360Binding.pro360Goods.setEnabled(false)
                pro360Binding.pro360Service.setEnabled(true)
            }
            else -> {
                // Any kind other than 0 or 1 selects the services list.
                val pro360Binding2 = fragment.binding!!
                AppUiHelper.trackClickEvent("Other", "CLICK", "tab", "我的訂單查詢_PRO360達人網_" + pro360Binding2.pro360Service.getText(), null, null, null, 0, null, null, null)
                pro360Binding2.goodsList.setVisibility(View.GONE)
                pro360Binding2.servicesList.setVisibility(View.VISIBLE)
                val items2 = fragment.servicesAdapter.items
                pro360Binding2.emptyLayout.setVisibility(if (items2.size == 0) View.VISIBLE else View.GONE)
                pro360Binding2.pro360Goods.setEnabled(true)
                pro360Binding2.pro360Service.setEnabled(false)
            }
        }
    }
}
