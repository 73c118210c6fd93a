package app.orders.list

/** The e-store order list's states under the name EStoreOrderFragment gives them. */
typealias OrdersLoadState = OrderListState
