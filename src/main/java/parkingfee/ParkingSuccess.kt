/*
 * Payment success state holding the result data and a card-binding flag; toString labels it
 * "Success".
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.PayParkingFeeResponse

data class ParkingSuccess(
    val data: PayParkingFeeResponse.ResponseData.Result.Data?,
    val hasCardIdBinding: Boolean
) : ParkingState() {

    override fun toString(): String {
        return "Success(data=$data, hasCardIdBinding=$hasCardIdBinding)"
    }
}
