/*
 * Pro360LoadState case holding a loaded order result, printed as Success(data=…).
 */
package app.orders.list

import com.pelvotec.retrofit.model.pro360.Pro360OrderResponse

data class OrderSuccess(val result: Pro360OrderResponse.Result) : Pro360LoadState() {
    override fun toString(): String = "Success(data=$result)"
}
