/*
 * Nested benefit listing in which every field is nullable yet has a default.
 */
package com.pelvotec.retrofit.model.member

/**
 * With no arguments, this gives zero counts, more and success false, and an empty result list.
 */
data class MemberBenefitResponse(
    val count: Int? = 0,
    val more: Boolean? = false,
    val offset: Int? = 0,
    val result: List<Result>? = emptyList(),
    val success: Boolean? = false,
    val total: Int? = 0,
) {
    data class Result(
        val benefits: List<Benefit>? = emptyList(),
        val level: String? = "",
        val content: String? = "",
    ) {
        /**
         * Missing values fall back to empty strings, with iconType at -1.
         */
        data class Benefit(
            val description: String? = "",
            val path: String? = "",
            val iconType: Int? = -1,
            val value: String? = "",
        )
    }
}
