/*
 * Pairs a subscriber_id with an isEnable flag, both nullable, defaulting to empty and false.
 */
package com.pelvotec.retrofit.model.young

data class UpdateExtraQuotaOfferParameter(
    val subscriber_id: String? = "",
    val isEnable: Boolean? = false
)
