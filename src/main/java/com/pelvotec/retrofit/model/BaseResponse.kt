/*
 * Generic reply envelope with a status flag, code, localized message, optional data and session
 * id.
 */
package com.pelvotec.retrofit.model

data class BaseResponse<T>(
    var success: Boolean = false,
    var code: String = "00000",
    var message: BaseMessage = BaseMessage(),
    var data: T? = null,
    var sessionId: String = ""
)
