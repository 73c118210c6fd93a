/*
 * Pairs nullable mobile and password strings; equality, hashCode and copy come from both fields.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class LoginElectronicReceiptParameter(
    val mobile: String?,
    val password: String?
)
