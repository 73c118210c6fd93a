/*
 * Holds a coupon response made of a message, a status and a list of vouchers, where every property
 * and list entry is nullable, so callers must null-check each one before use.
 */
package com.pelvotec.retrofit.model.member

data class GetFridayCouponResponse(
    val message: String?,
    val status: String?,
    val vouchers: List<Voucher?>?
) {
    /**
     * Each voucher gives its start, end and received times twice, once as a String and once as an
     * Int field with the _ts suffix.
     */
    data class Voucher(
        val activity_type: String?,
        val activity_url: String?,
        val amount: Int?,
        val end_date: String?,
        val end_date_ts: Int?,
        val id: String?,
        val image_url: String?,
        val received_time: String?,
        val received_time_ts: Int?,
        val rn_property: RnProperty?,
        val sso_method: String?,
        val start_date: String?,
        val start_date_ts: Int?,
        val subtitle: String?,
        val title: String?,
        val type: String?,
        val user_id: String?
    )
}
