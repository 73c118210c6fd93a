/*
 * Bank-list response; code, message and bankList are all nullable.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryBankListResponse(
    val code: String?,
    val message: String?,
    val bankList: List<String>?
)
