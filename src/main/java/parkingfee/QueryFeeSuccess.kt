/*
 * Query success state that carries the returned fee details and has a shorter toString label.
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse

/**
 * 查詢停車費成功，帶回單據資訊
 */
data class QueryFeeSuccess(val feeInfo: QueryParkingFeeResponse.ResponseData.Result.FeeInfo) : QueryFeeState() {
    override fun toString(): String = "Success(data=$feeInfo)"
}
