/*
 * Models a member's TorroLio status reply as nested data classes with nullable fields, whose
 * defaults build empty Output, Result and ResponseBody objects when constructed without arguments.
 */
package com.pelvotec.retrofit.model.member

/**
 * Get member's torrolio status pojo class
 */
data class GetMemberTorroLioResponse(
    val output: Output? = Output(),
    val result: Result? = Result()
) {
    data class Output(
        val message: String? = "",
        val status: Int? = 0
    )

    data class Result(
        val responseBody: ResponseBody? = ResponseBody(),
        val responseCode: String? = "",
        val responseDesc: String? = ""
    ) {
        /**
         * Each count defaults to 0, so an object built without that count reads the same as one
         * holding zero.
         */
        data class ResponseBody(
            val thirtyDaysExpireTorroLio: Int? = 0,
            val thisMonthExpireTorroLio: Int? = 0,
            val thisYearExpireTorroLio: Int? = 0,
            val totalAvailable: Int? = 0,
            val totalPending: Int? = 0
        )
    }
}
