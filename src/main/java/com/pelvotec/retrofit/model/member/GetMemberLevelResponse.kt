package com.pelvotec.retrofit.model.member

/**
 * Get member's level status pojo class
 */
data class GetMemberLevelResponse(
    val output: Output? = Output(),
    val result: Result? = Result()
) {
    data class Output(
        val message: String? = "",
        val status: Int? = 0
    )

    /**
     * Nested response body defaults to an empty instance when the field is omitted.
     */
    data class Result(
        val responseBody: ResponseBody? = ResponseBody(),
        val responseCode: String? = "",
        val responseDesc: String? = ""
    ) {
        /**
         * Dates and level stay raw strings with empty defaults; callers must parse them and handle
         * empty.
         */
        data class ResponseBody(
            val expiredDate: String? = "",
            val fetUnifyId: String? = "",
            val level: String? = "",
            val loginDateTime: String? = "",
            // The star level (1-4) and, for VIP members, their grade; the big F coins earned in
            // the counting range, those the next star needs and those still lacking; the level's
            // expiry and the counting range (read by ui.member.MemberViewModel).
            val star: Int? = null,
            val vipGrade: String? = null,
            val rewardingBigF: Int? = null,
            val nextStarNeedTorroLio: Int? = null,
            val nextStarLackTorroLio: Int? = null,
            val expiredDateTime: String? = null,
            val rangeStartDateTime: String? = null,
            val rangeEndDateTime: String? = null
        )
    }
}
