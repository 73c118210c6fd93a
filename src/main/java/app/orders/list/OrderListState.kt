package app.orders.list

/** The e-store order list: OrderListLoading, OrderListSuccess or OrderListFail. */
sealed class OrderListState

object OrderListLoading : OrderListState()

object OrderListFail : OrderListState()
