/*
 * Pairs a voucherId with a count; both nullable, neither has a default.
 */
package com.pelvotec.retrofit.model.member

data class PassVoucher(
    val voucherId: Int?,
    val count: Int?
)
