/*
 * Holds one fee record as a Serializable value whose hash and text form are written by hand
 * instead of being generated.
 */
package app.payment

import java.io.Serializable

data class CustomFindFeeDetail(
    val salePrice: Int,
    val storeDesc: String,
    val billEndDate: String,
    val slipSeq: String,
    val checkCode: String
) : Serializable {

    // storeDesc comes before salePrice in hashing and in the text form
    override fun hashCode(): Int {
        // All five fields used by the generated equals feed this hash, so equal instances still
        // hash alike.
        var result = storeDesc.hashCode()
        result = result * 31 + salePrice
        result = result * 31 + billEndDate.hashCode()
        result = result * 31 + slipSeq.hashCode()
        return result * 31 + checkCode.hashCode()
    }

    override fun toString(): String =
        "CustomFindFeeDetail(storeDesc=$storeDesc, salePrice=$salePrice, billEndDate=$billEndDate, slipSeq=$slipSeq, checkCode=$checkCode)"
}
