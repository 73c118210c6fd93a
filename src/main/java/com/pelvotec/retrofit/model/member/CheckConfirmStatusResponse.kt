/*
 * Models a nullable status reply whose nested result carries confirmation state and HTML.
 */
package com.pelvotec.retrofit.model.member

data class CheckConfirmStatusResponse(
    val status: Int?,
    val message: String?,
    val result: Result?
) {
    data class Result(
        val partner_prefix: String?,
        val confirm_status: Boolean?,
        val confirm_html: String?
    )
}
