/*
 * Holds a reply with code, message and a JSON string in responseData, which getResponseDataObject
 * decodes into the nested ResponseData type.
 */
package com.pelvotec.retrofit.model.fridaywallet

import com.pelvotec.util.LogUtil
import com.google.gson.Gson

data class QueryTandCResponse(
    val code: String?,
    val message: String?,
    val responseData: String?
) {

    data class ResponseData(
        val tcId: String?,
        val tcDesc: String?,
        val tcTermsUrl: String?
    )

    // Parses the JSON in responseData; returns null if parsing fails
    fun getResponseDataObject(): ResponseData? {
        return try {
            // Builds a new Gson and parses the string again on every call, so nothing is cached.
            Gson().fromJson(responseData, ResponseData::class.java)
        } catch (e: Exception) {
            LogUtil.exception(e)
            null
        }
    }
}
