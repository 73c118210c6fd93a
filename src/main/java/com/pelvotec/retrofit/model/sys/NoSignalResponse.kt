/*
 * Holds a message, orchestration id and integer status code, none nullable.
 */
package com.pelvotec.retrofit.model.sys

data class NoSignalResponse(
    val message: String,
    val orchestrationId: String,
    val status_code: Int
)
