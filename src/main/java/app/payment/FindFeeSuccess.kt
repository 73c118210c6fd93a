/*
 * Holds the response data of a successful fee query, and toString prints it as Success(data=…).
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.FindFeeResponse

// 查詢成功
data class FindFeeSuccess(val data: FindFeeResponse.ResponseData) : BaseQrMarker() {
    override fun toString(): String = "Success(data=$data)"
}
