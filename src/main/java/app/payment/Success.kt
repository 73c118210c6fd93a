/*
 * Wraps a region response as a NetworkState whose equality, hash and text depend only on data, so
 * two Success objects with equal data compare equal.
 */
package app.payment

import com.pelvotec.retrofit.model.fridaywallet.GetRegionResponse

class Success(val data: GetRegionResponse.ResponseData) : app.payment.NetworkState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String = "Success(data=$data)"
}
