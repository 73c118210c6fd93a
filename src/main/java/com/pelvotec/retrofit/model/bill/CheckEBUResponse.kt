/*
 * Holds a check response and maps its nullable result flag to a customer type.
 */
package com.pelvotec.retrofit.model.bill

data class CheckEBUResponse(
    val message: String? = "",
    val result: Boolean? = false,
    val status: String? = "",
    val success: Boolean? = false
){
    val customerType: CustomerType
        get() = when(result){
            // A missing result gives NONE, while false gives CBU.
            null -> CustomerType.NONE
            true -> CustomerType.EBU
            false -> CustomerType.CBU
        }

    enum class CustomerType{
        EBU, CBU, NONE
    }
}
