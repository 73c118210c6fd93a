/*
 * Wraps the response data of a successful fee payment, and toString prints it as Success(data=…).
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.PayFeeResponse

/**
 * 繳費成功的結果
 */
data class FeeSuccess(val data: PayFeeResponse.ResponseData) : PayEvent() {
    override fun toString(): String = "Success(data=$data)"
}
