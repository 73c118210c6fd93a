/*
 * Pairs a target msisdn with PassVoucher entries; both are nullable with no defaults.
 */
package com.pelvotec.retrofit.model.member

data class NoneMemberPassOnOrderParameter(
    val targetMsisdn: String?,
    val vouchers: List<PassVoucher>?
)
