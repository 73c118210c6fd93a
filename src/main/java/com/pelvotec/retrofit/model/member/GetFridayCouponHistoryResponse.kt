/*
 * Holds the reply to a coupon history request: a message, a status and a list of vouchers. Every
 * property is nullable, so callers must check each one for null before using it.
 */
package com.pelvotec.retrofit.model.member

data class GetFridayCouponHistoryResponse(
    val message: String?,
    val status: String?,
    val vouchers: List<Vouchers>?,
) {
    /**
     * Each voucher carries its start, end and received times twice, once as a String and once as
     * an Int field.
     */
    data class Vouchers(
        val type: String?,
        val amount: Int?,
        val title: String?,
        val subtitle: String?,
        val start_date: String?,
        val end_date: String?,
        val start_date_ts: Int?,
        val end_date_ts: Int?,
        val activity_url: String?,
        val image_url: String?,
        val user_id: String?,
        val received_time: String?,
        val received_time_ts: Int?,
        val id: String?,
        val sso_method: String?,
        val activity_type: String?,
        val rn_property: RnProperty?,
        val status: Int?,
        val redeem_by_ip: String?,
    )
}
