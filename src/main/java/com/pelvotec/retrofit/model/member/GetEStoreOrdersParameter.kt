/*
 * Carries a required, reassignable msisdn, plus rocId and cono, which default to "" when omitted.
 */
package com.pelvotec.retrofit.model.member

data class GetEStoreOrdersParameter(
    var msisdn: String,
    val rocId: String = "",
    val cono: String = "",
)
