/*
 * Requires voucher_id and prod_id as strings, so an Int prod_id must be converted first.
 */
package com.pelvotec.retrofit.model.member

data class UseVoucherParameter(
    val voucher_id: String,
    val prod_id: String
)
