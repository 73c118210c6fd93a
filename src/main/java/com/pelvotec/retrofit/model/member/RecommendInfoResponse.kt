/*
 * Holds nine nullable fields; createdAt and updatedAt each appear as both an Int and a String, and
 * omitted arguments default to zero or an empty string.
 */
package com.pelvotec.retrofit.model.member

data class RecommendInfoResponse(
    val createdAt: Int? = 0,
    val createdAtString: String? = "",
    val drarevexId: String? = "",
    val id: String? = "",
    val mgmCode: String? = "",
    val mgmResult: String? = "",
    val referralCount: Int? = 0,
    val updatedAt: Int? = 0,
    val updatedAtString: String? = ""
)
