/*
 * Success case of FeeState that holds one parking fee record and prints it compactly.
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryParkingFeeResponse

data class FeeInfoSuccess(
    val feeInfo: QueryParkingFeeResponse
        .ResponseData
        .Result
        .FeeInfo
) : FeeState() {
    override fun toString() = "Success(data=$feeInfo)"
}
