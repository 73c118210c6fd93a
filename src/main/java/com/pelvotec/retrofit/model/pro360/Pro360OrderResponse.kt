/*
 * Models a nested reply where a message and status wrap a Result that splits entries into orders
 * and requests, with every field nullable.
 */
package com.pelvotec.retrofit.model.pro360

data class Pro360OrderResponse(
    val message: String?,
    val result: Result?,
    val status: Int?
){

    /**
     * Both lists and each of their elements may be null, so callers need to check twice.
     */
    data class Result(
        val orders: List<Order?>?,
        val requests: List<Request?>?
    ){

        /**
         * Ids and amounts are strings here, and appointments is a list of plain strings.
         */
        data class Order(
            val appointments: List<String>?,
            val category_image: String?,
            val category_name: String?,
            val created: String?,
            val id: String?,
            val link_url: String?,
            val order_status: String?,
            val paid_amount: String?,
            val total_amount: String?
        )

        /**
         * Request has payment_status and quote_count in place of order_status, amounts and
         * appointments.
         */
        data class Request(
            val category_image: String?,
            val category_name: String?,
            val created: String?,
            val id: String?,
            val link_url: String?,
            val payment_status: String?,
            val quote_count: String?
        )
    }
}
