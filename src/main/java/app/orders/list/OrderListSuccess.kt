/*
 * Success state of the e-store order list, carrying the fetched records; toString prints them as
 * Success(list=...).
 */
package app.orders.list

import com.pelvotec.retrofit.model.member.GetEStoreOrdersResponse

data class OrderListSuccess(val list: List<GetEStoreOrdersResponse.OrderRecord?>) : OrderListState() {
    override fun toString(): String {
        return "Success(list=$list)"
    }
}
