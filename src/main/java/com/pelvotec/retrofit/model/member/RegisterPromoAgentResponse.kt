/*
 * Three nullable status strings plus a nested result that defaults to an empty Result when
 * omitted.
 */
package com.pelvotec.retrofit.model.member

data class RegisterPromoAgentResponse(
    val httpCode: String?,
    val errorCode: String?,
    val errorMessage: String?,
    val result: Result? = Result()
) {
    /**
     * Content is non-null and defaults to empty, unlike the outer status fields.
     */
    data class Result(
        val content: String = "",
        val actionButton: ActionButton? = ActionButton()
    ) {
        /**
         * Title and link both default to empty strings.
         */
        data class ActionButton(
            val title: String = "",
            val link: String = ""
        )
    }
}
