/*
 * Wraps an activity reply and maps the raw type string in its result to an enum; status defaults
 * to -1 and message to empty when omitted.
 */
package com.pelvotec.retrofit.model.sys

data class TelecomActivityResponse(
        val message: String? = "",
        val result: Result?,
        val status: Int? = -1
) {
        enum class ActivityType {
                GAME,
                LOHAS,
                YOUTH
        }

        /**
         * Recomputed on each read; a null result, a null type or any unlisted string, such as
         * "Game", gives null.
         */
        val activityType: ActivityType?
                get() = when (result?.activityType) {
                "game" -> ActivityType.GAME
                "gracelohas" -> ActivityType.LOHAS
                "youthpricing" -> ActivityType.YOUTH
                else -> null
        }

        data class Result(
                val activityName:String? = "",
                val activityIcon:String? = "",
                val activityUrl:String? = "",
                val activityType:String? = ""
        )
}
