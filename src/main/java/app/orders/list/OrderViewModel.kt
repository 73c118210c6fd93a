package app.orders.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Holds the e-store and Pro360 order lists of the "my orders" screens. */
class OrderViewModel : ViewModel() {
    val state = MutableLiveData<OrderListState>()
    val pro360State = MutableLiveData<Pro360LoadState>()

    suspend fun fetchEStoreOrders(memberId: String) = EStoreOrdersLoader(memberId, this).load()

    suspend fun fetchPro360Orders() = Pro360OrdersLoader(this).load()
}
