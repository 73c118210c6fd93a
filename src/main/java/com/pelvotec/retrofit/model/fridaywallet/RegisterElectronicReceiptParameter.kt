/*
 * Groups a nullable mobile number and email that have no defaults, so both must be passed, even if
 * as null.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class RegisterElectronicReceiptParameter(
    val mobile: String?,
    val email: String?
)
