/*
 * Flat nullable record: result code, coin amount, title and content text, button title and URL,
 * and category fields.
 */
package com.pelvotec.retrofit.model.member

data class LoginForPrizeResponse(
    val result_code: Int?,
    val f_coin_amount: Int?,
    val title: String?,
    val content: String?,
    val button_title: String?,
    val button_url: String?,
    val category_id: String?,
    val content_html: String?,
    val category_title: String?,
)
