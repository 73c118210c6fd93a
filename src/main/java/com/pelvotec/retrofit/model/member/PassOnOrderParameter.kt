/*
 * Pairs a numeric targetUid with PassVoucher entries; both nullable, both required arguments.
 */
package com.pelvotec.retrofit.model.member

data class PassOnOrderParameter(
    val targetUid: Long?,
    val vouchers: List<PassVoucher>?
)
