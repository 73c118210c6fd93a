package app.ui

import androidx.lifecycle.Observer
import app.orders.list.OrderListState
import app.orders.list.OrderListSuccess
import com.pelvotec.ui.orders.EStoreOrderFragment
import com.pelvotec.ui.orders.EStoreOrdersAdapter

/**
 * Shows the e-store order list's state on EStoreOrderFragment (kind 21 of the order screens'
 * observers): a loaded list replaces the adapter's orders; loading and failure keep what is shown.
 */
class EStoreOrdersRenderer(
    private val kind: Int,
    private val adapter: EStoreOrdersAdapter,
    private val fragment: EStoreOrderFragment,
) : Observer<OrderListState> {
    override fun onChanged(value: OrderListState) {
        if (value is OrderListSuccess) {
            adapter.setList(value.list.filterNotNull())
        }
    }
}
