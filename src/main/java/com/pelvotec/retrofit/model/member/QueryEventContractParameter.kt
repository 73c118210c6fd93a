/*
 * Carries three optional strings; each defaults to empty but also accepts null.
 */
package com.pelvotec.retrofit.model.member

data class QueryEventContractParameter(
    val bpId: String? = "",
    val contractEndDate: String? = "",
    val subscriberId: String? = ""
)
