/*
 * Data classes that model a nested response for Friday deal orders. The top level has a code, a
 * message and a timestamp, and wraps a list of payloads. Each payload lists deals, each deal lists
 * its orders, and each order carries a status object with a list of status entries. Nothing here
 * holds behaviour; it only carries values.
 */
package com.pelvotec.retrofit.model.member

/**
 * Every property at every level is nullable, so each list and value down to the status entries
 * must be null-checked before use.
 */
data class GetFridayDealOrdersResponse(
    val code: Int?,
    val message: String?,
    val timestamp: String?,
    val payload: List<Payload>?
) {
    data class Payload(
        val time_spent: String?,
        val deals: List<Deal>?,
        val size: Int?
    ) {
        data class Deal(
            val dealId: String?,
            val deal_time: String?,
            val realPay: Int?,
            val orders: List<Order>?,
            val dealDetailUrl: String?,
            val totalRebate: Int?
        ) {
            /**
             * orderDetailUrl is the only var in the whole tree, so it alone can be reassigned
             * after construction; every other property is fixed once the object is built.
             */
            data class Order(
                val order_id: String?,
                val deal_id: String?,
                val name: String?,
                val image_url: String?,
                val price: Int?,
                val quantity: Int?,
                val spec: String?,
                val order_time: String?,
                val transport: String?,
                val refund: Boolean?,
                val rebate: Int?,
                val rebateRate: Int?,
                val orderStatusVO: OrderStatusVO?,
                val received: String?,
                var orderDetailUrl: String?,
            ) {
                data class OrderStatusVO(
                    val layout: Int?,
                    val orderStatusContent: List<OrderStatusContent>?
                ) {
                    data class OrderStatusContent(
                        val statusName: String?,
                        val statusDate: String?,
                        val statusStyle: String?
                    )
                }
            }
        }
    }
}
