/*
 * Wraps a billing-way PaymentInfo as an EncryptedPayload. equals and hashCode depend only on
 * paymentInfo, and toString prints it as Success(data=...).
 */
package parkingfee

import com.pelvotec.retrofit.model.fridaywallet.QueryBillingWayResponse

class PaymentSuccess(
    val paymentInfo: QueryBillingWayResponse.ResponseData.PaymentInfo,
) : EncryptedPayload() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSuccess) return false
        if (paymentInfo != other.paymentInfo) return false
        return true
    }

    override fun hashCode(): Int = paymentInfo.hashCode()

    override fun toString(): String = "Success(data=$paymentInfo)"
}
