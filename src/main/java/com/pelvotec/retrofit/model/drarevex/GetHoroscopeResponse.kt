/*
 * Holds one page of category products with status, message and paging fields, where every field
 * may be null.
 */
package com.pelvotec.retrofit.model.drarevex

import com.pelvotec.retrofit.model.circle.CirclePageResponse

data class GetHoroscopeResponse(
    val status: Int?,
    val message: String?,
    val count: Int?,
    val more: Boolean?,
    val offset: Int?,
    val total: Int?,
    val result: List<CirclePageResponse.Data.CategoryProduct>?,
)
