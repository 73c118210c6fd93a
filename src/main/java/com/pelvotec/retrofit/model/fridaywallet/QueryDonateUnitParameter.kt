/*
 * Request body with one fetid value, defaulting to an empty string.
 */
package com.pelvotec.retrofit.model.fridaywallet

data class QueryDonateUnitParameter(
    val fetid: String? = ""
)
