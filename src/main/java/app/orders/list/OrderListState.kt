package app.orders.list

/** The e-store order list: OrderListLoading, OrderListSuccess or OrderListFail. */
sealed class OrderListState {
    companion object {
        /** The loading state under the name EStoreOrderFragment gives it (OrdersLoadState.Loading). */
        val Loading: OrderListState get() = OrderListLoading
    }
}

object OrderListLoading : OrderListState()

object OrderListFail : OrderListState()
