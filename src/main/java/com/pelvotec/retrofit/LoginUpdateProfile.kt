/*
 * Sends a profile update, given as a JSON string, to the member service.
 */
package com.pelvotec.retrofit

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun updateProfile(jsonString: String) =
    ServiceFactory.MEMBER_SERVICE.run {
        // The string is sent unchanged with a UTF-8 JSON media type; nothing here parses or checks
        // it.
        val requestBody = jsonString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Inside run, this resolves to the service's updateProfile that takes a RequestBody, not
        // to this top-level function.
        return@run updateProfile(requestBody)
    }
