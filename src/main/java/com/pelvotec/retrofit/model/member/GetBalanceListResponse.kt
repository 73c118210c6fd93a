/*
 * Models a nested member-balance response: an Output message/status pair next to a Result holding
 * a response code, description and body. The body groups Balance entries into four lists (all,
 * earn, spend, thirty), each with its own count string. Every field except earnCnt is nullable, so
 * callers must null-check each level before reaching a list.
 */
package com.pelvotec.retrofit.model.member

data class GetBalanceListResponse(
    val output: Output?,
    val result: Result?
) {
    data class Output(
        val message: String?,
        val status: Int?
    )

    data class Result(
        val responseBody: ResponseBody?,
        val responseCode: String?,
        val responseDesc: String?
    ) {
        /**
         * Lists default to empty and counts to "", and the counts are separate strings that need
         * parsing.
         */
        data class ResponseBody(
            val allBalance: List<Balance>? = emptyList(),
            val allBalanceCnt: String? = "",
            val earn: List<Balance>? = emptyList(),
            val earnCnt: String = "",
            val spend: List<Balance>? = emptyList(),
            val spendeCnt: String? = "",
            val thirty: List<Balance>? = emptyList(),
            val thirtyCnt: String? = ""
        ) {
            /**
             * Every field, including torrolio and all dates, is a nullable String defaulting to "",
             * so amounts and dates need parsing by the caller.
             */
            data class Balance(
                val createdDate: String? = "",
                val displayNameV2: String? = "",
                val campaignDisplayName: String? = "",
                val effectiveDate: String? = "",
                val expirationDate: String? = "",
                val torrolio: String? = "",
                val txnDateTime: String? = ""
            )
        }
    }
}
